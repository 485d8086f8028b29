/*
 * Lays out the default remote with argument 0 on a background thread, then posts message 15 so the
 * UI thread reloads the lists.
 */
package com.mirozo.smart;

final class RefreshThread extends Thread {
	final MainActivity activity;

	RefreshThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.layoutDefaultRemote(this.activity, 0);
		activity.uiHandler.sendEmptyMessage(15);
	}
}
