/*
 * Lets the user replace a device group's background image with a photo or a picked picture, or
 * reset it, through a popup of options that opens on start and on every tap of the image. Request
 * 12 (an image at temp.jpg) and request 13 (an image URI in the returned data) both go to the
 * system crop activity. Its output, temp.jpg, is decoded under request 14, stored through
 * AppState.settings and shown. currentBackgroundId tracks the image on screen and starts from the
 * group's saved setting.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.content.pm.ActivityInfo;
import android.view.Window;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class ChangeBackgroud extends Activity implements View.OnClickListener {
    ImageView backgroundView;
    public RelativeLayout headerLayout;
    int uploadedId;
    int currentBackgroundId;
    private ArrayList options = new ArrayList();
    /**
     * aspectX/aspectY set the crop frame's ratio to 2:1 and outputWidth/outputHeight set the saved
     * size; all four are passed into the crop intent.
     */
    int aspectX = 2;
    int aspectY = 1;
    int outputWidth = 480;
    int outputHeight = 480;

    private void cropImage(Uri uri) {
        // Uses the system crop action. Because return-data is false, the result arrives only
        // through the output file, not as a bitmap in the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", this.aspectX);
        intent.putExtra("aspectY", this.aspectY);
        intent.putExtra("outputX", this.outputWidth);
        intent.putExtra("outputY", this.outputHeight);
        intent.putExtra("scale", true);
        // The crop writes to temp.jpg, where request 14 decodes it, whether the picture came from
        // the camera or the gallery.
        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 14);
    }

    void resetBackground() {
        // Only sets the id to 0, meaning no stored image; nothing is deleted here and the view is
        // left unchanged.
        this.currentBackgroundId = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the current background stays as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12) {
                File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                cropImage(Uri.fromFile(file));
            } else if (requestCode == 13) {
                if (data != null) {
                    cropImage(data.getData());
                }
            } else if (requestCode == 14 && data != null && data.getExtras() != null) {
                Bitmap photo = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temp.jpg");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The new image is saved before the old one is deleted. An id of 0 or below means
                // no stored image, and the group's saved image is kept, so neither is deleted.
                this.uploadedId = AppState.settings.insertImage(baos);
                if (this.currentBackgroundId > 0 && this.currentBackgroundId != AppState.deviceGroup.getImageSetting()) {
                    AppState.settings.deleteImage(this.currentBackgroundId);
                }
                this.backgroundView.setImageBitmap(photo);
                // The field now points at the new image, so a later replacement deletes it unless
                // it has become the group's saved setting.
                this.currentBackgroundId = this.uploadedId;
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        PopupDialogFactory.createPopupDialog(this, this.options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_change_background);
        ImageView backImageView = (ImageView) findViewById(R.id.image_header_back);
        ImageView tickImageView = (ImageView) findViewById(R.id.image_header_tick);
        this.backgroundView = (ImageView) findViewById(R.id.image_background);
        this.backgroundView.setOnClickListener(this);
        backImageView.setOnClickListener(new ChangeBackgroundClickListener(this));
        tickImageView.setOnClickListener(new SaveBackgroundClickListener(this));
        // This is the same list onClick passes to the popup; its last entry is a plain cancel
        // item.
        this.options.add(new ImageCaptureAction(this));
        this.options.add(new ImagePickAction(this));
        this.options.add(new ResetBackgroundDialog(this));
        this.options.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));
        this.headerLayout = (RelativeLayout) findViewById(R.id.linearLayout_header);
        // Starts from the group's saved image id; 0 or less means none, and the bg_color fill is
        // shown instead.
        this.currentBackgroundId = AppState.deviceGroup.getImageSetting();
        if (this.currentBackgroundId > 0) {
            this.backgroundView.setImageBitmap(AppState.settings.getImage(this.currentBackgroundId));
        } else {
            this.backgroundView.setBackgroundColor(AppState.mainActivity.getResources().getColor(R.color.bg_color));
        }
        // Removes a temp.jpg left from an earlier run before any new crop writes there; delete()
        // just returns false when the file is absent.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        temp.delete();
        // The options popup opens at once, and onClick opens it again on each tap of the image.
        PopupDialogFactory.createPopupDialog(this, this.options);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home key is consumed; back key closes the screen
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }
}
