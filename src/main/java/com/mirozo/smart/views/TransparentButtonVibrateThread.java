/*
 * Issues two vibration requests back to back on this thread, using the button's context.
 */
package com.mirozo.smart.views;

import android.os.Vibrator;

final class TransparentButtonVibrateThread extends Thread {


    final TransparentButton button;

    TransparentButtonVibrateThread(TransparentButton button) {
        this.button = button;
    }

    public final void run() {
        Vibrator vibrator = (Vibrator) this.button.context.getSystemService("vibrator");
        // First request: one continuous 500 ms buzz.
        vibrator.vibrate(500L);
        // Second request: wait 200 ms, vibrate 200 ms, then 1000 ms off, played once because the
        // repeat index is -1.
        vibrator.vibrate(new long[]{200L, 200L, 1000L}, -1);
    }
}
