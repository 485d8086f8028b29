/*
 * When its dialog is cancelled, asks the connected service to stop learning. With no connection
 * nothing is sent.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class ServiceCancelListener implements DialogInterface.OnCancelListener {
	
	final SceneSettingActivity activity;
	
	ServiceCancelListener(SceneSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (activity.heartBeatClient.isConnected())
			activity.heartBeatClient.stopStudy();
	}
}
