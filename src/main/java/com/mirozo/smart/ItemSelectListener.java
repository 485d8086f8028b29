/*
 * Handles a click in a chooser dialog. It applies the entry at editMain.currentPage, which
 * SetTimeListener updates on index changes, as the selected button's extra value. The chosen
 * DeviceNode's deviceId is written to the RC_ row and mirrored into the view's state, the stored
 * extra is printed before and after, and the dialog is dismissed.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;

final class ItemSelectListener implements View.OnClickListener {

    final EditMain editMain;
    private final Dialog dialog;

    ItemSelectListener(final EditMain editMain, Dialog dialog) {
        this.editMain = editMain;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        System.out.println("index:" + editMain.currentPage);
        System.out.println("extra1:"
                + AppState.deviceGroup.getExtra(("RC_" + AppState.settingsA.id),
                AppState.timerView.pressedIndex));

        // An index at or past the list end leaves the stored value untouched, but the dialog still
        // closes.
        if (editMain.currentPage < editMain.itemList.size()) {
            DeviceNode node = (DeviceNode) editMain.itemList
                    .get(editMain.currentPage);
            byte componentType = node.deviceId;
            String remoteid = "RC_" + AppState.settingsA.id;
            AppState.deviceGroup.setExtra(remoteid,
                    AppState.timerView.pressedIndex,
                    componentType);
            AppState.timerView.state = componentType;
        }

        System.out.println("extra2:"
                + AppState.deviceGroup.getExtra(("RC_" + AppState.settingsA.id),
                AppState.timerView.pressedIndex));
        dialog.dismiss();
    }
}
