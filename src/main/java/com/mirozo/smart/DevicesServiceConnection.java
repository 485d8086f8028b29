package com.mirozo.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirozo.smart.services.DeviceService;

//+
// Device service connection that is used to manage the actual connection to the device service.
//
final class DevicesServiceConnection implements ServiceConnection {
    final DevicesTab tab;

    DevicesServiceConnection(DevicesTab tab) {
        // The tab receives the binder and shows the wait dialog.
        this.tab = tab;
    }

    // Prepare the service and show the wait dialog once connected.
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // Assumes the binder is a DeviceService; any other type throws ClassCastException.
        tab.deviceService = (DeviceService) service;

        // A ready service has its flag cleared instead of being rescanned; both paths show the
        // wait dialog.
        if (tab.deviceService.isConnected()) {
            tab.deviceService.setReady(false);
            tab.showWaitDialog();
        } else {
            tab.deviceService.startScan();
            tab.showWaitDialog();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Later handlers that use the service without a null check will throw after this.
        tab.deviceService = null;
    }
}
