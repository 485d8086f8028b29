/*
 * Handles a tap on the fragment's devices list. It selects a copy of the tapped RemoteInfo, closes
 * the sliding menu and hands the copy to the fragment's data listener.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class RcItemClickListener implements AdapterView.OnItemClickListener {
	final MenuFragment fragment;

	RcItemClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// The copy is filled through setValues, so selectedDevice is a separate object from the
		// list entry, unlike RcItemLongClickListener, which stores the entry itself.
		fragment.selectedDevice = new RemoteInfo();
		fragment.selectedDevice.setValues(((RemoteInfo) fragment.devices.get(position)).id, ((RemoteInfo) fragment.devices.get(position)).type, ((RemoteInfo) fragment.devices.get(position)).iconId, ((RemoteInfo) fragment.devices.get(position)).name, ((RemoteInfo) fragment.devices.get(position)).pages, ((RemoteInfo) fragment.devices.get(position)).slave, ((RemoteInfo) fragment.devices.get(position)).background, ((RemoteInfo) fragment.devices.get(position)).theme);
		fragment.selectedPosition = position;
		AppState.mainActivity.slidingMenu.closeMenu();
		fragment.dataListener.onSelect(fragment.selectedDevice);
	}
}
