/*
 * Handles a tap on a scene group. When the fragment is initialized, it copies the tapped SceneInfo
 * as selectedGroup and adds a description column to its scene data table if missing. It then loads
 * the delay entries and the carrier byte and starts a DataSendThread for the scene. Otherwise it
 * shows dialog 17.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

final class SceneItemClickListener2 implements AdapterView.OnItemClickListener {
	final MenuFragment fragment;

	SceneItemClickListener2(MenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
		if (fragment.initialized) {
			fragment.selectedGroup = new SceneInfo(((SceneInfo) fragment.groups.get(position)).id, ((SceneInfo) fragment.groups.get(position)).iconId, ((SceneInfo) fragment.groups.get(position)).name);
			fragment.selectedPosition = position;
			if (!AppState.deviceGroup.hasColumn("SCENE_DATA_" + fragment.selectedGroup.id, "description")) {
				AppState.deviceGroup.addColumnVarchar("SCENE_DATA_" + fragment.selectedGroup.id, "description");
			}

			fragment.extraItems = AppState.deviceGroup.getDelayEntries("SCENE_DATA_" + fragment.selectedGroup.id);
			AppState.weekMaskD = (byte) AppState.deviceGroup.getSceneCarrier(fragment.selectedGroup.id);
			// Without a gateway connection, a scene with more than 30 entries is refused with
			// dialog 23 and initialized stays true; at 30 or fewer the send goes ahead.
			if (!AppState.mainActivity.gatewayService.isConnected() && fragment.extraItems.size() > 30) {
				AppState.mainActivity.showDialog(23);
			} else {
				DataSendThread thread = new DataSendThread(fragment, (byte) 0);
				thread.sceneId = fragment.selectedGroup.id;
				thread.start();
				// Clearing initialized makes later taps show dialog 17 until the flag is set
				// again.
				fragment.initialized = false;
			}

		} else {
			AppState.mainActivity.showDialog(17);
		}
	}
}
