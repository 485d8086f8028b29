/*
 * Receives learning results for the scene setting screen. Only intents whose action equals the
 * activity's broadcastAction are handled, and the BROADCAST_ACK byte picks the outcome.
 */
package com.mirozo.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

final class CodeAckReceiver extends BroadcastReceiver {
	final SceneSettingActivity activity;

	CodeAckReceiver(SceneSettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(activity.broadcastAction)) {
			switch (intent.getExtras().getByte("BROADCAST_ACK")) {
			// Ack 1 closes the learning dialog and writes -47 into byte 0 of the DATA array. It
			// keeps that array as codeData with type IR and appends the IR text to the code label.
			case 1:
				SceneSettingActivity.dismissStudyDialog(activity);
				final byte[] NLC = intent.getExtras().getByteArray("DATA");
				NLC[0] = -47;
				activity.codeData = NLC;
				activity.codeType = SceneSettingActivity.CODE_TYPE_IR;
				final TextView textView1 = (TextView) activity.findViewById(R.id.tv_action_code);
				textView1.setText(new StringBuilder().append(activity.getString(R.string.text_action_code)).append(activity.getString(R.string.text_code_ir)).toString());
				
				break;
				
			// Ack 2 does the same with -45 in byte 0, type RF and the RF label text.
			case 2:
				SceneSettingActivity.dismissStudyDialog(activity);
				final byte[] LD2 = intent.getExtras().getByteArray("DATA"); 
				LD2[0] = -45;
				activity.codeData = LD2;
				activity.codeType = SceneSettingActivity.CODE_TYPE_RF ;
				
				final TextView textView2 = (TextView) activity.findViewById(R.id.tv_action_code);
				textView2.setText(new StringBuilder().append(activity.getString(R.string.text_action_code)).append(activity.getString(R.string.text_code_rf)).toString());
				break;

			// Ack 23 stores no data and opens the activity's dialog 4 instead. Any other ack value
			// is ignored.
			case 23:
				SceneSettingActivity.dismissStudyDialog(activity);
				activity.showDialog(4);
				break;
			}
		}
	}
}
