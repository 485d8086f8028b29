package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.Globals;

/**
 * Binds the current remote to the gateway or device picked from the list and saves that choice
 * everywhere it is held.
 */
final class GatewayItemClickListener implements AdapterView.OnItemClickListener {
	final SmartMain main;

	GatewayItemClickListener(SmartMain main) {
		this.main = main;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		main.statusBar.dismiss();
		String name = Globals.settingsA.name;
		int channel = Globals.settingsA.channel;
		int mode = Globals.settingsA.mode;
		byte deviceId = Globals.settingsA.deviceId;
		for (int j = 0; j < main.keyList.size(); j++) {
			DeviceNode deviceNode = main.keyList.get(j);
			// Labels are matched as text, so when two devices share a label the first one in
			// keyList wins.
			if (deviceNode.label.equals(main.hourLabels[position])) {
				deviceId = deviceNode.deviceId;
				break;
			}
		}
		// the first entry is the gateway itself
		if (position == 0) {
			// This override runs after the search, so position 0 always maps to device 0 even if a
			// device label matches.
			deviceId = (byte) 0;
		}
		int paramA = Globals.settingsA.paramA;
		int paramB = Globals.settingsA.paramB;
		Globals.settingsA.deviceId = deviceId;
		// The database, the cached remote and the saved settings are all updated, so each copy
		// gets the same deviceId.
		Globals.deviceGroup.saveRemote(Globals.settingsA.id, name, channel, mode, deviceId, paramA, paramB);
		for (int j = 0; j < Globals.mainActivity.cacheManager.remotes.size(); j++) {
			if (Globals.mainActivity.cacheManager.remotes.get((int) j).id != Globals.settingsA.id) {
				continue;
			}
			Globals.mainActivity.cacheManager.remotes.get((int) j).code = deviceId;
			break;
		}
		Globals.mainActivity.saveSettings(Globals.settingsA);
	}
}
