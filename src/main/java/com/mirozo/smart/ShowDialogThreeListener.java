package com.mirozo.smart;

import android.view.View;

/**
 * Click handler that asks the owning Mysetting screen to show its dialog with id 3.
 */
final class ShowDialogThreeListener implements android.view.View.OnClickListener {
	final Mysetting owner;

	ShowDialogThreeListener(Mysetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.showDialog(3);
	}
}
