/*
 * Cancel listener attached to the loading dialog in MainHandler case 21; onCancel takes no further
 * action.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final MainHandler handler;

	CancelListener(MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
