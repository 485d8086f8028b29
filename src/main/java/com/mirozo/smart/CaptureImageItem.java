/*
 * Popup menu entry that opens the camera. The photo goes to a temp file with a random name under
 * external storage, and the relative path is stored in the owner's photoPath before the camera
 * starts.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mirozo.smart.custom.PopupItem;

import java.io.File;
import java.util.Random;

final class CaptureImageItem extends PopupItem {
	
	final CreateScene owner;

	CaptureImageItem(CreateScene createscene) {
		super(R.string.custom_image_capture, R.layout.custom_dialog_normal);
		owner = createscene;
	}
	
	@Override
	public final void onAction() {
		
		Random random = new Random();
		// The number falls in 1000 to 9998. For example, nextInt 12345 gives 12345 % 8999 = 3346,
		// plus 1000 = 4346, so the path becomes /mirozo/temp_4346.jpg.
		String str = String.format("%d", Math.abs(random.nextInt()) % 8999 + 1000);
		owner.photoPath = "/mirozo/temp_" + str + ".jpg";
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), owner.photoPath)));
		// Request code 12 identifies this capture when the result comes back to the owner, and
		// super.onAction runs only after the launch.
		owner.startActivityForResult(intent, 12);
		super.onAction();
	}
}
