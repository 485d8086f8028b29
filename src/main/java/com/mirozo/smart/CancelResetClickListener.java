/*
 * Dialog button listener that cancels the dialog and then restarts the menu fragment's
 * asynchronous load through startAsyncLoad.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelResetClickListener implements
		DialogInterface.OnClickListener {
	final MainActivity activity;

	CancelResetClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.menuFragment.startAsyncLoad();
	}
}
