/*
 * Popup menu entry that sends one three-byte code back from the picker held in
 * AppState.chooseActivity, then closes that picker. The code is the selected address, the selected
 * id and command byte 3. It is wrapped in a one-element list under LIST_CODEC, with CHOOSE_SW set
 * to true, and returned with result code 24. That code matches the request code
 * TimeChooseCodecAction uses.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

import java.util.ArrayList;

final class ChooseAllOpenAction extends PopupItem {
    final SmartMainChoose activity;

    ChooseAllOpenAction(SmartMainChoose activity) {
        super(R.string.text_choose_allopen, R.layout.custom_dialog_normal);
        this.activity = activity;
    }
    @Override
    public void onAction() {
        // A result is sent only while at least one of the two AppState flags is set; with neither,
        // only the base action runs.
        if (AppState.isReady) {
            byte[] codeBytes = new byte[3];
            codeBytes[0] = activity.selectedAddr;
            codeBytes[1] = activity.selectedId;
            // Third byte is the command for this entry, 3 here against 2 in ChooseAllCloseAction.
            codeBytes[2] = 3;
            Bundle mBundle = new Bundle();
            Intent mIntent = new Intent();
            ArrayList list = new ArrayList();
            list.add(codeBytes);
            mBundle.putParcelableArrayList("LIST_CODEC", list);
            mBundle.putBoolean("CHOOSE_SW", true);
            mIntent.putExtras(mBundle);
            AppState.chooseActivity.setResult(24, mIntent);
            // Clearing isReady stops later actions from sending a result through the first block.
            AppState.isReady = false;
            AppState.chooseActivity.finish();
        }
        // isVisible stays set after this call, so when both flags are true this block repeats the
        // same result and finish.
        if (AppState.isVisible) {
            byte[] codeBytes = new byte[3];
            codeBytes[0] = activity.selectedAddr;
            codeBytes[1] = activity.selectedId;
            codeBytes[2] = 3;
            Bundle mBundle = new Bundle();
            Intent mIntent = new Intent();
            ArrayList list = new ArrayList();
            list.add(codeBytes);
            mBundle.putParcelableArrayList("LIST_CODEC", list);
            mBundle.putBoolean("CHOOSE_SW", true);
            mIntent.putExtras(mBundle);
            AppState.chooseActivity.setResult(24, mIntent);
            AppState.isReady = false;
            AppState.chooseActivity.finish();
        }
        // The base PopupItem action runs last in every case.
        super.onAction();
    }
}
