/*
 * Dialog button handler that only cancels the dialog it was clicked in; the stored owner is never
 * read.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelBackupListener implements android.content.DialogInterface.OnClickListener {
	final Mysetting owner;

	CancelBackupListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
