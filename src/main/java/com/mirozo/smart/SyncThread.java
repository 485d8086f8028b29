/*
 * Builds the default panel for position 0 off the UI thread, then posts message 15 to refresh the
 * left list.
 */
package com.mirozo.smart;

final class SyncThread extends Thread {
    final SmartHome home;
    SyncThread(SmartHome home) {
        this.home=home;
    }
    @Override
    public final void run() {
        SmartHome.buildDefaultPanel(home, 0);
        home.uiHandler.sendEmptyMessage(15);
    }
    
}
