/*
 * Shows a one-field text input screen whose prompt depends on the INPUT_TYPE extra, focusing the
 * field and then toggling the soft keyboard after a short delay. Confirm and cancel are handled by
 * CustomInputConfirmListener and CustomInputCancelListener, which both receive this activity. A
 * touch passed to onTouch hides the keyboard and closes the screen.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class CustomInput extends Activity implements OnTouchListener {

	/**
	 * Held as a View, but found as the EditText input_act_edit_name.
	 */
	View inputField;

	int inputType;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.input_activity);

		// Extras must be present. A missing INPUT_TYPE reads as 0, which falls through to the
		// default prompt.
		Bundle bundle = getIntent().getExtras();
		inputType = bundle.getInt("INPUT_TYPE");

		String text = "";

		// Types 3 to 8 pick specific prompts, with 3 and 8 sharing the same text. Every other
		// type, including the 0 sent by CreateScene, uses input_title.
		if (inputType == 3) {
			text = getResources().getString(R.string.input_ykb_passwd_tip);
		} else if (inputType == 4) {
			text = getResources().getString(R.string.set_ykb_passwd_tip);
		} else if (inputType == 5) {
			text = getResources().getString(R.string.get_ykb_permission_tip);
		} else if (inputType == 6) {
			text = getResources().getString(R.string.input_ykb_old_password_tip);
		} else if (inputType == 7) {
			text = getResources().getString(R.string.input_ykb_new_password_tip);
		} else if (inputType == 8) {
			text = getResources().getString(R.string.input_ykb_passwd_tip);
		} else
			text = getResources().getString(R.string.input_title);

		TextView inputContext = (TextView) findViewById(R.id.input_context_text);
		inputContext.setText(text);

		Button yesButton = (Button) findViewById(R.id.exit_button_yes);
		yesButton.setOnClickListener(new CustomInputConfirmListener(this));

		Button noButton = (Button) findViewById(R.id.exit_button_no);
		noButton.setOnClickListener(new CustomInputCancelListener(this));

		inputField = (EditText) findViewById(R.id.input_act_edit_name);
		inputField.setFocusable(true);
		inputField.requestFocus();
		// Whether focus was taken is read now and handed to SoftInputToggleTask, which runs 100 ms
		// later.
		boolean isFocus = inputField.isFocused();
		new Handler().postDelayed(new SoftInputToggleTask(this, isFocus), 100);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Home is consumed; back closes the screen on its first press.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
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
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Hides the keyboard tied to the touched view's window before finishing; returning false
		// leaves the event unconsumed.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		finish();

		return false;
	}
}
