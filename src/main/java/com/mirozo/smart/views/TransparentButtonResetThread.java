/*
 * Waits, polling AppState.isDebug every 10 ms, until it becomes true; an interrupt only prints a
 * trace. It then clears moved and removes longPressRunnable from the button's queue.
 */
package com.mirozo.smart.views;

import com.mirozo.smart.util.AppState;

final class TransparentButtonResetThread extends Thread {

    final TransparentButton button;

    TransparentButtonResetThread(TransparentButton button) {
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
        this.button.removeCallbacks(this.button.longPressRunnable);
        this.button.moved = false;
        this.button.removeCallbacks(this.button.longPressRunnable);
    }
}
