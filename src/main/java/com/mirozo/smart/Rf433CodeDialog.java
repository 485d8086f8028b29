/*
 * Popup item that asks GenRandom for bytes tagged 0x02 and stores the trimmed result as record 1
 * of the DATA table for the pressed key and current mode. It then marks that key's KEY entry as
 * learned with one value and posts message 27 so pressed states refresh. The base onAction runs
 * even when no bytes come back.
 */
package com.mirozo.smart;

import android.os.Message;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.GenRandom;
import com.mirozo.smart.util.AppState;

final class Rf433CodeDialog extends PopupItem {
    final SmartHome home;

    Rf433CodeDialog(SmartHome home) {
        super(R.string.rf433_text,
                R.layout.custom_dialog_normal);
        this.home = home;
    }

    public final void onAction() {
        byte[] rand = GenRandom
                .generateRandomBytesWithTag((byte) 0x02);
        if (rand != null) {
            // This keeps bytes 2 to length minus 4, so 12 bytes yield 7. Input shorter than 5
            // bytes cannot be trimmed. Byte 0 is then replaced by 0xd3.
            byte[] tmp_ = new byte[rand.length - 5];
            System.arraycopy(rand, 2, tmp_, 0, rand.length - 5);
            tmp_[0] = (byte) 0xd3;
            AppState.timerView.offsetY = 1;
            // With offsetY set to 1, id 1, pressedIndex 3 and mode 2 give "DATA_1_3_2_1".
            String tmp_table_name = "DATA_" + AppState.settingsA.id + "_"
                    + AppState.timerView.pressedIndex + "_" + AppState.timerView.mode
                    + "_" + AppState.timerView.offsetY;
            AppState.deviceGroup.createDataTable(tmp_table_name);
            AppState.deviceGroup.insertData(tmp_table_name, tmp_);
            String table_name = "KEY_" + AppState.settingsA.id + "_" + AppState.timerView.pressedIndex;
                    // The KEY row for this mode gets value count 1, its position set by setPos1,
                    // and study 1. Message 27 is posted only after these writes.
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
