package com.mirozo.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirozo.smart.services.DeviceService;
import com.mirozo.smart.services.HeartBeatService;

/**
 * Binds OfflineTimingList to the device service. On connect, it casts the binder to DeviceService,
 * stores it in deviceController, clears the shared static HeartBeatService.actionCommands and
 * requests a timer sync. On disconnect it nulls the field, so other users of deviceController need
 * a live connection.
 */
final class HeartBeatConnection implements ServiceConnection {
    final OfflineTimingList activity;
    
    HeartBeatConnection(OfflineTimingList a){
    	activity = a;
    }

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		activity.deviceController = (DeviceService) binder;
		HeartBeatService.actionCommands.clear();
		activity.deviceController.syncTimers();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.deviceController = null;
	}
}
