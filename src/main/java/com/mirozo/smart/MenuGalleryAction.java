package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;

/**
 * Popup entry that picks the scene icon from the gallery; request 13 crops the returned picture.
 */
final class MenuGalleryAction extends PopupItem {

	final CreateScene owner;

	MenuGalleryAction(CreateScene createscene) {
		super(R.string.custom_image_local, R.layout.custom_dialog_normal);
		owner = createscene;
	}

	@Override
	public final void onAction() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// The owner's mimeType limits what the gallery offers; the picture returns to owner under
		// request 13.
		intent.setType(owner.mimeType);
		owner.startActivityForResult(intent, 13);
		super.onAction();
	}
}
