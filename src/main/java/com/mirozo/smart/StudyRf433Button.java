/*
 * Popup entry that opens the learning dialog, then sends command -77 with argument 1, but only
 * while the service is connected.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class StudyRf433Button extends PopupItem {
	final SceneSettingActivity activity;
	StudyRf433Button(SceneSettingActivity activity)
	{
		super(R.string.study_rf433_text,R.layout.custom_dialog_normal);
		this.activity = activity;
	}
	public final void onAction() {
		SceneSettingActivity.showStudyDialog(activity);
		if (activity.heartBeatClient.isConnected())
			activity.heartBeatClient.sendCommand((byte) -77,
					(byte) 1);
		super.onAction();
	}
}
