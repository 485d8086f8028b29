package com.mirozo.smart.views;

/**
 * After 300 ms, sets the press-toggle flag back so the next press starts a new pair.
 */
final class PngButtonHoldThread extends Thread {

    final GYPNGViewButton button;

    PngButtonHoldThread(GYPNGViewButton button) {
        this.button = button;
    }

    public final void run() {
        try {
            sleep(300L);
            // A second press during the sleep has already set the flag back.
            if (!this.button.toggle) {
                this.button.toggle = true;
            }
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
