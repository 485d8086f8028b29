/*
 * A popup menu entry whose action opens a nested popup dialog over editMain.optionItems; the
 * inherited onAction is not invoked here.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;

final class ResizeItem extends PopupItem {

    final EditMain editMain;

    ResizeItem(final EditMain editMain) {
        super(R.string.custom_resize, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        PopupDialogFactory.createPopupDialog(editMain, editMain.optionItems);
    }
}
