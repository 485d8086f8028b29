/*
 * A popup menu entry whose action opens a nested popup dialog listing editMain.bindingItems and
 * then lets the base PopupItem finish its own action.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;

final class AlignColumnItem extends PopupItem {

    final EditMain editMain;

    AlignColumnItem(final EditMain editMain) {
        super(R.string.custom_align_column, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        PopupDialogFactory.createPopupDialog(editMain, editMain.bindingItems);

        super.onAction();
    }
}
