/*
 * Background thread that lays out the default remote at the given index and then posts message 9
 * to the activity's UI handler.
 */
package com.mirozo.smart;

final class ActivityTaskThread extends Thread {
	private final int index;
	final MainActivity activity;

	ActivityTaskThread(MainActivity activity, int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	public final void run() {
		MainActivity.layoutDefaultRemote(this.activity, this.index);
		this.activity.uiHandler.sendEmptyMessage(9);
	}
}
