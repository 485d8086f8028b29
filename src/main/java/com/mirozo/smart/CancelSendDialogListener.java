package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelSendDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	CancelSendDialogListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
    	// Declines the share request from the same pending name; no progress dialog is shown.
    	activity.gatewayService.replySyncRequest(false, activity.pendingName);
	}
}
