/*
 * Timer task that calls refreshService on the activity when AppState.serviceRefreshEnabled is set
 * and the gateway service exists and reports isGatewayConnected; otherwise a tick does nothing.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.AppState;

import java.util.TimerTask;

public final class AlternateConnectionCheckTask extends TimerTask {
	final MainActivity activity;

	public AlternateConnectionCheckTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		if (AppState.serviceRefreshEnabled && this.activity.gatewayService != null && this.activity.gatewayService.isGatewayConnected()) {
			this.activity.refreshService();
		}
	}
}
