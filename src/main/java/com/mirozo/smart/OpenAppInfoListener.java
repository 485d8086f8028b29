/*
 * Click handler that opens the AppInfo screen; the intent's target class is set against
 * AppState.mainActivity as context, while the owner starts the activity.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.view.View;

import com.mirozo.smart.util.AppState;

final class OpenAppInfoListener implements android.view.View.OnClickListener {
	final Mysetting owner;

	OpenAppInfoListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
        intent.setClass(AppState.mainActivity,AppInfo.class);
        owner.startActivity(intent);
	}
}
