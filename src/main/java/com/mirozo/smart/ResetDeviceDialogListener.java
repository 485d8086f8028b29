/*
 * After the dialog closes, deletes all devices from the shared device group, calling getDevices
 * before and after the delete without keeping either result.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

import com.mirozo.smart.util.AppState;

final class ResetDeviceDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	ResetDeviceDialogListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
        AppState.deviceGroup.getDevices();
        AppState.deviceGroup.deleteAllDevices();
        AppState.deviceGroup.getDevices();
	}
}
