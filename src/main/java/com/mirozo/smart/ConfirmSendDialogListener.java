package com.mirozo.smart;

import android.content.DialogInterface;

import com.mirozo.smart.util.DialogUtil;

final class ConfirmSendDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	ConfirmSendDialogListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
    	// Accepts the share request from the pending name, then shows a progress dialog that the
    	// transfer's acks close.
    	activity.gatewayService.replySyncRequest(true, activity.pendingName);
    	activity.progressDialog = DialogUtil.createSimpleLoadingDialog(
				activity, 
				activity.getResources().getString(R.string.wait_a_monent), 
				true);
    	activity.progressDialog.show();
	}
}
