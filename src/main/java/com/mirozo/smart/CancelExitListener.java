/*
 * Cancels the dialog on click and does nothing else; the Mysetting owner is kept but not used.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelExitListener implements android.content.DialogInterface.OnClickListener {
	final Mysetting owner;

	CancelExitListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
