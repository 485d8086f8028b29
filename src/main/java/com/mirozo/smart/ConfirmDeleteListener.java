/*
 * Confirms a sync: it cancels the dialog, asks the heartbeat service to request a sync with the
 * peer address in shareInfo, then shows the wait dialog.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final NeighboursList activity;
	
	ConfirmDeleteListener(NeighboursList a){
		activity  = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
		activity.heartBeatService.requestSync(activity.shareInfo);
		activity.showWaitDialog();
	}

}
