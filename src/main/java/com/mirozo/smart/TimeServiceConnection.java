/*
 * Gives TimeActivity a handle to the device service while it is bound. The binder is cast to
 * DeviceService, and the field is cleared again when the service disconnects.
 */
package com.mirozo.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirozo.smart.services.DeviceService;

final class TimeServiceConnection implements ServiceConnection {
    final TimeActivity activity;

    TimeServiceConnection(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to return a DeviceService as its binder.
            activity.heartBeatBinder = (DeviceService) service;
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After this, heartBeatBinder is null, and callers that call isConnected on it need the
        // service bound again.
        activity.heartBeatBinder = null;
    }
}
