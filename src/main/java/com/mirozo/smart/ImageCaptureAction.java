/*
 * Popup item on ChangeBackgroud that launches the camera for a picture sized to the area below the
 * window's top inset and the header. It stores that size on the activity as both aspect and output
 * size. It then asks the camera to write temp.jpg in external storage and starts it with request
 * code 12.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

final class ImageCaptureAction extends com.mirozo.smart.custom.PopupItem {
	final ChangeBackgroud activity;

	ImageCaptureAction(ChangeBackgroud activity) {
		super(R.string.custom_image_capture, R.layout.custom_dialog_normal);
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		Rect frame = new Rect();
		android.view.Window window = this.activity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = frame.top;
		int headerHeight = this.activity.headerLayout.getHeight();
		int width = ScreenMetrics.screenWidth;
		// Screen area left below the status bar and the header
		int height = ScreenMetrics.screenHeight - top - headerHeight;
		// For example, a screen 1920 pixels high with top 60 and header 120 gives height 1740; the
		// width stays the full screen width.
		this.activity.aspectY = height;
		this.activity.aspectX = width;
		this.activity.outputWidth = width;
		this.activity.outputHeight = height;
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		Uri uri = Uri.fromFile(file);
		intent.putExtra("output", uri);
		this.activity.startActivityForResult(intent, 12);
		super.onAction();
	}
}
