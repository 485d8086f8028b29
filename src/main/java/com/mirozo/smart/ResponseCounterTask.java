/*
 * Timer task that posts message 18 when home.selectedIndex is above 3, then resets it to 0 on
 * every run. For example, 4 posts and 3 does not.
 */
package com.mirozo.smart;

import java.util.TimerTask;

public final class ResponseCounterTask extends TimerTask {
    final SmartHome home;

    public ResponseCounterTask(SmartHome home) {
        this.home = home;
    }

    public final void run() {
        if (home.selectedIndex > 3) {
            home.uiHandler.sendEmptyMessage(18);
        }
        home.selectedIndex = 0;
    }
}
