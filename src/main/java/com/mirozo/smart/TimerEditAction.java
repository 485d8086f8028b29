package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

/**
 * Popup action that opens TimeActivity to edit the selected timer entry. It passes ACTION 1 plus
 * the current entry's fields under NAME, DEVICE, REPEAT, HOUR and MINUTE, and starts the activity
 * with request code 22, so the result comes back to OfflineTimingList under that code. The base
 * onAction runs only after the launch.
 */
final class TimerEditAction extends PopupItem {
	final OfflineTimingList activity;
	
	TimerEditAction(OfflineTimingList a){
		super(R.string.timer_change_property,R.layout.custom_dialog_normal);
		activity = a;
	}

	@Override
	public final void onAction(){
		Intent intent = new Intent();
		intent.putExtra("ACTION", 1);
		intent.putExtra("NAME", activity.currentEntry.payload);
		intent.putExtra("DEVICE",activity.currentEntry.checksum);
		intent.putExtra("REPEAT",activity.currentEntry.address);
		intent.putExtra("HOUR",activity.currentEntry.param1);
		intent.putExtra("MINUTE",activity.currentEntry.param2);
		intent.setClass(AppState.mainActivity, TimeActivity.class);

		activity.startActivityForResult(intent,22);
		super.onAction();
	}
}
