/*
 * Applies the device chosen on the wheel. It turns the wheel index into the activity's slaveAddr,
 * writes the matching name into the action-device label and closes the dialog.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

final class ConfirmDeviceClickListener implements View.OnClickListener {
	final SceneSettingActivity activity;
	
	private final Dialog dialog;

	ConfirmDeviceClickListener(SceneSettingActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		
		// Wheel row 0 or below means the gateway, stored as address 0. Row n maps to deviceList
		// entry n-1, so index 3 takes deviceList.get(2).deviceId.
		if(activity.wheelIndex <= 0)
		{
			activity.slaveAddr = 0;
		}
		else
		{
			// The blank last row (index size()+1) and any index past it return here.
			if(activity.wheelIndex -1 >= activity.deviceList.size())
				return;
			activity.slaveAddr = activity.deviceList.get(activity.wheelIndex -1).deviceId ;
		}
		
		TextView textView = ((TextView) activity.findViewById(R.id.tv_action_device));
		// Address 0 shows the selected gateway's name, or a placeholder string when no gateway is
		// selected.
		if(activity.slaveAddr == 0)
		{
			final DeviceInfo gateway = AppState.deviceGroup.getSelectedDevice();
			if(gateway != null)
				textView.setText(new StringBuilder().append(activity.getString(R.string.text_action_device)).append(gateway.name).toString());
			else
				textView.setText(new StringBuilder().append(activity.getString(R.string.text_action_device)).append(activity.getResources().getString(R.string.create_rc_gateway)).toString());
		}
		else
		{
			// Any other address is shown under the name the shared device group holds for it.
			textView.setText(new StringBuilder().append(activity.getString(R.string.text_action_device)).append(AppState.deviceGroup.getSlaveName(activity.slaveAddr)).toString());
		}
		// Not reached on the early return above, so in that case the dialog stays open.
		dialog.dismiss();
	}
}
