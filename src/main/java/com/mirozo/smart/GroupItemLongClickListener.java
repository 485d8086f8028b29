/*
 * Handles a long press on the scenes list. It sets fragment mode 2, opens the group popup menu,
 * and records the pressed RemoteInfo entry itself as selectedDevice, along with its position.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MenuFragment fragment;

	GroupItemLongClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean onItemLongClick(AdapterView parent, View view, int position, long rowId) {
		// Mode 2 makes the delete, change-property and carrier actions take the scenes list and
		// selectedDevice branch.
		fragment.mode = 2;
		PopupDialogFactory.createPopupDialog(AppState.mainActivity, fragment.groupMenuItems);
		// The selection is set after the popup is created, before any of its items can be tapped.
		fragment.selectedDevice = (RemoteInfo) fragment.scenes.get(position);
		fragment.selectedPosition = position;
		// Returning true consumes the long press so the normal item click does not fire.
		return true;
	}
}
