/*
 * Item click listener for the device list. It builds a new RemoteInfo from the tapped entry of
 * chooser.devices, stores it as selectedDevice, remembers the position, closes the sliding menu
 * and then hands the device to chooser.dataListener.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class ListItemClickListener implements AdapterView.OnItemClickListener{

	final MenuFragmentChoose chooser;

	ListItemClickListener(final MenuFragmentChoose chooser){
		this.chooser = chooser;
	}
	//set properties
	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3){
		// selectedDevice is replaced with a new object on every tap, and the popup dialogs read
		// its id afterwards.
		chooser.selectedDevice = new RemoteInfo();
		chooser.selectedDevice.setValues(
				chooser.devices.get(arg2).id,
				chooser.devices.get(arg2).type,
				chooser.devices.get(arg2).iconId,
				chooser.devices.get(arg2).name,
				chooser.devices.get(arg2).pages,
				chooser.devices.get(arg2).slave,
				chooser.devices.get(arg2).background,
				chooser.devices.get(arg2).theme);
		chooser.selectedPosition = arg2;

		// The picker's menu is closed before the listener is told about the device.
		AppState.chooseActivity.slidingMenu.closeMenu();
		chooser.dataListener.onSelect(chooser.selectedDevice);
	}
}
