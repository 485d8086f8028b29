/*
 * Checks the action form and returns it to the caller. The name and delay are checked in order,
 * and each failure opens its own dialog: 1 for an empty name, 2 for an empty delay, 3 for a
 * non-digit delay. On success the fields go back in one result intent with slaveAddr, codeType,
 * codeData and actionMode.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class SaveActionClickListener implements View.OnClickListener {
	final SceneSettingActivity activity;

	SaveActionClickListener(SceneSettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {

		EditText editName = (EditText) activity.findViewById(R.id.item_et_action);
		EditText editDelay = (EditText) activity.findViewById(R.id.item_et_delay);
		final String actionName = editName.getText().toString();
		final String actionDelay = editDelay.getText().toString();
		
		if (TextUtils.isEmpty(actionName)) {
			activity.showDialog(1);
		} else if (TextUtils.isEmpty(actionDelay)) {
			activity.showDialog(2);
		} else if (!TextUtils.isDigitsOnly(actionDelay)) {
			// isDigitsOnly rejects signs and spaces, so "-5" or " 5" also opens dialog 3.
			activity.showDialog(3);
		} else {
			// parseInt can still throw for a digit string longer than an int allows; that is
			// reported with the same dialog as a delay that is not digits only.
			final int delay;
			try {
				delay = Integer.parseInt(actionDelay);
			} catch (NumberFormatException e) {
				activity.showDialog(3);
				return;
			}

			// Keys are ACTION_DELAY, ACTION_NAME, SLAVE_ADDR, CODE_TYPE, CODE_DATA and ACTION, and
			// the receiving screen reads them by these names.
			Bundle bundle = new Bundle();
			
			bundle.putInt("ACTION_DELAY", delay);
			bundle.putString("ACTION_NAME", actionName);
			bundle.putByte("SLAVE_ADDR", activity.slaveAddr);
			bundle.putInt("CODE_TYPE", activity.codeType);
			bundle.putByteArray("CODE_DATA", activity.codeData);
			bundle.putInt("ACTION", activity.actionMode);

			Intent intent = new Intent();
			intent.putExtras(bundle);

			// setResult must come before finish() for the caller to receive this intent under
			// result code 25.
			activity.setResult(25, intent);
			activity.finish();
		}
	}
}
