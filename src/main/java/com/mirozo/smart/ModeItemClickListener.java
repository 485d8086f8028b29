/*
 * Applies a pick from the choose screen's header dropdown to the current remote. The picked label
 * is looked up among the pending device nodes and its id becomes the remote's slave. The remote is
 * saved with its other fields kept, the matching scene entry in the menu is updated, and the
 * remote is reselected.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class ModeItemClickListener implements AdapterView.OnItemClickListener {
	final SmartMainChoose choose;

	ModeItemClickListener(SmartMainChoose choose) {
		this.choose = choose;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		choose.headerAdapter.dismiss();
		String str = AppState.settingsA.name;
		int i = AppState.settingsA.iconId;
		int j = AppState.settingsA.type;
		byte deviceid = AppState.settingsA.slave;
		// The first label match wins; with no match, the previous slave id stays in place.
		for (int k = 0;k < choose.pendingItems.size();k++) {
			DeviceNode node = choose.pendingItems
					.get(k);
			if (!node.label.equals(choose.labels[position]))
				continue;
			deviceid = node.deviceId;
			break;
		}
		// the first entry is the gateway itself
		if (position == 0)
			deviceid = 0;
		int m = AppState.settingsA.background;
		int n = AppState.settingsA.theme;
		AppState.settingsA.slave = deviceid;
		AppState.deviceGroup.updateRemote(AppState.settingsA.id, str, i, j,
				deviceid, m, n);
		// Only the first scene entry whose id equals the current remote's id is changed.
		for (int i1 = 0;i1 < AppState.mainActivity.menuFragment.scenes
				.size();i1++) {
			if (((RemoteInfo) AppState.mainActivity.menuFragment.scenes.get(i1)).id != AppState.settingsA.id)
				continue;
			((RemoteInfo) AppState.mainActivity.menuFragment.scenes.get(i1)).slave = deviceid;
			break;
		}
		AppState.mainActivity.onSelect(AppState.settingsA);
	}
}
