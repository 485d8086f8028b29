package com.mirozo.smart;

import android.os.Message;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.GenRandom;

/**
 * Stores a generated code as the key's first code and marks the key as studied.
 */
final class CreateCodeDialog extends PopupItem {
	final MainActivity activity;

	CreateCodeDialog(MainActivity activity) {
		super(R.string.createcode_liwo_text, R.layout.custom_dialog_normal);
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		byte[] r = GenRandom.generateRandomBytes();
		if (r != null) {
			// Strip the frame header and trailer, then mark as a generated code
			byte[] r2 = new byte[r.length - 5];
			System.arraycopy(r, 2, r2, 0, r.length - 5);
			r2[0] = -45;
			// The data table name depends on offsetY, so it must be set to 1 before the name is
			// built.
			AppState.timerView.offsetY = 1;
			String TABLE_DATA = "DATA_"
					+ AppState.settingsA.id + "_"
					+ AppState.timerView.pressedIndex + "_"
					+ AppState.timerView.mode + "_"
					+ AppState.timerView.offsetY;
			AppState.deviceGroup
					.createDataTable(TABLE_DATA);
			AppState.deviceGroup.insertData(
					TABLE_DATA, r2);
			TABLE_DATA = "KEY_"
					+ AppState.settingsA.id
					+ "_" + AppState.timerView.pressedIndex;
			// A code count of 1 and the studied flag keep the key table consistent with the single
			// stored code.
			AppState.deviceGroup.setVcount(
					TABLE_DATA,
					AppState.timerView.mode, 1);
			AppState.deviceGroup.setPos1(
					TABLE_DATA,
					AppState.timerView.mode);
			AppState.deviceGroup.setStudy(
					TABLE_DATA,
					AppState.timerView.mode, 1);
			Message m = new Message();
			// Message 27 makes the UI mark stored keys.
			m.what = 27;
			this.activity.uiHandler.sendMessage(m);
		}
		super.onAction();
	}
}
