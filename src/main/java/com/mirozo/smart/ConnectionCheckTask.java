/*
 * Timer task that calls refreshService on the activity when refreshing is enabled and the gateway
 * service exists and reports isConnected. It differs from AlternateConnectionCheckTask only in
 * that connection check.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.AppState;

import java.util.TimerTask;

public final class ConnectionCheckTask extends TimerTask {
	public ConnectionCheckTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	final MainActivity activity;

	public final void run() {
		if (AppState.serviceRefreshEnabled && this.activity.gatewayService != null && this.activity.gatewayService.isConnected()) {
			this.activity.refreshService();
		}
	}
}
