/*
 * Dialog button handler that cancels the dialog on any button, so any cancel listener set on it
 * runs.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class StudyCancelDialogListener implements DialogInterface.OnClickListener {
	
	final  SceneSettingActivity activity;
	
	StudyCancelDialogListener(SceneSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
