/*
 * Dialog button listener that cancels its dialog on click; onClick does not read the MainActivity
 * reference it is given.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelDialogClickListener2 implements
		DialogInterface.OnClickListener {
	final MainActivity activity;

	CancelDialogClickListener2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
