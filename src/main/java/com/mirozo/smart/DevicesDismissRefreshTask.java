package com.mirozo.smart;

//+
// Runnable to dismiss the progress dialog and restart the scan.
//
final class DevicesDismissRefreshTask implements Runnable {
    final DevicesTab tab;

    DevicesDismissRefreshTask(DevicesTab tab) {
        // Needs the tab's dialog and its bound service.
        this.tab = tab;
    }

    // Dismiss the dialog and then restart the scan.
    @Override
    public final void run() {
        // The dialog is dismissed before the scan restarts.
        tab.dialog.dismiss();
        // Throws if the service has not connected yet, because deviceService is then null.
        tab.deviceService.startScan();
    }
}
