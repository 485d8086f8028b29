/*
 * Full-screen portrait confirmation that decides whether the app's main activity should close. The
 * yes button sets AppState.mainActivity.exitRequested and finishes both this screen and the main
 * activity. The no button, a touch that reaches the activity, or the back key close only this
 * screen. The home key is reported as handled.
 */
package com.mirozo.smart.custom;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mirozo.smart.R;
import com.mirozo.smart.util.AppState;

/**
 * Exit screen to confirm whether the user actually wants to exit the app.
 */
public class Exit extends Activity {

	private LinearLayout exitLayout;
	@SuppressWarnings("unused")
	private AlertDialogExt presenter;

	public void exitButtonNo(View b) {
		AppState.mainActivity.exitRequested = false;
		finish();
	}

	public void exitButtonYes(View b) {
		AppState.mainActivity.exitRequested = true;
		finish();
		AppState.mainActivity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.custom_exit_dialog);
		this.presenter = new AlertDialogExt(this);
		this.exitLayout = (LinearLayout)findViewById(R.id.exit_layout);
		exitLayout.setOnClickListener(new ExitClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		// Back finishes the screen without touching exitRequested, and false is still returned, so
		// the key continues to default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		boolean flag = AppState.mainActivity.exitRequested;
	}

	/**
	 * A touch that no child view takes counts as declining the exit.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		AppState.mainActivity.exitRequested = false;
		finish();
		return true;
	}
}
