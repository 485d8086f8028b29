/*
 * Deletes the selected button. It finds the neighbour whose pressedIndex matches the selected
 * view, removes that button's RC_ row, and drops its KEY_ table and every DATA_ table for it. It
 * then detaches the selected view from the row layout for its cornerRadius page and removes the
 * list entry. relayoutChildren runs whether or not a match was found.
 */
package com.mirozo.smart;

import android.widget.RelativeLayout;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.views.CustomShapeView;

final class DeleteItem extends PopupItem {

    final EditMain editMain;

    DeleteItem(final EditMain editMain) {
        super(R.string.custom_delete, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        CustomShapeView tempItem = null;

        int index = 0;

        deleteItem:
        while (index < AppState.neighbours.size()) {
            tempItem = (CustomShapeView) AppState.neighbours
                    .get(index);

            if (tempItem.pressedIndex == AppState.timerView.pressedIndex) {
                String remoteid = "RC_" + AppState.settingsA.id;
                AppState.deviceGroup.deleteFromTable(remoteid, tempItem.pressedIndex);
                remoteid = "KEY_" + AppState.settingsA.id + "_"
                        + tempItem.pressedIndex;
                AppState.deviceGroup.dropTable(remoteid);
                // The trailing separator keeps button 1's prefix from also covering button 12's
                // DATA tables.
                remoteid = "DATA\\_" + AppState.settingsA.id + "\\_"
                        + tempItem.pressedIndex + "\\_";
                AppState.deviceGroup.dropTablesWithPrefix(remoteid);

                ((RelativeLayout) editMain.rowLayouts.get(AppState.timerView.cornerRadius))
                        .removeView(AppState.timerView);
                AppState.neighbours.remove(index);
                break deleteItem;
            }

            index++;
        }

        editMain.relayoutChildren();

        super.onAction();
    }
}
