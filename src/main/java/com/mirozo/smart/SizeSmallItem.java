/*
 * A popup menu entry that calls editMain.placeButton(1), the lowest of the three size codes,
 * before the inherited onAction runs.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class SizeSmallItem extends PopupItem {

    final EditMain editMain;

    SizeSmallItem(final EditMain editMain) {
        super(R.string.custom_size_small, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        editMain.placeButton(1);

        super.onAction();
    }
}
