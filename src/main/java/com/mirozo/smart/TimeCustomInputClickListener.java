/*
 * Opens CustomInput for a result, passing INPUT_TYPE 0 in the extras and using request code 3, so
 * TimeActivity gets the entered value back under that code.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class TimeCustomInputClickListener implements View.OnClickListener {
    final TimeActivity activity;

    TimeCustomInputClickListener(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Bundle mBundle = new Bundle();
        mBundle.putInt("INPUT_TYPE", 0);
        final Intent mIntent = new Intent();
        mIntent.putExtras(mBundle);
        // The target is set after the extras are added; the order makes no difference because both
        // only fill the same Intent.
        mIntent.setClass(activity, CustomInput.class);
        activity.startActivityForResult(mIntent, 3);
    }
}
