/*
 * Popup menu item that opens SceneStudy with ACTION 1 for the fragment's selected group. Before
 * the launch it places the group id and the value 1 in AppState fields.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.util.AppState;

final class EditSceneAction extends com.mirozo.smart.custom.PopupItem {
	final MenuFragment fragment;

	EditSceneAction(MenuFragment fragment) {
		super(R.string.custom_edit, R.layout.custom_dialog_normal);
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		AppState.itemHeight = fragment.selectedGroup.id;
		AppState.screenWidth = 1;
		Intent intent = new Intent();
		intent.putExtra("ACTION", 1);
		intent.setClass(AppState.mainActivity, SceneStudy.class);
		fragment.startActivity(intent);
		super.onAction();
	}
}
