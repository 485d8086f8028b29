/*
 * Handles broadcasts whose action equals ChatActivity.action, the same string its filter is
 * registered with. The byte extra BROADCAST_ACK picks the reaction: 23 opens the study-timeout
 * dialog (id 2), and 1 or 2 feed code 5 to advanceStudy, which only the STUDY_TIP step acts on;
 * other values are ignored.
 */
package com.mirozo.smart.msgs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AckReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    AckReceiver(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals(this.activity.action))
            switch (paramIntent.getExtras().getByte("BROADCAST_ACK")) {
                case 23:
                    activity.showDialog(2);
                    break;
                case 2:
                    activity.advanceStudy(5);
                    break;
                case 1:
                    activity.advanceStudy(5);
                    break;
            }
    }
}
