/*
 * Confirm handler that closes its dialog first and then starts the owner's backup thread via
 * Mysetting.startBackupThread.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class ConfirmBackupListener implements android.content.DialogInterface.OnClickListener {
	final Mysetting owner;

	ConfirmBackupListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Mysetting.startBackupThread(owner);
	}
}
