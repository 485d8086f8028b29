/*
 * Each click calls the activity's createDeviceDialog, passing the activity itself.
 */
package com.mirozo.smart;

import android.view.View;

final class ShowDeviceDialogClickListener implements View.OnClickListener {
	final SceneSettingActivity activity;
	
	ShowDeviceDialogClickListener(SceneSettingActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.createDeviceDialog(activity);
	}
}
