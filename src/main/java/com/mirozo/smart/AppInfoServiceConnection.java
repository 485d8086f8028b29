/*
 * Keeps an AppInfo's reference to the bound service up to date. On connect it casts the binder to
 * DeviceService, stores it in the owner's heartBeatService and calls setState(false) on it. On
 * disconnect it sets the reference back to null.
 */
package com.mirozo.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirozo.smart.services.DeviceService;

final class AppInfoServiceConnection implements
		ServiceConnection {
	final AppInfo owner;

	AppInfoServiceConnection(AppInfo service) {
		owner = service;
	}

	@Override
	public final void onServiceConnected(ComponentName name,
			IBinder service) {
		owner.heartBeatService = (DeviceService) service;
		owner.heartBeatService.setState(false);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.heartBeatService = null;
	}
}
