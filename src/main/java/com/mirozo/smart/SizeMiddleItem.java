/*
 * A popup menu entry that calls editMain.placeButton(2), between the codes 1 and 3 used by the
 * small and big entries.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class SizeMiddleItem extends PopupItem {

    final EditMain editMain;

    SizeMiddleItem(final EditMain editMain) {
        super(R.string.custom_size_middle, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        editMain.placeButton(2);

        super.onAction();
    }
}
