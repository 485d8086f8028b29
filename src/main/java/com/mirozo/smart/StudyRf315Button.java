/*
 * Popup entry that opens the learning dialog, then sends command -77 with argument 0, but only
 * while the service is connected.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class StudyRf315Button extends PopupItem {
	final SceneSettingActivity activity;
	StudyRf315Button(SceneSettingActivity activity)
	{
		super(R.string.study_rf315_text,R.layout.custom_dialog_normal);
		this.activity = activity;
	}
	public final void onAction() {
		SceneSettingActivity.showStudyDialog(activity);
		if (activity.heartBeatClient.isConnected())
			activity.heartBeatClient.sendCommand((byte) -77,
					(byte) 0);
		super.onAction();
	}
}
