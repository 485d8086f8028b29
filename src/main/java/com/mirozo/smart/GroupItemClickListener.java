/*
 * Handles a tap on an entry of the fragment's scenes list, which holds RemoteInfo items. It
 * selects a copy of the entry, closes the sliding menu and passes the copy to the fragment's data
 * listener.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final MenuFragment fragment;

	GroupItemClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// A new RemoteInfo is filled field by field, so selectedDevice is a separate object from
		// the list entry, unlike the long-press handler, which stores the entry itself.
		fragment.selectedDevice = new RemoteInfo();
		fragment.selectedDevice.setValues(((RemoteInfo) fragment.scenes.get(position)).id, ((RemoteInfo) fragment.scenes.get(position)).type, ((RemoteInfo) fragment.scenes.get(position)).iconId,
				((RemoteInfo) fragment.scenes.get(position)).name, ((RemoteInfo) fragment.scenes.get(position)).pages, ((RemoteInfo) fragment.scenes.get(position)).slave, ((RemoteInfo) fragment.scenes.get(position)).background,
				((RemoteInfo) fragment.scenes.get(position)).theme);
		fragment.selectedPosition = position;
		AppState.mainActivity.slidingMenu.closeMenu();
		fragment.dataListener.onSelect(fragment.selectedDevice);
	}
}
