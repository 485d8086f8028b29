/*
 * Popup entry that shows the SceneStudy managed dialog with id 2, using the special dialog layout.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class ShowDeleteDialogAction2 extends PopupItem {
    final SceneStudy study;

    ShowDeleteDialogAction2(SceneStudy study) {
        super(R.string.custom_delete, R.layout.custom_dialog_special);
        this.study = study;
    }

    @Override
    public final void onAction() {
        study.showDialog(2);
        super.onAction();
    }
}
