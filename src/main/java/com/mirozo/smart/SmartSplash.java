/*
 * Splash activity: full screen without a title, locked to portrait, showing the splash layout and
 * posting SplashLaunchRunnable after delayMillis.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

public class SmartSplash extends Activity
{
	private final int delayMillis = 2400;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new SplashLaunchRunnable(this), delayMillis);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes HOME; every other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_HOME)
			return true;
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
