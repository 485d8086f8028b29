/*
 * Stores each wheel index change in activity.wheelIndex, which ConfirmDeviceClickListener later
 * maps to a slave address.
 */
package com.mirozo.smart;

import com.mirozo.smart.settime.SettimeListener;

final class WheelIndexListener implements SettimeListener {
	final  SceneSettingActivity activity;
	
	WheelIndexListener(SceneSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onIndexChanged(int index) {
		activity.wheelIndex = index;
	}
}
