/*
 * Runs the main remote-control screen: it lays out default buttons for a new remote of each type,
 * rebuilds a saved remote's buttons from the database into the shared AppState.neighbours list,
 * and themes the header and background for the chosen remote. Every button is a row in the
 * remote's RC_ table plus its own KEY_ table. The row index returned on insert is kept as the
 * view's pressedIndex and links the two, and learned codes live in DATA_ and SCENE_DATA_ records
 * written by sendData. onCreate must run first: it opens the SmartDatabase and ImageDatabase into
 * AppState, binds the service, registers the broadcast receiver and starts the repeating timers
 * that onDestroy releases. Results from the editing, scene, input and voice-recognition activities
 * come back through onActivityResult, which routes by result code, and a shake while the shake
 * option is on starts voice recognition.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.content.pm.ActivityInfo;
import android.view.Window;

import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.Exit;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.services.DeviceService;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.AppUpdater;
import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.DeviceInfo2;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.util.ImageDatabase;
import com.mirozo.smart.util.ItemSelectListener;
import com.mirozo.smart.util.Region;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.util.SceneInfo;
import com.mirozo.smart.util.SmartDatabase;
import com.mirozo.smart.util.ViewState;
import com.mirozo.smart.views.CustomShapeView;
import com.mirozo.smart.views.GYACButton;
import com.mirozo.smart.views.GYDirController;
import com.mirozo.smart.views.GYFanButton;
import com.mirozo.smart.views.GYSylarexSwitchButton;
import com.mirozo.smart.views.GYOutletButton;
import com.mirozo.smart.views.GYPNGViewButton;
import com.mirozo.smart.views.GYRectButton;
import com.mirozo.smart.views.GYRectShapeButton;
import com.mirozo.smart.views.GYRoundButton;
import com.mirozo.smart.views.GYRoundRectButton;
import com.mirozo.smart.views.GYRoundShapeButton;
import com.mirozo.smart.views.GYTextButton;
import com.mirozo.smart.views.GYTwoButton;
import com.mirozo.smart.views.TransparentButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Implements SensorEventListener for the shake gesture and ItemSelectListener so the left fragment
 * can report a chosen remote through onSelect, wired in onCreate with
 * leftFragment.setListener(this). Most of the state it works on is static, in AppState and
 * ScreenMetrics, so the fragments, threads and listeners given this activity all see the same
 * current remote, button list and databases.
 */
public class SmartHome extends FragmentActivity implements SensorEventListener, ItemSelectListener {
	String label;
	public LeftFragment leftFragment;
	public RightFragment rightFragment;
	protected SmartMain mainFragment;
	/**
	 * True while the device link is up. onSelect and the remote add/edit results pick the green
	 * header LED when it is set and the red one otherwise; onCreate starts it false.
	 */
	public boolean connected;
	/**
	 * Set when Back is pressed, just before the Exit activity is started; onCreate starts it
	 * false.
	 */
	public boolean exiting;
	/**
	 * Non-cancelable loading dialog shown before each background job started here: SyncThread,
	 * SaveRemoteButtonsThread, ReloadThread2 and SceneDescriptionLoader. The field is replaced on
	 * each use, so only the latest dialog is reachable through it.
	 */
	public Dialog waitDialog;
	/**
	 * Cancelable progress dialog built by showCancelableDialog and closed through
	 * dismissCancelableDialog; it stays null until the first of those calls.
	 */
	public Dialog cancelableDialog;
	/**
	 * When true, the next onResume rebuilds the left list of remotes and clears the flag, and that
	 * resume skips the first-resume checks.
	 */
	public boolean needReload;
	/**
	 * Daemon timer created in onCreate and cancelled in onDestroy together with the other two
	 * timers.
	 */
	public Timer uiTimer;
	public int selectedIndex;
	/**
	 * Created in onCreate with this activity as its back-reference.
	 */
	public ResponseCounterTask monitor;
	/**
	 * Device link: it receives the gateway PIN through setPasscode, is resumed in onResume and is
	 * shut down by disconnect.
	 */
	public DeviceService sender;
	SlidingMenu slidingMenu;
	/**
	 * One-shot flag, true from onCreate until the first onResume that runs the scene-table and
	 * default-device checks.
	 */
	private boolean firstResume;
	/**
	 * Set true in onCreate and cleared only by clearReady.
	 */
	boolean ready;
	/**
	 * Fires RefreshTask2 after 250 ms and then every 8 s.
	 */
	private Timer heartBeatTimer;
	/**
	 * Fires HomeRefreshTask after 1 s and then every 7 s.
	 */
	private Timer statusTimer;
	/**
	 * Set when neither database file exists or when no remote is stored. onCreate then starts
	 * DelayedStartThread once and resets the flag.
	 */
	private boolean firstRun;
	/**
	 * Buzzes for 500 ms when onSensorChanged detects a shake.
	 */
	private Vibrator vibrator;
	/**
	 * Obtained in onCreate. The accelerometer listener is registered in onResume and removed in
	 * onPause and onStop.
	 */
	private SensorManager sensorManager;
	// common mode index
	public int modeIndex = 1;
	// study menu options
	ArrayList menuOptions = new ArrayList<>();
	// scene study menu options
	ArrayList sceneOptions = new ArrayList<>();
	/**
	 * Final bytes with the values 1 and 2; they have no initializer, so the constructor must
	 * assign them.
	 */
	private final byte modeOne;
	private final byte modeTwo;
	/**
	 * Handed to bindService in onCreate and to unbindService in onDestroy, so the same object must
	 * be kept for the activity's whole lifetime.
	 */
	public ServiceConnection serviceConnection;
	/**
	 * The only action the receiver is registered for in onCreate; broadcasts with any other action
	 * never reach actionReceiver.
	 */
	String receiverAction;
	/**
	 * Registered in onCreate for receiverAction and unregistered in onDestroy.
	 */
	private BroadcastReceiver actionReceiver;
	Runnable pendingTask;
	/**
	 * Handler passed to the loading dialog built by showCancelableDialog.
	 */
	public Handler uiHandler;
	AppUpdater settings;

	/**
	 * Builds the helper objects, each holding this activity as a back-reference. They are created
	 * before onCreate, so the views and databases are not set up yet when they are constructed.
	 */
	public SmartHome() {
		modeOne = 1;
		modeTwo = 2;
		serviceConnection = new SmartHomeServiceConnection(this);
		receiverAction = "com.mirozo.smart.jiajiazhienng";
		actionReceiver = new HomeBroadcastReceiver(this);
		pendingTask = new DelayedMessageTask(this);
		uiHandler = new MessageHandler(this);
	}

