/*
 * Service connection for MainActivityChoose that casts the bound binder to DeviceService and
 * stores it on the activity. It sets the field back to null on disconnect, so code reading
 * deviceService must handle null.
 */
package com.mirozo.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirozo.smart.services.DeviceService;

final class ServiceBindingListener implements ServiceConnection {
	final MainActivityChoose activity;

	ServiceBindingListener(MainActivityChoose activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		this.activity.deviceService = (DeviceService) binder;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.activity.deviceService = null;
	}
}
