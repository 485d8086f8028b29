/*
 * Shows the crash-report toast from a thread of its own.
 */
package com.mirozo.smart;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
	final CrashHandler crashHandler;

	CrashToastThread(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	public final void run() {
		// A Toast needs a Looper on its thread. prepare() makes one and loop() then blocks this
		// thread while processing messages.
		Looper.prepare();
		Toast.makeText(crashHandler.context,crashHandler.context.getResources().getString(R.string.crash_report), Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
