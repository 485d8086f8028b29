/*
 * Popup item that starts combination learning: it shows the study_ir_tip alert, sets screenHeight
 * to 4 so that MainHandler acknowledges with 40, sets offsetY to 1 and sends -79, 0 to the
 * gateway.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class StudyCombinationDialog extends PopupItem {
	final MainActivity activity;

	StudyCombinationDialog(MainActivity activity) {
		super(R.string.study_combination_text, R.layout.custom_dialog_normal);
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		MainActivity.showAlertDialog(this.activity,
				activity.getResources().getString(R.string.study_ir_tip), false);
		AppState.screenHeight = 4;
		AppState.timerView.offsetY = 1;
		this.activity.gatewayService.sendCommand((byte) -79, (byte) 0);
		super.onAction();
	}
}
