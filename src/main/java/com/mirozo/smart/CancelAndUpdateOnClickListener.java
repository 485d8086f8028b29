/*
 * Dialog button handler for the devices tab that closes the dialog and then tells the device
 * service to reset its scan.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelAndUpdateOnClickListener implements
		DialogInterface.OnClickListener {
	final DevicesTab tab;

	CancelAndUpdateOnClickListener(DevicesTab tab1) {
		this.tab = tab1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		this.tab.deviceService.resetScan();
	}
}
