/*
 * Background step of a database swap: resizes the remote buttons off the UI thread, then posts
 * message 23.
 */
package com.mirozo.smart;

final class DatabaseReloadThread extends Thread {
	final MainHandler handler;

	DatabaseReloadThread(MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.activity.resizeRemoteButtons();
		handler.activity.uiHandler.sendEmptyMessage(23);
	}
}
