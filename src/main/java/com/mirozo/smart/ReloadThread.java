package com.mirozo.smart;

/**
 * Runs adjustViewRects off the UI thread, then posts message 17 to the activity's uiHandler to
 * finish the reload.
 */
final class ReloadThread extends Thread {
	final AckReceiver receiver;

	ReloadThread(AckReceiver ackReceiver) {
		receiver = ackReceiver;
	}

	@Override
	public final void run() {
		receiver.neighbours.adjustViewRects();
		receiver.neighbours.uiHandler
				.sendEmptyMessage(17);
	}
}
