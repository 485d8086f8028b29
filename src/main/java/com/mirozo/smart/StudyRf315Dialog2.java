/*
 * Popup item that shows the RF learning tip, sets AppState.screenHeight to 1 and offsetY to 1, and
 * sends 0xb3, 0x00. The RF433 dialog differs only in the second byte and the value 2.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class StudyRf315Dialog2 extends PopupItem {
    final SmartHome home;

    StudyRf315Dialog2(SmartHome home) {
        super(R.string.study_rf315_text,
                R.layout.custom_dialog_normal);
        this.home = home;
    }

    @Override
    public final void onAction() {
        SmartHome.showCancelableDialog(home, home.getResources().getString(
                R.string.study_rf_tip), false);
            
        AppState.screenHeight = 1;
        AppState.timerView.offsetY = 1;
        // home.sender must be non-null, as it is not checked here.
        home.sender.sendCommand((byte) 0xb3, (byte) 0x00);
        super.onAction();
    }
}
