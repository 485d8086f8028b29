/*
 * Cancels the dialog whose button was clicked and nothing more; the NeighboursList owner is stored
 * but left unused.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelNeighbourWarningListener implements DialogInterface.OnClickListener {
	final NeighboursList owner;
	 CancelNeighbourWarningListener(NeighboursList owner) {
		this.owner = owner;
	}
	 @Override
	 public final void onClick(DialogInterface dialog, int id) {
     	dialog.cancel();
     }
}
