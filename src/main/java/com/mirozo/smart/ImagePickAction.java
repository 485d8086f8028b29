package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;

/**
 * Popup menu entry that picks a picture from the gallery; the result comes back under request 13
 * and goes on to cropping.
 */
final class ImagePickAction extends PopupItem {
	final ChangeBackgroud activity;

	ImagePickAction(ChangeBackgroud activity) {
		super(R.string.custom_image_local, R.layout.custom_dialog_normal);
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Any image type is accepted here, while the other gallery entries take their owner's mime
		// type field.
		intent.setType("image/*");
		this.activity.startActivityForResult(intent, 13);
		super.onAction();
	}
}
