package com.mirozo.smart;

import android.content.DialogInterface;

/**
 * On click, cancels the dialog and asks the device service to resync timers without showing a wait
 * dialog.
 */
final class ReloadTimersListener implements DialogInterface.OnClickListener {
	final OfflineTimingList activity;

	ReloadTimersListener(OfflineTimingList a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
		activity.deviceController.syncTimers();
	}
}
