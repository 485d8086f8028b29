/*
 * Dialog click handler that only cancels its dialog, leaving the restore untouched; the owner
 * field is not read.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelRestoreListener implements android.content.DialogInterface.OnClickListener {
	final Mysetting owner;

	CancelRestoreListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
