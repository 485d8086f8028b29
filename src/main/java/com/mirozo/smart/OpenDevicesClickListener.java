/*
 * Opens DevicesTab from the right menu. The result uses request code 16 and is routed to the
 * fragment.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.view.View;

import com.mirozo.smart.util.AppState;

final class OpenDevicesClickListener implements View.OnClickListener {
	final RightMenuFragment fragment;

	OpenDevicesClickListener(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(AppState.mainActivity, DevicesTab.class);
		// The reload flag is raised before launch, so the main activity sees it set on return.
		AppState.mainActivity.needsReload = true;
		fragment.startActivityForResult(intent, 16);
	}
}
