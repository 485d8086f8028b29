/*
 * Dialog button handler whose only effect is cancelling its own dialog; the stored owner is not
 * read.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelInfoListener implements android.content.DialogInterface.OnClickListener {
	final Mysetting owner;

	CancelInfoListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
