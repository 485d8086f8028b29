package com.mirozo.smart.views;

/**
 * After 300 ms, sets pendingTap back so the next press starts a new pair.
 */
final class DirControllerHoldThread extends Thread {

    final GYDirController controller;

    DirControllerHoldThread(GYDirController controller) {
        this.controller = controller;
    }

    public final void run() {
        try {
            sleep(300L);
            // A second press during the sleep has already set pendingTap back.
            if (!this.controller.pendingTap) {
                this.controller.pendingTap = true;
            }
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
