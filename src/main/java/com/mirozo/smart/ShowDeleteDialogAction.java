/*
 * Popup item labelled delete that shows dialog 35 on the main activity and then runs the base
 * action.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.AppState;

final class ShowDeleteDialogAction extends com.mirozo.smart.custom.PopupItem {
	final MenuFragment fragment;

	ShowDeleteDialogAction(MenuFragment fragment) {
		super(R.string.custom_delete, R.layout.custom_dialog_special);
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		AppState.mainActivity.showDialog(35);
		super.onAction();
	}
}
