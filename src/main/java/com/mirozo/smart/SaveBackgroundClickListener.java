/*
 * Saves the activity's currentBackgroundId as the device group's image setting, then finishes
 * ChangeBackgroud with result code 17 for its caller.
 */
package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.util.AppState;

final class SaveBackgroundClickListener implements View.OnClickListener {
	final ChangeBackgroud activity;
	
	SaveBackgroundClickListener(ChangeBackgroud activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppState.deviceGroup.setImageSetting(activity.currentBackgroundId);
		activity.setResult(17);
		activity.finish();
	}
}
