/*
 * Tracks scrolling of the time picker on SetTimeActivity.
 */
package com.mirozo.smart;

import com.mirozo.smart.settime.TimeSelectionListener;

final class SetTimePickerListener implements TimeSelectionListener {
    final SetTimeActivity activity;

    SetTimePickerListener(SetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStarted() {
        // It stays true for the whole scroll, so SetTimeChangeListener ignores index changes in
        // that time.
        activity.dateTouched = true;
    }

    @Override
    public final void onScrollFinished() {
        // When the scroll ends, dateTouched is cleared and hourTouched ends up false.
        activity.dateTouched = false;
        activity.hourTouched = true;
        activity.hourTouched = false;
    }
}
