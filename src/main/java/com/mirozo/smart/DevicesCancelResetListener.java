package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Dialog listener to dismiss the dialog and reset the scan when cancelling an action.
//
final class DevicesCancelResetListener implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesCancelResetListener(DevicesTab tab) {
        // Needed to reach the tab's device service.
        this.tab = tab;
    }

    // Dismiss the dialog and reset the scan when cancelling an action.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Requires a connected service; it is null once disconnected.
        tab.deviceService.resetScan();
    }
}
