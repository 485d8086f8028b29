/*
 * A touch listener that never consumes events. It always returns false so the view's own handling
 * still runs, and on ACTION_MOVE it only reads the horizontal scroll offset.
 */
package com.mirozo.smart;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {

    final EditMain editMain;

    ScrollTouchListener(final EditMain editMain) {
        this.editMain = editMain;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                v.getScrollX();
                break;
            default:
                break;
        }

        return false;
    }
}
