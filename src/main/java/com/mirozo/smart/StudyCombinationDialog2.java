/*
 * Popup item that shows the learning tip, sets AppState.screenHeight to 4 and offsetY to 1, and
 * sends 0xb1, 0x00. This is the same command IR learning sends, so only the screenHeight value
 * tells the two apart.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class StudyCombinationDialog2 extends PopupItem {
	final SmartHome home;

	StudyCombinationDialog2(SmartHome home) {
		super(R.string.study_combination_text,
                R.layout.custom_dialog_normal);
		this.home = home;
	}
	@SuppressWarnings("deprecation")
    @Override
    public final void onAction() {
        SmartHome.showCancelableDialog(home, home.getResources().getString(
                R.string.study_ir_tip), false);

        AppState.screenHeight = 4;
        AppState.timerView.offsetY = 1;
        // home.sender must be non-null here, since it is not checked before the call.
        home.sender.sendCommand((byte) 0xb1, (byte) 0x00);
	    super.onAction();
	}

}
