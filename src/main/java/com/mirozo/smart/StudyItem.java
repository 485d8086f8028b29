/*
 * Handles the study entry for the selected button. The GYAB button kinds and text views are
 * skipped entirely, including the inherited action. If the button's KEY_ table already counts
 * studied entries, dialog 10 is shown. Otherwise a nested popup over editMain.actionItems opens,
 * and AppState.statusCode and AppState.screenWidth are reset to 0.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;

final class StudyItem extends PopupItem {

    final EditMain editMain;

    StudyItem(final EditMain editMain) {
        super(R.string.custom_study, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        // selectedIndex is read as an ordinal of RemoteButton.values(), so it must be in range.
        if (RemoteButton.values()[AppState.timerView.selectedIndex] != RemoteButton.GYABBUTTON
                && RemoteButton.values()[AppState.timerView.selectedIndex] != RemoteButton.GYABUTTON
                && RemoteButton.values()[AppState.timerView.selectedIndex] != RemoteButton.GYABCBUTTON
                && RemoteButton.values()[AppState.timerView.selectedIndex] != RemoteButton.GYTEXT) {
            String remoteid = "KEY_" + AppState.settingsA.id + "_"
                    + AppState.timerView.pressedIndex;
            int code = AppState.deviceGroup.countStudy(remoteid);

            if (code > 0) {
                editMain.showDialog(10);
            } else {
                PopupDialogFactory.createPopupDialog(editMain, editMain.actionItems);
                AppState.statusCode = 0;
                AppState.screenWidth = 0;
            }

            super.onAction();
        }
    }
}
