/*
 * Popup item that shows the RF learning tip, sets AppState.screenHeight to 2 and offsetY to 1, and
 * sends 0xb3, 0x01. The RF315 dialog uses the same first byte with 0x00.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class StudyRf433Dialog2 extends PopupItem {
    final SmartHome home;

    StudyRf433Dialog2(SmartHome home) {
        super(R.string.study_rf433_text,
                R.layout.custom_dialog_normal);
        this.home = home;
    }

    @Override
    public final void onAction() {
        SmartHome.showCancelableDialog(home, home.getResources().getString(
                R.string.study_rf_tip), false);
            
        AppState.screenHeight = 2;
        AppState.timerView.offsetY = 1;
        // There is no null check on home.sender, so a sender must already exist.
        home.sender.sendCommand((byte) 0xb3, (byte) 0x01);
        super.onAction();
    }
}
