package com.mirozo.smart.views;

/**
 * Turns a press that is still held after 300 ms into a long press.
 */
final class RectShapeButtonHoldThread extends Thread {

    final GYRectShapeButton button;

    RectShapeButtonHoldThread(GYRectShapeButton button) {
        this.button = button;
    }

    public final void run() {
        try {
            sleep(300L);
            // If released is set during the sleep, no long press starts. An interrupt also skips
            // it.
            if (!this.button.released) {
                this.button.startLongPress();
            }
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
