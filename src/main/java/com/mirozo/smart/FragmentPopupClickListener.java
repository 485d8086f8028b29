/*
 * Click listener that opens a popup dialog on the main activity listing the fragment's scene menu
 * items; it changes neither mode nor selection.
 */
package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.AppState;

final class FragmentPopupClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	FragmentPopupClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		PopupDialogFactory.createPopupDialog(AppState.mainActivity, this.fragment.sceneMenuItems);
	}
}
