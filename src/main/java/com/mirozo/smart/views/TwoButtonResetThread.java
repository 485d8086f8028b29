/*
 * Polls AppState.isDebug every 10 ms, and an interrupt prints a trace without ending the wait.
 * Once the flag is true, it clears moved, upPressed and downPressed and removes longPressRunnable
 * from the button's queue.
 */
package com.mirozo.smart.views;

import com.mirozo.smart.util.AppState;

final class TwoButtonResetThread extends Thread {

    final GYTwoButton button;

    TwoButtonResetThread(GYTwoButton button) {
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
        this.button.upPressed = false;
        this.button.downPressed = false;
        this.button.removeCallbacks(this.button.longPressRunnable);
        this.button.moved = false;
        this.button.upPressed = false;
        this.button.downPressed = false;
        this.button.removeCallbacks(this.button.longPressRunnable);
    }
}
