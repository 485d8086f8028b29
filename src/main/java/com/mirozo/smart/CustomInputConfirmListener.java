/*
 * Handles the confirm button by reading the name typed into the activity's edit field. An empty
 * entry shows a short toast and leaves the screen open. Any other text goes back to the caller
 * with the activity's input type, under the "INPUT_TYPE" and "INPUT_TEXT" extras.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

//+
// Listener for the confirm button.
//
final class CustomInputConfirmListener implements View.OnClickListener {
    final CustomInput input;

    CustomInputConfirmListener(CustomInput input) {
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        EditText nameField = (EditText) input.findViewById(R.id.input_act_edit_name);

        // Don't allow blank names.

        if (nameField.getText().toString().equals("")) {
            Toast.makeText(input.getApplicationContext(), input.getResources().getString(R.string.custom_input_blank), Toast.LENGTH_SHORT).show();

            // Otherwise, return the name to the caller.
        } else {
            Bundle returnedInput = new Bundle();
            returnedInput.putInt("INPUT_TYPE", input.inputType);
            // Only an exactly empty string counts as blank here, so text made only of spaces is
            // returned unchanged.
            returnedInput.putString("INPUT_TEXT", nameField.getText().toString());

            Intent returnedIntent = new Intent();
            returnedIntent.putExtras(returnedInput);

            // The caller receives result code 3, not RESULT_OK (-1).
            input.setResult(3, returnedIntent);
            input.finish();
        }
    }
}
