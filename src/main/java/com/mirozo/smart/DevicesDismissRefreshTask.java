package com.mirozo.smart;

//+
// Runnable to dismiss the progress dialog and ask for the device list again.
//
final class DevicesDismissRefreshTask implements Runnable {
    final DevicesTab tab;

    DevicesDismissRefreshTask(DevicesTab tab) {
        // Needs the tab's dialog and its bound service.
        this.tab = tab;
    }

    // Dismiss the dialog and then ask for the device list again.
    @Override
    public final void run() {
        // The dialog is dismissed before the device list is asked for again.
        tab.dialog.dismiss();
        // Throws if the service has not connected yet, because deviceService is then null.
        tab.deviceService.refreshDevices();
    }
}
