package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Listener to call when the close button of an alert is clicked.
//
final class CreateSceneCloseDialogListener implements DialogInterface.OnClickListener {

    // Instance Variables:
    final CreateScene scene;

    // Constructor.
    CreateSceneCloseDialogListener(CreateScene scene) {
        // Held but not used by the handler.
        this.scene = scene;
    }

    // Called when the close button of an alert is clicked.

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the alert; the scene is left unchanged.
        dialog.dismiss();
    }
}
