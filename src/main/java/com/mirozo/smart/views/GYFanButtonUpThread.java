package com.mirozo.smart.views;

import android.os.Vibrator;

/**
 * Plays a pattern with a 200 ms delay, 100 ms of vibration and a 200 ms pause, once.
 */
final class GYFanButtonUpThread extends Thread {

    final GYFanButton button;

    GYFanButtonUpThread(GYFanButton button) {
        this.button = button;
    }

    public final void run() {
        ((Vibrator) this.button.context.getSystemService("vibrator")).vibrate(new long[]{200L,
                100L, 200L}, -1);
    }
}
