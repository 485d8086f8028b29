package com.mirozo.smart;

import android.view.View;

//+
// Listener for the cancel button
//
final class CustomInputCancelListener implements View.OnClickListener {
    /**
     * The screen to close.
     */
    final CustomInput input;

    CustomInputCancelListener(CustomInput input) {
        this.input = input;
    }

    // Exit out of the UI.
    @Override
    public final void onClick(View v) {
        // Finishing without setting a result leaves the caller with the default cancel result.
        input.finish();
    }
}
