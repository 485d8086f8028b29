/*
 * Runs rescaleButtons off the UI thread, then posts message 23 so MessageHandler refreshes the
 * lists.
 */
package com.mirozo.smart;

final class DatabaseCopyThread2 extends Thread {
    final MessageHandler handler;

    DatabaseCopyThread2(MessageHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        handler.home.rescaleButtons();
        handler.home.uiHandler.sendEmptyMessage(23);
    }
}
