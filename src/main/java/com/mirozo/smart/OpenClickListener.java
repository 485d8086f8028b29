/*
 * On click, cancels the dialog and tells the NeighboursList heartbeat service to cancel the sync.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class OpenClickListener implements DialogInterface.OnClickListener {
	final NeighboursList activity;
	
	OpenClickListener(NeighboursList a){
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		dialog.cancel();
		activity.heartBeatService.cancelSync();
	}

}
