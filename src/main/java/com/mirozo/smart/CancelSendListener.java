/*
 * Declines a pending sync request: it cancels the dialog, then sends the heartbeat service a
 * negative reply for the peer held in lastName.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelSendListener implements DialogInterface.OnClickListener{
	final NeighboursList activity;
	
	CancelSendListener(NeighboursList a){
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
		activity.heartBeatService.replySyncRequest(false, activity.lastName);
	}

}
