/*
 * Click handler that calls finish() on the owning Mysetting screen, closing it.
 */
package com.mirozo.smart;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
	final Mysetting owner;

	FinishClickListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.finish();
	}
}
