/*
 * Button handler bound to SmartHome whose click cancels the dialog it is attached to, nothing
 * more.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class StudyCancelListener3 implements DialogInterface.OnClickListener {
    final SmartHome home;

    StudyCancelListener3(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
