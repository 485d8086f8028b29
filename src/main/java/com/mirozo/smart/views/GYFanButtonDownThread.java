/*
 * Polls every 10 ms until AppState.isDebug turns true, then clears the fan button's scrolled and
 * pressed4 flags and cancels its queued long press.
 */
package com.mirozo.smart.views;

import com.mirozo.smart.util.AppState;

final class GYFanButtonDownThread extends Thread {

    final GYFanButton button;

    GYFanButtonDownThread(GYFanButton button) {
        this.button = button;
    }

    public final void run() {
        while (!AppState.isDebug) {
            try {
                sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.button.scrolled = false;
        this.button.pressed4 = false;
        this.button.removeCallbacks(this.button.longPressTask);
    }
}
