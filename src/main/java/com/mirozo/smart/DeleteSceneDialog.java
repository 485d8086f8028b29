/*
 * Behaves the same as DeleteItemDialog: it shows the delete title with the special layout and
 * calls listenerHolder.execute(0) before the base action.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class DeleteSceneDialog extends PopupItem{

	final MenuFragmentChoose chooser;

	DeleteSceneDialog(final MenuFragmentChoose chooser){
		super(R.string.custom_delete, R.layout.custom_dialog_special);
		this.chooser = chooser;
	}

	@Override
	public final void onAction(){
		chooser.listenerHolder.execute(0);
		super.onAction();
	}
}
