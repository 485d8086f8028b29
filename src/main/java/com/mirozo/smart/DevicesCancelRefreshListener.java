package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Dialog listener that restarts the scan.
//
final class DevicesCancelRefreshListener implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesCancelRefreshListener(DevicesTab tab) {
        // Needed for its service and wait dialog.
        this.tab = tab;
    }

    // Restart the scan and then show the wait dialog.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        tab.deviceService.startScan();
        // The scan starts first, then the wait dialog is shown over it.
        tab.showWaitDialog();
    }
}
