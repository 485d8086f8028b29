/*
 * Runnable that sends empty message 26 to the SmartHome UI handler each time it runs.
 */
package com.mirozo.smart;

final class DelayedMessageTask implements Runnable {
    final SmartHome home;

    DelayedMessageTask(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void run() {
        home.uiHandler.sendEmptyMessage(26);
    }
}
