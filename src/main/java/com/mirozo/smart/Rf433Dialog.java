/*
 * Popup menu item that generates a random code with tag 2, stores it as the current key's code for
 * the current mode, and notifies the UI. The bytes go into the table
 * DATA_<settingsA.id>_<pressedIndex>_<mode>_1. The matching KEY_ table then gets count 1, setPos1
 * and study flag 1 for the mode. Message 27 follows, and super.onAction runs even when no code was
 * generated.
 */
package com.mirozo.smart;

import android.os.Message;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.GenRandom;

final class Rf433Dialog extends PopupItem {
	final MainActivity activity;

	Rf433Dialog(MainActivity activity) {
		super(R.string.rf433_text, R.layout.custom_dialog_normal);
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		byte[] r = GenRandom.generateRandomBytesWithTag((byte) 2);
		if (r != null) {
			// Strip the frame header and trailer, then mark as a generated code
			byte[] r2 = new byte[r.length - 5];
			// r2 takes r.length - 5 bytes starting at index 2, so a 20-byte r gives bytes 2–16 (15
			// bytes). r must hold at least 5 bytes.
			System.arraycopy(r, 2, r2, 0, r.length - 5);
			r2[0] = -45;
			// offsetY is set before the DATA_ table name is built, because the name ends with
			// it.
			AppState.timerView.offsetY = 1;
			// For example, device id 3, key 5 and mode 0 give DATA_3_5_0_1.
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
			// The key now counts exactly one stored code for this mode.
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
			m.what = 27;
			this.activity.uiHandler.sendMessage(m);
		}
		super.onAction();
	}
}
