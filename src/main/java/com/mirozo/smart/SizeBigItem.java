/*
 * A popup menu entry that passes size code 3 to editMain.placeButton; the middle and small entries
 * pass 2 and 1.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class SizeBigItem extends PopupItem {

    final EditMain editMain;

    SizeBigItem(final EditMain editMain) {
        super(R.string.custom_size_big, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        editMain.placeButton(3);

        super.onAction();
    }
}
