/*
 * Popup menu item that opens CreateRC with ACTION 0 from the menu fragment, then runs the base
 * PopupItem action.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.util.AppState;

final class AddRcAction extends com.mirozo.smart.custom.PopupItem {
	final MenuFragment fragment;

	AddRcAction(MenuFragment fragment) {
		super(R.string.add_rc_text, R.layout.custom_dialog_normal);
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		MenuFragment.updateScreenSize();
		Intent intent = new Intent();
		intent.putExtra("ACTION", 0);
		intent.setClass(AppState.mainActivity, CreateRC.class);
		// With Android's result API, the result returns to this fragment's onActivityResult under
		// request code 5.
		fragment.startActivityForResult(intent, 5);
		super.onAction();
	}
}
