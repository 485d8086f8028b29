/*
 * Button listener that cancels its dialog, and any cancel listener on that dialog is notified as
 * part of this.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelDialogListenerE implements DialogInterface.OnClickListener {
	final EditMain editor;

	CancelDialogListenerE(EditMain editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
