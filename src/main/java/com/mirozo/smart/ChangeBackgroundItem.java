/*
 * Changes how the selected view is drawn, routed by its button type. Plain rectangles open a
 * nested popup over editMain.confirmItems. PNG views launch an image file picker that returns a
 * result. Other kinds show dialog 6. The three GYAB button kinds skip every branch, including the
 * inherited action.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.sylarex.router.exfilepicker.ExFilePickerActivity;
import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;

final class ChangeBackgroundItem extends PopupItem {

    final EditMain editMain;

    ChangeBackgroundItem(final EditMain editMain) {
        super(R.string.custom_change_background, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        // selectedIndex is an ordinal into RemoteButton.values(), so it must be in range.
        if (RemoteButton.values()[AppState.timerView.selectedIndex] != RemoteButton.GYABBUTTON
                && RemoteButton.values()[AppState.timerView.selectedIndex] != RemoteButton.GYABUTTON
                && RemoteButton.values()[AppState.timerView.selectedIndex] != RemoteButton.GYABCBUTTON) {
            if (RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYRECT) {
                PopupDialogFactory.createPopupDialog(editMain, editMain.confirmItems);
            } else if (RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYPNGVIEW) {
                Intent intent = new Intent(editMain,
                        ExFilePickerActivity.class);
                intent.putExtra("OnlyOneItem", true);
                // Only png, jpg and jpeg files are listed, and only one can be chosen. The choice
                // comes back to editMain under request code 26.
                intent.putExtra("FilterListed", new String[]{
                        "png", "jpg", "jpeg"});
                intent.putExtra(
                        "DisableNewFolderButton",
                        true);
                intent.putExtra("DisableSortButton",
                        true);

                editMain.startActivityForResult(intent, 26);
            } else {
                editMain.showDialog(6);
            }

            super.onAction();
        }
    }
}
