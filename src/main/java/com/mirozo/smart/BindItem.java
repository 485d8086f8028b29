/*
 * Picks a dialog by the selected view's button type. The three GYAB button kinds open the time
 * dialog from createTimeDialog, and every other kind shows dialog 12.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;

final class BindItem extends PopupItem {

    final EditMain editMain;

    BindItem(final EditMain editMain) {
        super(R.string.custom_bind, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        // selectedIndex is used as an ordinal into RemoteButton.values(), so it must lie within
        // that array.
        if (RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYABUTTON
                || RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYABBUTTON
                || RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYABCBUTTON) {
            editMain.createTimeDialog(editMain);
        } else {
            editMain.showDialog(12);
        }

        super.onAction();
    }
}
