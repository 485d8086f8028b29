/*
 * Cancels the dialog when its button is clicked and takes no other action on the MainActivity it
 * holds.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class FeedbackDialogCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	FeedbackDialogCancelListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
