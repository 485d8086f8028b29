/*
 * Waits one second on a background thread, then posts message 14; an interrupt only logs the trace
 * and the message is still sent.
 */
package com.mirozo.smart;

final class DelayedHomeThread extends Thread {
	final MainActivity activity;

	DelayedHomeThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.uiHandler.sendEmptyMessage(14);
	}
}
