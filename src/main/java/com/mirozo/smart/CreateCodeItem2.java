/*
 * Popup action that opens another popup dialog built from the editor's historyItems list, then
 * runs the PopupItem base action.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;

final class CreateCodeItem2 extends PopupItem {
	final EditMain editor;

	CreateCodeItem2(EditMain editor) {
		super(R.string.study_createcode_text, R.layout.custom_dialog_normal);
		this.editor = editor;
	}

	@Override
	public final void onAction() {
		PopupDialogFactory.createPopupDialog(this.editor, this.editor.historyItems);
		super.onAction();
	}
}
