/*
 * Loops in 10 ms sleeps until AppState.isDebug becomes true, and interrupts are printed but do not
 * stop the loop. It then clears moved and highlighted and removes longPressRunnable from the
 * button.
 */
package com.mirozo.smart.views;

import com.mirozo.smart.util.AppState;

final class RectButtonResetThread extends Thread {

    final GYRectButton button;

    RectButtonResetThread(GYRectButton button) {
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

        this.button.moved = false;
        this.button.highlighted = false;
        this.button.removeCallbacks(this.button.longPressRunnable);
        this.button.moved = false;
        this.button.highlighted = false;
        this.button.removeCallbacks(this.button.longPressRunnable);
    }
}
