/*
 * Popup menu entry that starts the system camera to take a new background image for the CreateRC
 * screen. It picks a random temporary file name and stores it on the creator. It also stores the
 * aspect ratio and output size of the area below the header, so the result handler for request
 * code 12 can use them.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Window;

import com.mirozo.smart.custom.PopupItem;

import java.io.File;
import java.util.Random;

final class CaptureImageAction extends PopupItem {
    final CreateRC creator;


    CaptureImageAction(CreateRC rc) {
        super(R.string.custom_image_capture, R.layout.custom_dialog_normal);
        this.creator = rc;
    }

    @Override
    public final void onAction() {
        // Runs before any of the creator's capture fields are written.
        CreateRC.prepareBackgroundChange(creator);

        Rect frameRect = new Rect();
        Window window = creator.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(frameRect);

        Random rand = new Random();
        // For a non-negative draw this gives 1000 to 9998. That keeps the name at four digits, for
        // example temp_4521.jpg.
        int randomInt = Math.abs(rand.nextInt()) % 8999 + 1000;
        creator.tempImagePath = "/mirozo/temp_" +
                String.format("%d", new Object[]{randomInt}) +
                ".jpg";

        // The top of the visible display frame is the space taken by the status bar.
        int statusBarHeight = frameRect.top;
        int titleBarHeight = creator.headerLayout.getHeight();

        int screenWidth = ScreenMetrics.screenWidth;
        int visibleHeight = ScreenMetrics.screenHeight;

        int visibleAppHeight = visibleHeight - statusBarHeight - titleBarHeight;
        // The aspect is the raw visible size, for example 1080 wide by 1704 high on a 1920 pixel
        // screen with a 72 pixel status bar and a 144 pixel header.
        creator.aspectY = visibleAppHeight;
        creator.aspectX = screenWidth;

        // Output size keeps the aspect ratio of the visible area below the header
        creator.outputWidth = (int) Math.rint(screenWidth / 1.3F);
        // Float math, then rounded. With the numbers above, the width is rint(1080 / 1.3) = 831
        // and the height is rint(1704 * 831 / 1080) = 1311.
        creator.outputHeight = (int) Math.rint(
                (float) visibleAppHeight * creator.outputWidth / screenWidth
        );

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imagePath = creator.tempImagePath;
        // The path is resolved under external storage, so the camera writes to that file, not into
        // the result intent.
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imagePath));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        creator.startActivityForResult(intent, 12);

        super.onAction();
    }
}
