/*
 * On click, cancels the dialog, asks the device service to resync timers and then shows the
 * activity's wait dialog.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class ClearOneListener implements DialogInterface.OnClickListener {
	final OfflineTimingList activity;

	ClearOneListener(OfflineTimingList a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
		activity.deviceController.syncTimers();
		activity.showWaitDialog();
	}
}
