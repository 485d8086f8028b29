package com.mirozo.smart;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

//+
// Runnable to make the input keyboard appear or disappear.
//
final class SoftInputToggleTask implements Runnable {
    /**
     * Provides the text field whose context and window token are used.
     */
    final CustomInput input;
    private final boolean show;

    SoftInputToggleTask(CustomInput input, boolean show) {
        this.input = input;
        // True shows the keyboard, false hides it.
        this.show = show;
    }

    // Show or hide the soft keyboard on the screen.
    @Override
    public final void run() {
        // Bring up the soft keyboard to make entering text easier.
        InputMethodManager inputManager = (InputMethodManager) input.inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (this.show) {
            // This toggles rather than forces, so if the keyboard is already up it may close.
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Hiding needs the field's window token, so the field must already be attached.
            inputManager.hideSoftInputFromWindow(input.inputField.getWindowToken(), 0);
        }
    }
}
