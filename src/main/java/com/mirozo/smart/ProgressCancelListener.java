/*
 * Cancel listener for the wait dialog of message 21. onCancel is empty, so cancelling starts no
 * other action.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final MessageHandler handler;

    ProgressCancelListener(MessageHandler handler) {
        this.handler = handler;
    }

    public final void onCancel(DialogInterface dialog) {

    }
}
