/*
 * Portrait waiting screen with no title bar. As soon as the activity is created, it loads the
 * rotate animation and starts it on the pointer image.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class WaitAMoment extends Activity {

	private ImageView imageView;
	private Animation rotateAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.waitting_activity);

		// pointer
		imageView = (ImageView) findViewById(R.id.image_exam_pointer);
		
		// The animation is loaded from R.anim.rotate and begins right away in onCreate, before the
		// window is first drawn.
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		
		// start rotate anim
		imageView.startAnimation(rotateAnimation);
	}

}
