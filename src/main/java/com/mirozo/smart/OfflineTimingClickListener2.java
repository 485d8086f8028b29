/*
 * Opens the offline timing list from the right menu. Request code 23 goes through the fragment, so
 * the result reaches the fragment's onActivityResult.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.view.View;

import com.mirozo.smart.util.AppState;

final class OfflineTimingClickListener2 implements View.OnClickListener {
	final RightMenuFragment fragment;

	OfflineTimingClickListener2(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(AppState.mainActivity, OfflineTimingList.class);
		fragment.startActivityForResult(intent, 23);
	}
}
