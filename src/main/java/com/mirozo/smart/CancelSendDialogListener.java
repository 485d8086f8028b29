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
    	// Turns study mode off for the same pending name; no progress dialog is shown.
    	activity.gatewayService.setStudyMode(false, activity.pendingName);
	}
}
