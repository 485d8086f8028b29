/*
 * Confirm handler that closes its dialog first and then starts the owner's restore thread via
 * Mysetting.startRestoreThread.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class ConfirmRestoreListener implements android.content.DialogInterface.OnClickListener {
	final Mysetting owner;

	ConfirmRestoreListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Mysetting.startRestoreThread(owner);
	}
}
