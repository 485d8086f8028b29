/*
 * Popup item built from a string resource and the normal dialog layout; its action resets the
 * owner's background, clears the preview bitmap and fills it with bg_color before the base action
 * runs.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class ResetBackgroundDialog extends PopupItem {
	final ChangeBackgroud owner;
	ResetBackgroundDialog(ChangeBackgroud owner) {
        super(R.string.custom_image_system, R.layout.custom_dialog_normal);
        this.owner = owner;
	}
	 @Override
	 public final void onAction() {
	    // The stored background is dropped before the preview is cleared.
	    owner.resetBackground();
		owner.backgroundView.setImageBitmap(null);
		owner.backgroundView.setBackgroundColor(owner.getResources().getColor(R.color.bg_color));
         super.onAction();
     }
}
