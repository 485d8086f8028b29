/*
 * Sets the selected button's image value to 0 in its RC_ row, then runs the inherited action.
 * Rectangle, text and PNG views also get onModeChanged(0) so the view follows the stored change.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;

final class ImageSystemItem extends PopupItem {

    final EditMain editMain;

    ImageSystemItem(final EditMain editMain) {
        super(R.string.custom_image_system, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        String remoteid = "RC_" + AppState.settingsA.id;
        AppState.deviceGroup.setImg(remoteid, AppState.timerView.pressedIndex, 0);

        // Other button kinds only have the stored value changed.
        if (RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYRECT
                || RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYTEXT
                || RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYPNGVIEW) {
            AppState.timerView.onModeChanged(0);
        }

        super.onAction();
    }
}
