/*
 * Opens the Mysetting screen from the right menu. The result uses request code 20 and is delivered
 * to the fragment's onActivityResult.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.view.View;

import com.mirozo.smart.util.AppState;

final class OpenSettingClickListener implements View.OnClickListener {
	final RightMenuFragment fragment;

	OpenSettingClickListener(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(AppState.mainActivity, Mysetting.class);
		fragment.startActivityForResult(intent, 20);
	}
}
