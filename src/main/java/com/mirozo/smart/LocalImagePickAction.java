/*
 * Menu entry that opens a content picker for an image and asks for it to be cropped to the screen
 * area below the status bar and the owner's header. The aspect and output size it computes are
 * saved on the owning CreateRC. The cropped JPEG is directed to a random temp path, and the result
 * returns under request code 14.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import com.mirozo.smart.custom.PopupItem;

import java.io.File;
import java.util.Random;

final class LocalImagePickAction extends PopupItem {
    final CreateRC owner;

    LocalImagePickAction(CreateRC createrc) {
        super(R.string.custom_image_local, R.layout.custom_dialog_normal);
        owner = createrc;
    }

    @Override
    public final void onAction() {
        CreateRC.prepareBackgroundChange(owner);
        Rect rect = new Rect();
        owner.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int i = rect.top;
        int j = owner.headerLayout.getHeight();
        Random random = new Random();
        int k = (Math.abs(random.nextInt()) % 8999 + 1000);
        owner.tempImagePath = "/mirozo/temp_" + String.format("%d", new Object[] {Integer.valueOf(k)}) + ".jpg";
        k = ScreenMetrics.screenWidth;
        // This is the height left after the status bar (rect.top) and the header. Example: a
        // 720x1280 screen with top 50 and header 100 gives l = 1130, outputWidth = rint(720 / 1.3)
        // = 554 and outputHeight = rint(1130 * 554 / 720) = 869, which keeps the aspect ratio.
        int l = ScreenMetrics.screenHeight - i - j;
        owner.aspectY = l;
        owner.aspectX = k;
        owner.outputWidth = (int)Math.rint((float)k / 1.3f);
        owner.outputHeight = (int)Math.rint((float)l * owner.outputWidth / (float)k);
        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", owner.aspectX);
        intent.putExtra("aspectY", owner.aspectY);
        intent.putExtra("outputX", owner.outputWidth);
        intent.putExtra("outputY", owner.outputHeight);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // With return-data off, the cropped image is expected in the output file and not in the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(owner.tempImagePath).toString())));
        intent.putExtra("outputFormat", android.graphics.Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        owner.startActivityForResult(intent, 14);
        super.onAction();
    }
}
