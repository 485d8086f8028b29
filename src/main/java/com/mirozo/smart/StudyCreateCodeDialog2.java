/*
 * Popup item that opens a further popup built from home.sceneOptions, then runs the base action.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;

final class StudyCreateCodeDialog2 extends PopupItem {
    final SmartHome home;

    StudyCreateCodeDialog2(SmartHome home) {
        super(R.string.study_createcode_text,
                R.layout.custom_dialog_normal);
        this.home = home;
    }

    public final void onAction() {
        // The second popup is created before super.onAction runs.
        PopupDialogFactory.createPopupDialog(home,
                home.sceneOptions);
        super.onAction();
    }
}
