/*
 * A popup menu entry whose action opens a nested popup dialog over editMain.cachedItems, then
 * hands control to the inherited PopupItem action.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;

final class AlignItem extends PopupItem {

    final EditMain editMain;

    AlignItem(final EditMain editMain) {
        super(R.string.custom_align, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        PopupDialogFactory.createPopupDialog(editMain, editMain.cachedItems);

        super.onAction();
    }
}
