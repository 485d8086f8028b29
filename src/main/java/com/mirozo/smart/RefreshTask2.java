/*
 * Timer task that calls home.disconnect each time the timer runs it.
 */
package com.mirozo.smart;

import java.util.TimerTask;

public final class RefreshTask2 extends TimerTask {
    final SmartHome home;

    public RefreshTask2(SmartHome home) {
        this.home = home;
    }

    public final void run() {
        home.disconnect();
    }
}
