package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.Globals;

/**
 * Same binding logic as GatewayItemClickListener, driven by the choose screen's list.
 */
final class ModeItemClickListener implements AdapterView.OnItemClickListener {
	final SmartMainChoose choose;

	ModeItemClickListener(SmartMainChoose choose) {
		this.choose = choose;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		choose.headerAdapter.dismiss();
		String str = Globals.settingsA.name;
		int i = Globals.settingsA.channel;
		int j = Globals.settingsA.mode;
		byte deviceid = Globals.settingsA.deviceId;
		for (int k = 0;k < choose.pendingItems.size();k++) {
			DeviceNode node = choose.pendingItems
					.get(k);
			// The first device whose label matches is used; when nothing matches, the current
			// deviceId is kept.
			if (!node.label.equals(choose.labels[position]))
				continue;
			deviceid = node.deviceId;
			break;
		}
		// the first entry is the gateway itself
		if (position == 0)
			deviceid = 0;
		int m = Globals.settingsA.paramA;
		int n = Globals.settingsA.paramB;
		Globals.settingsA.deviceId = deviceid;
		// The database, the cached remote and the settings are saved with the same value so they
		// stay consistent.
		Globals.deviceGroup.saveRemote(Globals.settingsA.id, str, i, j,
				deviceid, m, n);
		for (int i1 = 0;i1 < Globals.mainActivity.cacheManager.remotes
				.size();i1++) {
			if (Globals.mainActivity.cacheManager.remotes.get(i1).id != Globals.settingsA.id)
				continue;
			Globals.mainActivity.cacheManager.remotes.get(i1).code = deviceid;
			break;
		}
		Globals.mainActivity.saveSettings(Globals.settingsA);
	}
}
