/*
 * Runs resizeRemoteButtons off the UI thread, then sends message 17 to the activity's uiHandler
 * once resizing finishes.
 */
package com.mirozo.smart;

final class MigrationThread extends Thread {
	final AckBroadcastReceiver receiver;
	
	MigrationThread(AckBroadcastReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public final void run() {
		receiver.activity.resizeRemoteButtons();
    	receiver.activity.uiHandler.sendEmptyMessage(17);
	}
}
