/*
 * Any touch on the registered view scales nameText; returning false lets the event go on to other
 * handlers.
 */
package com.mirozo.smart;

import android.view.MotionEvent;
import android.view.View;

final class TimeScaleTouchListener implements View.OnTouchListener {
    final TimeActivity activity;

    TimeScaleTouchListener(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.doScale(activity.nameText);
        return false;
    }
}
