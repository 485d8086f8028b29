/*
 * Popup menu entry that refreshes the stored screen size and then opens the remote-creation screen
 * with ACTION 0.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class AddRcDialog extends PopupItem{

	final MenuFragmentChoose chooser;
	AddRcDialog(final MenuFragmentChoose chooser){
		super(R.string.add_rc_text, R.layout.custom_dialog_normal);
		this.chooser = chooser;
	}

	@Override
	public final void onAction(){
		// The usable screen size is measured before the new remote is created.
		MenuFragmentChoose.updateScreenSize();

		final Intent intent = new Intent();
		intent.putExtra("ACTION", 0);
		intent.setClass(AppState.mainActivity, CreateRC.class);
		// The result comes back to the chooser fragment under request code 5, the same code
		// ChangePropertyDialog uses when it opens CreateRC.
		chooser.startActivityForResult(intent, 5);
		super.onAction();
	}
}
