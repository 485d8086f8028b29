/*
 * Dismisses the dialog only on the first click, since the reference is cleared afterward, while
 * the item's action, run before that, repeats on every click.
 */
package com.mirozo.smart.custom;

import android.app.Dialog;
import android.view.View;

/**
 * Runs the popup item's action and dismisses its dialog.
 */
public final class PopupItemClickListener implements View.OnClickListener {
	
	private PopupItem popupItem;
	private Dialog dialog;

	public PopupItemClickListener(PopupItem item, Dialog popupWindow) {
		this.popupItem = item;
        this.dialog = popupWindow;
	}

	@Override
	public final void onClick(View view) {
		if(popupItem != null) {
			popupItem.onAction();
		}
		if(dialog != null) {
            dialog.dismiss();
            dialog = null;
		}
	}
}
