/*
 * Launches the camera to take a picture for the selected view. prepare sets up the target file and
 * sizes first, and the capture writes to that file and returns under request code 12.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

import java.io.File;
import java.util.Random;

final class ImageCaptureItem extends PopupItem {

    final EditMain editMain;

    ImageCaptureItem(final EditMain editMain) {
        super(R.string.custom_image_capture, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        prepare(editMain);

        Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(),
                        editMain.imagePath2)));
        editMain.startActivityForResult(captureIntent, 12);

        super.onAction();
    }

    /** The temp file and the selected view's size, for the crop of a captured or picked picture. */
    static void prepare(EditMain editMain) {
        Random random = new Random();
        // Math.abs(nextInt()) % 8999 + 1000 normally gives 1000 to 9998. Example: 20000 % 8999 =
        // 2002, which names the file temp_3002.jpg.
        editMain.imagePath2 = "/mirozo/temp_"
                + String.format("%d", Math.abs(random.nextInt()) % 8999 + 1000)
                + ".jpg";

        // Width goes to columnCount and cellWidth, and height goes to cropAspectY and cellHeight.
        // A view not yet laid out reports 0 for both.
        int match_parent = AppState.timerView.getWidth();
        int wrap_content = AppState.timerView.getHeight();

        editMain.cropAspectY = wrap_content;
        editMain.columnCount = match_parent;
        editMain.cellWidth = match_parent;
        editMain.cellHeight = wrap_content;
    }
}
