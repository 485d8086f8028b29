/*
 * Handles a pick from the pending action list. It closes the popup, then searches the activity's
 * sceneItems for the item whose label equals the chosen name. The first match stores its deviceId
 * in codeFlag and shows the name as the title.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

final class ActionTypeItemClickListener implements AdapterView.OnItemClickListener {
	final SceneSettingActivity activity;
	
	ActionTypeItemClickListener(SceneSettingActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.pendingAction.dismiss();
		final byte toCodec = AppState.settingsA.slave;
		// With no match, codeFlag and the title keep their previous values.
		BEGIN: for (int i = 0; i < activity.sceneItems.size(); i++) {
			DeviceNode tmpDev = activity.sceneItems.get(i);
			if (tmpDev.label.equals(activity.choiceNames[position])) {
				activity.codeFlag = tmpDev.deviceId;
				activity.titleView.setText(activity.choiceNames[position]);
				break BEGIN;
			}
		}
		// This runs after the search, so row 0 always ends with codeFlag 0 and the gateway's name,
		// even if an item matched. A placeholder string is shown when no gateway is selected.
		if (position == 0) {
			activity.codeFlag = 0;
			DeviceInfo gateway = AppState.deviceGroup.getSelectedDevice();
			if (gateway != null) {
				activity.titleView.setText(gateway.name);
			} else {
				activity.titleView.setText(activity.getResources().getString(R.string.create_rc_gateway));
			}
		}
	}
}
