package com.mirozo.smart;

import android.content.DialogInterface;

/**
 * When the wait dialog is cancelled, stops the neighbour refresh timer and tells the heartbeat
 * service to cancel the sync.
 */
final class WaitCancelListener implements DialogInterface.OnCancelListener{
	final NeighboursList activity;
	
	WaitCancelListener(NeighboursList a){
		activity = a;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.refreshTimer.cancel();
		activity.heartBeatService.cancelSync();
	}

}
