/*
 * Sleeps in 10 ms steps until AppState.isDebug is true, and an interrupt just prints a trace and
 * keeps waiting. It then clears moved and all five direction flags and removes the pending
 * longPressRunnable.
 */
package com.mirozo.smart.views;

import com.mirozo.smart.util.AppState;

final class DirControllerResetThread extends Thread {

    final GYDirController controller;

    DirControllerResetThread(GYDirController controller) {
        this.controller = controller;
    }

    public final void run() {
        while (!AppState.isDebug) {
            try {
                sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        this.controller.moved = false;
        this.controller.upPressed = false;
        this.controller.downPressed = false;
        this.controller.leftPressed = false;
        this.controller.rightPressed = false;
        this.controller.centerPressed = false;
        this.controller.removeCallbacks(this.controller.longPressRunnable);
    }
}
