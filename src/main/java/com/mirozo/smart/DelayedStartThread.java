/*
 * Waits one second off the UI thread, then posts message 14. This makes MessageHandler update
 * screen metrics and create the default remote.
 */
package com.mirozo.smart;

final class DelayedStartThread extends Thread {
    final SmartHome home;

    DelayedStartThread(SmartHome home) {
        this.home = home;
    }

    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The message is still sent if the sleep is interrupted.
        home.uiHandler.sendEmptyMessage(14);
    }
}
