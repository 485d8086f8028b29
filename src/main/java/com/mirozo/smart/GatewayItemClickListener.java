/*
 * Applies a pick from the gateway dropdown to the current remote in AppState.settingsA. The device
 * whose label equals the picked name supplies the new slave id. The remote is saved with its other
 * fields unchanged, the matching entry in the menu's device list gets the same id, and the remote
 * is reselected.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class GatewayItemClickListener implements AdapterView.OnItemClickListener {
	final SmartMain main;

	GatewayItemClickListener(SmartMain main) {
		this.main = main;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		main.statusBar.dismiss();
		String name = AppState.settingsA.name;
		int channel = AppState.settingsA.iconId;
		int mode = AppState.settingsA.type;
		byte deviceId = AppState.settingsA.slave;
		// Labels are compared in list order and the first match wins; if none matches, the remote
		// keeps its previous slave id.
		for (int j = 0; j < main.keyList.size(); j++) {
			DeviceNode deviceNode = main.keyList.get(j);
			if (deviceNode.label.equals(main.itemNames[position])) {
				deviceId = deviceNode.deviceId;
				break;
			}
		}
		// the first entry is the gateway itself
		if (position == 0) {
			deviceId = (byte) 0;
		}
		int paramA = AppState.settingsA.background;
		int paramB = AppState.settingsA.theme;
		AppState.settingsA.slave = deviceId;
		AppState.deviceGroup.updateRemote(AppState.settingsA.id, name, channel, mode, deviceId, paramA, paramB);
		// Only the first device entry whose id equals the current remote's id is updated.
		for (int j = 0; j < AppState.mainActivity.menuFragment.devices.size(); j++) {
			if (((RemoteInfo) AppState.mainActivity.menuFragment.devices.get((int) j)).id != AppState.settingsA.id) {
				continue;
			}
			((RemoteInfo) AppState.mainActivity.menuFragment.devices.get((int) j)).slave = deviceId;
			break;
		}
		AppState.mainActivity.onSelect(AppState.settingsA);
	}
}
