/*
 * Popup menu item that opens CreateScene from the menu fragment. The result returns to the
 * fragment under request code 4, and then the base PopupItem action runs.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.util.AppState;

final class AddSceneAction extends com.mirozo.smart.custom.PopupItem {
	final MenuFragment fragment;

	AddSceneAction(MenuFragment fragment) {
		super(R.string.add_scene_text, R.layout.custom_dialog_normal);
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		Intent intent = new Intent();
		intent.setClass(AppState.mainActivity, CreateScene.class);
		fragment.startActivityForResult(intent, 4);
		super.onAction();
	}
}
