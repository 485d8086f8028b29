package com.mirozo.smart;

import com.mirozo.smart.util.Globals;

import java.util.TimerTask;

/**
 * Timer task that pings the selected device with a command only while mode 7 is active and the
 * device service is connected or connecting.
 */
public final class HomeRefreshTask extends TimerTask {
	final SmartHome home;

	public HomeRefreshTask(SmartHome home) {
		this.home = home;
	}

	public final void run() {
		if (Globals.settingsA.mode == 7) {
			if (Globals.mainActivity.deviceService != null) {
				if (Globals.mainActivity.deviceService.isConnected()) {
					Globals.mainActivity.deviceService.sendCommand(Globals.settingsA.deviceId, true,
							(byte)0);
				} else {
					// A connection still being set up is sent the same command, so the ping is not
					// skipped during setup.
					if (Globals.mainActivity.deviceService.isConnecting()) {
						Globals.mainActivity.deviceService.sendCommand(Globals.settingsA.deviceId, true,
								(byte)0);
					}
				}
			}
		}
	}
}
