/*
 * Dialog button listener whose click cancels the dialog; the stored activity is not read by
 * onClick.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	CancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
