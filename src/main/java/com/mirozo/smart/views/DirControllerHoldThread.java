package com.mirozo.smart.views;

/**
 * After 300 ms, starts a long press unless pendingTap is set.
 */
final class DirControllerHoldThread extends Thread {

    final GYDirController controller;

    DirControllerHoldThread(GYDirController controller) {
        this.controller = controller;
    }

    public final void run() {
        try {
            sleep(300L);
            // This controller checks pendingTap rather than released. While pendingTap is true, no
            // long press starts.
            if (!this.controller.pendingTap) {
                this.controller.startLongPress();
            }
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
