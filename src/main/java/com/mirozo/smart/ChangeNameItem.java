/*
 * Opens the CustomInput activity for a result under request code 3 and passes INPUT_TYPE 0 in a
 * Bundle. The target class is resolved against AppState.mainActivity, while editMain is the
 * activity that receives the result.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class ChangeNameItem extends PopupItem {

    final EditMain editMain;

    ChangeNameItem(final EditMain editMain) {
        super(R.string.custom_change_name, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        Bundle extra = new Bundle();
        extra.putInt("INPUT_TYPE", 0);

        Intent intent = new Intent();
        intent.putExtras(extra);
        intent.setClass(AppState.mainActivity, CustomInput.class);
        editMain.startActivityForResult(intent, 3);

        super.onAction();
    }
}
