/*
 * Dialog click handler that just cancels the dialog it belongs to; the owner field goes unused
 * here.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {
	final Mysetting owner;

	CancelDeleteListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
