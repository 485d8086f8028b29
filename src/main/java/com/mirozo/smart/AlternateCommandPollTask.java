/*
 * Timer task that sends a switch-on command to the settings' slave through the main activity's
 * service. It does so only while the activity's gateway service reports isGatewayConnected and the
 * current settings type is 7.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.AppState;

import java.util.TimerTask;

public final class AlternateCommandPollTask extends TimerTask {
	final MainActivity activity;

	public AlternateCommandPollTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		if (this.activity.gatewayService != null && this.activity.gatewayService.isGatewayConnected() && AppState.settingsA.type == 7) {
			AppState.mainActivity.gatewayService.sendSwitch(AppState.settingsA.slave, true, (byte) 0);
		}
	}
}
