package com.mirozo.smart.views;

/**
 * After 300 ms, sets the press-toggle flag back so the next press starts a new pair.
 */
final class ResetThread extends Thread {

    final GYOutletButton button;

    ResetThread(GYOutletButton button) {
        this.button = button;
    }

    public final void run() {
        try {
            sleep(300L);
            // Only ever sets the flag to true. An interrupted sleep leaves it as it was.
            if (!this.button.firstClick) {
                this.button.firstClick = true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
