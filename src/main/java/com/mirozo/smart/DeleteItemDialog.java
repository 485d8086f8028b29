/*
 * Delete entry drawn with the special dialog layout; choosing it calls
 * chooser.listenerHolder.execute(0), then the base popup action.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class DeleteItemDialog extends PopupItem{

	final MenuFragmentChoose chooser;

	DeleteItemDialog(final MenuFragmentChoose chooser){
		super(R.string.custom_delete, R.layout.custom_dialog_special);
		this.chooser = chooser;
	}

	@Override
	public final void onAction(){
		chooser.listenerHolder.execute(0);
		super.onAction();
	}
}
