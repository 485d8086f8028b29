/*
 * Popup menu entry that opens the MainActivityChoose screen for a result.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class ChooseCodecButton extends PopupItem {
	final SceneSettingActivity activity;
	
	ChooseCodecButton(SceneSettingActivity activity)
	{
		super(R.string.timer_choose_codec,R.layout.custom_dialog_normal);
		this.activity = activity;
	}
	public final void onAction() {
		Intent intent = new Intent(activity, MainActivityChoose.class);
		// Request code 24 marks this reply. isReady is set true afterwards, and while it is true
		// SceneChooseClickListener ignores row clicks.
		activity.startActivityForResult(intent, 24);
		AppState.isReady = true;
		super.onAction();
	}
}
