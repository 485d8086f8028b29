package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;

/**
 * Popup entry that picks the remote's icon from the gallery: it resets the background flag so
 * that request 13 crops the picture to an icon.
 */
final class IconResetAction extends PopupItem {
    final CreateRC owner;

    IconResetAction(CreateRC createrc) {
        super(R.string.custom_image_local, R.layout.custom_dialog_normal);
        owner = createrc;
    }

    @Override
    public final void onAction() {
        // Cleared before the picker starts, since the request 13 result is handled after this flag
        // is read.
        owner.fromCamera = false;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(owner.imageMimeType);
        owner.startActivityForResult(intent, 13);
        super.onAction();
    }
}
