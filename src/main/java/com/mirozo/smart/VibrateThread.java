/*
 * Thread that vibrates once with the pattern 50, 50, 50, meaning wait 50 ms, vibrate 50 ms, then
 * pause 50 ms. The repeat index of -1 disables repetition.
 */
package com.mirozo.smart;

import android.content.Context;
import android.os.Vibrator;

final class VibrateThread extends Thread {
	final VibrateStartTask task;

	VibrateThread(VibrateStartTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Vibrator vibrator = (Vibrator) this.task.editor
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(new long[] { 50, 50, 50 }, -1);
	}
}
