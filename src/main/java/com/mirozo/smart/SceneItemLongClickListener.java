/*
 * Handles a long press on a scene group. It sets mode 1, refills and shows the device menu items,
 * and records a copy of the pressed SceneInfo and its position. It also stores the group id in
 * AppState.itemHeight.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

final class SceneItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MenuFragment fragment;

	SceneItemLongClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean onItemLongClick(AdapterView parent, View view, int position, long rowId) {
		fragment.mode = 1;
		MenuFragment.fillDeviceMenuItems(fragment);
		PopupDialogFactory.createPopupDialog(AppState.mainActivity, fragment.deviceMenuItems);
		// Unlike the remote long-press handlers, the selection is a new SceneInfo built from id,
		// iconId and name, not the list entry.
		fragment.selectedGroup = new SceneInfo(((SceneInfo) fragment.groups.get(position)).id, ((SceneInfo) fragment.groups.get(position)).iconId, ((SceneInfo) fragment.groups.get(position)).name);
		fragment.selectedPosition = position;
		AppState.itemHeight = fragment.selectedGroup.id;
		// Returning true consumes the long press so the normal item click does not fire.
		return true;
	}
}
