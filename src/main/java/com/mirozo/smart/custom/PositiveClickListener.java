/*
 * Click listener for the builder's positive button; when clicked it calls the builder's current
 * positiveListener with the dialog and -1, and it leaves dismissing to that listener.
 */
package com.mirozo.smart.custom;

import android.view.View;

final class PositiveClickListener implements android.view.View.OnClickListener {
	final DialogBuilder builder;
	private final CustomDialog dialog;

    PositiveClickListener(DialogBuilder dialogBuilder, CustomDialog customdialog) {
        super();
        builder = dialogBuilder;
        dialog = customdialog;
    }

	@Override
	public final void onClick(View view) {
		builder.positiveListener.onClick(dialog, -1);
	}
}
