package com.mirozo.smart.msgs;

import android.os.Looper;

/**
 * The study dialogue's own thread: it runs a Looper whose StudyHandler turns the button and input
 * messages of ChatActivity into advanceStudy calls.
 */
final class StudyThread extends Thread {

    final ChatActivity activity;
    private StudyHandler handler;

    StudyThread(ChatActivity paramChatActivity, String name) {
        super(name);
        this.activity = paramChatActivity;
    }

    public final void run() {
        Looper.prepare();
        // Made and published under the lock, so getHandler sees the handler once woken.
        synchronized (this) {
            handler = new StudyHandler(this);
            notifyAll();
        }
        Looper.loop();
    }

    /** Waits until run has made the handler, as the activity may click before the thread starts. */
    final synchronized StudyHandler getHandler() {
        while (handler == null) {
            try {
                // An interruption is only printed; the loop keeps waiting until the handler
                // exists.
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return handler;
    }
}
