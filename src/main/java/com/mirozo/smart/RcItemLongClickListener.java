/*
 * Handles a long press on the devices list. It sets mode 0, refills the device menu items, shows
 * them in a popup, and records the pressed entry and its position.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class RcItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MenuFragment fragment;

	RcItemLongClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean onItemLongClick(AdapterView parent, View view, int position, long rowId) {
		fragment.mode = 0;
		MenuFragment.fillDeviceMenuItems(fragment);
		PopupDialogFactory.createPopupDialog(AppState.mainActivity, fragment.deviceMenuItems);
		// selectedDevice here is the list entry itself, not a copy, and is set after the popup is
		// created but before its items can be tapped.
		fragment.selectedDevice = (RemoteInfo) fragment.devices.get(position);
		fragment.selectedPosition = position;
		// Returning true consumes the long press so the normal item click does not fire.
		return true;
	}
}
