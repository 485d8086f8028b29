/*
 * Popup menu item that deletes the fragment's current selection by starting a DeleteItemTask, then
 * runs the base action.
 */
package com.mirozo.smart;

final class DeleteItemAction extends com.mirozo.smart.custom.PopupItem {
	final MenuFragment fragment;

	DeleteItemAction(MenuFragment fragment) {
		super(R.string.custom_delete, R.layout.custom_dialog_special);
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		(new DeleteItemTask(fragment)).execute(new Integer[]{Integer.valueOf(0)});
		super.onAction();
	}
}
