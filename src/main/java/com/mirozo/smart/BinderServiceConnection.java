/*
 * Keeps editMain.deviceService in step with the bound service. The binder is cast to DeviceService
 * on connect and set back to null on disconnect, so callers must null-check the field.
 */
package com.mirozo.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirozo.smart.services.DeviceService;

final class BinderServiceConnection implements ServiceConnection {

    final EditMain editMain;

    BinderServiceConnection(final EditMain editMain) {
        this.editMain = editMain;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        editMain.deviceService = (DeviceService) service;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        editMain.deviceService = null;
    }
}
