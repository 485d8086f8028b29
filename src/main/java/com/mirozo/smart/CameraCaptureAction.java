/*
 * Menu entry that opens the device camera with a random temp JPEG path under external storage as
 * the capture output. The path is stored on the owning CreateRC before launch, and the result
 * comes back to the owner under request code 12.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.mirozo.smart.custom.PopupItem;

import java.io.File;
import java.util.Random;

final class CameraCaptureAction extends PopupItem {
    final CreateRC owner;

    CameraCaptureAction(CreateRC createrc) {
        super(R.string.custom_image_capture, R.layout.custom_dialog_normal);
        owner = createrc;
    }

    @Override
    public final void onAction() {
        owner.fromCamera = false;
        Random random = new Random();
        // For example, nextInt 12345 gives 12345 % 8999 = 3346, plus 1000 = 4346, so the path
        // becomes /mirozo/temp_4346.jpg.
        int i = (Math.abs(random.nextInt()) % 8999 + 1000);
        owner.tempImagePath = "/mirozo/temp_" + String.format("%d", new Object[] {Integer.valueOf(i)}) + ".jpg";
        System.out.println((new StringBuilder()).append("-----------------CreatRC:tempImagePath").append(owner.tempImagePath).toString());
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), owner.tempImagePath)));
        owner.startActivityForResult(intent, 12);
        super.onAction();
    }
}
