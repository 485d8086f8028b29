/*
 * Dialog button handler for the NeighboursList screen that only cancels its dialog; the owner
 * reference is never read.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelNeighbourDialogListener implements DialogInterface.OnClickListener {
	final NeighboursList owner;
	CancelNeighbourDialogListener(NeighboursList owner) {
		this.owner = owner;
	}
	 @Override
	 public final void onClick(DialogInterface dialog, int id) {
     	dialog.cancel();
     }
}
