/*
 * Lets the user create a scene or, when started with ACTION 1, edit the scene selected in the main
 * activity's menu fragment, picking its name and icon. Tapping the name opens CustomInput, and the
 * typed text comes back through onActivityResult. Tapping the icon opens a popup built from
 * menuItems. Image results are cropped to 64 by 64 and stored through AppState.settings. The tick
 * checks the name against AppState.deviceGroup and shows dialog 1 or 2 on failure; otherwise it
 * returns result code 4 with SCENE_NAME and SCENE_ICON_ID. Both paths in onCreate need AppState to
 * be filled in, and the app is restarted when it is not.
 */
package com.mirozo.smart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class CreateScene extends Activity implements OnClickListener, OnTouchListener {

	/**
	 * Editor over the private "position" preferences, opened in onCreate.
	 */
	SharedPreferences.Editor prefsEditor;
	ImageView iconView;
	private String sceneName;
	private GridView gridView;

	private SceneItemAdapter adapter;

	private int unusedIndex;

	private ImageView tickView;

	boolean touched;

	TranslateAnimation slideInAnimation, slideOutAnimation;

	HorizontalScrollView scrollView;

	/**
	 * ACTION extra from the starting intent: 1 means edit an existing scene, and any other value
	 * (-1 when absent) means create.
	 */
	private int action;

	private TextView nameView;

	/**
	 * Chosen icon: negative values index AppState.iconIds after adding 100 (-100 is iconIds[0]),
	 * and non-negative values are ids returned by AppState.settings.insertImage.
	 */
	int iconId;

	/**
	 * Name the edited scene had on entry; it lets the tick keep an unchanged name even though that
	 * name already exists.
	 */
	private String originalName;

	SharedPreferences prefs;

	/**
	 * Popup entries shown when the icon is tapped, in the order capture, gallery, system image,
	 * cancel.
	 */
	private ArrayList menuItems = new ArrayList();

	String photoPath;

	public final String mimeType = "image/*";
	private final int requestPick = 1;
	private final int requestCapture = 2;

	/**
	 * Asks an activity that handles the camera crop action for a square 1:1 crop scaled to 64 by
	 * 64 pixels and returned inline as a bitmap in the "data" extra; the result arrives as request
	 * 14.
	 */
	private void cropImage(Uri uri) {
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 14);
	}

	/**
	 * Fades the view from fully opaque to transparent over 200 ms as touch feedback. No fill-after
	 * is set, so the view returns to full opacity when the animation ends.
	 */
	public void doScale(View view) {
		AnimationSet animationSet = new AnimationSet(true);

		// Set up alpha animation
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);
		animationSet.addAnimation(alphaAnimation);

		view.startAnimation(animationSet);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 3 is CustomInput's reply and is matched whatever the request code. Its
		// INPUT_TEXT becomes both the shown and the saved scene name.
		if (resultCode == 3) {

			Bundle bundle = data.getExtras();

			String result = bundle.getString("INPUT_TEXT");

			nameView.setText(result);
			sceneName = result;
		}

		// Request 12 crops the file at external storage plus photoPath once the camera has taken it;
		// this runs even when data is null, since the file path, not the intent, carries the image.
		if (requestCode == 12 && resultCode == RESULT_OK) {
			cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + this.photoPath)));
		}

		if (data != null) {
			// Request 13 carries a content Uri in the intent, which is passed on to the crop step.
			if (requestCode == 13)
				cropImage(data.getData());
			if (requestCode == 14) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// The cropped bitmap is stored as JPEG at quality 85. The id returned by
					// insertImage replaces iconId, so it takes the non-negative form that onCreate
					// reads back through getImage.
					photo.compress(Bitmap.CompressFormat.JPEG, 85, stream);

					iconId = AppState.settings.insertImage(stream);
					iconView.setImageBitmap(photo);
					// The camera's temporary file under photoPath is removed once its crop is
					// stored. exists() guards the delete because gallery crops also end here.
					File file = new File(Environment.getExternalStorageDirectory() + photoPath);
					if (file.exists())
						file.delete();
				}
			}
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.image_header_tick: {

			// Both AppState flags are cleared on every tick tap, before validation, so they stay
			// cleared even when an error dialog appears.
			AppState.isReady = false;
			AppState.isVisible = false;
			// In edit mode a name used by some scene is rejected only if it differs from
			// originalName, so saving under the unchanged name passes. Each break leaves the
			// switch, so the create branch below never runs in edit mode.
			if (action == 1) {
				Bundle bundle = new Bundle();
				bundle.putInt("ACTION", action);
				bundle.putInt("SCENE_ICON_ID", iconId);
				bundle.putString("SCENE_NAME", sceneName);

				int existsCount = AppState.deviceGroup.countSceneByName(sceneName);
				if (existsCount > 0 && (!sceneName.equals(originalName))) {
					showDialog(2);
					break;
				} else {
					Intent data = new Intent();
					data.putExtras(bundle);
					setResult(4, data);
					finish();
					break;
				}
			}
			Bundle bundle = new Bundle();
			// An icon never chosen (0) is replaced by -100, which onCreate maps to
			// AppState.iconIds[0].
			if (iconId == 0)
				iconId = -100;

			// A null name shows dialog 1, and a name already counted in deviceGroup shows dialog
			// 2. Otherwise the scene data is returned with result code 4 and the activity closes.
			if (null == sceneName)
				showDialog(1);
			else if (AppState.deviceGroup.countSceneByName(sceneName) > 0) {
				this.showDialog(2);
			} else {
				bundle.putInt("SCENE_ICON_ID", iconId);
				bundle.putString("SCENE_NAME", sceneName);
				Intent data = new Intent();
				data.putExtras(bundle);
				setResult(4, data);
				finish();
			}

			break;
		}

		case R.id.image_header_back:
			finish();
			break;

		case R.id.image_icon:
			PopupDialogFactory.createPopupDialog(this, menuItems);
			break;

		// Opens CustomInput with INPUT_TYPE 0, its generic prompt; the typed name comes back with
		// result code 3.
		case R.id.textview_name:
			Bundle bundle = new Bundle();
			bundle.putInt("INPUT_TYPE", 0);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(this, CustomInput.class);
			startActivityForResult(intent, 3);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		View view = View.inflate(this, R.layout.activity_creat_scene, null);

		setContentView(view);
		// Touches on the root layout, the icon and the name all reach onTouch, which runs the icon
		// strip's animation.
		view.setOnTouchListener(this);

		ImageView backButton = (ImageView) findViewById(R.id.image_header_back);
		backButton.setOnClickListener(this);

		tickView = (ImageView) findViewById(R.id.image_header_tick);
		tickView.setOnClickListener(this);

		iconView = (ImageView) findViewById(R.id.image_icon);
		iconView.setOnClickListener(this);
		iconView.setOnTouchListener(this);

		nameView = (TextView) findViewById(R.id.textview_name);
		nameView.setOnClickListener(this);
		nameView.setOnTouchListener(this);

		touched = true;

		gridView = (GridView) findViewById(R.id.gridview_create);

		// One column per built-in icon, so the grid lays them out in a single row inside the
		// horizontal scroll view.
		gridView.setNumColumns(AppState.iconIds.length);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview_create);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		// Each column gets a third of the screen width less 20 pixels. On a 1080-pixel screen that
		// is 1060 / 3 = 353 by integer division, so six icons make the grid 2118 pixels wide and
		// scrollable.
		layoutParams.width = (screenWidth - 20) / 3 * AppState.iconIds.length;
		gridView.setLayoutParams(layoutParams);
		gridView.setGravity(Gravity.CENTER);

		adapter = new SceneItemAdapter(this, this);
		gridView.setAdapter(adapter);

		SharedPreferences preference = this.getSharedPreferences("position", MODE_PRIVATE);
		prefsEditor = preference.edit();

		gridView.setOnItemSelectedListener(new ScenePositionListener(this));

		gridView.setOnItemClickListener(new SceneItemClickListener(this));

		scrollView.setVisibility(View.GONE);

		// Moves from x 0 to the full screen width over 600 ms and keeps its end position;
		// HideSceneViewOnAnimationEnd receives the end event.
		slideInAnimation = new TranslateAnimation(0.0f, ScreenMetrics.screenWidth, 0.0f, 0.0f);
		slideInAnimation.setDuration(600);
		slideInAnimation.setFillBefore(true);
		slideInAnimation.setFillAfter(true);
		slideInAnimation.setAnimationListener(new HideSceneViewOnAnimationEnd(this));

		// The reverse movement, from screen width back to 0, with no listener attached.
		slideOutAnimation = new TranslateAnimation(ScreenMetrics.screenWidth, 0.0f, 0.0f, 0.0f);
		slideOutAnimation.setDuration(600);
		slideOutAnimation.setFillBefore(true);
		slideOutAnimation.setFillAfter(true);

		menuItems.add(new CaptureImageItem(this));
		menuItems.add(new MenuGalleryAction(this));
		menuItems.add(new SystemImageItem(this));
		menuItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		unusedIndex = 0;
		Intent intent = CreateScene.this.getIntent();
		action = intent.getIntExtra("ACTION", -1);

		if (action == 1) {
			// Edit mode reads the selected scene through AppState.mainActivity's menu fragment. If
			// that state is gone, the app's launch intent is started, this process is killed, and
			// the return stops onCreate before it touches null state.
			if (AppState.mainActivity == null || AppState.mainActivity.menuFragment == null) {
				// Restart the app through its launch activity
				Intent i = this.getBaseContext().getPackageManager()
						.getLaunchIntentForPackage(this.getBaseContext().getPackageName());
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				// Then kill this process
				android.os.Process.killProcess(android.os.Process.myPid());
				return;
			}
			// groups holds SceneInfo entries indexed by the menu fragment's selectedPosition.
			SceneInfo curSceneInfo = (SceneInfo) AppState.mainActivity.menuFragment.groups.get(AppState.mainActivity.menuFragment.selectedPosition);
			int iconID = curSceneInfo.iconId;
			originalName = curSceneInfo.name;
			// Negative ids are built-in icons offset by 100, so -97 shows AppState.iconIds[3];
			// other ids load a stored bitmap.
			if (iconID < 0)
				iconView.setImageResource(AppState.iconIds[iconID + 100]);
			else {
				iconView.setImageBitmap(AppState.settings.getImage(iconID));
			}

			sceneName = originalName;
			iconId = iconID;
			nameView.setText(originalName);
		} else {
			// Create mode needs deviceGroup to name the new scene; without it the app is restarted
			// the same way.
			if (AppState.deviceGroup == null) {
				// Restart the app through its launch activity
				Intent i = this.getBaseContext().getPackageManager()
						.getLaunchIntentForPackage(this.getBaseContext().getPackageName());
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				// Then kill this process
				android.os.Process.killProcess(android.os.Process.myPid());
				return;
			}
			// The default name is the localized "scene" text plus one more than the highest scene id,
			// for example a highest id of 4 gives a name ending in 5; it is not checked against
			// existing names here.
			int nextCount = AppState.deviceGroup.getMaxSceneId() + 1;
			String name = getResources().getString(R.string.scene) + nextCount;
			nameView.setText(name);
			sceneName = name;
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {

		CustomDialog dialog = null;

		DialogBuilder builder = new DialogBuilder(this);

		switch (id) {
		case 1:
			builder.setTitle(getResources().getString(R.string.error_tip))
					.setMessage(getResources().getString(R.string.scene_name_blank))
					.setPositiveButton(getResources().getString(R.string.confirm),
							new CreateSceneCloseDialogListener(this));
			dialog = builder.create();
			break;
		case 2:
			builder.setTitle(getResources().getString(R.string.error_tip))
					.setMessage(getResources().getString(R.string.scene_name_same))
					.setPositiveButton(getResources().getString(R.string.confirm),
							new CreateSceneDismissListener(this));
			dialog = builder.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Home is consumed. The first back press closes the activity without a result, and
		// returning false still lets the system see the key.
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

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Every touch that reaches this listener starts the slide animation on the icon strip,
		// even when the strip is already hidden.
		scrollView.startAnimation(slideInAnimation);
		touched = true;

		// Only a press down on the icon, name or type view fades it; returning false lets their
		// click listeners still fire.
		if ((view.getId() == R.id.image_icon || view.getId() == R.id.textview_name
				|| view.getId() == R.id.textview_type) && event.getAction() == MotionEvent.ACTION_DOWN)
			doScale(view);
		return false;
	}

}
