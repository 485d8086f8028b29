/*
 * Passes codes 1 to 4 unchanged to ChatActivity.advanceStudy, wrapping each call in runOnUiThread
 * so it reaches the UI thread whichever looper this handler runs on; other codes are ignored.
 * ChatActivity posts these same four codes for buttons A, B, C and a sent number.
 */
package com.mirozo.smart.msgs;

import android.os.Handler;
import android.os.Message;

final class StudyHandler extends Handler {

    final StudyThread thread;

    StudyHandler(StudyThread paramStudyThread) {
        this.thread = paramStudyThread;
    }

    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1:
                // The step runs on the UI thread: advanceStudy adds messages to the list view.
                this.thread.activity.runOnUiThread(() -> thread.activity.advanceStudy(1));
                break;
            case 2:
                thread.activity.runOnUiThread(() -> thread.activity.advanceStudy(2));
                break;
            case 3:
                thread.activity.runOnUiThread(() -> thread.activity.advanceStudy(3));
                break;
            case 4:
                thread.activity.runOnUiThread(() -> thread.activity.advanceStudy(4));
                break;
        }
    }
}
