package com.mirozo.smart;

import com.mirozo.smart.util.AppState;

import java.util.TimerTask;

/**
 * Timer task that pings the selected device with a command only while mode 7 is active and the
 * gateway is reached on the LAN or through the relay server.
 */
public final class HomeRefreshTask extends TimerTask {
	final SmartHome home;

	public HomeRefreshTask(SmartHome home) {
		this.home = home;
	}

	public final void run() {
		if (AppState.settingsA.type == 7) {
			if (AppState.mainActivity.gatewayService != null) {
				if (AppState.mainActivity.gatewayService.isConnected()) {
					AppState.mainActivity.gatewayService.sendSwitch(AppState.settingsA.slave, true,
							(byte)0);
				} else {
					// Through the relay server the same command is sent.
					if (AppState.mainActivity.gatewayService.isGatewayConnected()) {
						AppState.mainActivity.gatewayService.sendSwitch(AppState.settingsA.slave, true,
								(byte)0);
					}
				}
			}
		}
	}
}
