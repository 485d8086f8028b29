/*
 * Broadcast receiver that updates the editor's wait dialogs from acknowledgement bytes. It handles
 * only intents whose action equals the editor's appPackage string. The BROADCAST_ACK extra selects
 * the step, and values outside the five cases are ignored.
 */
package com.mirozo.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IrStudyReceiver extends BroadcastReceiver {
	final EditMain editor;

	IrStudyReceiver(EditMain editor) {
		this.editor = editor;
	}

	@Override
	public final void onReceive(Context context, Intent i) {
		if (i.getAction().equals(this.editor.appPackage)) {
			switch (i.getExtras().getByte("BROADCAST_ACK")) {
			// Every handled code first calls EditMain.dismissDialog before showing the next
			// dialog.
			case 0x25:
				EditMain.dismissDialog(this.editor);
				EditMain.showWaitDialog(this.editor, this.editor.getResources().getString(R.string.study_ir_ag_tip), false);
				break;
			case 0x26:
				// Codes 0x26 and 0x28 also call EditMain.updateButtonStates before the dialog
				// changes.
				EditMain.updateButtonStates();
				EditMain.dismissDialog(this.editor);
				EditMain.showWaitDialog(this.editor, this.editor.getResources().getString(R.string.study_success),
						false);
				// After 800 ms the editor's handler runs refreshTask; the 0x28 path passes true to
				// showWaitDialog and schedules nothing.
				this.editor.handler.postDelayed(this.editor.refreshTask, 800);
				break;
			case 0x27:
				EditMain.dismissDialog(this.editor);
				EditMain.showWaitDialog(this.editor, this.editor.getResources().getString(R.string.study_fail), false);
				break;
			case 0x28:
				EditMain.updateButtonStates();
				EditMain.dismissDialog(this.editor);
				EditMain.showWaitDialog(this.editor, this.editor.getResources().getString(R.string.study_success_tip),
						true);
				break;
			case 0x17:
				EditMain.dismissDialog(this.editor);
				// A value byte of 0, 1 or 2 shows dialog id 14, 15 or 16; any other value shows
				// nothing after the dismissal.
				int studyCode = i.getExtras().getByte("BROADCAST_ACK_VALUE");
				if (studyCode == 0) {
					this.editor.showDialog(14);
				} else if (studyCode == 1) {
					this.editor.showDialog(15);
				} else if (studyCode == 2) {
					this.editor.showDialog(16);
				}
				break;
			}
		}
	}
}
