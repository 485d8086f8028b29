/*
 * Connects the device service to the scene setting screen. On connect the binder is cast to
 * DeviceService and stored as heartBeatClient, and on disconnect that field goes back to null.
 */
package com.mirozo.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirozo.smart.services.DeviceService;

final class SceneServiceConnection implements ServiceConnection {
	final SceneSettingActivity activity;
	
	SceneServiceConnection(SceneSettingActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
		// The learning entries and ServiceCancelListener call isConnected, sendCommand and
		// stopStudy on this field.
		activity.heartBeatClient = (DeviceService)serviceBinder;
	}

	public final void onServiceDisconnected(ComponentName componentName) {
		activity.heartBeatClient = null;
	}
}
