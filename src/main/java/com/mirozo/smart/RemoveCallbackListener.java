package com.mirozo.smart;

import android.content.DialogInterface;

/**
 * When the dialog is cancelled, removes the pending dismissTask from the activity's handler so it
 * won't run afterwards.
 */
final class RemoveCallbackListener implements DialogInterface.OnCancelListener {
	final OfflineTimingList activity;

	RemoveCallbackListener(OfflineTimingList a) {
		activity = a;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.handler.removeCallbacks(activity.dismissTask);
	}
}
