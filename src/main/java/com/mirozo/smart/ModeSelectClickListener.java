/*
 * Dialog button listener that cancels the dialog, makes AppState.settingsA the menu fragment's
 * selected device with a mode chosen by type, then restarts the fragment's asynchronous load.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

import com.mirozo.smart.util.AppState;

final class ModeSelectClickListener implements
		DialogInterface.OnClickListener {
	final MainActivity activity;

	ModeSelectClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// A device of type 7 gets mode 2 and any other type gets mode 0, so type 3, for example,
		// gives 0.
		if (AppState.settingsA.type == 7) {
			AppState.mainActivity.menuFragment.mode = 2;
		} else {
			AppState.mainActivity.menuFragment.mode = 0;
		}
		AppState.mainActivity.menuFragment.selectedDevice = AppState.settingsA;
		activity.menuFragment.startAsyncLoad();
	}
}
