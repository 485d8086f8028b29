/*
 * Dialog button handler that just cancels the dialog it was clicked in; the stored owner goes
 * unused.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelWarningListener implements android.content.DialogInterface.OnClickListener {
	final Mysetting owner;

	CancelWarningListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
