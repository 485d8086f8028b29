/*
 * Popup item that opens a second popup built from the activity's rightMenuItems, then runs the
 * base action.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;

final class StudyCreateCodeDialog extends PopupItem {
	final MainActivity activity;

	StudyCreateCodeDialog(MainActivity activity) {
		super(R.string.study_createcode_text, R.layout.custom_dialog_normal);
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		PopupDialogFactory.createPopupDialog(this.activity,
				this.activity.rightMenuItems);
		super.onAction();
	}
}
