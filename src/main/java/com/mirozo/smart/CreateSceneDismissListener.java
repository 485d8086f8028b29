package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Listener on an alert dialog that is called when the dismiss button is clicked.
//
final class CreateSceneDismissListener implements DialogInterface.OnClickListener {

    // Instance Variables:
    final CreateScene scene;

    // Constructor.
    CreateSceneDismissListener(CreateScene scene) {
        // Held but not used; the handler below acts only on the dialog.
        this.scene = scene;
    }

    // Listener on an alert dialog that is called when the dismiss button is clicked.

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the alert; the scene is left unchanged.
        dialog.dismiss();
    }
}
