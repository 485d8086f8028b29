/*
 * When run, sends empty message 26 to the activity's uiHandler, which does the actual work.
 */
package com.mirozo.smart;

final class SendMessageRunnable implements Runnable {
	final MainActivity activity;
	
	SendMessageRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.uiHandler.sendEmptyMessage(26);
	}
}
