/*
 * Rebuilds the gateway dropdown on each click and shows it below the clicked view. Entry 0 is the
 * selected gateway's name, or a default text when none is selected. The remaining entries are the
 * slave labels in getSlaves order, which matches the label lookup of the gateway item listener.
 */
package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.AppState;

final class GatewayListRefreshClickListener implements View.OnClickListener {
	final SmartMain main;

	GatewayListRefreshClickListener(SmartMain main) {
		this.main = main;
	}

	public final void onClick(View view) {
		main.keyViews.clear();
		main.keyList = AppState.deviceGroup.getSlaves();
		DeviceInfo gatewayInfo = AppState.deviceGroup.getSelectedDevice();
		if (gatewayInfo != null)
			main.keyViews.add(gatewayInfo.name);
		else
			main.keyViews.add(main.getResources().getString(R.string.create_rc_gateway));
		for (int j = 0; j < main.keyList.size(); j++)
			main.keyViews.add(main.keyList.get(j).label);
		main.itemNames = new String[main.keyViews.size()];
		for (int j = 0; j < main.itemNames.length; j++)
			main.itemNames[j] = main.keyViews.get(j);
		// Old entries and the listener are removed first, so only the freshly built names remain.
		if (main.statusBar != null) {
			main.statusBar.clearItems();
			main.statusBar.setOnItemClickListener(null);
		}

		for (int i = 0; i < main.itemNames.length; i++)
			main.statusBar.addItem(main.itemNames[i]);

		main.statusBar.setOnItemClickListener(main.itemClickListener);
		main.statusBar.showAsDropDown(view);
	}
}
