/*
 * Copies the hour and minute wheel positions into cachedIndex and cachedCount, shows them as a
 * time label, then closes the dialog.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;

final class ConfirmTimeClickListener implements View.OnClickListener {
	final SceneSettingActivity activity;
	
	private final Dialog dialog;

	ConfirmTimeClickListener(SceneSettingActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		activity.cachedIndex = activity.hourWheel.getCurrentItem();
		activity.cachedCount = activity.minuteWheel.getCurrentItem();
		// Both values are zero-padded to two digits, so hour 7 and minute 5 give "07" and "05"
		// around the hour and minute unit strings.
		final String idx = String.format("%02d", activity.cachedIndex);
		final String cnt = String.format("%02d", activity.cachedCount);
		activity.tipView.setText(new StringBuilder().append(idx).append(activity.getResources().getString(R.string.time_hour)).append(cnt).append(activity.getResources().getString(R.string.time_minute)).toString());
		
		dialog.dismiss();
	}
}
