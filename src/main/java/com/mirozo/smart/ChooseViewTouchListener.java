/*
 * Touch listener that fades out the touched view and returns false, leaving the event unconsumed
 * so click handling still runs.
 */
package com.mirozo.smart;

import android.view.MotionEvent;
import android.view.View;

final class ChooseViewTouchListener implements View.OnTouchListener {
    final SmartMainChoose activity;

    ChooseViewTouchListener(SmartMainChoose activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.fadeOut(v);
        return false;
    }
}
