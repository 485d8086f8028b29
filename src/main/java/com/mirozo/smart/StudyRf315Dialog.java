/*
 * Popup item that starts RF learning: it shows the study_rf_tip alert, sets screenHeight to 1 so
 * the acknowledgement is 38, sets offsetY to 1 and sends -77, 0 to the gateway.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class StudyRf315Dialog extends PopupItem {
	final MainActivity activity;

	StudyRf315Dialog(MainActivity activity) {
		super(R.string.study_rf315_text, R.layout.custom_dialog_normal);
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		MainActivity.showAlertDialog(this.activity,
				activity.getResources().getString(R.string.study_rf_tip), false);
		AppState.screenHeight = 1;
		AppState.timerView.offsetY = 1;
		this.activity.gatewayService.sendCommand((byte) -77, (byte) 0);
		super.onAction();
	}
}
