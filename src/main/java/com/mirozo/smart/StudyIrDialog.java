/*
 * Popup item that starts IR learning: it shows the study_ir_tip alert, sets screenHeight to 0 so
 * the acknowledgement is 38, sets offsetY to 1 and sends -79, 0 to the gateway.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class StudyIrDialog extends PopupItem {
	final MainActivity activity;

	StudyIrDialog(MainActivity activity) {
		super(R.string.study_ir_text, R.layout.custom_dialog_normal);
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		MainActivity.showAlertDialog(this.activity,
				activity.getResources().getString(R.string.study_ir_tip), false);
		AppState.screenHeight = 0;
		AppState.timerView.offsetY = 1;
		this.activity.gatewayService.sendCommand((byte) -79, (byte) 0);
		super.onAction();
	}
}
