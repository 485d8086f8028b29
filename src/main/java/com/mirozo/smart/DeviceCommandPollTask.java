package com.mirozo.smart;

import com.mirozo.smart.util.AppState;

import java.util.TimerTask;

/**
 * Sends a command with byte 0 to the configured address while the primary connection is up and the
 * settings type is 7.
 */
public final class DeviceCommandPollTask extends TimerTask {
	final MainActivity activity;

	public DeviceCommandPollTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		// The activity's own service is checked, and used once it exists.
		if (this.activity.gatewayService != null && this.activity.gatewayService.isConnected() && AppState.settingsA.type == 7) {
			this.activity.gatewayService.sendSwitch(AppState.settingsA.slave, true, (byte) 0);
		}
	}
}
