/*
 * Each click opens a popup that PopupDialogFactory builds from the activity's actionItems list.
 */
package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.custom.PopupDialogFactory;

final class ShowCustomDialogClickListener implements View.OnClickListener {
	final SceneSettingActivity activity;
	
	ShowCustomDialogClickListener(SceneSettingActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		PopupDialogFactory.createPopupDialog(activity,activity.actionItems);
	}
}
