/*
 * Dismisses the dialog given at construction without changing any activity state.
 * ConfirmDeviceClickListener, by contrast, sets slaveAddr and the label first.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;

final class DismissDeviceDialogClickListener implements View.OnClickListener {
	final SceneSettingActivity activity;
	
	private final Dialog dialog;

	DismissDeviceDialogClickListener(SceneSettingActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
