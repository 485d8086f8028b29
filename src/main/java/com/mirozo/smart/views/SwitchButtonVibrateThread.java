/*
 * Gets the vibrator through View.getContext(), so it works for any CustomShapeView. It plays 200
 * ms delay, 100 ms on and 200 ms off once.
 */
package com.mirozo.smart.views;

import android.os.Vibrator;

final class SwitchButtonVibrateThread extends Thread {
    final CustomShapeView button;

    SwitchButtonVibrateThread(CustomShapeView button) {
        this.button = button;
    }

    public final void run() {
        ((Vibrator) this.button.getContext().getSystemService("vibrator")).vibrate(new long[]{200L, 100L, 200L}, -1);
    }
}
