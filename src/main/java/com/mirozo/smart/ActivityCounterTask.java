/*
 * Timer task that posts message 18 to the activity's UI handler when the counter passed 3 since
 * the last run, then resets it.
 */
package com.mirozo.smart;

import java.util.TimerTask;

public final class ActivityCounterTask extends TimerTask {
	public ActivityCounterTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	final MainActivity activity;

	public final void run() {
		if (this.activity.counter > 3) {
			this.activity.uiHandler.sendEmptyMessage(18);
		}

		this.activity.counter = 0;
	}
}
