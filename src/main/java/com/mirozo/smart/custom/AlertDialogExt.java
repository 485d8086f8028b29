/*
 * AlertDialog subclass that adds only a public constructor taking a Context.
 */
package com.mirozo.smart.custom;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertDialogExt extends AlertDialog {

    public AlertDialogExt(Context context) {
        super(context);
    }

}
