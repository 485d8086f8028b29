/*
 * Click listener for the builder's negative button; when clicked it calls the builder's current
 * negativeListener with the dialog and -2, and it does not dismiss the dialog.
 */
package com.mirozo.smart.custom;

import android.view.View;

final class NegativeClickListener implements android.view.View.OnClickListener {
	final DialogBuilder builder;
	private final CustomDialog dialog;

    NegativeClickListener(DialogBuilder dialogBuilder, CustomDialog customdialog) {
        super();
        builder = dialogBuilder;
        dialog = customdialog;
    }

	@Override
	public final void onClick(View view) {
		builder.negativeListener.onClick(dialog, -2);
	}
}
