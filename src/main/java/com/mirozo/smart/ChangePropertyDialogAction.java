/*
 * Popup menu item that behaves exactly like ChangePropertyAction. It picks CreateRC with VALUE 1
 * for mode 0, CreateScene for mode 1, or CreateRC with VALUE 2 for mode 2, always passing ACTION
 * 1.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.util.AppState;

final class ChangePropertyDialogAction extends com.mirozo.smart.custom.PopupItem {
	final MenuFragment fragment;

	ChangePropertyDialogAction(MenuFragment fragment) {
		super(R.string.custom_change_property, R.layout.custom_dialog_normal);
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		Intent intent;
		// CreateRC launches use request code 5 and the CreateScene launch uses 4, so results
		// arrive at the fragment like those of the add actions.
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

		// A mode outside 0 to 2 starts nothing, yet the base action still runs.
		super.onAction();
	}
}
