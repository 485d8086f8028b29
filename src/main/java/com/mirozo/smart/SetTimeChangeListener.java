/*
 * Reacts to index changes on the time picker.
 */
package com.mirozo.smart;

import com.mirozo.smart.settime.SettimeListener;

final class SetTimeChangeListener implements SettimeListener {
    final SetTimeActivity activity;

    SetTimeChangeListener(SetTimeActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onIndexChanged(int i) {
        // This is skipped while a date scroll is in progress, which SetTimePickerListener marks
        // with dateTouched. Either way, hourTouched ends up false.
        if (!activity.dateTouched) {
            activity.hourTouched = true;
            activity.hourTouched = false;
        }
    }
}
