/*
 * Popup item that generates a random code and stores it as record 1 of the DATA table for the
 * pressed key and current mode. It then marks the key's KEY table entry as learned with one value
 * and posts message 27 to refresh pressed states. The base onAction runs in every case.
 */
package com.mirozo.smart;

import android.os.Message;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.GenRandom;
import com.mirozo.smart.util.AppState;

final class LiwoCodeDialog extends PopupItem {
    final SmartHome home;

    LiwoCodeDialog(SmartHome home) {
        super(R.string.createcode_liwo_text,
                R.layout.custom_dialog_normal);
        this.home = home;
    }

    public final void onAction() {
        byte[] rand = GenRandom.generateRandomBytes();
        // If no random bytes are produced, nothing is stored and no message is posted.
        if (rand != null) {
            // This drops the first two and last three bytes, so 12 random bytes give 7, taken from
            // index 2 to 8. rand needs at least 5 bytes. Byte 0 is then overwritten with 0xd3.
            byte[] tmp_ = new byte[rand.length - 5];
            System.arraycopy(rand, 2, tmp_, 0, rand.length - 5);
            tmp_[0] = (byte) 0xd3;
            AppState.timerView.offsetY = 1;
            // offsetY was just set to 1, so id 2, pressedIndex 4 and mode 0 give "DATA_2_4_0_1".
            String tmp_table_name = "DATA_" + AppState.settingsA.id + "_"
                    + AppState.timerView.pressedIndex + "_" + AppState.timerView.mode
                    + "_" + AppState.timerView.offsetY;
            AppState.deviceGroup.createDataTable(tmp_table_name);
            AppState.deviceGroup.insertData(tmp_table_name, tmp_);
            String table_name = "KEY_" + AppState.settingsA.id + "_" + AppState.timerView.pressedIndex;
                    // For this mode, the KEY table gets a value count of 1, its position set by
                    // setPos1, and study set to 1.
                    AppState.deviceGroup.setVcount(table_name,
                            AppState.timerView.mode, 1);
                    AppState.deviceGroup.setPos1(table_name,
                            AppState.timerView.mode);
                    AppState.deviceGroup.setStudy(table_name,
                            AppState.timerView.mode, 1);
            Message m2 = new Message();
            m2.what = 27;
            home.uiHandler.sendMessage(m2);
            
        }
        super.onAction();
    }

}
