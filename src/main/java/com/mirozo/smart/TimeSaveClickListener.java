/*
 * Validates the timer form, packs the timer into a result Intent with code 22 and finishes
 * TimeActivity. The checks run in a fixed order: the learned or chosen code, unless action is 1;
 * then a non-empty name; then a chosen device. A failed check shows a dialog and leaves the screen
 * open. Once all checks pass, the bundle takes one of four shapes, chosen by action, isScene,
 * hasMultipleCodes or the single-code fallback, and the COMBINATION byte marks which shape it is.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirozo.smart.util.AppState;

final class TimeSaveClickListener implements View.OnClickListener {
    final TimeActivity activity;

    TimeSaveClickListener(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both picker flags are cleared before any check, so they end up cleared even when
        // validation fails.
        AppState.isReady = false;
        AppState.isVisible = false;
        // When action is 1, no code is needed; for any other action a missing code shows dialog 4
        // and stops here.
        if (activity.action != 1) {
            if (!activity.codeSet) {
                activity.showDialog(4);
                return;
            }
        }
        // An empty name shows dialog 6 and returns without a result.
        if (activity.timerName.equals("")) {
            activity.showDialog(6);
        } else {
            // -1 means no device has been picked; tapping the gateway entry sets 0, which passes.
            if (activity.deviceId == -1) {
                activity.showDialog(7);
                return;
            }
            // One bit per checked weekday, Monday in the lowest bit
            byte weekMask = 0;
            if (activity.checkMonday.isChecked()) {
                // The Monday bit is assigned rather than OR-ed in, which is the same thing because
                // weekMask is still 0 here.
                weekMask = (byte) (0 | 1);
            }
            if (activity.checkTuesday.isChecked()) {
                weekMask = (byte) (weekMask | 2);
            }
            if (activity.checkWednesday.isChecked()) {
                weekMask = (byte) (weekMask | 4);
            }
            if (activity.checkThursday.isChecked()) {
                weekMask = (byte) (weekMask | 8);
            }
            if (activity.checkFriday.isChecked()) {
                weekMask = (byte) (weekMask | 16);
            }
            if (activity.checkSaturday.isChecked()) {
                weekMask = (byte) (weekMask | 32);
            }
            // Sunday uses bit 6, so the mask stays between 0 and 127. Monday, Wednesday and Sunday
            // give 1 | 4 | 64 = 69.
            if (activity.checkSunday.isChecked()) {
                weekMask = (byte) (weekMask | 64);
            }
            // This shape carries no code at all, only the schedule, address and name, with ACTION
            // 1.
            if (activity.action == 1) {
                Bundle mBundle = new Bundle();
                mBundle.putByte("DAY_OF_WEEK", weekMask);
                // Hour and minute are narrowed to byte for the bundle.
                mBundle.putByte("HOUR", (byte)activity.selectedHour);
                mBundle.putByte("MINUTE", (byte)activity.selectedMinute);
                mBundle.putByte("ADDR", activity.deviceId);
                mBundle.putString("NAME", activity.timerName);
                mBundle.putByte("ACTION", (byte) 1);
                Intent mIntent = new Intent();
                mIntent.putExtras(mBundle);
                activity.setResult(22, mIntent);
            } else if (activity.isScene) {
                Bundle mBundle = new Bundle();
                mBundle.putByte("DAY_OF_WEEK", weekMask);
                mBundle.putByte("HOUR", (byte)activity.selectedHour);
                mBundle.putByte("MINUTE", (byte)activity.selectedMinute);
                mBundle.putInt("SCENE_ID", activity.sceneId);
                mBundle.putByte("ADDR", activity.deviceId);
                mBundle.putString("NAME", activity.timerName);
                mBundle.putByte("ACTION", (byte) 0);
                mBundle.putByte("COMBINATION", (byte) 2);
                Intent mIntent = new Intent();
                mIntent.putExtras(mBundle);
                activity.setResult(22, mIntent);
            } else if (activity.hasMultipleCodes) {
                Bundle mBundle = new Bundle();
                mBundle.putByte("DAY_OF_WEEK", weekMask);
                mBundle.putByte("HOUR", (byte)activity.selectedHour);
                mBundle.putByte("MINUTE", (byte)activity.selectedMinute);
                // Byte 2 of each code array is overwritten in place with the device id, so the
                // arrays in activity.codecList are changed too; each entry needs at least three
                // bytes.
                for (int i = 0; i < activity.codecList.size(); i++) {
                    byte[] temp = (byte[]) activity.codecList.get(i);
                    temp[2] = activity.deviceId;
                }
                mBundle.putParcelableArrayList("LIST_CODEC", activity.codecList);
                mBundle.putByte("ADDR", activity.deviceId);
                mBundle.putString("NAME", activity.timerName);
                mBundle.putByte("ACTION", (byte) 0);
                mBundle.putByte("COMBINATION", (byte) 1);
                Intent mIntent = new Intent();
                mIntent.putExtras(mBundle);
                activity.setResult(22, mIntent);
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putByte("DAY_OF_WEEK", weekMask);
                mBundle.putByte("HOUR", (byte)activity.selectedHour);
                mBundle.putByte("MINUTE", (byte)activity.selectedMinute);
                // Byte 2 takes the device id only when none of the three checked values is
                // present. For example, {-47, 5, 9} with deviceId 3 becomes {-47, 5, 3}, and any
                // array whose byte 0 is -1 is sent unchanged.
                if (activity.codeBytes[2] != -43 && activity.codeBytes[0] != -1 && activity.codeBytes[1] != -18) {
                    activity.codeBytes[2] = activity.deviceId;
                }
                mBundle.putByteArray("CODEC", activity.codeBytes);
                mBundle.putByte("ADDR", activity.deviceId);
                mBundle.putString("NAME", activity.timerName);
                mBundle.putByte("ACTION", (byte) 0);
                mBundle.putByte("COMBINATION", (byte) 0);
                Intent mIntent = new Intent();
                mIntent.putExtras(mBundle);
                activity.setResult(22, mIntent);
            }
            // Reached only after every check has passed, and every branch above has already set
            // result 22.
            activity.finish();
        }
    }
}
