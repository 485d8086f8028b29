package com.mirozo.smart;

import android.content.DialogInterface;

import com.mirozo.smart.util.DialogUtil;

/**
 * Accepts a pending sync request: it cancels the dialog and sends a positive reply for the peer in
 * lastName. It then shows a new loading dialog stored in waitDialog, where later acknowledgements
 * can dismiss or cancel it.
 */
final class SendClickListener implements DialogInterface.OnClickListener {
	final NeighboursList activity;

	SendClickListener(NeighboursList a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
		activity.heartBeatService.replySyncRequest(true, activity.lastName);
		activity.waitDialog = DialogUtil.createSimpleLoadingDialog(
				activity,
				activity.getResources().getString(R.string.wait_a_monent), true);
		activity.waitDialog.show();
	}

}
