/*
 * Popup entry for IR learning. It opens the learning dialog first, then sends command -79 with
 * argument 0 only when the service is connected.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class LearnIrButton extends PopupItem {
	final SceneSettingActivity activity;
	LearnIrButton(SceneSettingActivity activity)
	{
		super(R.string.learn_ir,R.layout.custom_dialog_normal);
		this.activity = activity;
	}
	public final void onAction() {
		SceneSettingActivity.showStudyDialog(activity);
		if (activity.heartBeatClient.isConnected())
			activity.heartBeatClient.sendCommand((byte) -79,
					(byte) 0);
		super.onAction();
	}
}
