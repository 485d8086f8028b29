/*
 * Receives the device service's learning results for TimeActivity. Broadcasts whose action differs
 * from heartBeatAction are ignored. The BROADCAST_ACK byte picks the case: 1 is a learned infrared
 * code, 2 a learned RF code and 23 a failure that shows dialog 3. Any other value, including 0
 * when the extra is missing, does nothing.
 */
package com.mirozo.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirozo.smart.util.AppState;

final class TimeStudyReceiver extends BroadcastReceiver {
    final TimeActivity activity;

    TimeStudyReceiver(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(activity.heartBeatAction)) {
            switch (intent.getExtras().getByte("BROADCAST_ACK")) {
                case 1:
                    // Learned infrared code
                    byte[] byteCode = intent.getExtras().getByteArray("DATA");
                    // The first byte of the received array is overwritten in place as a type
                    // marker, so DATA must be present and at least one byte long.
                    byteCode[0] = -47;
                    activity.codeBytes = byteCode;
                    TimeActivity.markCodeSet(activity);
                    // Clearing the multiple-code state makes TimeSaveClickListener use the
                    // single-code branch with these bytes.
                    TimeActivity.clearMultipleCodes(activity);
                    TimeActivity.dismissProgressDialog(activity);
                    activity.studyTip.setText(activity.getResources().getString(R.string.settime_studyir_tip));
                    AppState.weekMaskC = 7;
                    break;
                case 2:
                    // Learned radio frequency code
                    byte[] byteCodeC = intent.getExtras().getByteArray("DATA");
                    // Marker -45 here against -47 for infrared; neither is -1, so at save time
                    // byte 2 can still get the device id.
                    byteCodeC[0] = -45;
                    activity.codeBytes = byteCodeC;
                    TimeActivity.markCodeSet(activity);
                    TimeActivity.clearMultipleCodes(activity);
                    TimeActivity.dismissProgressDialog(activity);
                    activity.studyTip.setText(activity.getResources().getString(R.string.settime_studyrf_tip));
                    AppState.weekMaskC = 7;
                    break;
                case 23:
                    // Only the progress dialog is closed here; codeBytes and codeSet keep their
                    // earlier values.
                    TimeActivity.dismissProgressDialog(activity);
                    activity.showDialog(3);
                    break;
            }
        }
    }
}
