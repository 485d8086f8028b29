package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;

/**
 * Popup entry that picks a picture from the gallery for the selected view; the result (request 13)
 * is cropped to the view's size.
 */
final class ImageGalleryItem extends PopupItem {

    final EditMain editMain;

    ImageGalleryItem(final EditMain editMain) {
        super(R.string.custom_image_local, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        // Runs before the picker opens, so what it prepares is in place when the request 13 result
        // returns.
        ImageCaptureItem.prepare(editMain);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(editMain.mimeType);
        editMain.startActivityForResult(intent, 13);

        super.onAction();
    }
}
