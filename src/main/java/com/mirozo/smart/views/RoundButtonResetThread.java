/*
 * Waits in 10 ms sleeps until AppState.isDebug is true, and an interrupt only prints a trace. It
 * then clears dragCancelled and pressed8 and removes longPressTask from the button's queue.
 */
package com.mirozo.smart.views;

import com.mirozo.smart.util.AppState;

final class RoundButtonResetThread extends Thread {


    final GYRoundButton button;

    RoundButtonResetThread(GYRoundButton button) {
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
        this.button.dragCancelled = false;
        this.button.pressed8 = false;
        this.button.removeCallbacks(this.button.longPressTask);
        this.button.dragCancelled = false;
        this.button.pressed8 = false;
        this.button.removeCallbacks(this.button.longPressTask);
    }

}
