/*
 * A popup menu entry whose action opens a nested popup dialog over editMain.rowItems before the
 * inherited PopupItem action runs.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;

final class AlignRowItem extends PopupItem {

    final EditMain editMain;

    AlignRowItem(final EditMain editMain) {
        super(R.string.custom_align_row, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        PopupDialogFactory.createPopupDialog(editMain, editMain.rowItems);

        super.onAction();
    }
}
