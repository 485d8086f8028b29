package com.mirozo.smart;

import android.os.Message;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.GenRandom;
import com.mirozo.smart.util.Globals;

final class LiwoCodeDialog extends PopupItem {
    final SmartHome home;

    LiwoCodeDialog(SmartHome home) {
        super(R.string.createcode_liwo_text,
                R.layout.custom_dialog_normal);
        this.home = home;
    }

    public final void onAction() {
        // Produces one generated code and stores it as order 1 of the current key.
        byte[] rand = GenRandom.generateRandomBytes();
        if (rand != null) {
            // The result drops 2 leading and 3 trailing bytes. For example, 12 random bytes become
            // a 7-byte record, so rand must have at least 5 bytes.
            byte[] tmp_ = new byte[rand.length - 5];
            System.arraycopy(rand, 2, tmp_, 0, rand.length - 5);
            // The first byte is overwritten with 0xd3 after the copy, so the record type does not
            // come from the random data.
            tmp_[0] = (byte) 0xd3;
            Globals.timerView.orderId = 1;
            String tmp_table_name = "DATA_" + Globals.settingsA.groupId + "_"
                    + Globals.timerView.deviceId + "_" + Globals.timerView.keyIndex
                    + "_" + Globals.timerView.orderId;
            // The table name must match the DATA_group_device_key_order pattern that
            // CopyRecordsThread reads.
            Globals.deviceGroup.createDataTable(tmp_table_name);
            Globals.deviceGroup.insertData(tmp_table_name, tmp_);
            String table_name = "KEY_" + Globals.settingsA.groupId + "_" + Globals.timerView.deviceId;
                    // The key is marked as learned with one stored order, and then message 27
                    // redraws the pressed states.
                    Globals.deviceGroup.setVcount(table_name,
                            Globals.timerView.keyIndex, 1);
                    Globals.deviceGroup.setPos1(table_name,
                            Globals.timerView.keyIndex);
                    Globals.deviceGroup.setStudy(table_name,
                            Globals.timerView.keyIndex, 1);
            Message m2 = new Message();
            m2.what = 27;
            home.uiHandler.sendMessage(m2);
            
        }
        super.onAction();
    }

}
