/*
 * Popup menu item that reopens an editor with ACTION 1 for the fragment's current mode. Mode 0
 * opens CreateRC with VALUE 1, mode 1 opens CreateScene, and mode 2 opens CreateRC with VALUE 2.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.util.AppState;

final class ChangePropertyAction extends com.mirozo.smart.custom.PopupItem {
	final MenuFragment fragment;

	ChangePropertyAction(MenuFragment fragment) {
		super(R.string.custom_change_property, R.layout.custom_dialog_normal);
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		Intent intent;
		// Request codes are 5 for CreateRC and 4 for CreateScene, the same ones AddRcAction and
		// AddSceneAction use.
		if (this.fragment.mode == 0) {
			intent = new Intent();
			intent.putExtra("ACTION", 1);
			intent.putExtra("VALUE", 1);
			intent.setClass(AppState.mainActivity, CreateRC.class);
			this.fragment.startActivityForResult(intent, 5);
		} else if (this.fragment.mode == 1) {
			intent = new Intent();
			intent.putExtra("ACTION", 1);
			intent.setClass(AppState.mainActivity, CreateScene.class);
			this.fragment.startActivityForResult(intent, 4);
		} else if (this.fragment.mode == 2) {
			intent = new Intent();
			intent.putExtra("ACTION", 1);
			intent.putExtra("VALUE", 2);
			intent.setClass(AppState.mainActivity, CreateRC.class);
			this.fragment.startActivityForResult(intent, 5);
		}

		// For a mode outside 0 to 2 no activity starts, but the base action still runs.
		super.onAction();
	}
}
