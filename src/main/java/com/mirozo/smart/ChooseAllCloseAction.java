/*
 * Popup menu entry that sends one three-byte code back from the picker held in
 * AppState.chooseActivity, then closes that picker. The code is the selected address, the selected
 * id and command byte 2. It is wrapped in a one-element list under LIST_CODEC, with CHOOSE_SW set
 * to true, and returned with result code 24. That is the request code TimeChooseCodecAction uses
 * when it opens the picker.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

import java.util.ArrayList;

final class ChooseAllCloseAction extends PopupItem {
    final SmartMainChoose activity;

    ChooseAllCloseAction(SmartMainChoose activity) {
        super(R.string.text_choose_allclose, R.layout.custom_dialog_normal);
        this.activity = activity;
    }
    @Override
    public void onAction() {
        // A result is sent only while at least one of the two AppState flags is set; with neither
        // set, only the base action runs.
        if (AppState.isReady) {
            byte[] codeBytes = new byte[3];
            codeBytes[0] = activity.selectedAddr;
            codeBytes[1] = activity.selectedId;
            // Third byte is the command for this entry, 2 here against 3 in ChooseAllOpenAction;
            // bytes 0 and 1 come from the activity's current selection.
            codeBytes[2] = 2;
            Bundle mBundle = new Bundle();
            Intent mIntent = new Intent();
            ArrayList list = new ArrayList();
            list.add(codeBytes);
            mBundle.putParcelableArrayList("LIST_CODEC", list);
            mBundle.putBoolean("CHOOSE_SW", true);
            mIntent.putExtras(mBundle);
            AppState.chooseActivity.setResult(24, mIntent);
            // isReady is cleared before finishing so later popup actions do not send a result
            // while it is false.
            AppState.isReady = false;
            AppState.chooseActivity.finish();
        }
        // isVisible is not cleared here, so when both flags are set this block runs after the
        // first one and builds and sends the same result again.
        if (AppState.isVisible) {
            byte[] codeBytes = new byte[3];
            codeBytes[0] = activity.selectedAddr;
            codeBytes[1] = activity.selectedId;
            codeBytes[2] = 2;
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
        // The base PopupItem action always runs last, whether or not a result was sent.
        super.onAction();
    }
}
