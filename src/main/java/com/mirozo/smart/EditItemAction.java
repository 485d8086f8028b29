/*
 * Popup entry that opens SceneSettingActivity in edit mode (ACTION 1). It passes the fields of the
 * long-pressed scene action, and the result comes back on request code 25.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneAction;

final class EditItemAction extends PopupItem {
    final SceneStudy study;

    EditItemAction(SceneStudy study) {
        super(R.string.custom_edit, R.layout.custom_dialog_normal);
        this.study = study;
    }

    @Override
    public final void onAction() {
        Intent intent = new Intent();

        Bundle data = new Bundle();
        data.putInt("ACTION", 1);

        // insertPosition was set by the long-click that opened this popup.
        SceneAction item = (SceneAction) study.sceneList.get(study.insertPosition);

        data.putInt("ACTION_DELAY", item.getDelay());
        data.putString("ACTION_NAME", item.getName());
        data.putByte("SLAVE_ADDR", item.getCode());
        data.putInt("CODE_TYPE", item.actionType);
        data.putByteArray("CODE_DATA", item.getData());

        intent.putExtras(data);
        intent.setClass(AppState.mainActivity, SceneSettingActivity.class);
        study.startActivityForResult(intent, 25);

        super.onAction();
    }
}
