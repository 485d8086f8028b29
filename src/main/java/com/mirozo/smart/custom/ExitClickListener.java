/*
 * Click listener set on the Exit layout; onClick takes no action, so clicks on the layout do
 * nothing.
 */
package com.mirozo.smart.custom;

import android.view.View;

final class ExitClickListener implements android.view.View.OnClickListener {
	final Exit exit;

    ExitClickListener(Exit exit1) {
        super();
        exit = exit1;
    }

	@Override
	public final void onClick(View view) {
	}
}
