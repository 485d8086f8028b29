package com.mirozo.smart.views;

/**
 * After 300 ms, sets the press-toggle flag back so the next press starts a new pair.
 */
final class RectShapeButtonHoldThread extends Thread {

    final GYRectShapeButton button;

    RectShapeButtonHoldThread(GYRectShapeButton button) {
        this.button = button;
    }

    public final void run() {
        try {
            sleep(300L);
            // A second press during the sleep has already set the flag back. An interrupt skips it.
            if (!this.button.holdToggle) {
                this.button.holdToggle = true;
            }
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
