/*
 * Binding callback that keeps the DeviceService on SmartHome.sender while the service is
 * connected.
 */
package com.mirozo.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirozo.smart.services.DeviceService;

final class SmartHomeServiceConnection implements ServiceConnection {
    final SmartHome home;

    SmartHomeServiceConnection(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        // The cast only works for a binder that is a DeviceService, as with a local service
        // binding.
        this.home.sender = ((DeviceService) iBinder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Code using sender must allow for null after a disconnect.
        home.sender = null;
    }
}
