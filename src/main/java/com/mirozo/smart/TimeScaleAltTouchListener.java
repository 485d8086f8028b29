/*
 * On any touch of the view it is attached to, scales deviceText, not the touched view, and returns
 * false so the touch event keeps propagating.
 */
package com.mirozo.smart;

import android.view.MotionEvent;
import android.view.View;

final class TimeScaleAltTouchListener implements View.OnTouchListener {
    final TimeActivity activity;

    TimeScaleAltTouchListener(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.doScale(activity.deviceText);
        return false;
    }
}
