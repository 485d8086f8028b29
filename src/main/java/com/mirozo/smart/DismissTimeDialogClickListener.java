/*
 * Dismisses the dialog given at construction and changes no state. cachedIndex, cachedCount and
 * the time label keep their previous values.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;

final class DismissTimeDialogClickListener implements View.OnClickListener {
	final SceneSettingActivity activity;
	
	private final Dialog dialog;

	DismissTimeDialogClickListener(SceneSettingActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
