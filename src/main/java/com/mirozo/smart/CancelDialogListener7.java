/*
 * Dialog button listener for OfflineTimingList that only cancels its dialog; the stored activity
 * is never read.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelDialogListener7 implements DialogInterface.OnClickListener{
    final OfflineTimingList activity;
    
    CancelDialogListener7(OfflineTimingList a){
    	activity = a;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
