/*
 * Handles a dialog button click by cancelling the dialog and changing nothing else, including the
 * MainActivity it holds.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class AboutDialogCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	AboutDialogCancelListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
