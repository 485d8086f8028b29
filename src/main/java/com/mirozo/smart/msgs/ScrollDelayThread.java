/*
 * Sleeps 500 ms on its own thread, then posts what 0 to ScrollHandler so the scroll itself happens
 * on the UI thread; an interrupt just sends it sooner.
 */
package com.mirozo.smart.msgs;

final class ScrollDelayThread extends Thread {

    final InputTouchListener listener;

    ScrollDelayThread(InputTouchListener paramInputTouchListener) {
        this.listener = paramInputTouchListener;
    }

    public final void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException localInterruptedException) {
            localInterruptedException.printStackTrace();
        }
        this.listener.activity.scrollHandler.sendEmptyMessage(0);
    }
}
