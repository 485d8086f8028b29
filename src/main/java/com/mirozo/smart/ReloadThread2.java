/*
 * Builds the default panel for the given position off the UI thread, then posts message 9 to
 * refresh the left list.
 */
package com.mirozo.smart;

final class ReloadThread2 extends Thread {
    final SmartHome home;
    private final int position;

    ReloadThread2(SmartHome home, int position) {
        this.home = home;
        this.position = position;
    }

    public final void run() {
        SmartHome.buildDefaultPanel(home, position);
        home.uiHandler.sendEmptyMessage(9);
    }
}
