/*
 * Closes the scene setting screen on click and sets no result here, unlike
 * SaveActionClickListener.
 */
package com.mirozo.smart;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
	final SceneSettingActivity activity;

	FinishClickListener2(SceneSettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
