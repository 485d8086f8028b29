package com.mirozo.smart;

import android.os.Handler;
import android.os.Message;

import com.mirozo.smart.util.AppState;

/**
 * Handles message 17 on the handler's own looper: it shows dialog 21, has the main menu fragment
 * clear and reload its device lists and reopen the current device, then cancels the wait dialog if
 * present. All other codes are ignored.
 */
final class NeighboursHandler extends Handler {
	final NeighboursList activity;

	NeighboursHandler(NeighboursList a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 17:
			activity.showDialog(21);
			AppState.mainActivity.menuFragment.clearDevices();
			AppState.mainActivity.menuFragment.reloadLists();
			AppState.mainActivity.menuFragment.openCurrentDevice();
			if (activity.waitDialog != null) {
				activity.waitDialog.cancel();
			}
			break;
		default:
			break;
		}
	}
}
