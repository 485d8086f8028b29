package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

import java.util.Random;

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
        Random random = new Random();
        editMain.imagePath2 = "/mirozo/temp_"
                + String.format("%d", Math.abs(random.nextInt()) % 8999 + 1000)
                + ".jpg";

        int match_parent = AppState.timerView.getWidth();
        int wrap_content = AppState.timerView.getHeight();

        editMain.cropAspectY = wrap_content;
        editMain.columnCount = match_parent;
        editMain.cellWidth = match_parent;
        editMain.cellHeight = wrap_content;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(editMain.mimeType);
        editMain.startActivityForResult(intent, 13);

        super.onAction();
    }
}