	// builds the default buttons for a new remote: 0 TV, 1 AC, 2 DVD, 3 outlet, 4 switch, 5 fan
	static void buildDefaultPanel(SmartHome home, int type) {
		// Type 0 builds a TV remote. Every button below follows one sequence: set the view's shape
		// and code, give it a Rect, insert it into the remote's RC_<id> table, keep the returned
		// index in pressedIndex, create KEY_<id>_<index>, add its scene state, then append it to
		// AppState.neighbours. The index must come back from insertComponent before the key table
		// can be named, so these steps cannot be reordered.
		if (type == 0) {
			// Empties the shared list so the new panel replaces whatever remote was shown before.
			AppState.neighbours.clear();
			// All sizes are fractions of the content area, so the layout scales with the screen.
			// With a 1080 x 1600 content area: switchSize = rint(169.99) = 170, dirSize =
			// rint(661.28) = 661, exitWidth = 203, exitHeight = rint(143.52) = 144, twoHeight =
			// 406.
			int switchSize = (int) Math.rint(0.1574F * ScreenMetrics.contentWidth);
			int dirSize = (int) Math.rint(0.6123F * ScreenMetrics.contentWidth);
			int exitWidth = (int) Math.rint(0.1882F * ScreenMetrics.contentWidth);
			int exitHeight = (int) Math.rint(0.0897F * ScreenMetrics.contentHeight);
			int twoWidth = (int) Math.rint(0.1104F * ScreenMetrics.contentWidth);
			int twoHeight = (int) Math.rint(0.2538F * ScreenMetrics.contentHeight);
			int rectWidth = (int) Math.rint(0.3226F * ScreenMetrics.contentWidth);
			int rectHeight = (int) Math.rint(0.0974F * ScreenMetrics.contentHeight);
			// Splits the height left over after half the switch, half the exit key, the pad and
			// the rockers into three gaps. For 1080 x 1600: 1600 - (85 + 72 + 661 + 406) = 376,
			// and 376 / 3 rounds to 125.
			int verticalSpacing = (int) Math.rint((ScreenMetrics.contentHeight
					- (switchSize / 2.0F + exitHeight / 2.0F + dirSize + twoHeight)) / 3.0F);
			// Side margin shared by the switch, mute, exit and return keys. The subtraction and
			// the halving are integer arithmetic done before rint. For 1080 wide: (1080 - (203 +
			// 661)) / 2 = 108.
			int horizontalMargin = (int) Math.rint((ScreenMetrics.contentWidth - (exitWidth + dirSize)) / 2);
			// Number-key grid: 3 columns by 4 rows with keyMargin on every side and equal gaps
			// between keys, laid out from the top-left of the content area independently of the
			// buttons above. For 1080 x 1600: keySize 249, keyMargin 101, horizontal gap
			// rint(65.5) = 66 (rint rounds a half to the even neighbour), vertical gap (1600 - 202
			// - 996) / 3 = 134.
			int keySize = (int) Math.rint(0.2309F * ScreenMetrics.contentWidth);
			int keyMargin = (int) Math.rint(0.09375F * ScreenMetrics.contentWidth);
			int keyHorizontalSpacing = (int) Math.rint((ScreenMetrics.contentWidth - keyMargin * 2 - keySize * 3) / 2.0F);
			int keyVerticalSpacing = (int) Math.rint((ScreenMetrics.contentHeight - keyMargin * 2 - keySize * 4) / 3.0F);

			// switch
			CustomShapeView base = new GYRoundShapeButton(home.getApplicationContext(), home.getDefaultMargin(),
					RemoteButton.GYROUNDSW);
			// cornerRadius and mode are written into the RC_ row and the scene state below, so
			// they must be set before insertComponent is called.
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYROUNDSW.getCode();
			base.mode = 1;
			// Top-left square. With the example numbers it spans 108..278 horizontally and
			// 125..295 vertically.
			Rect extent = new Rect(horizontalMargin, verticalSpacing, horizontalMargin + switchSize,
					verticalSpacing + switchSize);
			base.bounds = extent;
			base.customLabel = "";
			// The same Rect is passed for both rectangle arguments. The returned value is the
			// component index: it names the key table and is what onSelect later reads back as
			// viewState.state.
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			// One scene state row under mode 1 with an empty label; onSelect later looks the label
			// up again by mode with getStateName.
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// mute
			base = new GYRoundShapeButton(home.getApplicationContext(), home.getDefaultMargin(),
					RemoteButton.GYTVROUNDNOSOUND);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYTVROUNDNOSOUND.getCode();
			base.mode = 1;
			// Mirrors the switch against the right margin: 1080 - 108 - 170 = 802 to 972 in the
			// example.
			extent = new Rect(ScreenMetrics.contentWidth - horizontalMargin - switchSize, verticalSpacing,
					ScreenMetrics.contentWidth - horizontalMargin, verticalSpacing + switchSize);
			base.bounds = extent;
			base.customLabel = "";
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// direction pad
			base = new GYDirController(home.getApplicationContext(), home.getDefaultMargin());
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYTVDIR.getCode();
			base.mode = 1;
			// Centred pad whose top lies half a switch below the top gap, so the switch and mute
			// keys sit beside its upper corners. Example: 209..870 wide and 210..871 tall.
			// contentWidth / 2 + dirSize / 2 halves with integers, so the width can differ from
			// dirSize by one.
			extent = new Rect((ScreenMetrics.contentWidth - dirSize) / 2, switchSize / 2 + verticalSpacing,
					ScreenMetrics.contentWidth / 2 + dirSize / 2, switchSize / 2 + verticalSpacing + dirSize);
			base.bounds = extent;
			base.customLabel = "";
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			// The pad stores five scene states instead of one, modes 5 to 9, one per zone. Each
			// label is the empty custom label followed by the zone name.
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, 5,
					String.valueOf(base.customLabel) + "UP");
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, 6,
					String.valueOf(base.customLabel) + "RIGHT");
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, 7,
					String.valueOf(base.customLabel) + "DOWN");
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, 8,
					String.valueOf(base.customLabel) + "LEFT");
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, 9,
					String.valueOf(base.customLabel) + "CENTER");
			AppState.neighbours.add(base);

			// exit
			base = new GYRectShapeButton(home.getApplicationContext(), home.getDefaultMargin(), RemoteButton.GYTVEXIT);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYTVEXIT.getCode();
			base.mode = 1;
			// Left key directly under the pad, at the same side margin as the switch.
			extent = new Rect(horizontalMargin, switchSize / 2 + verticalSpacing + dirSize,
					horizontalMargin + exitWidth, switchSize / 2 + verticalSpacing + dirSize + exitHeight);
			base.bounds = extent;
			base.customLabel = "";
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// return
			base = new GYRectShapeButton(home.getApplicationContext(), home.getDefaultMargin(),
					RemoteButton.GYTVRETURN);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYTVRETURN.getCode();
			base.mode = 1;
			// Mirrors the exit key against the right margin.
			extent = new Rect(ScreenMetrics.contentWidth - horizontalMargin - exitWidth,
					switchSize / 2 + verticalSpacing + dirSize, ScreenMetrics.contentWidth - horizontalMargin,
					switchSize / 2 + verticalSpacing + dirSize + exitHeight);
			base.bounds = extent;
			base.customLabel = "";
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// volume
			base = new GYTwoButton(home.getApplicationContext(), home.getDefaultMargin(), RemoteButton.GYTVVOL);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYTVVOL.getCode();
			base.mode = 1;
			// The rocker row starts two gaps plus a whole switch and the pad from the top: 250 +
			// 170 + 661 = 1081 in the example, ending at 1487.
			extent = new Rect(horizontalMargin, verticalSpacing * 2 + switchSize + dirSize, horizontalMargin + twoWidth,
					verticalSpacing * 2 + switchSize + dirSize + twoHeight);
			base.bounds = extent;
			base.customLabel = "";
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			// Two scene states, modes 10 and 11, for the upper and lower halves of the rocker.
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, 10,
					String.valueOf(base.customLabel) + "TWO_UP");
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, 11,
					String.valueOf(base.customLabel) + "TWO_DOWN");
			AppState.neighbours.add(base);

			// channel
			base = new GYTwoButton(home.getApplicationContext(), home.getDefaultMargin(), RemoteButton.GYTVCH);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYTVCH.getCode();
			base.mode = 1;
			// The channel rocker mirrors the volume rocker on the right and gets the same two
			// states.
			extent = new Rect(ScreenMetrics.contentWidth - horizontalMargin - twoWidth,
					verticalSpacing * 2 + switchSize + dirSize, ScreenMetrics.contentWidth - horizontalMargin,
					verticalSpacing * 2 + switchSize + dirSize + twoHeight);
			base.bounds = extent;
			base.customLabel = "";
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, 10,
					String.valueOf(base.customLabel) + "TWO_UP");
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, 11,
					String.valueOf(base.customLabel) + "TWO_DOWN");
			AppState.neighbours.add(base);

			// film
			base = new GYRoundRectButton(home.getApplicationContext(), home.getDefaultMargin());
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYROUNDRECT.getCode();
			base.mode = 1;
			// Centred between the two rockers at the top of their row. The label comes from a
			// string resource and is stored as the scene-state name.
			extent = new Rect((ScreenMetrics.contentWidth - rectWidth) / 2, verticalSpacing * 2 + switchSize + dirSize,
					ScreenMetrics.contentWidth / 2 + rectWidth / 2,
					verticalSpacing * 2 + switchSize + dirSize + rectHeight);
			base.bounds = extent;
			base.customLabel = home.getResources().getString(R.string.default_tv_film);
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// music
			base = new GYRoundRectButton(home.getApplicationContext(), home.getDefaultMargin());
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYROUNDRECT.getCode();
			base.mode = 1;
			// Bottom-aligned with the rockers: its top is the rocker bottom minus rectHeight, so
			// film and music frame the row between the rockers.
			extent = new Rect((ScreenMetrics.contentWidth - rectWidth) / 2,
					verticalSpacing * 2 + switchSize + dirSize + twoHeight - rectHeight,
					ScreenMetrics.contentWidth / 2 + rectWidth / 2,
					verticalSpacing * 2 + switchSize + dirSize + twoHeight);
			base.bounds = extent;
			base.customLabel = home.getResources().getString(R.string.default_tv_music);
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// number keys
			for (int row = 0; row < 4; row++) {
				for (int col = 0; col < 3; col++) {
					// Round number keys use cornerRadius 1, while every other default button here
					// uses 0.
					base = new GYRoundButton(home.getApplicationContext(), home.getDefaultMargin());
					base.cornerRadius = 1;
					base.selectedIndex = RemoteButton.GYROUND.getCode();
					base.mode = 1;
					// A cell's position is the margin plus the whole keys and gaps before it. Row
					// 0, column 1 in the example starts at 101 + 249 + 66 = 416.
					extent = new Rect(col * keySize + keyMargin + col * keyHorizontalSpacing,
							row * keySize + keyMargin + row * keyVerticalSpacing,
							col * keySize + keyMargin + col * keyHorizontalSpacing + keySize,
							row * keySize + keyMargin + row * keyVerticalSpacing + keySize);
					base.bounds = extent;
					// Row-major index 0..11 maps to labels 1..9 for indexes 0..8 and 0 for index
					// 10, and leaves the two bottom corners, indexes 9 and 11, with empty labels.
					int index = row * 3 + col;
					if (index < 9) {
						base.customLabel = String.format("%d", index + 1);
					} else if (index == 9) {
						base.customLabel = "";
					} else if (index == 10) {
						base.customLabel = "0";
					} else if (index == 11) {
						base.customLabel = "";
					}
					base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id,
							base.selectedIndex, extent, extent, base.cornerRadius, base.mode);
					AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
					AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex,
							base.mode, base.customLabel);
					AppState.neighbours.add(base);
				}
			}
			// Ends the TV layout so that none of the type branches below run.
			return;
		}
		// DVD (2) and fan (5) are built by instance methods, and the other types are laid out
		// inline. A type outside 0..5 matches no branch and leaves AppState.neighbours untouched.
		if (type == 2) {
			home.buildDvdPanel();
		} else if (type == 1) {
			// Type 1 builds six AC buttons as equal squares in a grid of two columns and three
			// rows.
			AppState.neighbours.clear();
			int topMargin = (int) Math.rint(0.0553F * ScreenMetrics.contentHeight);
			int leftMargin = (int) Math.rint(0.0877F * ScreenMetrics.contentWidth);
			int rightMargin = (int) Math.rint(0.0877F * ScreenMetrics.contentWidth);
			int sideWidth = (int) Math.rint(0.1217F * ScreenMetrics.contentWidth);
			int rowGap = (int) Math.rint(0.0553F * ScreenMetrics.contentHeight);
			int bottomMargin = (int) Math.rint(0.0553F * ScreenMetrics.contentHeight);
			// Square size derived from the height: three rows and two gaps between the top and
			// bottom margins. For 1600 high every margin and gap is rint(88.48) = 88, so (1600 -
			// 88 - 88 - 176) / 3 = 416.
			int buttonSize = (ScreenMetrics.contentHeight - topMargin - bottomMargin - rowGap * 2) / 3;
			// Upper bound derived from the width by subtracting topMargin, rightMargin and
			// sideWidth. For 1080 wide it is (1080 - 88 - 95 - 131) / 2 = 383, so the 416 above is
			// capped to 383.
			int maxSize = (ScreenMetrics.contentWidth - topMargin - rightMargin - sideWidth) / 2;
			if (buttonSize >= maxSize) {
				buttonSize = maxSize;
			}
			// Space between the two columns: 1080 - 88 - 95 - 766 = 131 in the example, which
			// places the right column at 95 + 131 + 383 = 609.
			int columnGap = ScreenMetrics.contentWidth - topMargin - rightMargin - buttonSize * 2;

			// heat
			CustomShapeView base = new GYACButton(home.getApplicationContext(), home.getDefaultMargin(),
					RemoteButton.GYACHEAT);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYACHEAT.getCode();
			base.mode = 1;
			// Top-left cell of the grid, at the left and top margins.
			Rect extent = new Rect(leftMargin, topMargin, leftMargin + buttonSize, topMargin + buttonSize);
			base.bounds = extent;
			base.customLabel = home.getResources().getString(R.string.default_ac_heat);
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// cool
			base = new GYACButton(home.getApplicationContext(), home.getDefaultMargin(), RemoteButton.GYACCOOL);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYACCOOL.getCode();
			base.mode = 1;
			extent = new Rect(leftMargin + columnGap + buttonSize, topMargin, leftMargin + columnGap + buttonSize * 2,
					topMargin + buttonSize);
			base.bounds = extent;
			base.customLabel = home.getResources().getString(R.string.default_ac_cool);
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// wind
			base = new GYACButton(home.getApplicationContext(), home.getDefaultMargin(), RemoteButton.GYACWIND);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYACWIND.getCode();
			base.mode = 1;
			// The second row starts one square and one gap below topMargin.
			extent = new Rect(leftMargin, topMargin + rowGap + buttonSize, leftMargin + buttonSize,
					topMargin + rowGap + buttonSize * 2);
			base.bounds = extent;
			base.customLabel = home.getResources().getString(R.string.default_ac_wind);
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// dry
			base = new GYACButton(home.getApplicationContext(), home.getDefaultMargin(), RemoteButton.GYACDRY);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYACDRY.getCode();
			base.mode = 1;
			extent = new Rect(leftMargin + columnGap + buttonSize, topMargin + rowGap + buttonSize,
					leftMargin + columnGap + buttonSize * 2, topMargin + rowGap + buttonSize * 2);
			base.bounds = extent;
			base.customLabel = home.getResources().getString(R.string.default_ac_dry);
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// auto
			base = new GYACButton(home.getApplicationContext(), home.getDefaultMargin(), RemoteButton.GYACAUTO);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYACAUTO.getCode();
			base.mode = 1;
			// Third row: 176 + 88 + 766 = 1030 to 1413 in the example.
			extent = new Rect(leftMargin, rowGap * 2 + topMargin + buttonSize * 2, leftMargin + buttonSize,
					rowGap * 2 + topMargin + buttonSize * 3);
			base.bounds = extent;
			base.customLabel = home.getResources().getString(R.string.default_ac_auto);
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// switch
			base = new GYACButton(home.getApplicationContext(), home.getDefaultMargin(), RemoteButton.GYACSW);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYACSW.getCode();
			base.mode = 1;
			extent = new Rect(leftMargin + columnGap + buttonSize, rowGap * 2 + topMargin + buttonSize * 2,
					leftMargin + columnGap + buttonSize * 2, rowGap * 2 + topMargin + buttonSize * 3);
			base.bounds = extent;
			base.customLabel = home.getResources().getString(R.string.default_ac_switch);
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);
		} else if (type == 4) {
			// Type 4 builds one square switch centred both ways. For 1080 x 1600 the side is
			// rint(874.48) = 874, and the square spans 103..977 by 363..1237.
			AppState.neighbours.clear();
			int switchSize = (int) Math.rint(0.8097 * ScreenMetrics.contentWidth);
			CustomShapeView base = new GYRoundShapeButton(home.getApplicationContext(), home.getDefaultMargin(),
					RemoteButton.GYSW);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYSW.getCode();
			base.mode = 1;
			Rect extent = new Rect((ScreenMetrics.contentWidth - switchSize) / 2,
					(ScreenMetrics.contentHeight - switchSize) / 2, ScreenMetrics.contentWidth / 2 + switchSize / 2,
					switchSize / 2 + ScreenMetrics.contentHeight / 2);
			base.bounds = extent;
			base.customLabel = "";
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);
		} else if (type == 3) {
			// Type 3 stacks two identical outlet buttons with three equal gaps. Example 1080 x
			// 1600: each outlet is 735 x 482, the gaps are (1600 - 964) / 3 = 212, and the left
			// edge is (1080 - 735) / 2 = 172.
			AppState.neighbours.clear();
			int outletWidth = (int) Math.rint(0.6806F * ScreenMetrics.contentWidth);
			int outletHeight = (int) Math.rint(0.3015F * ScreenMetrics.contentHeight);
			int verticalSpacing = (ScreenMetrics.contentHeight - outletHeight * 2) / 3;
			int leftMargin = (ScreenMetrics.contentWidth - outletWidth) / 2;

			// upper outlet
			CustomShapeView base = new GYRoundShapeButton(home.getApplicationContext(), home.getDefaultMargin(),
					RemoteButton.GYOUTLET);
			// Built as a GYRoundShapeButton carrying the GYOUTLET code; when the remote is loaded
			// again, onSelect maps that stored code to GYOutletButton.
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYOUTLET.getCode();
			base.mode = 1;
			Rect extent = new Rect(leftMargin, verticalSpacing, leftMargin + outletWidth,
					verticalSpacing + outletHeight);
			base.bounds = extent;
			base.customLabel = "";
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);

			// lower outlet
			base = new GYRoundShapeButton(home.getApplicationContext(), home.getDefaultMargin(), RemoteButton.GYOUTLET);
			base.cornerRadius = 0;
			base.selectedIndex = RemoteButton.GYOUTLET.getCode();
			base.mode = 1;
			// The lower outlet starts two gaps plus one outlet from the top, 906 to 1388 in the
			// example.
			extent = new Rect(leftMargin, verticalSpacing * 2 + outletHeight, leftMargin + outletWidth,
					verticalSpacing * 2 + outletHeight * 2);
			base.bounds = extent;
			base.customLabel = "";
			base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
					extent, extent, base.cornerRadius, base.mode);
			AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
			AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
					base.customLabel);
			AppState.neighbours.add(base);
		} else if (type == 5) {
			home.buildFanPanel();
		}
	}

	/**
	 * Keeps the dialog in cancelableDialog so dismissCancelableDialog can close it later. The
	 * cancel listener is attached after show and receives this activity.
	 */
	static void showCancelableDialog(SmartHome home, String message, boolean cancelable) {
		home.cancelableDialog = DialogUtil.createLoadingDialog(home, home.uiHandler, message, cancelable);
		home.cancelableDialog.show();
		home.cancelableDialog.setOnCancelListener(new IrCancelListener(home));
	}

	/**
	 * Writes the bitmap as JPEG into a folder under external storage, creating the folder when it
	 * is missing and replacing any file of the same name. A failure in createNewFile is ignored;
	 * if the stream cannot be opened the stack trace is printed and nothing is written; flush and
	 * close errors are printed and swallowed.
	 */
	public static void saveBitmap(String fileName, Bitmap bitmap) {
		File outPath = new File(Environment.getExternalStorageDirectory(), "/mirozo");
		if (!outPath.exists()) {
			outPath.mkdirs();
		}
		File file = new File(outPath, fileName);
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Compresses straight into the stream at quality 100. fileName decides only the name; the
		// format is always JPEG.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// stores a learned code either for the current key or for the scene being studied
	public static void sendData(byte[] data, int mode) {
		// Overwrites the first two bytes of the caller's array, so data must hold at least two
		// bytes and the caller's own copy changes. Byte 0 becomes -47, which is 0xD1 as an
		// unsigned byte, the header value the voice-command path in onActivityResult checks for.
		// Byte 1 keeps the low 8 bits of mode; for example, mode 0x1A3 gives 0xA3.
		data[0] = -47; // head byte
		data[1] = (byte) (mode & 0xff);
		// AppState.screenWidth selects the target: 0 stores a key's learned code and 1 stores a
		// scene step. Any other value stores nothing.
		if (AppState.screenWidth == 0) {
			// The record name joins remote id, view index, mode and offsetY. The old record is
			// deleted before the insert, so each key, mode and offsetY combination keeps a single
			// code. onActivityResult rebuilds the same name to read it back.
			String flagKey = "DATA_" + AppState.settingsA.id + "_" + AppState.timerView.pressedIndex + "_"
					+ AppState.timerView.mode + "_" + AppState.timerView.offsetY;
			AppState.deviceGroup.deleteData(flagKey);
			AppState.deviceGroup.insertData(flagKey, data);
		} else if (AppState.screenWidth == 1) {
			// Scene branch: itemHeight holds the scene id set when a scene is added in
			// onActivityResult, and itemWidth is passed as the third argument of
			// insertDataWithDelay. The scene is then marked as studied.
			AppState.deviceGroup.insertDataWithDelay("SCENE_DATA_" + AppState.itemHeight, data, AppState.itemWidth);
			AppState.deviceGroup.setSceneStudy(AppState.itemHeight);
		}
	}

	/**
	 * Pushes the state stored in the RC_ table for each view's index into that view through
	 * onValueChanged. Views are visited in list order, and each one costs one database read.
	 */
	public static void refreshButtons() {
		for (int i = 0; i < AppState.neighbours.size(); i++) {
			CustomShapeView base = (CustomShapeView) AppState.neighbours.get(i);
			base.onValueChanged(AppState.deviceGroup.getState("RC_" + AppState.settingsA.id, base.pressedIndex));
		}
	}

	/**
	 * Clears the flag that onCreate sets; nothing shown here sets it again.
	 */
	static void clearReady(SmartHome home) {
		home.ready = false;
	}

	/**
	 * The null check is needed because the dialog exists only after showCancelableDialog has run
	 * at least once.
	 */
	static void dismissCancelableDialog(SmartHome home) {
		if (home.cancelableDialog != null) {
			home.cancelableDialog.dismiss();
		}
	}

	/**
	 * Marks each view whose KEY_ table holds at least one learned record as pressed and asks for a
	 * redraw with postInvalidate, which may be called off the UI thread. Views without records are
	 * left as they are and never reset to unpressed. Result code 19 in onActivityResult repeats
	 * this loop inline.
	 */
	public static void refreshPressedStates() {
		for (int i = 0; i < AppState.neighbours.size(); i++) {
			CustomShapeView base = (CustomShapeView) AppState.neighbours.get(i);
			if (AppState.deviceGroup.countStudy("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex) > 0) {
				base.pressed = true;
				base.postInvalidate();
			}
		}
	}

	/**
	 * Margin handed to every button constructor: 18.0F converted by DisplayUtil.toPixels against
	 * the application context, recomputed on each call.
	 */
	final int getDefaultMargin() {
		return DisplayUtil.toPixels(getApplicationContext(), 18.0F);
	}

	/**
	 * Type 5 builds a centred switch on top and six square fan buttons in three rows of two. The
	 * first row starts right under the switch, and verticalSpacing only separates the rows. For
	 * 1080 x 1600: top margin 64, switch 192, fan 340, bottom margin 115, so each of the two gaps
	 * is (1600 - 64 - 192 - 1020 - 115) / 2 = 104.
	 */
	final void buildFanPanel() {
		AppState.neighbours.clear();
		int topMargin = (int) Math.rint(0.0399 * ScreenMetrics.contentHeight);
		int switchHeight = (int) Math.rint(0.1202 * ScreenMetrics.contentHeight);
		int fanHeight = (int) Math.rint(0.2125 * ScreenMetrics.contentHeight);
		int marginWidth = (int) Math.rint(0.1153 * ScreenMetrics.contentWidth);
		int bottomMargin = (int) Math.rint(0.0718 * ScreenMetrics.contentHeight);
		int verticalSpacing = (ScreenMetrics.contentHeight - topMargin - switchHeight - fanHeight * 3 - bottomMargin) / 2;
		int width = ScreenMetrics.contentWidth;

		// switch
		CustomShapeView base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(),
				RemoteButton.GYROUNDSW);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYROUNDSW.getCode();
		base.mode = 1;
		// The switch is a square of switchHeight centred horizontally: 444..636 by 64..256 in the
		// example.
		Rect extent = new Rect((ScreenMetrics.contentWidth - switchHeight) / 2, topMargin,
				ScreenMetrics.contentWidth / 2 + switchHeight / 2, topMargin + switchHeight);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// left one
		base = new GYFanButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYFANSPEED);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYFANSPEED.getCode();
		base.mode = 1;
		// The left column starts at marginWidth, rint(124.52) = 125, and the right column mirrors
		// it at contentWidth - marginWidth. In the example the rows start at 256, 700 and 1144.
		extent = new Rect(marginWidth, topMargin + switchHeight, marginWidth + fanHeight,
				topMargin + switchHeight + fanHeight);
		base.bounds = extent;
		base.customLabel = getResources().getString(R.string.default_fan_speed);
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// right one
		base = new GYFanButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYFANO2);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYFANO2.getCode();
		base.mode = 1;
		extent = new Rect(ScreenMetrics.contentWidth - marginWidth - fanHeight, topMargin + switchHeight,
				ScreenMetrics.contentWidth - marginWidth, topMargin + switchHeight + fanHeight);
		base.bounds = extent;
		base.customLabel = getResources().getString(R.string.default_fan_o2);
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// third one
		base = new GYFanButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYFANDIR);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYFANDIR.getCode();
		base.mode = 1;
		// The second row adds one fan height and one gap below the first.
		extent = new Rect(marginWidth, topMargin + switchHeight + fanHeight + verticalSpacing, marginWidth + fanHeight,
				topMargin + switchHeight + fanHeight + verticalSpacing + fanHeight);
		base.bounds = extent;
		base.customLabel = getResources().getString(R.string.default_fan_dir);
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// fourth one
		base = new GYFanButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYFANTIME);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYFANTIME.getCode();
		base.mode = 1;
		extent = new Rect(ScreenMetrics.contentWidth - marginWidth - fanHeight,
				topMargin + switchHeight + fanHeight + verticalSpacing, ScreenMetrics.contentWidth - marginWidth,
				topMargin + switchHeight + fanHeight + verticalSpacing + fanHeight);
		base.bounds = extent;
		base.customLabel = getResources().getString(R.string.default_fan_timing);
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// fifth one
		base = new GYFanButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYFANWIND);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYFANWIND.getCode();
		base.mode = 1;
		// The third row adds two fan heights and two gaps, ending at 1484 in the example.
		extent = new Rect(marginWidth, topMargin + switchHeight + fanHeight * 2 + verticalSpacing * 2,
				marginWidth + fanHeight, topMargin + switchHeight + fanHeight * 2 + verticalSpacing * 2 + fanHeight);
		base.bounds = extent;
		base.customLabel = getResources().getString(R.string.default_fan_wind);
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// sixth one
		base = new GYFanButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYFANCOOLWIND);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYFANCOOLWIND.getCode();
		base.mode = 1;
		extent = new Rect(ScreenMetrics.contentWidth - marginWidth - fanHeight,
				topMargin + switchHeight + fanHeight * 2 + verticalSpacing * 2, ScreenMetrics.contentWidth - marginWidth,
				topMargin + switchHeight + fanHeight * 2 + verticalSpacing * 2 + fanHeight);
		base.bounds = extent;
		base.customLabel = getResources().getString(R.string.default_fan_coolwind);
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);
	}

	/**
	 * Type 2 builds switch and eject keys in the top corners, a play/stop key with four arrow keys
	 * around it, a 3 x 2 grid of small keys below, and the same number-key grid as the TV layout.
	 * For 1080 x 1600: switch 239, play 308, top of play 415, side margin 113, arrow gap 31, small
	 * key 212, top margin 44, row gap 70, column gap 109.
	 */
	final void buildDvdPanel() {
		AppState.neighbours.clear();
		int switchHeight = (int) Math.rint(0.2209F * ScreenMetrics.contentWidth);
		int playHeight = (int) Math.rint(0.2852F * ScreenMetrics.contentWidth);
		int dir0Height = (int) Math.rint(0.2595F * ScreenMetrics.contentHeight);
		int marginWidth = (int) Math.rint(0.1042F * ScreenMetrics.contentWidth);
		int verticalGap = (int) Math.rint(0.0291F * ScreenMetrics.contentWidth);
		int dir1Width = (int) Math.rint(0.1965F * ScreenMetrics.contentWidth);
		int verticalMargin = (int) Math.rint(0.0272F * ScreenMetrics.contentHeight);
		// Height left after the play key, the arrow gap and three small-key heights, split three
		// ways: (1600 - 415 - 308 - 31 - 636) / 3 = 70 in the example.
		int verticalSpacing = (int) Math.rint((ScreenMetrics.contentHeight - dir0Height - playHeight - verticalGap
				- dir1Width * 3) / 3.0F);
		// Gap between the three small-key columns with equal side margins: (1080 - 226 - 636) / 2
		// = 109, which puts the right column's right edge at 1080 - 113.
		int horizontalSpacing = (ScreenMetrics.contentWidth - marginWidth - marginWidth - dir1Width * 3) / 2;
		Math.rint(0.5823F * ScreenMetrics.contentWidth);
		int keyHeight = (int) Math.rint(0.2309F * ScreenMetrics.contentWidth);
		int keyMargin = (int) Math.rint(0.09375F * ScreenMetrics.contentWidth);
		int keyHorizontalSpacing = (int) Math.rint((ScreenMetrics.contentWidth - keyMargin * 2 - keyHeight * 3) / 2.0F);
		int keyVerticalSpacing = (int) Math.rint((ScreenMetrics.contentHeight - keyMargin * 2 - keyHeight * 4) / 3.0F);

		// switch
		CustomShapeView base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(),
				RemoteButton.GYROUNDSW);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYROUNDSW.getCode();
		base.mode = 1;
		Rect extent = new Rect(marginWidth, verticalMargin, marginWidth + switchHeight, verticalMargin + switchHeight);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// out one
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDMOVEOUT);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDMOVEOUT.getCode();
		base.mode = 1;
		// These positions use the full screenWidth rather than contentWidth. The two are equal,
		// because updateScreenMetrics sets both from the display width.
		extent = new Rect(ScreenMetrics.screenWidth - switchHeight - marginWidth, verticalMargin,
				ScreenMetrics.screenWidth - marginWidth, verticalMargin + switchHeight);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// stop one
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDPLAYSTOP);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDPLAYSTOP.getCode();
		base.mode = 1;
		// Play/stop is a square of playHeight centred horizontally with its top at dir0Height:
		// 386..694 by 415..723 in the example.
		extent = new Rect((ScreenMetrics.screenWidth - playHeight) / 2, dir0Height,
				ScreenMetrics.screenWidth / 2 + playHeight / 2, dir0Height + playHeight);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// up one
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDFORWARD);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDFORWARD.getCode();
		base.mode = 1;
		// The up arrow sits verticalGap above play/stop: top 415 - 31 - 212 = 172, bottom 384.
		extent = new Rect((ScreenMetrics.screenWidth - dir1Width) / 2, dir0Height - verticalGap - dir1Width,
				ScreenMetrics.screenWidth / 2 + dir1Width / 2, dir0Height - verticalGap);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// down one
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDBACKWARD);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDBACKWARD.getCode();
		base.mode = 1;
		// The down arrow sits verticalGap below play/stop: 754 to 966 in the example.
		extent = new Rect((ScreenMetrics.screenWidth - dir1Width) / 2, dir0Height + verticalGap + playHeight,
				ScreenMetrics.screenWidth / 2 + dir1Width / 2, dir0Height + verticalGap + playHeight + dir1Width);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// left one
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDPREVIOUS);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDPREVIOUS.getCode();
		base.mode = 1;
		// The left arrow is centred vertically on play/stop and sits verticalGap to its left:
		// 143..355 by 463..675. The right arrow mirrors it from 725 to 937.
		extent = new Rect((ScreenMetrics.screenWidth - playHeight) / 2 - verticalGap - dir1Width,
				(playHeight - dir1Width) / 2 + dir0Height, ScreenMetrics.screenWidth / 2 - playHeight / 2 - verticalGap,
				playHeight / 2 + dir0Height + dir1Width / 2);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// right one
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDNEXT);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDNEXT.getCode();
		base.mode = 1;
		extent = new Rect(ScreenMetrics.screenWidth / 2 + playHeight / 2 + verticalGap,
				(playHeight - dir1Width) / 2 + dir0Height,
				ScreenMetrics.screenWidth / 2 + playHeight / 2 + verticalGap + dir1Width,
				playHeight / 2 + dir0Height + dir1Width / 2);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// fifth one
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDVOLPLUS);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDVOLPLUS.getCode();
		base.mode = 1;
		// The small-key rows start one row gap below the down arrow (1036 in the example), and the
		// second row adds another key height and gap (1318). The columns start at 113, 434 and
		// 755.
		extent = new Rect(marginWidth, dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing,
				marginWidth + dir1Width,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing + dir1Width);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// sixth one
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDVOLMINUS);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDVOLMINUS.getCode();
		base.mode = 1;
		extent = new Rect(marginWidth,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing * 2 + dir1Width,
				marginWidth + dir1Width,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing * 2 + dir1Width * 2);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// seventh one
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDREPEAT);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDREPEAT.getCode();
		base.mode = 1;
		extent = new Rect(marginWidth + dir1Width + horizontalSpacing,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing,
				marginWidth + dir1Width + horizontalSpacing + dir1Width,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing + dir1Width);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// eighth one
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDRANDOM);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDRANDOM.getCode();
		base.mode = 1;
		extent = new Rect(marginWidth + dir1Width + horizontalSpacing,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing * 2 + dir1Width,
				marginWidth + dir1Width + horizontalSpacing + dir1Width,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing * 2 + dir1Width * 2);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// ninth one (+)
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDPLUS);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDPLUS.getCode();
		base.mode = 1;
		extent = new Rect(dir1Width * 2 + marginWidth + horizontalSpacing * 2,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing,
				dir1Width * 2 + marginWidth + horizontalSpacing * 2 + dir1Width,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing + dir1Width);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// tenth one (-)
		base = new GYRoundShapeButton(getApplicationContext(), getDefaultMargin(), RemoteButton.GYDVDMINUS);
		base.cornerRadius = 0;
		base.selectedIndex = RemoteButton.GYDVDMINUS.getCode();
		base.mode = 1;
		extent = new Rect(dir1Width * 2 + marginWidth + horizontalSpacing * 2,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing * 2 + dir1Width,
				dir1Width * 2 + marginWidth + horizontalSpacing * 2 + dir1Width,
				dir0Height + playHeight + verticalGap + dir1Width + verticalSpacing * 2 + dir1Width * 2);
		base.bounds = extent;
		base.customLabel = "";
		base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex, extent,
				extent, base.cornerRadius, base.mode);
		AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
		AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
				base.customLabel);
		AppState.neighbours.add(base);

		// Same 4 x 3 number grid and labels as the TV layout, using the key sizes computed at the
		// top of this method.
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 3; col++) {
				base = new GYRoundButton(getApplicationContext(), getDefaultMargin());
				base.cornerRadius = 1;
				base.selectedIndex = RemoteButton.GYROUND.getCode();
				base.mode = 1;
				extent = new Rect(col * keyHeight + keyMargin + col * keyHorizontalSpacing,
						row * keyHeight + keyMargin + row * keyVerticalSpacing,
						col * keyHeight + keyMargin + col * keyHorizontalSpacing + keyHeight,
						row * keyHeight + keyMargin + row * keyVerticalSpacing + keyHeight);
				base.bounds = extent;
				int index = row * 3 + col;
				if (index < 9) {
					base.customLabel = String.format("%d", index + 1);
				} else if (index == 9) {
					base.customLabel = "";
				} else if (index == 10) {
					base.customLabel = "0";
				} else if (index == 11) {
					base.customLabel = "";
				}
				base.pressedIndex = AppState.deviceGroup.insertComponent("RC_" + AppState.settingsA.id, base.selectedIndex,
						extent, extent, base.cornerRadius, base.mode);
				AppState.deviceGroup.createKeyTable("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex);
				AppState.deviceGroup.insertSceneState("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex, base.mode,
						base.customLabel);
				AppState.neighbours.add(base);
			}
		}
	}

	/**
	 * Recomputes the content area: its width is the full display width, and its height is the
	 * display height minus the main fragment's header and the top of the visible window frame.
	 * Example: 1920 high, frame top 72, header 150 gives 1698. The header must already be laid
	 * out, because getHeight returns 0 before layout. The result is also saved with
	 * updateScreenInfo, which rescaleButtons reads back as the previous scale.
	 */
	final void updateScreenMetrics() {
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		int contentTop = outRect.top;
		int headerHeight = AppState.mainActivity.smartMain.headerLayout.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		AppState.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int heightPixels = dm.heightPixels;
		int widthPixels = dm.widthPixels;
		ScreenMetrics.screenWidth = widthPixels;
		ScreenMetrics.screenHeight = heightPixels;
		ScreenMetrics.contentWidth = widthPixels;
		ScreenMetrics.contentHeight = heightPixels - headerHeight - contentTop;
		AppState.deviceGroup.updateScreenInfo(widthPixels, heightPixels, ScreenMetrics.contentWidth,
				ScreenMetrics.contentHeight);
	}

	/**
	 * Shuts the device link down when there is one; otherwise does nothing.
	 */
	public final void disconnect() {
		if (sender != null) {
			sender.shutdown();
		}
	}

	/**
	 * Loads the chosen remote into the screen: it resets the page, header and carrier, recreates
	 * one view per stored component, sets up pages and keys, applies the theme and LED, and for
	 * type 7 asks the gateway for status. The timing output goes to standard output only and does
	 * not change behaviour.
	 */
	@Override
	public final void onSelect(RemoteInfo settings) {
		System.out.println("---------------------");
		long startTime = System.currentTimeMillis();
		// Starts from an empty list; every stored component of the chosen remote is appended again
		// below.
		AppState.neighbours.clear();
		AppState.settingsA = settings;
		// Selecting a remote always opens it on its first page.
		ScreenMetrics.currentPage = 0;
		String flagKey = "RC_" + settings.id;
		// Records the remote with setLast, then caches its carrier in weekMaskB and its theme in
		// lastCode. lastCode drives every theme branch below.
		AppState.deviceGroup.setLast(settings.id);
		AppState.weekMaskB = (byte) AppState.deviceGroup.getRemoteCarrier(settings.id);
		AppState.lastCode = (byte) settings.theme;
		// The header shows the remote name with its source in brackets. For slave 0 that is the
		// selected gateway's name, or a fallback string when none is selected; otherwise it is the
		// slave node's label, or just the bare name when the node is not found.
		if (AppState.settingsA.slave == 0) {
			DeviceInfo deviceInfo = AppState.deviceGroup.getSelectedDevice();
			if (deviceInfo != null) {
				SmartMain.setHeaderText(AppState.settingsA.name + "(" + deviceInfo.name + ")");
			} else {
				SmartMain.setHeaderText(AppState.settingsA.name + "("
						+ getResources().getString(R.string.create_rc_gateway) + ")");
			}
		} else {
			DeviceNode deviceNode = AppState.deviceGroup.getSlave(AppState.settingsA.slave);
			if (deviceNode != null) {
				SmartMain.setHeaderText(AppState.settingsA.name + "(" + deviceNode.label + ")");
			} else {
				SmartMain.setHeaderText(AppState.settingsA.name);
			}
		}

		long loadStartTime = System.currentTimeMillis();
		CustomShapeView base = null;
		// Each stored component becomes a view. The stored index picks the button kind by its
		// position in RemoteButton.values(), while buildDefaultPanel stored getCode() values
		// there, and an index past the end throws. flags restores cornerRadius, bounds restores
		// the Rect, and state restores the component index used in KEY_ names.
		for (ViewState viewState : (List<ViewState>) AppState.deviceGroup.getComponents(flagKey)) {
			switch (RemoteButton.values()[viewState.index]) {
			case GYRECT:
				base = new GYRectButton(AppState.mainActivity, getDefaultMargin());
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYRECT.getCode();
				AppState.neighbours.add(base);
				break;
			case GYROUNDRECT:
				base = new GYRoundRectButton(AppState.mainActivity, getDefaultMargin());
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYROUNDRECT.getCode();
				AppState.neighbours.add(base);
				break;
			case GYROUND:
				base = new GYRoundButton(AppState.mainActivity, getDefaultMargin());
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYROUND.getCode();
				AppState.neighbours.add(base);
				break;
			case GYTVDIR:
				base = new GYDirController(AppState.mainActivity, getDefaultMargin());
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYTVDIR.getCode();
				AppState.neighbours.add(base);
				break;
			case GYTVVOL:
				base = new GYTwoButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYTVVOL);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYTVVOL.getCode();
				AppState.neighbours.add(base);
				break;
			case GYTVCH:
				base = new GYTwoButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYTVCH);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYTVCH.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDPLAYSTOP:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDPLAYSTOP);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDPLAYSTOP.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDFORWARD:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDFORWARD);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDFORWARD.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDBACKWARD:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDBACKWARD);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDBACKWARD.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDNEXT:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDNEXT);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDNEXT.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDPREVIOUS:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDPREVIOUS);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDPREVIOUS.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDPLUS:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDPLUS);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDPLUS.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDMINUS:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDMINUS);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDMINUS.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDVOLPLUS:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDVOLPLUS);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDVOLPLUS.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDVOLMINUS:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDVOLMINUS);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDVOLMINUS.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDRANDOM:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDRANDOM);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDRANDOM.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDREPEAT:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDREPEAT);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDREPEAT.getCode();
				AppState.neighbours.add(base);
				break;
			case GYTVEXIT:
				base = new GYRectShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYTVEXIT);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYTVEXIT.getCode();
				AppState.neighbours.add(base);
				break;
			case GYTVRETURN:
				base = new GYRectShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYTVRETURN);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYTVRETURN.getCode();
				AppState.neighbours.add(base);
				break;
			case GYROUNDSW:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYROUNDSW);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYROUNDSW.getCode();
				AppState.neighbours.add(base);
				break;
			case GYTVROUNDNOSOUND:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(),
						RemoteButton.GYTVROUNDNOSOUND);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYTVROUNDNOSOUND.getCode();
				AppState.neighbours.add(base);
				break;
			case GYDVDMOVEOUT:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYDVDMOVEOUT);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYDVDMOVEOUT.getCode();
				AppState.neighbours.add(base);
				break;
			case GYACSW:
				base = new GYACButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYACSW);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYACSW.getCode();
				AppState.neighbours.add(base);
				break;
			case GYACCOOL:
				base = new GYACButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYACCOOL);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYACCOOL.getCode();
				AppState.neighbours.add(base);
				break;
			case GYACWIND:
				base = new GYACButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYACWIND);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYACWIND.getCode();
				AppState.neighbours.add(base);
				break;
			case GYACAUTO:
				base = new GYACButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYACAUTO);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYACAUTO.getCode();
				AppState.neighbours.add(base);
				break;
			case GYACDRY:
				base = new GYACButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYACDRY);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYACDRY.getCode();
				AppState.neighbours.add(base);
				break;
			case GYACHEAT:
				base = new GYACButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYACHEAT);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYACHEAT.getCode();
				AppState.neighbours.add(base);
				break;
			case GYFANWIND:
				base = new GYFanButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYFANWIND);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYFANWIND.getCode();
				AppState.neighbours.add(base);
				break;
			case GYFANCOOLWIND:
				base = new GYFanButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYFANCOOLWIND);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYFANCOOLWIND.getCode();
				AppState.neighbours.add(base);
				break;
			case GYFANDIR:
				base = new GYFanButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYFANDIR);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYFANDIR.getCode();
				AppState.neighbours.add(base);
				break;
			case GYFANO2:
				base = new GYFanButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYFANO2);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYFANO2.getCode();
				AppState.neighbours.add(base);
				break;
			case GYFANSPEED:
				base = new GYFanButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYFANSPEED);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYFANSPEED.getCode();
				AppState.neighbours.add(base);
				break;
			case GYFANTIME:
				base = new GYFanButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYFANTIME);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYFANTIME.getCode();
				AppState.neighbours.add(base);
				break;
			case GYOUTLET:
				base = new GYOutletButton(AppState.mainActivity, getDefaultMargin());
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYOUTLET.getCode();
				AppState.neighbours.add(base);
				break;
			case GYSW:
				base = new GYRoundShapeButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYSW);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYSW.getCode();
				AppState.neighbours.add(base);
				break;
			case GYTRANSPARENT:
				base = new TransparentButton(AppState.mainActivity, getDefaultMargin());
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYTRANSPARENT.getCode();
				AppState.neighbours.add(base);
				break;
			case GYGEEKLINKA:
				base = new GYSylarexSwitchButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYGEEKLINKA);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYGEEKLINKA.getCode();
				// The three switch kinds also read their stored RC_ state into mode, which then
				// selects the label loaded after the switch statement.
				base.mode = AppState.deviceGroup.getState("RC_" + AppState.settingsA.id, base.pressedIndex);
				AppState.neighbours.add(base);
				break;
			case GYGEEKLINKB:
				base = new GYSylarexSwitchButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYGEEKLINKB);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYGEEKLINKB.getCode();
				base.mode = AppState.deviceGroup.getState("RC_" + AppState.settingsA.id, base.pressedIndex);
				AppState.neighbours.add(base);
				break;
			case GYGEEKLINKC:
				base = new GYSylarexSwitchButton(AppState.mainActivity, getDefaultMargin(), RemoteButton.GYGEEKLINKC);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYGEEKLINKC.getCode();
				base.mode = AppState.deviceGroup.getState("RC_" + AppState.settingsA.id, base.pressedIndex);
				AppState.neighbours.add(base);
				break;
			case GYPNGVIEW:
				// Created with a null third argument, unlike the shape buttons that receive their
				// RemoteButton.
				base = new GYPNGViewButton(AppState.mainActivity, getDefaultMargin(), null);
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYPNGVIEW.getCode();
				AppState.neighbours.add(base);
				break;
			case GYTEXT:
				base = new GYTextButton(AppState.mainActivity, getDefaultMargin());
				base.cornerRadius = viewState.flags;
				base.bounds = viewState.bounds;
				base.pressedIndex = viewState.state;
				base.selectedIndex = RemoteButton.GYTEXT.getCode();
				AppState.neighbours.add(base);
				break;
			default:
				break;
			}
			// The label comes from the key table's state name for the view's current mode. A view
			// with any learned record starts out pressed.
			String t = "KEY_" + AppState.settingsA.id + "_" + base.pressedIndex;
			System.out.println("t = " + t + ",state is : " + base.mode);
			base.customLabel = AppState.deviceGroup.getStateName(t, base.mode);
			System.out.println("base.viewName:" + base.customLabel);
			if (AppState.deviceGroup.countStudy("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex) > 0) {
				base.pressed = true;
			}
		}
		long timeDistance = System.currentTimeMillis() - loadStartTime;
		System.out.println("timeDistance1:" + timeDistance);

		long pagesStartTime = System.currentTimeMillis();
		// Pages are set up before the keys are refreshed, and each step is timed separately.
		this.mainFragment.initPages();
		long pagesDelta = System.currentTimeMillis() - pagesStartTime;
		System.out.println("setScrollLayout time delta :" + pagesDelta);

		long keysStartTime = System.currentTimeMillis();
		this.mainFragment.refreshKeys();
		long keysDelta = System.currentTimeMillis() - keysStartTime;
		System.out.println("setViewsLayout time delta :" + keysDelta);

		// set background
		if (this.mainFragment != null && this.mainFragment.getView() != null) {
			// Theming needs the fragment's view; while it does not exist, header and background
			// keep their previous look. A background above 0 is an image id in the image database,
			// and 0 or less uses the theme's own drawable. Themes 0, 1 and 2 each set the header,
			// background, title colour and both header buttons; any other theme only paints the
			// background white.
			int background = AppState.settingsA.background;
			if (background > 0) {
				if (AppState.lastCode == 0) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
							.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(background)));
					SmartMain.headerName.setTextColor(Color.WHITE);
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
				} else if (AppState.lastCode == 1) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.qxdhl);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
							.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(background)));
					SmartMain.headerName.setTextColor(Color.GRAY);
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
				} else if (AppState.lastCode == 2) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
							.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(background)));
					SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
				} else {
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
							.setBackgroundColor(Color.WHITE);
				}
			} else if (AppState.lastCode == 0) {
				mainFragment.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
				((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
						.setBackgroundResource(R.drawable.gybg);
				SmartMain.headerName.setTextColor(Color.WHITE);
				mainFragment.sceneButton.setImageDrawable(null);
				mainFragment.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
				mainFragment.remoteButton.setImageDrawable(null);
				mainFragment.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
			} else if (AppState.lastCode == 1) {
				mainFragment.headerLayout.setBackgroundResource(R.drawable.qxdhl);
				((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
						.setBackgroundResource(R.drawable.qxbg);
				SmartMain.headerName.setTextColor(Color.GRAY);
				mainFragment.sceneButton.setImageDrawable(null);
				mainFragment.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
				mainFragment.remoteButton.setImageDrawable(null);
				mainFragment.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
			} else if (AppState.lastCode == 2) {
				mainFragment.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
				((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
						.setBackgroundResource(R.drawable.ios7bg);
				SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
				mainFragment.sceneButton.setImageDrawable(null);
				mainFragment.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
				mainFragment.remoteButton.setImageDrawable(null);
				mainFragment.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
			} else {
				((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
						.setBackgroundColor(Color.WHITE);
			}
		}

		// Clears the LED image so its background shows: green when connected and red otherwise,
		// from the drawable set of themes 0 to 2. Any other theme leaves the previous background
		// in place.
		SmartMain.headerLed.setImageDrawable(null);
		if (connected) {
			if (AppState.lastCode == 0) {
				SmartMain.headerLed.setBackgroundResource(R.drawable.header_green_led);
			} else if (AppState.lastCode == 1) {
				SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_greenled);
			} else if (AppState.lastCode == 2) {
				SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_greenled);
			}
		} else if (AppState.lastCode == 0) {
			SmartMain.headerLed.setBackgroundResource(R.drawable.header_red_led);
		} else if (AppState.lastCode == 1) {
			SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_redled);
		} else if (AppState.lastCode == 2) {
			SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_redled);
		}

		// for rf remote read status
		if (AppState.settingsA.type == 7 && AppState.mainActivity.gatewayService != null) {
			// Type 7 remotes ask the gateway service for their status at once through sendSwitch
			// with the slave id. The boolean argument is false when isConnected holds and true
			// when only isGatewayConnected does; nothing is sent when neither holds.
			if (AppState.mainActivity.gatewayService.isConnected()) {
				AppState.mainActivity.gatewayService.sendSwitch(AppState.settingsA.slave, false, (byte) 0);
			} else if (AppState.mainActivity.gatewayService.isGatewayConnected()) {
				AppState.mainActivity.gatewayService.sendSwitch(AppState.settingsA.slave, true, (byte) 0);
			}
		}

		long totalTime = System.currentTimeMillis() - startTime;
		System.out.println("timeDistance:" + totalTime);
	}

	/**
	 * Rescales every remote's stored button rectangles from the screen size saved in the database
	 * to the current one, then saves the new size.
	 */
	public final void rescaleButtons() {
		// The old scale must be read before updateScreenMetrics, which overwrites it in the
		// database.
		Region oldScale = AppState.deviceGroup.getScreenInfo();
		updateScreenMetrics();
		Region newScale = new Region();
		newScale.x = ScreenMetrics.screenWidth;
		newScale.y = ScreenMetrics.screenHeight;
		newScale.width = ScreenMetrics.contentWidth;
		newScale.height = ScreenMetrics.contentHeight;
		List remoteList = AppState.deviceGroup.getAllRemotes();
		// Covers every component of every remote, not only the one shown on screen.
		for (int i = 0; i < remoteList.size(); i++) {
			int remoteId = ((RemoteInfo) remoteList.get(i)).id;
			List viewStateList = AppState.deviceGroup.getComponents("RC_" + remoteId);
			for (int j = 0; j < viewStateList.size(); j++) {
				ViewState viewState = (ViewState) viewStateList.get(j);
				Rect extent = viewState.bounds;
				Rect bounds = new Rect();
				// Each button keeps its centre in proportion and keeps its aspect ratio. Example:
				// old content 1080 x 1600, new 720 x 1066, button 100..300 by 200..400. The centre
				// (200, 300) moves to (133, 200); the width 200 * 720 / 1080 rounds to 133 and the
				// height follows as 133. The bounds become rint(66.5) = 66, rint(199.5) = 200,
				// rint(133.5) = 134 and rint(266.5) = 266, since rint rounds halves to even.
				int centerX = (int) Math.rint((extent.right - extent.left) / 2.0F + extent.left);
				int centerY = (int) Math.rint((extent.bottom - extent.top) / 2.0F + extent.top);
				int newCenterX = (int) Math.rint((float) centerX * newScale.width / oldScale.width);
				int newCenterY = (int) Math.rint((float) centerY * newScale.height / oldScale.height);
				int width = (int) Math.rint((float) (extent.right - extent.left) * newScale.width / oldScale.width);
				// keep the aspect ratio of the button
				int height = (int) Math.rint((float) (extent.bottom - extent.top) / (extent.right - extent.left)
						* width);
				bounds.left = (int) Math.rint(newCenterX - width / 2.0F);
				bounds.right = (int) Math.rint(newCenterX + width / 2.0F);
				bounds.top = (int) Math.rint(newCenterY - height / 2.0F);
				bounds.bottom = (int) Math.rint(height / 2.0F + newCenterY);
				// Rows are addressed by viewState.state, the component index, within that remote's
				// RC_ table.
				AppState.deviceGroup.updateComponentRect("RC_" + remoteId, viewState.state, bounds);
			}
		}
		// Saving the new scale last makes it the old scale for the next call.
		AppState.deviceGroup.updateScreenInfo(newScale.x, newScale.y, newScale.width, newScale.height);
	}

	/**
	 * Creates the first remote: type 0 with icon id -100, no slave, no background, theme 0 and
	 * three pages. It becomes the current and the last remote, its RC_ table is created if
	 * missing, and SyncThread runs behind a non-cancelable wait dialog.
	 */
	public final void createDefaultRemote() {
		ScreenMetrics.pageCount = 3;
		ScreenMetrics.editablePageCount = 3;

		// insert remote
		String name = getResources().getString(R.string.default_name);
		// insertRemote returns the new id, and setValues mirrors the same values into settingsA
		// with 3 as the page count, matching pageCount above.
		int id = AppState.deviceGroup.insertRemote(0, -100, name, (byte) 0, 0, 0);
		AppState.settingsA.setValues(id, 0, -100, name, 3, (byte) 0, 0, 0);
		AppState.deviceGroup.setLast(id);
		AppState.neighbours.clear();
		ScreenMetrics.slotIndex = 0;
		ScreenMetrics.currentPage = 0;
		String flagKey = "RC_" + AppState.settingsA.id;
		if (!AppState.deviceGroup.tableExists(flagKey)) {
			AppState.deviceGroup.createComponentTable(flagKey);
		}
		int background = AppState.settingsA.background;
		// Reads the main fragment's view, so this method must run after that fragment's view
		// exists.
		if (background > 0) {
			((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
					.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(background)));
		} else {
			((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
					.setBackgroundColor(getResources().getColor(R.color.bg_color));
		}

		// sync remote
		waitDialog = DialogUtil.createSimpleLoadingDialog(this, getResources().getString(R.string.default_load_data),
				false);
		waitDialog.show();
		new SyncThread(this).start();
	}

	/**
	 * Required by SensorEventListener; accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Routes by result code; request codes matter only for 10, voice recognition, and 6. The
	 * branches are tested in order and the first match wins. Results 3, 4, 5 and 18 read extras
	 * from data without a null check, so the returning activity must supply them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Voice results are only acted on when the result is OK and the request code is 10.
		if (resultCode == RESULT_OK && requestCode == 10) {
			// voice recognition result
			if (AppState.settingsA.id != -1 && data != null) {
				// Needs a loaded remote: onCreate sets id to -1 before any remote is loaded. The
				// extra name is the one RecognizerIntent.EXTRA_RESULTS defines, and a missing list
				// ends the method without a toast.
				List matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
				if (matches != null) {
					// First pass: a recognised phrase equal to a remote's name switches to that
					// remote. The equals check keeps only exact matches from getRemoteByName.
					for (int i = 0; i < matches.size(); i++) {
						String keyLabel = ((String) matches.get(i)).toString();
						RemoteInfo remoteInfo = AppState.deviceGroup.getRemoteByName(keyLabel);
						if (remoteInfo != null && remoteInfo.name.equals(keyLabel)) {
							onSelect(remoteInfo);
							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.voice_change_rc) + remoteInfo.name,
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// Second pass: a phrase equal to a button label on the current remote fires
					// that button. AppState.timerView is set to each view inspected, so after the
					// loop it points at the last view checked.
					for (int i = 0; i < matches.size(); i++) {
						String keyLabel = ((String) matches.get(i)).toString();
						for (int j = 0; j < AppState.neighbours.size(); j++) {
							AppState.timerView = (CustomShapeView) AppState.neighbours.get(j);
							if (AppState.timerView.customLabel != null
									&& AppState.timerView.customLabel.equals(keyLabel)) {
								String t = "KEY_" + AppState.settingsA.id + "_" + AppState.timerView.pressedIndex;
								// Study state 1 replays a stored code at once, and state 2 hands
								// the work to CopyRecordsThread. Any other state keeps the search
								// going.
								int state = AppState.deviceGroup.getStudy(t, AppState.timerView.mode);
								if (state == 1) {
									DeviceInfo2 deviceInfo = AppState.deviceGroup.getSceneState(t,
											AppState.timerView.mode);
									// Copies the scene state's type and hour into the view's
									// offsets. offsetY is part of the DATA_ record name, matching
									// how sendData stored it.
									AppState.timerView.offsetX = deviceInfo.type;
									AppState.timerView.offsetY = deviceInfo.hour;
									String flagKey = "DATA_" + AppState.settingsA.id + "_"
											+ AppState.timerView.pressedIndex + "_" + AppState.timerView.mode + "_"
											+ AppState.timerView.offsetY;
									byte[] writeArray = AppState.deviceGroup.getFirstData(flagKey);
									byte controlByte;
									// Records written by sendData start with 0xD1 (-47); for them
									// the control byte is rebuilt with AppState.weekMask in the
									// high nibble, and otherwise the stored byte 1 is kept. The
									// low nibble is then cleared and set to 1 when isBusy holds.
									// Example: weekMask 3 gives 0x30, or 0x31 with isBusy.
									if (writeArray[0] == (byte) 0xD1) {
										controlByte = (byte) (AppState.weekMask << 4);
									} else {
										controlByte = writeArray[1];
									}
									writeArray[1] = !AppState.isBusy ? (byte) (controlByte & 0xf0)
											: (byte) (controlByte & 0xf0 | 1);
									// insert the two address bytes after the header
									byte[] writeArray2 = new byte[writeArray.length + 2];
									// The 16-bit address goes high byte first into positions 3 and
									// 4. Bytes 0..2 are copied unchanged and the rest shifts right
									// by two, so the stored record needs at least 3 bytes.
									// Example: address 0x1234 gives 0x12 then 0x34. For slave 0
									// the address is the selected device's locked value, otherwise
									// the slave node's tag.
									if (AppState.settingsA.slave == 0) {
										int slaveAdd = AppState.deviceGroup.getSelectedDevice().locked;
										writeArray2[3] = (byte) ((0xff00 & slaveAdd) >> 8);
										writeArray2[4] = (byte) (slaveAdd & 0xff);
										System.arraycopy(writeArray, 0, writeArray2, 0, 3);
										System.arraycopy(writeArray, 3, writeArray2, 5, writeArray.length - 3);
									} else {
										int slaveAdd = AppState.deviceGroup.getSlave(AppState.settingsA.slave).tag;
										writeArray2[3] = (byte) ((0xff00 & slaveAdd) >> 8);
										writeArray2[4] = (byte) (slaveAdd & 0xff);
										System.arraycopy(writeArray, 0, writeArray2, 0, 3);
										System.arraycopy(writeArray, 3, writeArray2, 5, writeArray.length - 3);
									}
									// After sending, advancePos moves the key's position for this
									// mode, and any mode other than 1 is saved as the component's
									// current state in the RC_ table.
									AppState.mainActivity.gatewayService.send(writeArray2, AppState.settingsA.slave);
									AppState.deviceGroup.advancePos(t, AppState.timerView.mode);
									if (AppState.timerView.mode != 1) {
										AppState.deviceGroup.setState("RC_" + AppState.settingsA.id,
												AppState.timerView.pressedIndex, AppState.timerView.mode);
									}
									Toast.makeText(getApplicationContext(),
											getResources().getString(R.string.voice_click_key) + keyLabel,
											Toast.LENGTH_SHORT).show();
									return;
								}
								if (state == 2) {
									// Copies the view's values into locals before the thread
									// starts, because AppState.timerView is shared static state
									// and may point at another view by then.
									int mode = AppState.timerView.mode;
									int remoteId = AppState.settingsA.id;
									int pressedIndex = AppState.timerView.pressedIndex;
									new CopyRecordsThread(this, t, mode, remoteId, pressedIndex).start();
									Toast.makeText(getApplicationContext(),
											getResources().getString(R.string.voice_click_key) + keyLabel,
											Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}
					}
					// Reached only when no phrase matched a remote or a key in study state 1 or 2.
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.voice_fail_tip),
							Toast.LENGTH_LONG).show();
					return;
				}
			}
		} else if (resultCode != RESULT_OK && requestCode == 6) {
			// A request 6 that comes back with any result other than OK closes this activity.
			finish();
		} else if (resultCode == 2) {
			// Result 2 commits the edited page count, returns to the first page, refreshes the
			// keys and saves the buttons on SaveRemoteButtonsThread behind a wait dialog.
			ScreenMetrics.pageCount = ScreenMetrics.editablePageCount;
			// reload remote
			ScreenMetrics.slotIndex = 0;
			ScreenMetrics.currentPage = 0;
			this.mainFragment.refreshKeys();
			waitDialog = DialogUtil.createSimpleLoadingDialog(this, getResources().getString(R.string.wait_a_monent),
					false);
			waitDialog.show();
			new SaveRemoteButtonsThread(this).start();
		} else if (resultCode == 16) {
			// Result 16: if the current remote's slave is no longer in the slave list, the remote
			// is detached to slave 0, saved and reloaded through onSelect. A remote already on
			// slave 0 counts as existing and is left alone.
			List deviceNodeList = AppState.deviceGroup.getSlaves();
			String name = AppState.settingsA.name;
			int iconId = AppState.settingsA.iconId;
			int type = AppState.settingsA.type;
			boolean exist = AppState.settingsA.slave == 0;
			for (int i = 0; i < deviceNodeList.size(); i++) {
				if (AppState.settingsA.slave == ((DeviceNode) deviceNodeList.get(i)).deviceId) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				int background = AppState.settingsA.background;
				int theme = AppState.settingsA.theme;
				AppState.settingsA.slave = 0;
				// update remote configuration
				AppState.deviceGroup.updateRemote(AppState.settingsA.id, name, iconId, type, (byte) 0, background,
						theme);
				AppState.mainActivity.onSelect(AppState.settingsA);
			}
			return;
		} else if (resultCode == 5) {
			// edit
			if (data.getExtras().getInt("ACTION") == 1) {
				// Result 5 with ACTION 1 edits the remote selected in the left list; any other
				// ACTION adds a new remote. Both cases read the same extras keys.
				Bundle extras = data.getExtras();
				String name = extras.getString("RC_NAME");
				int iconId = extras.getInt("RC_ICON_ID");
				int type = extras.getInt("RC_TYPE");
				byte slave = extras.getByte("RC_SLAVE");
				int background = extras.getInt("RC_BACKGROUND");
				int theme = extras.getInt("RC_THEME");

				// update selected remote UI
				((RemoteInfo) leftFragment.items.get(leftFragment.selectedPosition)).iconId = iconId;
				((RemoteInfo) leftFragment.items.get(leftFragment.selectedPosition)).name = name;
				((RemoteInfo) leftFragment.items.get(leftFragment.selectedPosition)).type = type;
				((RemoteInfo) leftFragment.items.get(leftFragment.selectedPosition)).slave = slave;
				((RemoteInfo) leftFragment.items.get(leftFragment.selectedPosition)).background = background;
				((RemoteInfo) leftFragment.items.get(leftFragment.selectedPosition)).theme = theme;
				// The list item was changed in place just above, so the adapter redraws it before
				// the database is updated with the same values.
				leftFragment.adapter.notifyDataSetChanged();
				AppState.deviceGroup.updateRemote(
						((RemoteInfo) leftFragment.items.get(leftFragment.selectedPosition)).id, name, iconId, type,
						slave, background, theme);

				// settingsA, the header text and the theme visuals are refreshed only when the
				// edited remote is the one shown. The page count stays at the current
				// ScreenMetrics.pageCount.
				if (AppState.settingsA.id == ((RemoteInfo) leftFragment.items.get(leftFragment.selectedPosition)).id) {
					AppState.settingsA.setValues(AppState.settingsA.id, type, iconId, name, ScreenMetrics.pageCount, slave, background, theme);
					if (AppState.settingsA.slave == 0) {
						DeviceInfo deviceInfo = AppState.deviceGroup.getSelectedDevice();
						if (deviceInfo != null) {
							SmartMain.setHeaderText(AppState.settingsA.name + "(" + deviceInfo.name + ")");
						} else {
							SmartMain.setHeaderText(AppState.settingsA.name + "("
									+ getResources().getString(R.string.create_rc_gateway) + ")");
						}
					} else {
						DeviceNode deviceNode = AppState.deviceGroup.getSlave(AppState.settingsA.slave);
						SmartMain.setHeaderText(AppState.settingsA.name + "(" + deviceNode.label + ")");
					}
					// These branches still test the previous lastCode. A theme change is applied
					// by the onSelect call further down, which redraws everything with the new
					// theme.
					if (background > 0) {
						if (AppState.lastCode == 0) {
							mainFragment.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
							((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
									.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(background)));
							SmartMain.headerName.setTextColor(Color.WHITE);
							mainFragment.sceneButton.setImageDrawable(null);
							mainFragment.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
							mainFragment.remoteButton.setImageDrawable(null);
							mainFragment.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
						} else if (AppState.lastCode == 1) {
							mainFragment.headerLayout.setBackgroundResource(R.drawable.qxdhl);
							((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
									.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(background)));
							SmartMain.headerName.setTextColor(Color.GRAY);
							mainFragment.sceneButton.setImageDrawable(null);
							mainFragment.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
							mainFragment.remoteButton.setImageDrawable(null);
							mainFragment.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
						} else if (AppState.lastCode == 2) {
							mainFragment.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
							((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
									.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(background)));
							SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
							mainFragment.sceneButton.setImageDrawable(null);
							mainFragment.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
							mainFragment.remoteButton.setImageDrawable(null);
							mainFragment.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
						} else {
							((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
									.setBackgroundColor(Color.WHITE);
						}
					} else if (AppState.lastCode == 0) {
						mainFragment.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
						((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
								.setBackgroundResource(R.drawable.gybg);
						SmartMain.headerName.setTextColor(Color.WHITE);
						mainFragment.sceneButton.setImageDrawable(null);
						mainFragment.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
						mainFragment.remoteButton.setImageDrawable(null);
						mainFragment.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
					} else if (AppState.lastCode == 1) {
						mainFragment.headerLayout.setBackgroundResource(R.drawable.qxdhl);
						((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
								.setBackgroundResource(R.drawable.qxbg);
						SmartMain.headerName.setTextColor(Color.GRAY);
						mainFragment.sceneButton.setImageDrawable(null);
						mainFragment.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
						mainFragment.remoteButton.setImageDrawable(null);
						mainFragment.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
					} else if (AppState.lastCode == 2) {
						mainFragment.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
						((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
								.setBackgroundResource(R.drawable.ios7bg);
						SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
						mainFragment.sceneButton.setImageDrawable(null);
						mainFragment.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
						mainFragment.remoteButton.setImageDrawable(null);
						mainFragment.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
					} else {
						((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
								.setBackgroundColor(Color.WHITE);
					}
				}

				// A changed theme is stored in lastCode and settingsA, then onSelect reloads all
				// buttons so they pick it up.
				if ((byte) theme != AppState.lastCode) {
					AppState.lastCode = (byte) theme;
					AppState.settingsA.theme = (byte) theme;
					onSelect(AppState.settingsA);
				}

				// The LED is redrawn after any theme change so that it uses the new lastCode.
				SmartMain.headerLed.setImageDrawable(null);
				if (this.connected) {
					if (AppState.lastCode == 0) {
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_green_led);
					} else if (AppState.lastCode == 1) {
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_greenled);
					} else if (AppState.lastCode == 2) {
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_greenled);
					}
				} else if (AppState.lastCode == 0) {
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_red_led);
				} else if (AppState.lastCode == 1) {
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_redled);
				} else if (AppState.lastCode == 2) {
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_redled);
				}
			}
			// add
			else {
				// Adding: the new remote starts with three pages, is inserted into the database
				// and the left list, becomes current with its theme in lastCode, and the left menu
				// is toggled.
				ScreenMetrics.pageCount = 3;
				ScreenMetrics.editablePageCount = 3;
				Bundle extras = data.getExtras();
				String name = extras.getString("RC_NAME");
				int iconId = extras.getInt("RC_ICON_ID");
				int type = extras.getInt("RC_TYPE");
				byte slave = extras.getByte("RC_SLAVE");
				int background = extras.getInt("RC_BACKGROUND");
				int theme = extras.getInt("RC_THEME");

				// insert new remote
				int id = AppState.deviceGroup.insertRemote(type, iconId, name, slave, background, theme);
				// add to slide menu
				leftFragment.addItem(id, type, iconId, name, slave, background, theme);
				AppState.settingsA.setValues(id, type, iconId, name, 3, slave, background, theme);
				AppState.lastCode = (byte) theme;
				slidingMenu.toggleLeftMenu();
				if (AppState.settingsA.slave == 0) {
					DeviceInfo deviceInfo = AppState.deviceGroup.getSelectedDevice();
					if (deviceInfo != null) {
						SmartMain.setHeaderText(AppState.settingsA.name + "(" + deviceInfo.name + ")");
					} else {
						SmartMain.setHeaderText(AppState.settingsA.name + "("
								+ getResources().getString(R.string.create_rc_gateway) + ")");
					}
				} else {
					DeviceNode deviceNode = AppState.deviceGroup.getSlave(AppState.settingsA.slave);
					SmartMain.setHeaderText(AppState.settingsA.name + "(" + deviceNode.label + ")");
				}

				// change and reload UI
				AppState.deviceGroup.setLast(id);
				// Same reset as createDefaultRemote: the buttons are cleared, page 0 is shown, the
				// RC_ table is created when missing, and then the screen is themed.
				AppState.neighbours.clear();
				ScreenMetrics.slotIndex = 0;
				ScreenMetrics.currentPage = 0;
				String flagKey = "RC_" + AppState.settingsA.id;
				if (!AppState.deviceGroup.tableExists(flagKey)) {
					AppState.deviceGroup.createComponentTable(flagKey);
				}
				int currentBackground = AppState.settingsA.background;
				if (currentBackground > 0) {
					if (AppState.lastCode == 0) {
						mainFragment.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
						((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
								.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(currentBackground)));
						SmartMain.headerName.setTextColor(Color.WHITE);
						mainFragment.sceneButton.setImageDrawable(null);
						mainFragment.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
						mainFragment.remoteButton.setImageDrawable(null);
						mainFragment.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
					} else if (AppState.lastCode == 1) {
						mainFragment.headerLayout.setBackgroundResource(R.drawable.qxdhl);
						((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
								.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(currentBackground)));
						SmartMain.headerName.setTextColor(Color.GRAY);
						mainFragment.sceneButton.setImageDrawable(null);
						mainFragment.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
						mainFragment.remoteButton.setImageDrawable(null);
						mainFragment.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
					} else if (AppState.lastCode == 2) {
						mainFragment.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
						((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
								.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(currentBackground)));
						SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
						mainFragment.sceneButton.setImageDrawable(null);
						mainFragment.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
						mainFragment.remoteButton.setImageDrawable(null);
						mainFragment.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
					} else {
						((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
								.setBackgroundColor(Color.WHITE);
					}
				} else if (AppState.lastCode == 0) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
							.setBackgroundResource(R.drawable.gybg);
					SmartMain.headerName.setTextColor(Color.WHITE);
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
				} else if (AppState.lastCode == 1) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.qxdhl);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
							.setBackgroundResource(R.drawable.qxbg);
					SmartMain.headerName.setTextColor(Color.GRAY);
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
				} else if (AppState.lastCode == 2) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
							.setBackgroundResource(R.drawable.ios7bg);
					SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
				} else {
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg))
							.setBackgroundColor(Color.WHITE);
				}

				SmartMain.headerLed.setImageDrawable(null);
				if (this.connected) {
					if (AppState.lastCode == 0) {
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_green_led);
					} else if (AppState.lastCode == 1) {
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_greenled);
					} else if (AppState.lastCode == 2) {
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_greenled);
					}
				} else if (AppState.lastCode == 0) {
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_red_led);
				} else if (AppState.lastCode == 1) {
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_redled);
				} else if (AppState.lastCode == 2) {
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_redled);
				}

				// sync remote
				waitDialog = DialogUtil.createSimpleLoadingDialog(this,
						getResources().getString(R.string.wait_a_monent), false);
				waitDialog.show();
				// ReloadThread2 receives the new remote's type and runs behind the wait dialog.
				new ReloadThread2(this, type).start();
			}
		} else if (resultCode == 4) {
			// edit
			if (data.getExtras().getInt("ACTION") == 1) {
				// Result 4 handles scenes the same way: ACTION 1 edits the scene selected in the
				// right list, and anything else adds one.
				Bundle extras = data.getExtras();
				String name = extras.getString("SCENE_NAME");
				int iconId = extras.getInt("SCENE_ICON_ID");

				// update selected scene UI
				((SceneInfo) rightFragment.sceneItems.get(rightFragment.selectedIndex)).iconId = iconId;
				((SceneInfo) rightFragment.sceneItems.get(rightFragment.selectedIndex)).name = name;
				// The right-list item is updated in place first, then the database gets the same
				// values.
				rightFragment.sceneAdapter.notifyDataSetChanged();

				// update data
				AppState.deviceGroup.updateScene(
						((SceneInfo) rightFragment.sceneItems.get(rightFragment.selectedIndex)).id, name, iconId);
			}
			// add
			else {
				Bundle extras = data.getExtras();
				String name = extras.getString("SCENE_NAME");
				int iconId = extras.getInt("SCENE_ICON_ID");

				// insert new scene
				int sceneId = AppState.deviceGroup.insertScene(iconId, name);
				// create the scene's action table
				AppState.deviceGroup.createScriptTable("SCENE_DATA_" + sceneId);
				// add to slide menu
				rightFragment.addScene(sceneId, iconId, name);
				// The new scene already has its SCENE_DATA_ table. Setting AppState.screenWidth to
				// 1 and itemHeight to the scene id makes sendData store learned codes as steps of
				// this scene while SceneStudy runs.
				AppState.screenWidth = 1;
				AppState.itemHeight = sceneId;
				Intent intent = new Intent();
				intent.setClass(AppState.mainActivity, SceneStudy.class);
				startActivity(intent);
			}
		} else if (resultCode == 3) {
			// Result 3 carries a text input: type 1 renames the remote, 2 renames the scene, 3
			// sets the gateway PIN, and 8 checks the PIN before editing. Other types are ignored.
			Bundle extras = data.getExtras();
			int inputType = extras.getInt("INPUT_TYPE");
			String result = extras.getString("INPUT_TEXT");
			if (inputType == 1) {
				// remote name edit
				leftFragment.renameItem(result);
			} else if (inputType == 2) {
				// scene name edit
				rightFragment.renameScene(result);
			} else if (inputType == 3) {
				// gateway pin
				int pin = 0;
				// Text that is not a number leaves pin at 0, and that 0 is then stored and sent
				// like any other PIN.
				try {
					pin = Integer.parseInt(result);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				DeviceInfo deviceInfo = AppState.deviceGroup.getSelectedDevice();
				if (deviceInfo != null) {
					AppState.deviceGroup.setDevicePasswd(deviceInfo.type, pin);
				}
				// The PIN is stored for the selected gateway when there is one and is handed to
				// sender either way.
				sender.setPasscode(pin);
			} else if (inputType == 8) {
				// edit mode, verify pin
				try {
					// Edit mode opens only when the number equals the selected gateway's locked
					// value and a remote is loaded, that is, id 0 or more. The pages are emptied
					// first and EditMain is started with request code 2. A wrong or non-numeric
					// PIN does nothing visible.
					int pin = Integer.parseInt(result);
					if (AppState.deviceGroup.getSelectedDevice() != null && AppState.deviceGroup.getSelectedDevice().locked == pin) {
						updateScreenMetrics();
						if (AppState.settingsA.id >= 0) {
							ScreenMetrics.slotIndex = 0;
							for (int i = 0; i < this.mainFragment.pageLayouts.size(); i++) {
								((RelativeLayout) this.mainFragment.pageLayouts.get(i)).removeAllViews();
							}
							Intent intent = new Intent();
							intent.setClass(AppState.mainActivity, EditMain.class);
							startActivityForResult(intent, 2);
							return;
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} else if (resultCode == 18) {
			Bundle extras = data.getExtras();
			int id = extras.getInt("ID");
			// Result 18 refreshes the cached carrier only when a carrier was chosen for the remote
			// now shown.
			if (extras.getInt("CHOOSE_CARRIER") == 1 && id == AppState.settingsA.id) {
				AppState.weekMaskB = (byte) AppState.deviceGroup.getRemoteCarrier(id);
			}
		} else if (resultCode == 19) {
			// Result 19 repeats refreshPressedStates: views with learned records are marked
			// pressed and redrawn.
			for (int i = 0; i < AppState.neighbours.size(); i++) {
				CustomShapeView base = (CustomShapeView) AppState.neighbours.get(i);
				if (AppState.deviceGroup.countStudy("KEY_" + AppState.settingsA.id + "_" + base.pressedIndex) > 0) {
					base.pressed = true;
					base.postInvalidate();
				}
			}
		} else if (resultCode == 20) {
			// Result 20 calls onPressed on every view of the current remote.
			for (int i = 0; i < AppState.neighbours.size(); i++) {
				((CustomShapeView) AppState.neighbours.get(i)).onPressed();
			}
		}
	}

	/**
	 * Order matters here: the window feature must be requested before setContentView, and both
	 * databases are opened before anything reads AppState.deviceGroup. The receiver, the service
	 * binding and the timers started here are all released in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title bar and a fixed portrait orientation; the button layouts assume a portrait
		// content area.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main);

		// get screen metrics
		ScreenMetrics.init(this);

		// The sliding menu gets three inflated frames whose container ids receive the fragments
		// below.
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		slidingMenu.setLeftMenu(getLayoutInflater().inflate(R.layout.left_frame, null));
		slidingMenu.setRightMenu(getLayoutInflater().inflate(R.layout.right_frame, null));
		slidingMenu.setContentView(getLayoutInflater().inflate(R.layout.center_frame, null));

		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

		// All three fragments go into one transaction. commit only schedules it, so their views do
		// not exist yet when the listeners are set below.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		leftFragment = new LeftFragment();
		transaction.replace(R.id.left_frame, leftFragment);
		rightFragment = new RightFragment();
		transaction.replace(R.id.right_frame, rightFragment);
		mainFragment = new SmartMain();
		transaction.replace(R.id.center_frame, mainFragment);
		transaction.commit();

		mainFragment.setPageListener(new NetworkStateCallback(this));
		leftFragment.setListener(this);

		// Resets shared state; settingsA.id is set to -1 further down, once the database is open.
		AppState.neighbours.clear();
		ScreenMetrics.slotIndex = 0;
		ScreenMetrics.currentPage = 0;
		connected = false;
		firstRun = false;
		exiting = false;
		AppState.isFirstRun = false;
		firstResume = true;
		ready = true;
		AppState.isConfigured = false;
		AppState.isReady = false;

		// These literal names equal Context.SENSOR_SERVICE and Context.VIBRATOR_SERVICE.
		sensorManager = (SensorManager) getSystemService("sensor");
		vibrator = (Vibrator) getSystemService("vibrator");

		// Checked before the databases below are opened.
		File file = getDatabasePath("SmartHome.db");
		File file2 = getDatabasePath("SmartHomeIMAGE.db");
		// check first run or not
		if (!file.exists() && !file2.exists()) {
			firstRun = true;
		}

		// SQLCipher's native libraries must be loaded before any encrypted database is opened.
		SQLiteDatabase.loadLibs(this);
		File databaseFile = getDatabasePath("SmartHome.db");
		// mkdirs on the database path creates it and every missing parent as directories, and
		// delete then removes only the last one, which leaves the parent folders in place for the
		// new file.
		if (!databaseFile.exists()) {
			databaseFile.mkdirs();
			databaseFile.delete();
		}
		// Tells open whether the file existed before this run.
		boolean databaseExists = databaseFile.exists();
		AppState.deviceGroup = new SmartDatabase();
		AppState.deviceGroup.open(databaseFile, databaseExists);

		File imageFile = getDatabasePath("SmartHomeIMAGE.db");
		if (!databaseFile.exists()) {
			databaseFile.mkdirs();
			databaseFile.delete();
		}
		boolean imageExists = imageFile.exists();
		// The image database is opened the same way, with its own existence flag.
		AppState.settings = new ImageDatabase();
		AppState.settings.open(imageFile, imageExists);

		AppState.isPaused = false;
		// -1 means no remote is loaded yet; the voice and PIN paths in onActivityResult test for
		// it.
		AppState.settingsA.id = -1;
		// load configuration from db
		if (AppState.deviceGroup.getFirstRemote() == null) {
			firstRun = true;
		}
		// Settings flags from the database: getDing > 0 sets isBusy, which adds the low bit to
		// control bytes sent by voice; getVibrate sets isLoggedIn; getFrame sets isOnline;
		// getShake sets isSyncing, which enables shake detection in onSensorChanged.
		if (AppState.deviceGroup.getDing() > 0) {
			AppState.isBusy = true;
		} else {
			AppState.isBusy = false;
		}
		if (AppState.deviceGroup.getVibrate() > 0) {
			AppState.isLoggedIn = true;
		} else {
			AppState.isLoggedIn = false;
		}
		if (AppState.deviceGroup.getFrame() == 0) {
			AppState.isOnline = false;
		} else {
			AppState.isOnline = true;
		}
		if (AppState.deviceGroup.getShake() == 0) {
			AppState.isSyncing = false;
		} else {
			AppState.isSyncing = true;
		}
		// Only the values 0, 1 and 2 are copied to AppState.pageIndex; any other stored value
		// leaves it unchanged.
		int mode = AppState.deviceGroup.getTextSize();
		if (mode == 2) {
			AppState.pageIndex = 2;
		} else if (mode == 1) {
			AppState.pageIndex = 1;
		} else if (mode == 0) {
			AppState.pageIndex = 0;
		}

		needReload = false;

		// Backup folder under external storage, created when it is missing; the result of mkdirs
		// is not checked.
		File backupFolder = new File(Environment.getExternalStorageDirectory(), "/mirozo/backup");
		if (!backupFolder.exists()) {
			backupFolder.mkdirs();
		}

		// Only broadcasts carrying receiverAction reach actionReceiver.
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(receiverAction);
		registerReceiver(actionReceiver, localIntentFilter);

		// Explicit intent limited to this package. Flag 1 is Context.BIND_AUTO_CREATE, so the
		// service is created if it is not already running.
		bindService(new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(getPackageName()), serviceConnection, 1);

		// Daemon timers (the true argument) do not keep the process alive; both are cancelled in
		// onDestroy.
		heartBeatTimer = new Timer(true);
		RefreshTask2 task = new RefreshTask2(this);
		heartBeatTimer.schedule(task, 250L, 8000L);

		statusTimer = new Timer(true);
		HomeRefreshTask task2 = new HomeRefreshTask(this);
		statusTimer.schedule(task2, 1000L, 7000L);

		// On a first run DelayedStartThread is started once and the flag is cleared.
		if (firstRun) {
			firstRun = false;
			new DelayedStartThread(this).start();
		}

		monitor = new ResponseCounterTask(this);
		selectedIndex = 0;
		uiTimer = new Timer(true);

		// Study Menu Options
		menuOptions.add(new StudyIrDialog2(this));
		menuOptions.add(new StudyRf315Dialog2(this));
		menuOptions.add(new StudyRf433Dialog2(this));
		menuOptions.add(new StudyCreateCodeDialog2(this));
		menuOptions.add(new StudyCombinationDialog2(this));
		// The cancel entry ends the study list; the scene list below also ends with one. The other
		// entries receive this activity as their back-reference.
		menuOptions.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		// Scene Study Menu Options
		sceneOptions.add(new LiwoCodeDialog(this));
		sceneOptions.add(new Rf315CodeDialog(this));
		sceneOptions.add(new Rf433CodeDialog(this));
		sceneOptions.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));
	}

	/**
	 * Builds the dialog for an id passed to showDialog; Android calls this once per id and reuses
	 * the result. Each case sets a title, a message and buttons with its own listener. Ids not
	 * listed, such as 8, 28 or anything below 7, yield null.
	 */
	@Override
	public Dialog onCreateDialog(int dialogType) {
		CustomDialog dialog = null;
		DialogBuilder dialogBuilder = new DialogBuilder(this);
		switch (dialogType) {
		// Case 7 is a single-button notice about a timeout.
		case 7:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.decode_timeout_tip));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new HomeCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		// Same text as case 7, but with the updater_progress layout as a custom view and a
		// different listener.
		case 9:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.decode_timeout_tip));
			View upgraderView = LayoutInflater.from(this).inflate(R.layout.updater_progress, null);
			upgraderView.findViewById(R.id.progress);
			dialogBuilder.setCustomView(upgraderView);
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new HomeNegativeListener(this));
			dialog = dialogBuilder.create();
			break;
		// Case 10 offers share and cancel buttons. Cases 14, 18, 19 and 27 also have two buttons;
		// every other case has one.
		case 10:
			dialogBuilder.setTitle(getResources().getString(R.string.certification_common_tip))
					.setMessage(getResources().getString(R.string.share_tip));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.share), new ShareConfirmListener(this));
			dialogBuilder.setNegativeButton(getResources().getString(R.string.cancle), new HomeDismissListener(this));
			dialog = dialogBuilder.create();
			break;
		case 11:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.share_fail));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new HomeNeutralListener(this));
			dialog = dialogBuilder.create();
			break;
		case 12:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.share_success));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
					new HomeDialogCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 13:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.scene_already_study));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
					new HomeSecondCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 14:
			dialogBuilder.setTitle(getResources().getString(R.string.certification_common_tip))
					.setMessage(getResources().getString(R.string.dialog_will_you_study));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new StopConfirmListener(this));
			dialogBuilder.setNegativeButton(getResources().getString(R.string.cancle), new ConfirmCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 15:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.dialog_scene_not_support));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
					new HomeThirdCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 16:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.dialog_network_unsupport));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new AlertCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 17:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.scene_running));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new ExitCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 18:
			dialogBuilder.setTitle(getResources().getString(R.string.certification_common_tip))
					.setMessage(getResources().getString(R.string.dialog_logout_gateway));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
					new DatabaseResetListener(this));
			dialogBuilder.setNegativeButton(getResources().getString(R.string.cancle), new DialogCancelListener2(this));
			dialog = dialogBuilder.create();
			break;
		// Cases 19 and 27 use the builder's default title instead of a resource string.
		case 19:
			dialogBuilder.setDefaultTitle().setMessage(getResources().getString(R.string.dialog_ask_receive));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_receive_yes),
					new RemoteSendConfirmListener(this));
			dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_receive_no),
					new RemoteSendCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 20:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.share_data_failed));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
					new StudyCancelListener3(this));
			dialog = dialogBuilder.create();
			break;
		case 21:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.share_data_success));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new DeleteCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 22:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.remote_combination_max));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new ErrorCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 23:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.remote_scene_max));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
					new ShutdownCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 24:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.combination_sending));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
					new TimeoutCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 25:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.sending_too_fast));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new RetryCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 26:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.slave_is_deleted));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new SaveCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 27:
			dialogBuilder.setDefaultTitle().setMessage(getResources().getString(R.string.upload_report_tip));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.goto_upload_report),
					new LoadCancelListener(this));
			dialogBuilder.setNegativeButton(getResources().getString(R.string.abandon_upload_report),
					new CrashLogClearListener(this));
			dialog = dialogBuilder.create();
			break;
		case 29:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.restore_success));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new ResetCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 30:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.ykb_version_tip));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new UpdateCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 31:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.no_devices));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new ClearCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 32:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.study_fail_ir));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new ModeCancelListener(this));
			dialog = dialogBuilder.create();
			break;
		case 33:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.study_fail_rf));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
					new DialogCancelClickListener(this));
			dialog = dialogBuilder.create();
			break;
		case 34:
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.study_fail_timeout));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.confirm), new CancelButtonListener(this));
			dialog = dialogBuilder.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Sets isConfigured, unbinds the service, unregisters the receiver, cancels the three timers
	 * and closes both databases last. Timer.cancel lets a task that is already running finish.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppState.isConfigured = true;
		unbindService(serviceConnection);
		unregisterReceiver(actionReceiver);
		if (heartBeatTimer != null) {
			heartBeatTimer.cancel();
		}
		if (statusTimer != null) {
			statusTimer.cancel();
		}
		if (uiTimer != null) {
			uiTimer.cancel();
		}
		AppState.deviceGroup.close();
		AppState.settings.close();
	}

	/**
	 * Home is reported as handled. Every other key returns false so normal handling continues, and
	 * a first Back press, not a key repeat, also sets exiting and starts the Exit activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode != KeyEvent.KEYCODE_HOME) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				exiting = true;
				Intent intent = new Intent();
				intent.setClass(this, Exit.class);
				startActivity(intent);
			}
			handled = false;
		}
		return handled;
	}

	/**
	 * Stops accelerometer updates while paused; onResume registers them again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Registers for accelerometer updates at SENSOR_DELAY_UI rate. needReload takes priority;
	 * otherwise the first resume after onCreate runs the one-time checks. sender is resumed in
	 * every case.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (sensorManager != null) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_UI);
		}
		if (needReload) {
			needReload = false;
			// reload slide data view
			leftFragment.resetItems();
			leftFragment.populateItems();
		} else if (firstResume) {
			firstResume = false;
			// Only the first scene's SCENE_DATA_ table is checked for a description column. When
			// it is missing, SceneDescriptionLoader processes the whole scene list behind a wait
			// dialog.
			List sceneList = AppState.deviceGroup.getScenes();
			if (sceneList.size() > 0 && !AppState.deviceGroup
					.hasColumn("SCENE_DATA_" + ((SceneInfo) sceneList.get(0)).id, "description")) {
				waitDialog = DialogUtil.createSimpleLoadingDialog(this,
						getResources().getString(R.string.wait_a_monent), false);
				waitDialog.show();
				new SceneDescriptionLoader(this, sceneList).start();
			}
			// When exactly one device exists and it is still named blank with status 0, it is
			// chosen and renamed to the device_name string followed by its type.
			List deviceList = AppState.deviceGroup.getDevices();
			// create by default
			if (deviceList.size() == 1) {
				DeviceInfo deviceInfo = (DeviceInfo) deviceList.get(0);
				if (deviceInfo.name.equals("blank") && deviceInfo.status == 0) {
					AppState.deviceGroup.chooseDevice(deviceInfo.type);
					AppState.deviceGroup.renameDevice(deviceInfo.type,
							getResources().getString(R.string.device_name) + deviceInfo.type);
				}
			}
		}
		if (sender != null) {
			sender.resume();
		}
	}

	/**
	 * Runs only while the shake option loaded into AppState.isSyncing is on.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (AppState.isSyncing) {
			float[] values = event.values;
			// Accelerometer values are in m/s². A reading above 19 on any single axis is about
			// twice gravity, so ordinary tilting does not trigger it.
			float xValue = values[0];
			float yValue = values[1];
			float zValue = values[2];
			// shake detected
			if (Math.abs(xValue) > 19.0F || Math.abs(yValue) > 19.0F || Math.abs(zValue) > 19.0F) {
				// Vibrates for 500 ms, then starts voice recognition when speech apps are
				// available, or shows a not-supported toast when there are none.
				vibrator.vibrate(500L);
				if (mainFragment.speechApps.size() == 0) {
					Toast.makeText(AppState.mainActivity.getApplicationContext(),
							getResources().getString(R.string.voice_not_support), Toast.LENGTH_SHORT).show();
				} else {
					AppState.mainActivity.startVoiceRecognition();
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Unregisters the accelerometer listener on stop as well as in onPause.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		sensorManager.unregisterListener(this);
	}

	/**
	 * Overridden with an empty body, so focus changes trigger nothing here.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
