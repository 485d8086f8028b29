/*
 * Waits 450 ms off the UI thread, then posts what 2 to the activity's ResultHandler, which
 * finishes with result 19 on its own thread.
 */
package com.mirozo.smart.msgs;

final class FinishDelayThread extends Thread {

    final ChatActivity activity;

    FinishDelayThread(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final void run() {
        try {
            Thread.sleep(450L);
        } catch (InterruptedException localInterruptedException) {
            localInterruptedException.printStackTrace();
        }
        this.activity.handler.sendEmptyMessage(2);
    }
}
