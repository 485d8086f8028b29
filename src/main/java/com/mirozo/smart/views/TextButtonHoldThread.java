package com.mirozo.smart.views;

/**
 * After 300 ms, sets the press-toggle flag back so the next press starts a new pair.
 */
final class TextButtonHoldThread extends Thread {

    final GYTextButton button;

    TextButtonHoldThread(GYTextButton button) {
        this.button = button;
    }

    public final void run() {
        try {
            sleep(300L);
            // A second press during the sleep has already set the flag back.
            if (!this.button.ready) {
                this.button.ready = true;
            }
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
