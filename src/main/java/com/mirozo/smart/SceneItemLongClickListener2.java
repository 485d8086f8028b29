/*
 * Long-press handler for scene list rows.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.custom.PopupDialogFactory;

final class SceneItemLongClickListener2 implements android.widget.AdapterView.OnItemLongClickListener {
    final SceneStudy study;

    SceneItemLongClickListener2(SceneStudy study) {
        this.study = study;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> list, View v, int position, long id) {
        // The edit, delete and delete-confirm handlers later read this index.
        study.insertPosition = position;
        PopupDialogFactory.createPopupDialog(study, study.menuItems);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
