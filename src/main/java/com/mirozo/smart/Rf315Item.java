/*
 * Stores a random code, generated with tag 1, as the learned data for the selected button's
 * current mode, then asks editMain's handler to refresh. The trimmed bytes go into the DATA_ table
 * for settings id, button, mode and offsetY. The KEY_ table marks that mode with count 1 and study
 * 1.
 */
package com.mirozo.smart;

import android.os.Message;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.GenRandom;

final class Rf315Item extends PopupItem {

    final EditMain editMain;

    Rf315Item(final EditMain editMain) {
        super(R.string.rf315_text, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        byte[] data = GenRandom
                .generateRandomBytesWithTag((byte) 1);

        if (data != null) {
            // Keeps data[2] through data[length - 4]. Example: 18 input bytes give 13. The first
            // kept byte is then overwritten, and input under 5 bytes would throw.
            byte[] bytes = new byte[data.length - 5];
            System.arraycopy(data, 2, bytes, 0, data.length - 5);
            bytes[0] = (byte) (0xD3);
            AppState.timerView.offsetY = 1;
            String remoteControl = "DATA" + '_'
                    + AppState.settingsA.id + '_'
                    + AppState.timerView.pressedIndex + '_'
                    + AppState.timerView.mode + '_'
                    + AppState.timerView.offsetY;
            AppState.deviceGroup.createDataTable(remoteControl);
            AppState.deviceGroup.insertData(remoteControl, bytes);
            remoteControl = "KEY" + '_' + AppState.settingsA.id + '_'
                    + AppState.timerView.pressedIndex;
            AppState.deviceGroup.setVcount(remoteControl,
                    AppState.timerView.mode, 1);
            AppState.deviceGroup.setPos1(remoteControl,
                    AppState.timerView.mode);
            AppState.deviceGroup.setStudy(remoteControl,
                    AppState.timerView.mode, 1);
            Message msg = new Message();
            msg.what = 27;
            // Code 27 makes EditMainHandler call EditMain.updateButtonStates().
            editMain.handler.sendMessage(msg);
        }

        super.onAction();
    }
}
