/*
 * Vibrates once using the button's context. The pattern is a 200 ms wait, 100 ms on and 200 ms
 * off, and -1 means it does not repeat.
 */
package com.mirozo.smart.views;

import android.os.Vibrator;

final class ABCButtonVibrateThread extends Thread {


    final GYABCButton button;

    ABCButtonVibrateThread(GYABCButton button) {
        this.button = button;
    }

    public final void run() {
        ((Vibrator) this.button.context.getSystemService("vibrator")).vibrate(new long[]{
                200L, 100L, 200L}, -1);
    }
}
