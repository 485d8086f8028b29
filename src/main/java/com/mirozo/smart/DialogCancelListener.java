/*
 * Click listener for a MainActivityChoose dialog button that cancels the dialog, which also fires
 * any cancel listener on it.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final MainActivityChoose activity;

	DialogCancelListener(MainActivityChoose activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
