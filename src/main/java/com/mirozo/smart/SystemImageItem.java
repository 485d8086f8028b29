/*
 * Popup entry that toggles CreateScene's image scrollView using the owner's touched flag. When the
 * flag is set it shows the view, rewinds it to the start and plays slideOutAnimation; otherwise it
 * plays slideInAnimation. Each call flips the flag.
 */
package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.custom.PopupItem;

final class SystemImageItem extends PopupItem {
	
	final CreateScene owner;
    
	SystemImageItem(CreateScene createscene) {
		super(R.string.custom_image_system, R.layout.custom_dialog_normal);
		owner = createscene;
	}
	
	@Override
	public final void onAction() {
		if (owner.touched) {
			owner.scrollView.setVisibility(View.VISIBLE);
			owner.scrollView.scrollTo(0, 0);
			owner.scrollView.startAnimation(owner.slideOutAnimation);
			owner.touched = false;
		} else {
			owner.scrollView.startAnimation(owner.slideInAnimation);
			owner.touched = true;
		}
		super.onAction();
	}
}
