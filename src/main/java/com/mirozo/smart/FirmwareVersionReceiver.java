package com.mirozo.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

//
// Broadcast receiver to handle firmware version information.
//
final class FirmwareVersionReceiver extends BroadcastReceiver {
    final AppInfo info;

    FirmwareVersionReceiver(AppInfo info) {
        // Supplies the broadcast action, resources and target view.
        this.info = info;
    }

    // Set the firmware version to the correct version.
    @Override
    public final void onReceive(Context context, Intent intent) {
        byte version;
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(info.updateAction)) {
            switch (intent.getExtras().getByte("BROADCAST_ACK")) {
                // Only this acknowledgement code carries the version byte.
                case -94:        //get firmware information and set TextView text
                    // The high nibble is the major version and the low nibble the minor, so 0x23
                    // reads as 2.3.
                    version = intent.getExtras().getByte("BROADCAST_ACK_VALUE");
                    ((TextView) info.findViewById(R.id.textview_firmware)).setText(String.format(info.getResources().getString(R.string.firmware_version) + "%d.%d", (version & 0xF0) >> 4, version & 0x0F));
                    break;

                default:
                    break;
            }
        }
    }
}
