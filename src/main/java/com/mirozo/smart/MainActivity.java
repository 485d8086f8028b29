/*
 * Runs the main remote-control screen: it builds on-screen keys for the selected remote from
 * database rows, lays out default key sets for new remotes, stores newly learned codes and sends
 * stored codes through the bound DeviceService. Most state is shared static data used unqualified
 * here: neighbours holds the current key views, settingsA the selected remote, timerView the key
 * being acted on, and deviceGroup the SmartDatabase. onCreate opens both databases, binds the
 * service, registers the status receiver and starts four polling timers, while onSelect rebuilds
 * neighbours from the RC_<id> table and restyles the header for the remote's theme.
 * onActivityResult dispatches voice results and the results of editor screens, and the layout
 * methods read the content sizes that updateScreenMetrics derives from the window.
 */
package com.mirozo.smart;

import static com.mirozo.smart.util.AppState.*;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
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
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.content.pm.ActivityInfo;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.Exit;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.services.DeviceService;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.AppUpdater;
import com.mirozo.smart.util.VersionCheckThread;
import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.DeviceInfo2;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.util.ImageDatabase;
import com.mirozo.smart.util.ItemSelectListener;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.util.Region;
import com.mirozo.smart.util.SceneInfo;
import com.mirozo.smart.util.SmartDatabase;
import com.mirozo.smart.util.ViewState;
import com.mirozo.smart.views.GYABButton;
import com.mirozo.smart.views.GYABCButton;
import com.mirozo.smart.views.GYAButton;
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
import com.mirozo.smart.views.CustomShapeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Activity hosting the content fragment plus left and right sliding menus. It is also the
 * accelerometer listener behind shake-to-speak, and the item-select listener handed to
 * MenuFragment through setDataListener, so its onSelect receives the remote the user picks.
 */
public class MainActivity extends SlidingFragmentActivity implements SensorEventListener, ListenerMarker, ItemSelectListener {
	public int viewMode = 1;
	public SlidingMenu slidingMenu;
	public MenuFragment menuFragment;
	public RightMenuFragment rightMenuFragment;
	public SmartMain smartMain;
	
	private SensorManager sensorManager;
	private Vibrator vibrator;
	private boolean newInstall;
	/**
	 * Gateway link state. The header LED set in onSelect and onActivityResult shows the theme's
	 * green image when true and its red image when false; onCreate starts it false.
	 */
	public boolean connected;
	/**
	 * Raised by onKeyDown when the back key opens the Exit screen; onCreate starts it false.
	 */
	public boolean exitRequested;
	
	/**
	 * Loading dialog shown while a worker thread runs (RefreshThread, SaveRemotesThread,
	 * ActivityTaskThread, SceneDescriptionThread); each start site replaces the previous
	 * reference.
	 */
	public Dialog progressDialog;
	/**
	 * Set by showAlertDialog and closed by dismissAlertDialog, which does nothing while it is
	 * still null.
	 */
	public Dialog alertDialog;
	/**
	 * When true, the next onResume reloads the menu lists and reopens the current device instead
	 * of running the first-resume checks, then clears the flag.
	 */
	public boolean needsReload;
	public Context context;
	/**
	 * Daemon timer created in onCreate with no task scheduled on it here; onDestroy cancels it
	 * along with the other timers.
	 */
	public Timer refreshTimer;
	public int counter;
	
	public ActivityCounterTask keepAlive;
	
	/**
	 * Null until the service connection delivers the service. refreshService, onResume and the
	 * type-7 branch of onSelect check for null before using it.
	 */
	public DeviceService gatewayService;
	/**
	 * The same instance is passed to bindService in onCreate and to unbindService in onDestroy,
	 * which the platform needs to match the binding.
	 */
	public ServiceConnection serviceConnection = new MainActivityServiceConnection(this);
	Runnable refreshTask = new SendMessageRunnable(this);
	
	/**
	 * Published as AppState.handler in onCreate and handed to loading dialogs and
	 * VersionCheckThread, so their messages are handled on the thread that created the activity.
	 */
	public Handler uiHandler = new MainHandler(this);
	/**
	 * Popup entries for learning a key: onCreate adds five study dialogs followed by a cancel
	 * PopupItem.
	 */
	ArrayList menuItems = new ArrayList();
	/**
	 * Popup entries that onCreate fills with three code dialogs followed by a cancel PopupItem.
	 */
	ArrayList rightMenuItems = new ArrayList();
	
	AppUpdater dataSender;
	
	String pendingName;
	
	/**
	 * Broadcast action that statusReceiver is registered for in onCreate; onDestroy unregisters
	 * the receiver.
	 */
	String heartbeatAction = "com.mirozo.smart.jiajiazhienng";
	private BroadcastReceiver statusReceiver = new AckBroadcastReceiver(this);
	/**
	 * True until the first onResume, which then runs one-time database upgrades. A resume that
	 * handles needsReload does not consume it.
	 */
	private boolean firstResume;
	private boolean firstStart;

	/**
	 * Four daemon timers started in onCreate for the connection checks and command polls;
	 * onDestroy cancels each one.
	 */
	private Timer heartbeatTimer;
	private Timer statusTimer;
	private Timer sceneTimer;
	private Timer pollTimer;

	/**
	 * Applies a three-bit status byte to every key view whose state equals remoteIndex. Bits 0, 1
	 * and 2 each choose one of two values for onValueChanged (12 or 13, 14 or 15, 16 or 17), the
	 * lower value of each pair for a set bit. For example states 0x15 has a non-zero upper nibble,
	 * bit 0 and bit 2 set and bit 1 clear, so a matching view receives 12, 15 and 16 in that
	 * order.
	 */
	public static void setButtonStates(byte remoteIndex, byte states) {
		for (int i = 0; i < neighbours.size(); i++) {
			CustomShapeView scv = (CustomShapeView) neighbours.get(i);
			// The upper four bits never change inside the loop, so when they are all zero the loop
			// ends on its first pass and no view is touched.
			if ((states & 0xF0) == 0)
				break;
			boolean s1 = (states & 0x01) > 0;
			// The masked value is cast to byte and then shifted down, so each flag is true exactly
			// when its bit is set.
			boolean s2 = (byte) (states & 0x02) >> 1 > 0;
			boolean s3 = (byte) (states & 0x04) >> 2 > 0;
			// Several views may carry the same state value; each of them receives all three
			// updates.
			if (scv.state == remoteIndex) {
				if (s1)
					scv.onValueChanged(12);
				else
					scv.onValueChanged(13);
				if (s2)
					scv.onValueChanged(14);
				else
					scv.onValueChanged(15);
				if (s3)
					scv.onValueChanged(16);
				else
					scv.onValueChanged(17);
			}
		}
	}

	/**
	 * Sends three on/off values to the first view in neighbours whose pressedIndex equals
	 * timerView's: a value of 1 maps to 12, 14 or 16 and any other value to 13, 15 or 17. With
	 * s1=1, s2=0 and s3=1 the matching view receives 12, 15 and 16.
	 */
	public static void setSelectedKeyStates(byte s1, byte s2, byte s3) {
		for (int i = 0; i < neighbours.size(); i++) {
			CustomShapeView scv = (CustomShapeView) neighbours.get(i);
			// Without a current key there is nothing to match, so the loop ends before any view
			// changes.
			if (timerView == null)
				break;
			if (scv.pressedIndex == timerView.pressedIndex) {
				if (s1 == 1)
					scv.onValueChanged(12);
				else
					scv.onValueChanged(13);
				if (s2 == 1)
					scv.onValueChanged(14);
				else
					scv.onValueChanged(15);
				if (s3 == 1)
					scv.onValueChanged(16);
				else
					scv.onValueChanged(17);
				// Only the first matching view is updated; later views with the same pressedIndex
				// keep their state.
				break;
			}
		}
	}

	/**
	 * Builds the built-in key layout for a new remote of the given type
	 * (0 TV, 1 air conditioner, 2 DVD, 3 outlet, 4 switch, 5 fan).
	 */
	static void layoutDefaultRemote(MainActivity activity, int type) {
		// Each branch opens a database transaction, empties neighbours, then for every key creates
		// a view, sizes it as a fraction of the content area, inserts its row into RC_<id>, and
		// uses the returned id to create and fill that key's KEY_<id>_<pressedIndex> table, ending
		// with commitTransaction. In this TV branch on a 720-pixel-wide area, roundSize is
		// rint(113.33)=113, dirSize rint(440.86)=441 and rectWidth rint(135.50)=136.
		if (type == 0) {
			deviceGroup.beginTransaction();
			neighbours.clear();
			int roundSize = (int) Math.rint(0.1574F * ScreenMetrics.contentWidth);
			int dirSize = (int) Math.rint(0.6123F * ScreenMetrics.contentWidth);
			int rectWidth = (int) Math.rint(0.1882F * ScreenMetrics.contentWidth);
			int rectHeight = (int) Math.rint(0.0897F * ScreenMetrics.contentHeight);
			int twoWidth = (int) Math.rint(0.1104F * ScreenMetrics.contentWidth);
			int twoHeight = (int) Math.rint(0.2538F * ScreenMetrics.contentHeight);
			int roundRectWidth = (int) Math.rint(0.3226F * ScreenMetrics.contentWidth);
			int roundRectHeight = (int) Math.rint(0.0974F * ScreenMetrics.contentHeight);
			// vGap splits the height left after half a round key, half an exit key, the direction
			// pad and a rocker key into three gaps. With contentHeight 1000 and sizes 113, 90, 441
			// and 254, the leftover is 1000-796.5=203.5, and rint(203.5/3) gives 68.
			int vGap = (int) Math.rint((ScreenMetrics.contentHeight - (roundSize / 2.0F + rectHeight / 2.0F + dirSize
					+ twoHeight)) / 3.0F);
			// hMargin centres an exit-key width plus the pad width across the screen: (720 - (136
			// + 441)) / 2 uses integer division and gives 71.
			int hMargin = (int) Math.rint((ScreenMetrics.contentWidth - (rectWidth + dirSize)) / 2);
			int keySize = (int) Math.rint(0.2309F * ScreenMetrics.contentWidth);
			int keyMargin = (int) Math.rint(0.09375F * ScreenMetrics.contentWidth);
			// The keypad has three key columns with two equal gaps between the outer margins. At
			// width 720, keySize is 166 and keyMargin rint(67.5)=68, which leaves a gap of
			// rint(86/2.0)=43; 68+3*166+2*43+68 is exactly 720.
			int keyHGap = (int) Math.rint((ScreenMetrics.contentWidth - keyMargin * 2 - keySize * 3) / 2.0F);
			// Row gaps work the same way, with four rows and three gaps: at height 1000 the gap is
			// rint(200/3.0)=67.
			int keyVGap = (int) Math.rint((ScreenMetrics.contentHeight - keyMargin * 2 - keySize * 4) / 3.0F);
			// The direction pad is centred horizontally and starts half a round key plus vGap from
			// the top, so its top edge is level with the middle of the two round corner keys.
			CustomShapeView scv = new GYDirController(activity.getApplicationContext(), activity.getButtonSize());
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYTVDIR.getCode();
			scv.mode = 1;
			scv.bounds = new Rect((ScreenMetrics.contentWidth - dirSize) / 2, roundSize / 2 + vGap,
					ScreenMetrics.contentWidth / 2 + dirSize / 2, roundSize / 2 + vGap + dirSize);
			scv.customLabel = "";
			// insertComponent stores the bounds twice, together with corner radius and mode, and
			// returns the id that becomes pressedIndex. Every KEY_ table name, and the rebuild in
			// onSelect, depends on this id.
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			// The direction pad stores five sub-keys in its key table, in slots 5 to 9 labelled
			// UP, RIGHT, DOWN, LEFT and CENTER. Single keys use their mode (1) as their only slot.
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, 5, scv.customLabel + "UP");
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, 6, scv.customLabel + "RIGHT");
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, 7, scv.customLabel + "DOWN");
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, 8, scv.customLabel + "LEFT");
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, 9, scv.customLabel + "CENTER");
			neighbours.add(scv);
			// The two round keys sit in the top corners, hMargin in from each side and vGap down
			// from the top.
			scv = new GYRoundShapeButton(activity.getApplicationContext(), activity.getButtonSize(),
					RemoteButton.GYROUNDSW);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYROUNDSW.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(hMargin, vGap, hMargin + roundSize, vGap + roundSize);
			scv.customLabel = "";
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			// The second round key mirrors the first: its right edge is hMargin in from the right
			// of the content area.
			scv = new GYRoundShapeButton(activity.getApplicationContext(), activity.getButtonSize(),
					RemoteButton.GYTVROUNDNOSOUND);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYTVROUNDNOSOUND.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(ScreenMetrics.contentWidth - hMargin - roundSize, vGap, ScreenMetrics.contentWidth
					- hMargin, vGap + roundSize);
			scv.customLabel = "";
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			// Exit and return keys sit directly under the pad, aligned with the left and right
			// hMargin edges.
			scv = new GYRectShapeButton(activity.getApplicationContext(), activity.getButtonSize(),
					RemoteButton.GYTVEXIT);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYTVEXIT.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(hMargin, roundSize / 2 + vGap + dirSize, hMargin + rectWidth, roundSize / 2 + vGap
					+ dirSize + rectHeight);
			scv.customLabel = "";
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			// The second rectangular key mirrors the first at the right hMargin edge.
			scv = new GYRectShapeButton(activity.getApplicationContext(), activity.getButtonSize(),
					RemoteButton.GYTVRETURN);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYTVRETURN.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(ScreenMetrics.contentWidth - hMargin - rectWidth, roundSize / 2 + vGap + dirSize,
					ScreenMetrics.contentWidth - hMargin, roundSize / 2 + vGap + dirSize + rectHeight);
			scv.customLabel = "";
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			// Each rocker key gets two slots, 10 for TWO_UP and 11 for TWO_DOWN, so each half can
			// hold its own code.
			scv = new GYTwoButton(activity.getApplicationContext(), activity.getButtonSize(), RemoteButton.GYTVVOL);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYTVVOL.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(hMargin, vGap * 2 + roundSize + dirSize, hMargin + twoWidth, vGap * 2 + roundSize
					+ dirSize + twoHeight);
			scv.customLabel = "";
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, 10, scv.customLabel + "TWO_UP");
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, 11, scv.customLabel
					+ "TWO_DOWN");
			neighbours.add(scv);
			// The second rocker mirrors the first at the right edge; both start at vGap*2 +
			// roundSize + dirSize and are twoHeight tall.
			scv = new GYTwoButton(activity.getApplicationContext(), activity.getButtonSize(), RemoteButton.GYTVCH);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYTVCH.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(ScreenMetrics.contentWidth - hMargin - twoWidth, vGap * 2 + roundSize + dirSize,
					ScreenMetrics.contentWidth - hMargin, vGap * 2 + roundSize + dirSize + twoHeight);
			scv.customLabel = "";
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, 10, scv.customLabel + "TWO_UP");
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, 11, scv.customLabel
					+ "TWO_DOWN");
			neighbours.add(scv);
			// Two rounded-rectangle keys sit between the rockers, centred horizontally and
			// labelled from string resources; this one starts at the top of the rocker band.
			scv = new GYRoundRectButton(activity.getApplicationContext(), activity.getButtonSize());
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYROUNDRECT.getCode();
			scv.mode = 1;
			scv.bounds = new Rect((ScreenMetrics.contentWidth - roundRectWidth) / 2, vGap * 2 + roundSize + dirSize,
					ScreenMetrics.contentWidth / 2 + roundRectWidth / 2, vGap * 2 + roundSize + dirSize
							+ roundRectHeight);
			scv.customLabel = activity.getResources().getString(R.string.default_tv_film);
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			// The lower rounded key ends level with the rockers' bottom edge, so the pair spans
			// the rocker band.
			scv = new GYRoundRectButton(activity.getApplicationContext(), activity.getButtonSize());
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYROUNDRECT.getCode();
			scv.mode = 1;
			scv.bounds = new Rect((ScreenMetrics.contentWidth - roundRectWidth) / 2, vGap * 2 + roundSize + dirSize
					+ twoHeight - roundRectHeight, ScreenMetrics.contentWidth / 2 + roundRectWidth / 2, vGap * 2
					+ roundSize + dirSize + twoHeight);
			scv.customLabel = activity.getResources().getString(R.string.default_tv_music);
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			// Keypad of 4 rows by 3 columns. Each key's left edge is keyMargin +
			// col*(keySize+keyHGap) and its top is keyMargin + row*(keySize+keyVGap).
			for (int row = 0; row < 4; row++)
				for (int col = 0; col < 3; col++) {
					scv = new GYRoundButton(activity.getApplicationContext(), activity.getButtonSize());
					scv.cornerRadius = 1;
					scv.selectedIndex = RemoteButton.GYROUND.getCode();
					scv.mode = 1;
					scv.bounds = new Rect(col * keySize + keyMargin + col * keyHGap, row * keySize + keyMargin + row
							* keyVGap, col * keySize + keyMargin + col * keyHGap + keySize, row * keySize + keyMargin
							+ row * keyVGap + keySize);
					// index counts the keys row by row. Indexes 0 to 8 become labels "1" to "9",
					// index 10 becomes "0", and indexes 9 and 11 stay blank; for example row 3,
					// column 1 gives index 10 and label "0".
					int index = row * 3 + col;
					if (index < 9)
						scv.customLabel = String.format("%d", new Object[] { Integer.valueOf(index + 1) });
					else if (index == 9)
						scv.customLabel = "";
					else if (index == 10)
						scv.customLabel = "0";
					else if (index == 11)
						scv.customLabel = "";
					scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex,
							scv.bounds, scv.bounds, scv.cornerRadius, scv.mode);
					deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
					deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode,
							scv.customLabel);
					neighbours.add(scv);
				}
			// The TV branch commits and returns here, so the type checks below run only for other
			// types.
			deviceGroup.commitTransaction();
			return;
		}
		// Types 2 and 5 use their own methods, which open and commit their own transactions; a
		// type outside 0 to 5 matches no branch and leaves neighbours and the database untouched.
		if (type == 2) {
			activity.layoutDvdRemote();
		} else if (type == 1) {
			// Type 1 places six equal square keys in two columns and three rows, all inserted in
			// one transaction.
			deviceGroup.beginTransaction();
			neighbours.clear();
			int topMargin = (int) Math.rint(0.0553F * ScreenMetrics.contentHeight);
			int leftMargin = (int) Math.rint(0.0877F * ScreenMetrics.contentWidth);
			int rightMargin = (int) Math.rint(0.0877F * ScreenMetrics.contentWidth);
			int middleSpace = (int) Math.rint(0.1217F * ScreenMetrics.contentWidth);
			int vGap = (int) Math.rint(0.0553F * ScreenMetrics.contentHeight);
			int bottomMargin = (int) Math.rint(0.0553F * ScreenMetrics.contentHeight);
			// keySize fills the height with three rows between equal top, bottom and two inner
			// margins, then is capped by the width. With content 720 by 1000, margins of
			// rint(55.3)=55 give (1000-55-55-110)/3=260, while the width allows
			// (720-55-63-88)/2=257, so the keys are 257 pixels.
			int keySize = (ScreenMetrics.contentHeight - topMargin - bottomMargin - vGap * 2) / 3;
			int maxKeySize = (ScreenMetrics.contentWidth - topMargin - rightMargin - middleSpace) / 2;
			if (keySize >= maxKeySize)
				keySize = maxKeySize;
			// hGap is the width that remains after the two keys and the subtracted margins; with
			// the numbers above, 720-55-63-514 gives 88.
			int hGap = ScreenMetrics.contentWidth - topMargin - rightMargin - keySize * 2;
			CustomShapeView scv = new GYACButton(activity.getApplicationContext(), activity.getButtonSize(),
					RemoteButton.GYACHEAT);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYACHEAT.getCode();
			scv.mode = 1;
			// Row r (0 to 2) starts at topMargin + r*(keySize+vGap); the right column starts hGap
			// + keySize to the right of leftMargin.
			scv.bounds = new Rect(leftMargin, topMargin, leftMargin + keySize, topMargin + keySize);
			scv.customLabel = activity.getResources().getString(R.string.default_ac_heat);
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			// Second key of the top row; the two columns differ by hGap + keySize.
			scv = new GYACButton(activity.getApplicationContext(), activity.getButtonSize(), RemoteButton.GYACCOOL);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYACCOOL.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(leftMargin + hGap + keySize, topMargin, leftMargin + hGap + keySize * 2, topMargin
					+ keySize);
			scv.customLabel = activity.getResources().getString(R.string.default_ac_cool);
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			scv = new GYACButton(activity.getApplicationContext(), activity.getButtonSize(), RemoteButton.GYACWIND);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYACWIND.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(leftMargin, topMargin + vGap + keySize, leftMargin + keySize, topMargin + vGap
					+ keySize * 2);
			scv.customLabel = activity.getResources().getString(R.string.default_ac_wind);
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			scv = new GYACButton(activity.getApplicationContext(), activity.getButtonSize(), RemoteButton.GYACDRY);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYACDRY.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(leftMargin + hGap + keySize, topMargin + vGap + keySize, leftMargin + hGap + keySize
					* 2, topMargin + vGap + keySize * 2);
			scv.customLabel = activity.getResources().getString(R.string.default_ac_dry);
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			scv = new GYACButton(activity.getApplicationContext(), activity.getButtonSize(), RemoteButton.GYACAUTO);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYACAUTO.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(leftMargin, vGap * 2 + topMargin + keySize * 2, leftMargin + keySize, vGap * 2
					+ topMargin + keySize * 3);
			scv.customLabel = activity.getResources().getString(R.string.default_ac_auto);
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			// Bottom-right key, third row, second column.
			scv = new GYACButton(activity.getApplicationContext(), activity.getButtonSize(), RemoteButton.GYACSW);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYACSW.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(leftMargin + hGap + keySize, vGap * 2 + topMargin + keySize * 2, leftMargin + hGap
					+ keySize * 2, vGap * 2 + topMargin + keySize * 3);
			scv.customLabel = activity.getResources().getString(R.string.default_ac_switch);
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			deviceGroup.commitTransaction();
		} else if (type == 4) {
			// Type 4 is one square key, 0.8097 of the width on each side, centred in the content
			// area.
			deviceGroup.beginTransaction();
			neighbours.clear();
			int size = (int) Math.rint(0.8097 * ScreenMetrics.contentWidth);
			CustomShapeView scv = new GYRoundShapeButton(activity.getApplicationContext(), activity.getButtonSize(),
					RemoteButton.GYSW);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYSW.getCode();
			scv.mode = 1;
			scv.bounds = new Rect((ScreenMetrics.contentWidth - size) / 2, (ScreenMetrics.contentHeight - size) / 2,
					ScreenMetrics.contentWidth / 2 + size / 2, size / 2 + ScreenMetrics.contentHeight / 2);
			scv.customLabel = "";
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			deviceGroup.commitTransaction();
		} else if (type == 3) {
			deviceGroup.beginTransaction();
			neighbours.clear();
			int outletWidth = (int) Math.rint(0.6806F * ScreenMetrics.contentWidth);
			int outletHeight = (int) Math.rint(0.3015F * ScreenMetrics.contentHeight);
			// The leftover height is cut into three equal gaps, above, between and below the
			// outlets. At height 1200 an outlet is rint(361.8)=362 tall, and the gap is
			// (1200-724)/3, truncated to 158.
			int vGap = (ScreenMetrics.contentHeight - outletHeight * 2) / 3;
			int left = (ScreenMetrics.contentWidth - outletWidth) / 2;
			CustomShapeView scv = new GYRoundShapeButton(activity.getApplicationContext(), activity.getButtonSize(),
					RemoteButton.GYOUTLET);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYOUTLET.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(left, vGap, left + outletWidth, vGap + outletHeight);
			scv.customLabel = "";
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			// The second outlet repeats the first, one gap below it.
			scv = new GYRoundShapeButton(activity.getApplicationContext(), activity.getButtonSize(),
					RemoteButton.GYOUTLET);
			scv.cornerRadius = 0;
			scv.selectedIndex = RemoteButton.GYOUTLET.getCode();
			scv.mode = 1;
			scv.bounds = new Rect(left, vGap * 2 + outletHeight, left + outletWidth, vGap * 2 + outletHeight * 2);
			scv.customLabel = "";
			scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
					scv.bounds, scv.cornerRadius, scv.mode);
			deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
			deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
			neighbours.add(scv);
			deviceGroup.commitTransaction();
		} else if (type == 5) {
			activity.layoutFanRemote();
		}
	}

	/**
	 * Builds a loading dialog with the given message and cancel setting, stores it in alertDialog
	 * so dismissAlertDialog can close it, and shows it. The IrStopCancelListener is attached after
	 * show() and handles a user cancel.
	 */
	static void showAlertDialog(MainActivity activity, String message, boolean cancelable) {
		activity.alertDialog = DialogUtil.createLoadingDialog(activity, activity.uiHandler, message, cancelable);
		activity.alertDialog.show();
		activity.alertDialog.setOnCancelListener(new IrStopCancelListener(activity));
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to a file of the given name inside a folder under
	 * external storage, creating the folder first. Any existing file of that name is deleted and
	 * recreated, so each call replaces it.
	 */
	public static void saveBitmap(String name, Bitmap map) {
		File dir = new File(Environment.getExternalStorageDirectory(), "/mirozo");
		if (!dir.exists())
			dir.mkdirs();
		File dst = new File(dir, name);
		// An IOException from deleting or creating the file is swallowed. Opening the stream below
		// is the real check: a FileNotFoundException there prints a trace and ends the method
		// without writing.
		try {
			if (dst.exists())
				dst.delete();
			dst.createNewFile();
		} catch (IOException e) {}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dst);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// compress writes JPEG whatever extension the name has. Flush and close are tried
		// separately, so a flush failure still closes the stream.
		map.compress(Bitmap.CompressFormat.JPEG, 100, fos);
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
	
	/**
	 * Finishes a freshly learned code and stores it; the array is changed in place. The static
	 * screenWidth value chooses the target: 0 stores the code for the key in timerView, 1 appends
	 * it to the scene whose id is in itemHeight, and any other value only rewrites the two header
	 * bytes.
	 */
	public static void sendCommand(byte[] table, int mode) {
		// Byte 0 becomes 0xD3 when it was 0xB4 and 0xD1 for any other value; the voice path in
		// onActivityResult later checks for 0xD1.
		table[0] = (byte) (table[0] == (byte) 0xB4 ? 0xD3 : 0xD1);
		// Only the low byte of mode survives: mode 258 would be stored as 2.
		table[1] = (byte) (mode & 0xFF);
		if (screenWidth == 0) {
			String tbl = "DATA_" + settingsA.id + "_" + timerView.pressedIndex + "_" + timerView.mode + "_"
					+ timerView.offsetY;
			// Delete-then-insert leaves one code per table, named from remote id, key id, slot and
			// offsetY. With remote 7, key 3, slot 1 and offsetY 0, that is DATA_7_3_1_0.
			deviceGroup.deleteData(tbl);
			deviceGroup.insertData(tbl, table);
			// the key now has offsetY codes: one (study 1), or a combination (study 2) learned in turn
			String key = "KEY_" + settingsA.id + "_" + timerView.pressedIndex;
			deviceGroup.setVcount(key, timerView.mode, timerView.offsetY);
			deviceGroup.setPos1(key, timerView.mode);
			// screenHeight equal to 4 records the key as a combination (study value 2), and any
			// other value as a single code (1). The voice handler in onActivityResult reads this
			// value to choose how to send.
			deviceGroup.setStudy(key, timerView.mode, screenHeight == 4 ? 2 : 1);
			// In combination mode offsetY advances after each stored code, so the next learned
			// code lands in DATA_7_3_1_1 instead of replacing the first.
			if (screenHeight == 4)
				timerView.offsetY++;
		} else if (screenWidth == 1) {
			// Scene codes are appended with itemWidth passed as the delay. onActivityResult sets
			// screenWidth to 1 and itemHeight to a new scene id before opening SceneStudy, which
			// routes later codes here.
			deviceGroup.insertDataWithDelay("SCENE_DATA_" + itemHeight, table, itemWidth);
			deviceGroup.setSceneStudy(itemHeight);
		}
	}

	/**
	 * Does nothing when no alert has been shown yet.
	 */
	static void dismissAlertDialog(MainActivity activity) {
		if (activity.alertDialog != null)
			activity.alertDialog.dismiss();
	}

	/**
	 * Pushes each key's stored state from the RC_<id> table into its view through onValueChanged.
	 */
	public static void loadButtonStates() {
		for (int i = 0; i < neighbours.size(); i++) {
			CustomShapeView scv = (CustomShapeView) neighbours.get(i);
			// If that table does not exist, the loop ends at the first view and nothing changes.
			if (!deviceGroup.tableExists("RC_" + settingsA.id))
				break;
			scv.onValueChanged(deviceGroup.getState("RC_" + settingsA.id, scv.pressedIndex));
		}
	}

	public static void reserved() {
	}

	/**
	 * Marks keys that have at least one learned code (countStudy above zero) as pressed and
	 * redraws them. postInvalidate queues the redraw, so this can run off the UI thread.
	 */
	public static void markStoredKeys() {
		for (int i = 0; i < neighbours.size(); i++) {
			CustomShapeView scv = (CustomShapeView) neighbours.get(i);
			if (deviceGroup.countStudy("KEY_" + settingsA.id + "_" + scv.pressedIndex) > 0) {
				scv.pressed = true;
				scv.postInvalidate();
			}
		}
	}

	/**
	 * Size passed to every key view constructor in this class: DisplayUtil.toPixels applied to 18
	 * with the application context.
	 */
	final int getButtonSize() {
		return DisplayUtil.toPixels(getApplicationContext(), 18.0F);
	}

	/**
	 * Fan layout: a round switch centred at the top, then three rows of two square keys (speed and
	 * O2, direction and timing, wind and cool wind), all inserted in one transaction. Despite the
	 * names, wideKeyWidth is the side of each square, taken from the height, and wideKeyHeight is
	 * the side margin, taken from the width.
	 */
	final void layoutFanRemote() {
		deviceGroup.beginTransaction();
		neighbours.clear();
		// With content 720 by 1200: labelSwTop is 48, labelSwSize 144, the key side rint(255)=255,
		// the side margin rint(83.02)=83 and the hint strip rint(86.16)=86.
		int labelSwTop = (int) Math.rint(0.0399D * ScreenMetrics.contentHeight);
		int labelSwSize = (int) Math.rint(0.1202D * ScreenMetrics.contentHeight);
		int wideKeyWidth = (int) Math.rint(0.2125D * ScreenMetrics.contentHeight);
		int wideKeyHeight = (int) Math.rint(0.1153D * ScreenMetrics.contentWidth);
		int hintLabelHeight = (int) Math.rint(0.0718D * ScreenMetrics.contentHeight);
		// The height left after the top gap, the switch, three key rows and the hint strip is
		// split into two gaps between rows: 1200-48-144-765-86=157, so wideKeyVGap is 78.
		int wideKeyAreaHeight = ScreenMetrics.contentHeight - labelSwTop - labelSwSize - 3 * wideKeyWidth - hintLabelHeight;
		int wideKeyVGap = wideKeyAreaHeight / 2;
		int width = ScreenMetrics.contentWidth;
		CustomShapeView scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYROUNDSW);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYROUNDSW.getCode();
		scv.mode = 1;
		scv.bounds = new Rect((ScreenMetrics.contentWidth - labelSwSize) / 2, labelSwTop, ScreenMetrics.contentWidth / 2
				+ labelSwSize / 2, labelSwTop + labelSwSize);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		// Each fan key is a square of side wideKeyWidth, with its label taken from string
		// resources.
		scv = new GYFanButton(getApplicationContext(), getButtonSize(), RemoteButton.GYFANSPEED);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYFANSPEED.getCode();
		scv.mode = 1;
		// Left keys start at the side margin (83 in the example); right keys end the same distance
		// from the right edge, spanning 382 to 637.
		scv.bounds = new Rect(wideKeyHeight, labelSwTop + labelSwSize, wideKeyHeight + wideKeyWidth, labelSwTop
				+ labelSwSize + wideKeyWidth);
		scv.customLabel = getResources().getString(R.string.default_fan_speed);
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYFanButton(getApplicationContext(), getButtonSize(), RemoteButton.GYFANO2);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYFANO2.getCode();
		scv.mode = 1;
		scv.bounds = new Rect(ScreenMetrics.contentWidth - wideKeyHeight - wideKeyWidth, labelSwTop + labelSwSize,
				ScreenMetrics.contentWidth - wideKeyHeight, labelSwTop + labelSwSize + wideKeyWidth);
		scv.customLabel = getResources().getString(R.string.default_fan_o2);
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYFanButton(getApplicationContext(), getButtonSize(), RemoteButton.GYFANDIR);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYFANDIR.getCode();
		scv.mode = 1;
		// Each row steps down by the key side plus wideKeyVGap, so the second row starts at
		// 48+144+255+78=525.
		scv.bounds = new Rect(wideKeyHeight, labelSwTop + labelSwSize + wideKeyWidth + wideKeyVGap, wideKeyHeight
				+ wideKeyWidth, labelSwTop + labelSwSize + wideKeyWidth + wideKeyVGap + wideKeyWidth);
		scv.customLabel = getResources().getString(R.string.default_fan_dir);
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYFanButton(getApplicationContext(), getButtonSize(), RemoteButton.GYFANTIME);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYFANTIME.getCode();
		scv.mode = 1;
		scv.bounds = new Rect(ScreenMetrics.contentWidth - wideKeyHeight - wideKeyWidth, labelSwTop + labelSwSize
				+ wideKeyWidth + wideKeyVGap, ScreenMetrics.contentWidth - wideKeyHeight, labelSwTop + labelSwSize
				+ wideKeyWidth + wideKeyVGap + wideKeyWidth);
		scv.customLabel = getResources().getString(R.string.default_fan_timing);
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYFanButton(getApplicationContext(), getButtonSize(), RemoteButton.GYFANWIND);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYFANWIND.getCode();
		scv.mode = 1;
		scv.bounds = new Rect(wideKeyHeight, labelSwTop + labelSwSize + 2 * wideKeyWidth + 2 * wideKeyVGap,
				wideKeyHeight + wideKeyWidth, labelSwTop + labelSwSize + 2 * wideKeyWidth + 2 * wideKeyVGap
						+ wideKeyWidth);
		scv.customLabel = getResources().getString(R.string.default_fan_wind);
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYFanButton(getApplicationContext(), getButtonSize(), RemoteButton.GYFANCOOLWIND);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYFANCOOLWIND.getCode();
		scv.mode = 1;
		scv.bounds = new Rect(ScreenMetrics.contentWidth - wideKeyHeight - wideKeyWidth, labelSwTop + labelSwSize + 2
				* wideKeyWidth + 2 * wideKeyVGap, ScreenMetrics.contentWidth - wideKeyHeight, labelSwTop + labelSwSize + 2
				* wideKeyWidth + 2 * wideKeyVGap + wideKeyWidth);
		scv.customLabel = getResources().getString(R.string.default_fan_coolwind);
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		deviceGroup.commitTransaction();
	}

	/**
	 * DVD layout: switch and eject keys in the top corners; play/stop centred, with forward above,
	 * backward below and previous/next beside it; a 2 by 3 block of volume, repeat/random and
	 * plus/minus keys below; then the same 4 by 3 numbered keypad as the TV layout.
	 */
	final void layoutDvdRemote() {
		deviceGroup.beginTransaction();
		neighbours.clear();
		int switchSize = (int) Math.rint(0.2209F * (float) ScreenMetrics.contentWidth);
		int w = (int) Math.rint(0.2852F * (float) ScreenMetrics.contentWidth);
		int y = (int) Math.rint(0.2595F * (float) ScreenMetrics.contentHeight);
		int p = (int) Math.rint(0.1042F * (float) ScreenMetrics.contentWidth);
		int q = (int) Math.rint(0.0291F * (float) ScreenMetrics.contentWidth);
		int buttonSize = (int) Math.rint(0.1965F * (float) ScreenMetrics.contentWidth);
		int maskSize = buttonSize;
		int r2 = (int) Math.rint(0.0272F * (float) ScreenMetrics.contentHeight);
		// hGap divides the height below the centre cluster into three gaps around the two rows of
		// the lower block.
		int hGap = (int) Math.rint((float) (ScreenMetrics.contentHeight - y - w - q - 3 * maskSize) / 3F);
		// wGab is the gap between the three lower columns, each maskSize wide, inside margins p.
		// At width 720 it is (720-75-75-423)/2=73, placing the columns at x=75, 289 and 503.
		int wGab = (ScreenMetrics.contentWidth - p - p - 3 * maskSize) / 2;
		int discHeight = (int) Math.rint(0.5823F * (float) ScreenMetrics.contentWidth);
		int qaHeight = (int) Math.rint(0.2309F * (float) ScreenMetrics.contentWidth);
		int pannelWidth = (int) Math.rint(0.09375F * (float) ScreenMetrics.contentWidth);
		int qaHGap = (int) Math.rint((float) (ScreenMetrics.contentWidth - pannelWidth * 2 - 3 * qaHeight) / 2.0F);
		int qaVGap = (int) Math.rint((float) (ScreenMetrics.contentHeight - pannelWidth * 2 - 4 * qaHeight) / 3F);
		CustomShapeView scv;
		// The switch key sits p in from the left and r2 down from the top.
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYROUNDSW);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYROUNDSW.getCode();
		scv.mode = 1;
		scv.bounds = new Rect(p, r2, p + switchSize, r2 + switchSize);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		// The eject key mirrors the switch in the top-right corner, p in from the right.
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDMOVEOUT);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDMOVEOUT.getCode();
		scv.mode = 1;
		// Some keys are placed against ScreenMetrics.screenWidth rather than contentWidth.
		// updateScreenMetrics sets both to the display width, so the two agree once it has run.
		scv.bounds = new Rect(ScreenMetrics.screenWidth - switchSize - p, r2, ScreenMetrics.screenWidth - p, r2
				+ switchSize);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDPLAYSTOP);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDPLAYSTOP.getCode();
		scv.mode = 1;
		// Play/stop is a w-sized key centred horizontally with its top at y.
		scv.bounds = new Rect((ScreenMetrics.screenWidth - w) / 2, y, ScreenMetrics.screenWidth / 2 + w / 2, y + w);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDFORWARD);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDFORWARD.getCode();
		scv.mode = 1;
		// Forward ends q pixels above play/stop, and backward starts q pixels below it.
		scv.bounds = new Rect((ScreenMetrics.screenWidth - maskSize) / 2, y - q - maskSize, ScreenMetrics.screenWidth
				/ 2 + maskSize / 2, y - q);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDBACKWARD);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDBACKWARD.getCode();
		scv.mode = 1;
		scv.bounds = new Rect((ScreenMetrics.screenWidth - maskSize) / 2, y + q + w, ScreenMetrics.screenWidth / 2
				+ maskSize / 2, y + q + w + maskSize);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDPREVIOUS);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDPREVIOUS.getCode();
		scv.mode = 1;
		// Previous and next are centred vertically on play/stop and placed q pixels outside its
		// left and right edges.
		scv.bounds = new Rect((ScreenMetrics.screenWidth - w) / 2 - q - maskSize, (w - maskSize) / 2 + y,
				ScreenMetrics.screenWidth / 2 - w / 2 - q, w / 2 + y + maskSize / 2);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDNEXT);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDNEXT.getCode();
		scv.mode = 1;
		scv.bounds = new Rect(ScreenMetrics.screenWidth / 2 + w / 2 + q, (w - maskSize) / 2 + y,
				ScreenMetrics.screenWidth / 2 + w / 2 + q + maskSize, w / 2 + y + maskSize / 2);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDVOLPLUS);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDVOLPLUS.getCode();
		scv.mode = 1;
		// The first row of the lower block starts hGap below the backward key; the second row is
		// one button plus another hGap further down.
		scv.bounds = new Rect(p, y + w + q + maskSize + hGap, p + maskSize, y + w + q + maskSize + hGap + maskSize);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		// Volume down sits in the same column as volume up, one row lower.
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDVOLMINUS);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDVOLMINUS.getCode();
		scv.mode = 1;
		scv.bounds = new Rect(p, y + w + q + maskSize + hGap * 2 + maskSize, p + maskSize, y + w + q + maskSize + hGap
				* 2 + maskSize * 2);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDREPEAT);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDREPEAT.getCode();
		scv.mode = 1;
		// Repeat and random form the middle column, one maskSize plus wGab right of the volume
		// column.
		scv.bounds = new Rect(p + maskSize + wGab, y + w + q + maskSize + hGap, p + maskSize + wGab + maskSize, y + w
				+ q + maskSize + hGap + maskSize);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDRANDOM);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDRANDOM.getCode();
		scv.mode = 1;
		scv.bounds = new Rect(p + maskSize + wGab, y + w + q + maskSize + hGap * 2 + maskSize, p + maskSize + wGab
				+ maskSize, y + w + q + maskSize + hGap * 2 + maskSize * 2);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDPLUS);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDPLUS.getCode();
		scv.mode = 1;
		// Plus and minus form the right column, two columns' width from margin p.
		scv.bounds = new Rect(maskSize * 2 + p + wGab * 2, y + w + q + maskSize + hGap, maskSize * 2 + p + wGab * 2
				+ maskSize, y + w + q + maskSize + hGap + maskSize);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		scv = new GYRoundShapeButton(getApplicationContext(), getButtonSize(), RemoteButton.GYDVDMINUS);
		scv.cornerRadius = 0;
		scv.selectedIndex = RemoteButton.GYDVDMINUS.getCode();
		scv.mode = 1;
		scv.bounds = new Rect(maskSize * 2 + p + wGab * 2, y + w + q + maskSize + hGap * 2 + maskSize, maskSize * 2 + p
				+ wGab * 2 + maskSize, y + w + q + maskSize + hGap * 2 + maskSize * 2);
		scv.customLabel = "";
		scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds, scv.bounds,
				scv.cornerRadius, scv.mode);
		deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
		deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
		neighbours.add(scv);
		// The keypad uses pannelWidth as its outer margin, with qaHGap and qaVGap between keys. At
		// width 720 these are 68 and 43 with 166-pixel keys, matching the TV keypad.
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 3; col++) {
				scv = new GYRoundButton(getApplicationContext(), getButtonSize());
				scv.cornerRadius = 1;
				scv.selectedIndex = RemoteButton.GYROUND.getCode();
				scv.mode = 1;
				scv.bounds = new Rect(pannelWidth + col * (qaHeight + qaHGap), pannelWidth + row
						* (qaHeight + qaVGap), pannelWidth + col * (qaHeight + qaHGap) + qaHeight, pannelWidth + row
						* (qaHeight + qaVGap) + qaHeight);
				// Labels follow the TV keypad: 1 to 9, blank, 0, blank.
				int index = col + row * 3;
				if (index < 9)
					scv.customLabel = String.format("%d", new Object[] { Integer.valueOf(index + 1) });
				else if (index == 9)
					scv.customLabel = "";
				else if (index == 10)
					scv.customLabel = "0";
				else if (index == 11)
					scv.customLabel = "";
				scv.pressedIndex = deviceGroup.insertComponent("RC_" + settingsA.id, scv.selectedIndex, scv.bounds,
						scv.bounds, scv.cornerRadius, scv.mode);
				deviceGroup.createKeyTable("KEY_" + settingsA.id + "_" + scv.pressedIndex);
				deviceGroup.insertSceneState("KEY_" + settingsA.id + "_" + scv.pressedIndex, scv.mode, scv.customLabel);
				neighbours.add(scv);
			}
		deviceGroup.commitTransaction();
	}

	/**
	 * Derives the drawing area from the live window. The width is the display width, and the
	 * content height is the display height minus the status bar (the top of the visible frame) and
	 * the header layout. The result is also stored through updateScreenInfo, which
	 * resizeRemoteButtons reads back as the old region.
	 */
	final void updateScreenMetrics() {
		Rect r = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(r);
		int statusBarHeight = r.top;
		// The header's getHeight is 0 until smartMain's layout has been measured, so calling this
		// earlier counts the header as content.
		int contentRegionHeight = AppState.mainActivity.smartMain.headerLayout.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		AppState.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int realHeight = metrics.heightPixels;
		int realWidth = metrics.widthPixels;
		ScreenMetrics.screenWidth = ScreenMetrics.contentWidth = realWidth;
		ScreenMetrics.screenHeight = realHeight;
		// For example, a 720 by 1280 display with a 50-pixel status bar and a 96-pixel header
		// gives a content height of 1134.
		ScreenMetrics.contentHeight = realHeight - contentRegionHeight - statusBarHeight;
		deviceGroup.updateScreenInfo(realWidth, realHeight, ScreenMetrics.contentWidth, ScreenMetrics.contentHeight);
	}

	/**
	 * Makes the given remote current and rebuilds its keys. It records the remote as last used,
	 * loads its carrier into weekMaskB and its theme into lastCode, sets the header text, and
	 * recreates one view per stored component. It then restyles the header and background for the
	 * theme and resets the gateway service.
	 */
	@Override
	public final void onSelect(RemoteInfo settings) {
		long timeStamp = System.currentTimeMillis();
		neighbours.clear();
		settingsA = settings;
		ScreenMetrics.currentPage = 0;
		String tableName = "RC_" + settings.id;
		deviceGroup.setLast(settings.id);
		// weekMaskB keeps the remote's carrier; the voice path copies it into weekMask before
		// building a packet.
		weekMaskB = (byte) deviceGroup.getRemoteCarrier(settings.id);
		lastCode = (byte) settings.theme;
		// Gateway remotes (slave 0) show the selected device name in brackets, or a gateway label
		// when none is selected. Slave remotes show the slave's label, or just the remote name
		// when the slave no longer exists.
		if (settingsA.slave == 0) {
			DeviceInfo di = deviceGroup.getSelectedDevice();
			if (di != null)
				SmartMain.setHeaderText((new StringBuilder()).append(settingsA.name).append("(")
						.append(di.name)
						.append(")").toString());
			else
				SmartMain.setHeaderText((new StringBuilder()).append(settingsA.name).append("(")
						.append(getResources().getString(R.string.create_rc_gateway))
						.append(")").toString());
		} else {
			DeviceNode ds = deviceGroup.getSlave(settingsA.slave);
			if (ds != null)
				SmartMain.setHeaderText((new StringBuilder()).append(settingsA.name).append("(")
						.append(ds.label)
						.append(")").toString());
			else
				SmartMain.setHeaderText(settingsA.name);
		}
		// The loop ends when the iterator is exhausted. A continue inside this do-while jumps to
		// the always-true condition, and so moves on to the next row.
		Iterator i = deviceGroup.getComponents(tableName).iterator();
		CustomShapeView scv = null;
		do {
			if (!i.hasNext())
				break;
			ViewState c = (ViewState) i.next();
			// Rows store the enum ordinal, so the RemoteButton constants must keep their order for
			// saved remotes to rebuild as the same key types. Each case copies corner radius,
			// bounds and component id from the row and sets selectedIndex to that type's code.
			switch (RemoteButton.values()[c.index]) {
			case GYRECT:
				scv = new GYRectButton(AppState.mainActivity, getButtonSize());
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYRECT.getCode();
				neighbours.add(scv);
				break;
			case GYROUNDRECT:
				scv = new GYRoundRectButton(AppState.mainActivity, getButtonSize());
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYROUNDRECT.getCode();
				neighbours.add(scv);
				break;
			case GYROUND:
				scv = new GYRoundButton(AppState.mainActivity, getButtonSize());
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYROUND.getCode();
				neighbours.add(scv);
				break;
			case GYTVDIR:
				scv = new GYDirController(AppState.mainActivity, getButtonSize());
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYTVDIR.getCode();
				neighbours.add(scv);
				break;
			case GYTVVOL:
				scv = new GYTwoButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYTVVOL);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYTVVOL.getCode();
				neighbours.add(scv);
				break;
			case GYTVCH:
				scv = new GYTwoButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYTVCH);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYTVCH.getCode();
				neighbours.add(scv);
				break;
			case GYDVDPLAYSTOP:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDPLAYSTOP);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDPLAYSTOP.getCode();
				neighbours.add(scv);
				break;
			case GYDVDFORWARD:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDFORWARD);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDFORWARD.getCode();
				neighbours.add(scv);
				break;
			case GYDVDBACKWARD:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDBACKWARD);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDBACKWARD.getCode();
				neighbours.add(scv);
				break;
			case GYDVDNEXT:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDNEXT);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDNEXT.getCode();
				neighbours.add(scv);
				break;
			case GYDVDPREVIOUS:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDPREVIOUS);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDPREVIOUS.getCode();
				neighbours.add(scv);
				break;
			case GYDVDPLUS:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDPLUS);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDPLUS.getCode();
				neighbours.add(scv);
				break;
			case GYDVDMINUS:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDMINUS);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDMINUS.getCode();
				neighbours.add(scv);
				break;
			case GYDVDVOLPLUS:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDVOLPLUS);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDVOLPLUS.getCode();
				neighbours.add(scv);
				break;
			case GYDVDVOLMINUS:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDVOLMINUS);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDVOLMINUS.getCode();
				neighbours.add(scv);
				break;
			case GYDVDRANDOM:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDRANDOM);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDRANDOM.getCode();
				neighbours.add(scv);
				break;
			case GYDVDREPEAT:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDREPEAT);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDREPEAT.getCode();
				neighbours.add(scv);
				break;
			case GYTVEXIT:
				scv = new GYRectShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYTVEXIT);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYTVEXIT.getCode();
				neighbours.add(scv);
				break;
			case GYTVRETURN:
				scv = new GYRectShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYTVRETURN);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYTVRETURN.getCode();
				neighbours.add(scv);
				break;
			case GYROUNDSW:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYROUNDSW);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYROUNDSW.getCode();
				neighbours.add(scv);
				break;
			case GYTVROUNDNOSOUND:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYTVROUNDNOSOUND);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYTVROUNDNOSOUND.getCode();
				neighbours.add(scv);
				break;
			case GYDVDMOVEOUT:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYDVDMOVEOUT);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYDVDMOVEOUT.getCode();
				neighbours.add(scv);
				break;
			case GYACSW:
				scv = new GYACButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYACSW);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYACSW.getCode();
				neighbours.add(scv);
				break;
			case GYACCOOL:
				scv = new GYACButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYACCOOL);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYACCOOL.getCode();
				neighbours.add(scv);
				break;
			case GYACWIND:
				scv = new GYACButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYACWIND);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYACWIND.getCode();
				neighbours.add(scv);
				break;
			case GYACAUTO:
				scv = new GYACButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYACAUTO);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYACAUTO.getCode();
				neighbours.add(scv);
				break;
			case GYACDRY:
				scv = new GYACButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYACDRY);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYACDRY.getCode();
				neighbours.add(scv);
				break;
			case GYACHEAT:
				scv = new GYACButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYACHEAT);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYACHEAT.getCode();
				neighbours.add(scv);
				break;
			case GYFANWIND:
				scv = new GYFanButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYFANWIND);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYFANWIND.getCode();
				neighbours.add(scv);
				break;
			case GYFANCOOLWIND:
				scv = new GYFanButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYFANCOOLWIND);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYFANCOOLWIND.getCode();
				neighbours.add(scv);
				break;
			case GYFANDIR:
				scv = new GYFanButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYFANDIR);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYFANDIR.getCode();
				neighbours.add(scv);
				break;
			case GYFANO2:
				scv = new GYFanButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYFANO2);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYFANO2.getCode();
				neighbours.add(scv);
				break;
			case GYFANSPEED:
				scv = new GYFanButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYFANSPEED);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYFANSPEED.getCode();
				neighbours.add(scv);
				break;
			case GYFANTIME:
				scv = new GYFanButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYFANTIME);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYFANTIME.getCode();
				neighbours.add(scv);
				break;
			case GYOUTLET:
				scv = new GYOutletButton(AppState.mainActivity, getButtonSize());
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYOUTLET.getCode();
				neighbours.add(scv);
				break;
			case GYSW:
				scv = new GYRoundShapeButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYSW);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYSW.getCode();
				neighbours.add(scv);
				break;
			case GYTRANSPARENT:
				scv = new TransparentButton(AppState.mainActivity, getButtonSize());
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYTRANSPARENT.getCode();
				neighbours.add(scv);
				break;
			case GYGEEKLINKA:
				scv = new GYSylarexSwitchButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYGEEKLINKA);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYGEEKLINKA.getCode();
				// The three GYGEEKLINK kinds and the GYA, GYAB and GYABC buttons also load their
				// mode from the RC_ state column; the label lookup below uses that mode as the
				// slot.
				scv.mode = deviceGroup.getState("RC_" + settingsA.id, scv.pressedIndex);
				neighbours.add(scv);
				break;
			case GYGEEKLINKB:
				scv = new GYSylarexSwitchButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYGEEKLINKB);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYGEEKLINKB.getCode();
				scv.mode = deviceGroup.getState("RC_" + settingsA.id, scv.pressedIndex);
				neighbours.add(scv);
				break;
			case GYGEEKLINKC:
				scv = new GYSylarexSwitchButton(AppState.mainActivity, getButtonSize(), RemoteButton.GYGEEKLINKC);
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYGEEKLINKC.getCode();
				scv.mode = deviceGroup.getState("RC_" + settingsA.id, scv.pressedIndex);
				neighbours.add(scv);
				break;
			case GYABUTTON:
				scv = new GYAButton(AppState.mainActivity, getButtonSize());
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYABUTTON.getCode();
				scv.mode = deviceGroup.getState("RC_" + settingsA.id, scv.pressedIndex);
				neighbours.add(scv);
				break;
			case GYABBUTTON:
				scv = new GYABButton(AppState.mainActivity, getButtonSize());
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYABBUTTON.getCode();
				scv.mode = deviceGroup.getState("RC_" + settingsA.id, scv.pressedIndex);
				neighbours.add(scv);
				break;
			case GYABCBUTTON:
				scv = new GYABCButton(AppState.mainActivity, getButtonSize());
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYABCBUTTON.getCode();
				scv.mode = deviceGroup.getState("RC_" + settingsA.id, scv.pressedIndex);
				neighbours.add(scv);
				break;
			case GYPNGVIEW:
				String tbl = "RC_" + settingsA.id;
				// An image key is rebuilt only when getComponentPImg returns a non-empty path,
				// which is also kept in hint. An empty result skips the row, so it never reaches
				// neighbours.
				String result = deviceGroup.getComponentPImg(tbl, c.state);
				if (!"".equals(result)) {
					System.out.println("Main : table : " + tbl);
					System.out.println("Main : result : " + result);
					System.out.println("Main : c.id : " + c.state);
					scv = new GYPNGViewButton(AppState.mainActivity, getButtonSize(),result);

					scv.cornerRadius = c.flags;
					scv.bounds = c.bounds;
					scv.pressedIndex = c.state;
					scv.selectedIndex = RemoteButton.GYPNGVIEW.getCode();
					scv.hint = result;
					neighbours.add(scv);
				} else
					continue;
				break;
			case GYTEXT:
				scv = new GYTextButton(AppState.mainActivity, getButtonSize());
				scv.cornerRadius = c.flags;
				scv.bounds = c.bounds;
				scv.pressedIndex = c.state;
				scv.selectedIndex = RemoteButton.GYTEXT.getCode();
				neighbours.add(scv);
				break;
			// Unknown key types are skipped and get no view.
			default:
				continue;
			}
			// The label is read from the key table slot given by the view's mode, which the
			// switch-style cases above load from the database.
			String sceneTable = "KEY_" + settingsA.id + "_" + scv.pressedIndex;
			scv.customLabel = deviceGroup.getStateName(sceneTable, scv.mode);
			// state is taken from the row's extra value; setButtonStates later matches views by
			// this value.
			scv.state = deviceGroup.getExtra(tableName, c.state);
			// Keys with learned codes start out drawn as pressed.
			if (deviceGroup.countStudy("KEY_" + settingsA.id + "_" + scv.pressedIndex) > 0) {
				scv.pressed = true;
			}
		} while (true);
		// Pages and key views are rebuilt from the new neighbours list before the theme is
		// applied.
		smartMain.initPages();
		smartMain.refreshKeys();
		if (smartMain != null && smartMain.getView() != null)
			if (settingsA.background > 0) {
				if (lastCode == 0) {
					smartMain.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
					RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
					smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings
							.getImage(settingsA.background)));
					SmartMain.headerName.setTextColor(Color.WHITE);
					smartMain.sceneButton.setImageDrawable(null);
					smartMain.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
					smartMain.remoteButton.setImageDrawable(null);
					smartMain.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
				} else if (lastCode == 1) {
					smartMain.headerLayout.setBackgroundResource(R.drawable.qxdhl);
					RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
					smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings
							.getImage(settingsA.background)));
					SmartMain.headerName.setTextColor(Color.GRAY);
					smartMain.sceneButton.setImageDrawable(null);
					smartMain.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
					smartMain.remoteButton.setImageDrawable(null);
					smartMain.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
				} else if (lastCode == 2) {
					smartMain.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
					RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
					smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings
							.getImage(settingsA.background)));
					SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
					smartMain.sceneButton.setImageDrawable(null);
					smartMain.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
					smartMain.remoteButton.setImageDrawable(null);
					smartMain.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
				} else {
					RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
					smart_home_bg.setBackgroundColor(0xFFFFFFFF);
				}
			} else if (lastCode == 0) {
				smartMain.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
				RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
				smart_home_bg.setBackgroundResource(R.drawable.gybg);
				SmartMain.headerName.setTextColor(Color.WHITE);
				smartMain.sceneButton.setImageDrawable(null);
				smartMain.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
				smartMain.remoteButton.setImageDrawable(null);
				smartMain.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
			} else if (lastCode == 1) {
				smartMain.headerLayout.setBackgroundResource(R.drawable.qxdhl);
				RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
				smart_home_bg.setBackgroundResource(R.drawable.qxbg);
				SmartMain.headerName.setTextColor(Color.GRAY);
				smartMain.sceneButton.setImageDrawable(null);
				smartMain.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
				smartMain.remoteButton.setImageDrawable(null);
				smartMain.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
			} else if (lastCode == 2) {
				smartMain.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
				RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
				smart_home_bg.setBackgroundResource(R.drawable.ios7bg);
				SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
				smartMain.sceneButton.setImageDrawable(null);
				smartMain.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
				smartMain.remoteButton.setImageDrawable(null);
				smartMain.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
			} else {
				RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
				smart_home_bg.setBackgroundColor(0xFFFFFFFF);
			}
		// The LED image is cleared so its background shows. The background is green when connected
		// and red otherwise, and stays unchanged for themes outside 0 to 2.
		SmartMain.headerLed.setImageDrawable(null);
		if (connected) {
			if (lastCode == 0)
				SmartMain.headerLed.setBackgroundResource(R.drawable.header_green_led);
			else if (lastCode == 1)
				SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_greenled);
			else if (lastCode == 2)
				SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_greenled);
		} else if (lastCode == 0)
			SmartMain.headerLed.setBackgroundResource(R.drawable.header_red_led);
		else if (lastCode == 1)
			SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_redled);
		else if (lastCode == 2) {
			SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_redled);
		}
		// For type 7 remotes, sendSwitch goes to the remote's slave both before and after the
		// gateway reset.
		if (settingsA.type == 7 && AppState.mainActivity.gatewayService != null) {
			if (AppState.mainActivity.gatewayService.isConnected()) {
				// isConnected is tried first, then isGatewayConnected; nothing is sent when
				// neither reports a link.
				AppState.mainActivity.gatewayService.sendSwitch(settingsA.slave, true, (byte) 0);
			} else if (AppState.mainActivity.gatewayService.isGatewayConnected()) {
				AppState.mainActivity.gatewayService.sendSwitch(settingsA.slave, true, (byte) 0);
			}
		}
		refreshService();
		if (settingsA.type == 7 && AppState.mainActivity.gatewayService != null) {
			if (AppState.mainActivity.gatewayService.isConnected()) {
				AppState.mainActivity.gatewayService.sendSwitch(settingsA.slave, true, (byte) 0);
			} else if (AppState.mainActivity.gatewayService.isGatewayConnected()) {
				AppState.mainActivity.gatewayService.sendSwitch(settingsA.slave, true, (byte) 0);
			}
		}
	}

	/**
	 * Resets the gateway service when it is bound; a null service is skipped.
	 */
	public final void refreshService() {
		if (gatewayService != null)
			gatewayService.reset();
	}

	/**
	 * Rescales every stored key of every remote after the content area changes. Each key keeps its
	 * centre at the same relative position and keeps its aspect ratio, with its width scaled by
	 * the width ratio. The old region must be read before updateScreenMetrics overwrites it, and
	 * the new one is stored only after all keys are updated.
	 */
	public final void resizeRemoteButtons() {
		Region oldRegion = deviceGroup.getScreenInfo();
		updateScreenMetrics();
		Region newRegion = new Region();
		newRegion.x = ScreenMetrics.screenWidth;
		newRegion.y = ScreenMetrics.screenHeight;
		newRegion.width = ScreenMetrics.contentWidth;
		newRegion.height = ScreenMetrics.contentHeight;
		// Every remote is rescaled, not only the selected one, so each RC_<id> table is rewritten
		// here.
		List remotes = deviceGroup.getAllRemotes();
		for (int i = 0; i < remotes.size(); i++) {
			RemoteInfo rc = (RemoteInfo) remotes.get(i);
			int deviceId = rc.id;
			String rcTable = "RC_" + deviceId;
			List buttons = deviceGroup.getComponents(rcTable);
			for (int j = 0; j < buttons.size(); j++) {
				ViewState button = (ViewState) buttons.get(j);
				Rect oldRect = button.bounds;
				Rect newRect = new Rect();
				// Worked example with the region going from 720 by 1000 to 1080 by 1500: rect
				// (100,200)-(300,300) has centre (200,250), which moves to (300,375).
				int centerX = (int) Math.rint((float) (oldRect.right - oldRect.left) / 2.0F + (float) oldRect.left);
				int centerY = (int) Math.rint((float) (oldRect.bottom - oldRect.top) / 2.0F + (float) oldRect.top);
				int buttonCenterX = (int) Math.rint((float) centerX * (float) newRegion.width
						/ (float) oldRegion.width);
				int buttonCenterY = (int) Math.rint((float) centerY * (float) newRegion.height
						/ (float) oldRegion.height);
				float newRegionWidth = newRegion.width;
				float oldRegionWidth = oldRegion.width;
				// The width follows the width ratio, 200 to 300. The height keeps the old
				// proportion, 100/200 of 300 = 150; the height ratio is applied only to the
				// centre.
				int newWidth = (int) Math.rint((float) (oldRect.right - oldRect.left) * newRegionWidth
						/ oldRegionWidth);
				int newHeight = (int) Math.rint((float) (oldRect.bottom - oldRect.top)
						/ (float) (oldRect.right - oldRect.left) * (float) newWidth);
				// Rebuilding around the new centre gives (150,300)-(450,450).
				newRect.left = (int) Math.rint((float) buttonCenterX - (float) newWidth / 2.0F);
				newRect.right = (int) Math.rint((float) buttonCenterX + (float) newWidth / 2.0F);
				newRect.top = (int) Math.rint((float) buttonCenterY - (float) newHeight / 2.0F);
				newRect.bottom = (int) Math.rint((float) newHeight / 2.0F + (float) buttonCenterY);
				// Each row is addressed by its component id, the row's state field.
				deviceGroup.updateComponentRect("RC_" + deviceId, button.state, newRect);
			}
		}
		deviceGroup.updateScreenInfo(newRegion.x, newRegion.y, newRegion.width, newRegion.height);
	}

	/**
	 * Starts the platform speech recogniser with the free-form language model; onActivityResult
	 * handles its result under request code 10.
	 */
	public final void startVoiceRecognition() {
		Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
		intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
		startActivityForResult(intent, 10);
	}

	/**
	 * Creates and selects a type-0 remote with the default name, icon id -100 and no slave, gives
	 * it three pages and an empty RC_ table, and sets the background. It then shows a loading
	 * dialog and starts RefreshThread. smartMain's view must already exist, since the background
	 * is set through it.
	 */
	public final void createDefaultRemote() {
		ScreenMetrics.pageCount = 3;
		ScreenMetrics.editablePageCount = 3;
		String name = getResources().getString(R.string.default_name);
		int type = 0;
		int iconId = -100;
		byte slave = 0;
		// insertRemote returns the new id, which names the RC_ table and is stored as the last
		// remote.
		int deviceId = deviceGroup.insertRemote(type, iconId, name, slave, 0, 0);
		settingsA.setValues(deviceId, type, iconId, name, ScreenMetrics.pageCount, slave, 0, 0);
		deviceGroup.setLast(deviceId);
		neighbours.clear();
		ScreenMetrics.slotIndex = 0;
		ScreenMetrics.currentPage = 0;
		String tableName = "RC_" + settingsA.id;
		// The table is created only when missing, so an existing table keeps its rows.
		if (!deviceGroup.tableExists(tableName))
			deviceGroup.createComponentTable(tableName);
		if (settingsA.background > 0) {
			RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
			smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(settingsA.background)));
		} else {
			RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
			smart_home_bg.setBackgroundColor(getResources().getColor(R.color.bg_color));
		}
		String msg = getResources().getString(R.string.default_load_data);
		progressDialog = DialogUtil.createSimpleLoadingDialog(this, msg, false);
		progressDialog.show();
		new RefreshThread(this).start();
	}

	public final void refreshHome() {
		smartMain.resetHeader();
	}

	@Override
	public void onAccuracyChanged(Sensor s, int acc) {
	}

	/**
	 * Handles returns from other screens. Request code 10 is voice input: a spoken remote name
	 * selects that remote, otherwise a spoken key label sends that key's code. The other branches
	 * go by result code alone: 2 saves edited remotes, 16 moves a remote whose slave is gone back
	 * to the gateway, 5 edits or creates a remote, 4 edits or creates a scene, 3 applies typed
	 * input, and 18 to 20 refresh the carrier or key states.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 10) {
			// Nothing happens without a selected remote (id -1 means none) or without result data.
			if (settingsA.id != -1 && data != null) {
				ArrayList results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
				if (results != null) {
					// a spoken remote name switches to that remote
					for (int n = 0; n < results.size(); n++) {
						String word = ((String) results.get(n)).toString();
						RemoteInfo rc = deviceGroup.getRemoteByName(word);
						// The name is compared again after the lookup, so only an exact match
						// switches remotes.
						if (rc != null && rc.name.equals(word)) {
							onSelect(rc);
							String prompt = (new StringBuilder()).append(getResources().getString(R.string.voice_change_rc))
									.append(rc.name).toString();
							Toast toast = Toast.makeText(getApplicationContext(), prompt, 0);
							toast.show();
							return;
						}
					}
					// otherwise a spoken key label presses that key
					for (int n = 0; n < results.size(); n++) {
						String word = ((String) results.get(n)).toString();
						for (int i = 0; i < neighbours.size(); i++) {
							timerView = (CustomShapeView) neighbours.get(i);
							// Each candidate key copies the remote's carrier into weekMask, which
							// the packet header below uses.
							weekMask = weekMaskB;
							if (timerView.customLabel != null && timerView.customLabel.equals(word)) {
								String key = "KEY_" + settingsA.id + "_" + timerView.pressedIndex;
								// The study value written by sendCommand picks how to send: 1
								// sends the single stored code here, 2 hands the combination to
								// SendCodesThread, and a key with any other value is passed over.
								int studyFlag = deviceGroup.getStudy(key, timerView.mode);
								if (studyFlag == 1) {
									DeviceInfo2 sceneInfo = deviceGroup.getSceneState(key, timerView.mode);
									// The slot's stored type and code index go into offsetX and
									// offsetY, and offsetY names the DATA_ table that holds the
									// code.
									timerView.offsetX = sceneInfo.type;
									timerView.offsetY = sceneInfo.hour;
									String tbl = "DATA_" + settingsA.id + "_" + timerView.pressedIndex + "_"
											+ timerView.mode + "_" + timerView.offsetY;
									byte dings[] = deviceGroup.getFirstData(tbl);
									byte maskedD1;
									// (byte)209 is 0xD1, the header sendCommand writes for codes
									// that did not start with 0xB4. For those codes byte 1 is
									// rebuilt with the carrier in its upper nibble; other codes
									// keep their stored byte 1.
									if (dings[0] == (byte) 209)
										maskedD1 = (byte) (weekMask << 4);
									else
										maskedD1 = dings[1];
									// The low nibble is cleared, and bit 0 is set while isBusy is
									// true: carrier 2 gives 0x20, or 0x21 when busy.
									dings[1] = !isBusy ? (byte) (maskedD1 & 0xf0) : (byte) (maskedD1 & 0xf0 | 1);
									// The packet is the code with two bytes inserted after byte 2
									// for a 16-bit tag, high byte first. A 10-byte code with tag
									// 0x1234 becomes 12 bytes, with 0x12 and 0x34 at indexes 3 and
									// 4 and code bytes 3 to 9 at indexes 5 to 11.
									byte packet[] = new byte[dings.length + 2];
									if (settingsA.slave == 0) {
										// Gateway remotes take the tag from the selected device's
										// locked value, and slave remotes from the slave's tag.
										int tag = deviceGroup.getSelectedDevice().locked;
										packet[3] = (byte) ((0xff00 & tag) >> 8);
										packet[4] = (byte) (0xff & tag);
										System.arraycopy(dings, 0, packet, 0, 3);
										System.arraycopy(dings, 3, packet, 5, dings.length - 3);
									} else {
										DeviceNode ds = deviceGroup.getSlave(settingsA.slave);
										int tag = ds.tag;
										packet[3] = (byte) ((0xff00 & tag) >> 8);
										packet[4] = (byte) (0xff & tag);
										System.arraycopy(dings, 0, packet, 0, 3);
										System.arraycopy(dings, 3, packet, 5, dings.length - 3);
									}
									AppState.mainActivity.gatewayService.send(packet, settingsA.slave);
									// advancePos moves the key's position after each send. Keys in
									// a mode other than 1 also store that mode as the key's state
									// in RC_.
									deviceGroup.advancePos(key, timerView.mode);
									if (timerView.mode != 1)
										deviceGroup.setState("RC_" + settingsA.id, timerView.pressedIndex,
												timerView.mode);
									String prompt = (new StringBuilder()).append(getResources().getString(R.string.voice_click_key))
											.append(word).toString();
									Toast toast = Toast.makeText(getApplicationContext(), prompt, 0);
									toast.show();
									return;
								}
								if (studyFlag == 2) {
									// The values are copied into locals before the thread starts,
									// so later changes to timerView or settingsA do not alter what
									// it sends.
									int savedSelectedIndex = timerView.mode;
									int savedDeviceId = settingsA.id;
									int savedPressedIndex = timerView.pressedIndex;
									(new SendCodesThread(this, key, savedSelectedIndex, savedDeviceId,
											savedPressedIndex)).start();
									String prompt = (new StringBuilder()).append(getResources().getString(R.string.voice_click_key))
											.append(word).toString();
									Toast toast = Toast.makeText(getApplicationContext(), prompt, 0);
									toast.show();
									return;
								}
							}
						}
					}
					// Reached only when no remote name and no learned key label matched. This
					// toast uses the long duration; the others use the short one.
					String prompt = getResources().getString(R.string.voice_fail_tip);
					Toast toast = Toast.makeText(getApplicationContext(), prompt, 1);
					toast.show();
					return;
				}
			}
		} else if (resultCode != -1 && requestCode == 6) {
			// When the screen started with request code 6 returns anything other than RESULT_OK
			// (-1), this activity finishes too.
			finish();
		} else if (resultCode == 2) {
			// Result 2: the page count takes the edited value, keys are refreshed from page 0, and
			// SaveRemotesThread runs behind a loading dialog.
			ScreenMetrics.pageCount = ScreenMetrics.editablePageCount;
			ScreenMetrics.slotIndex = 0;
			ScreenMetrics.currentPage = 0;
			smartMain.refreshKeys();
			String msg = getResources().getString(R.string.wait_a_monent);
			progressDialog = DialogUtil.createSimpleLoadingDialog(this, msg, false);
			progressDialog.show();
			(new SaveRemotesThread(this)).start();
		} else if (resultCode == 16) {
			List devices = deviceGroup.getSlaves();
			String name = settingsA.name;
			int iconId = settingsA.iconId;
			int type = settingsA.type;
			boolean exists = false;
			// Result 16: a gateway remote (slave 0) is always kept, and a slave remote is kept
			// only if its slave id is still in getSlaves().
			if (settingsA.slave == 0)
				exists = true;
			else
				for (int i = 0; i < devices.size(); i++) {
					DeviceNode ds = (DeviceNode) devices.get(i);
					if (settingsA.slave == ds.deviceId) {
						exists = true;
						break;
					}
				}

			// Otherwise the remote is moved to slave 0 in the database and selected again, so its
			// header and keys reflect the change.
			if (!exists) {
				int background = settingsA.background;
				int theme = settingsA.theme;
				settingsA.slave = 0;
				// Name, icon, type, background and theme are written back unchanged; only the
				// slave becomes 0.
				deviceGroup.updateRemote(settingsA.id, name, iconId, type, (byte) 0, background, theme);
				AppState.mainActivity.onSelect(settingsA);
			}
		} else if (resultCode == 5) {
			// Result 5 with ACTION 1 edits an existing entry; any other ACTION creates a new
			// remote. The edited entry is at menuFragment.selectedPosition, in devices when
			// CREATE_VALUE is 1 or in scenes when it is 2.
			if (data.getExtras().getInt("ACTION") == 1) {
				Bundle extras = data.getExtras();
				String name = extras.getString("RC_NAME");
				int iconId = extras.getInt("RC_ICON_ID");
				int type = extras.getInt("RC_TYPE");
				byte slave = extras.getByte("RC_SLAVE");
				int background = extras.getInt("RC_BACKGROUND");
				int theme = extras.getInt("RC_THEME");
				int createValue = extras.getInt("CREATE_VALUE");
				if (createValue == 1) {
					((RemoteInfo) menuFragment.devices.get(menuFragment.selectedPosition)).iconId = iconId;
					((RemoteInfo) menuFragment.devices.get(menuFragment.selectedPosition)).name = name;
					((RemoteInfo) menuFragment.devices.get(menuFragment.selectedPosition)).type = type;
					((RemoteInfo) menuFragment.devices.get(menuFragment.selectedPosition)).slave = slave;
					((RemoteInfo) menuFragment.devices.get(menuFragment.selectedPosition)).background = background;
					((RemoteInfo) menuFragment.devices.get(menuFragment.selectedPosition)).theme = theme;
					// The list entry is changed in place and the adapter notified before the
					// database update, so the menu shows the edit at once.
					menuFragment.deviceAdapter.notifyDataSetChanged();
					deviceGroup.updateRemote(((RemoteInfo) menuFragment.devices.get(menuFragment.selectedPosition)).id,
							name, iconId, type, slave, background, theme);
				} else if (createValue == 2) {
					((RemoteInfo) menuFragment.scenes.get(menuFragment.selectedPosition)).iconId = iconId;
					((RemoteInfo) menuFragment.scenes.get(menuFragment.selectedPosition)).name = name;
					((RemoteInfo) menuFragment.scenes.get(menuFragment.selectedPosition)).type = type;
					((RemoteInfo) menuFragment.scenes.get(menuFragment.selectedPosition)).slave = slave;
					((RemoteInfo) menuFragment.scenes.get(menuFragment.selectedPosition)).background = background;
					((RemoteInfo) menuFragment.scenes.get(menuFragment.selectedPosition)).theme = theme;
					menuFragment.groupAdapter.notifyDataSetChanged();
					deviceGroup.updateRemote(((RemoteInfo) menuFragment.scenes.get(menuFragment.selectedPosition)).id,
							name, iconId, type, slave, background, theme);
				}
				// For a CREATE_VALUE other than 1 or 2, no list entry is changed and remoteId
				// stays 0.
				int remoteId = 0;
				if (createValue == 1)
					remoteId = ((RemoteInfo) menuFragment.devices.get(menuFragment.selectedPosition)).id;
				else if (createValue == 2)
					remoteId = ((RemoteInfo) menuFragment.scenes.get(menuFragment.selectedPosition)).id;
				// When the edited remote is the one on screen, the header text and backgrounds are
				// redone with the new values, still styled by the current lastCode.
				if (settingsA.id == remoteId) {
					settingsA.setValues(settingsA.id, type, iconId, name, ScreenMetrics.pageCount, slave, background, theme);
					if (settingsA.slave == 0) {
						DeviceInfo di = deviceGroup.getSelectedDevice();
						if (di != null)
							SmartMain.setHeaderText((new StringBuilder()).append(settingsA.name).append("(")
									.append(di.name)
									.append(")").toString());
						else
							SmartMain.setHeaderText((new StringBuilder()).append(settingsA.name).append("(")
									.append(getResources().getString(R.string.create_rc_gateway))
									.append(")").toString());
					} else {
						DeviceNode ds = deviceGroup.getSlave(settingsA.slave);
						SmartMain.setHeaderText((new StringBuilder()).append(settingsA.name).append("(")
								.append(ds.label)
								.append(")").toString());
					}
					if (background > 0) {
						if (lastCode == 0) {
							smartMain.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
							RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(
									R.id.smart_home_bg);
							smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(background)));
							SmartMain.headerName.setTextColor(Color.WHITE);
							smartMain.sceneButton.setImageDrawable(null);
							smartMain.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
							smartMain.remoteButton.setImageDrawable(null);
							smartMain.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
						} else if (lastCode == 1) {
							smartMain.headerLayout.setBackgroundResource(R.drawable.qxdhl);
							RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(
									R.id.smart_home_bg);
							smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(background)));
							SmartMain.headerName.setTextColor(Color.GRAY);
							smartMain.sceneButton.setImageDrawable(null);
							smartMain.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
							smartMain.remoteButton.setImageDrawable(null);
							smartMain.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
						} else if (lastCode == 2) {
							smartMain.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
							RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(
									R.id.smart_home_bg);
							smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(background)));
							SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
							smartMain.sceneButton.setImageDrawable(null);
							smartMain.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
							smartMain.remoteButton.setImageDrawable(null);
							smartMain.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
						} else {
							RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(
									R.id.smart_home_bg);
							smart_home_bg.setBackgroundColor(0xFFFFFFFF);
						}
					} else if (lastCode == 0) {
						smartMain.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
						RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
						smart_home_bg.setBackgroundResource(R.drawable.gybg);
						SmartMain.headerName.setTextColor(Color.WHITE);
						smartMain.sceneButton.setImageDrawable(null);
						smartMain.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
						smartMain.remoteButton.setImageDrawable(null);
						smartMain.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
					} else if (lastCode == 1) {
						smartMain.headerLayout.setBackgroundResource(R.drawable.qxdhl);
						RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
						smart_home_bg.setBackgroundResource(R.drawable.qxbg);
						SmartMain.headerName.setTextColor(Color.GRAY);
						smartMain.sceneButton.setImageDrawable(null);
						smartMain.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
						smartMain.remoteButton.setImageDrawable(null);
						smartMain.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
					} else if (lastCode == 2) {
						smartMain.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
						RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
						smart_home_bg.setBackgroundResource(R.drawable.ios7bg);
						SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
						smartMain.sceneButton.setImageDrawable(null);
						smartMain.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
						smartMain.remoteButton.setImageDrawable(null);
						smartMain.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
					} else {
						RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
						smart_home_bg.setBackgroundColor(0xFFFFFFFF);
					}
				}
				// A changed theme updates lastCode and runs onSelect again, so every key and
				// header resource is rebuilt for it; the LED is then set for the new theme.
				if ((byte) theme != lastCode) {
					lastCode = (byte) theme;
					settingsA.theme = (byte) theme;
					onSelect(settingsA);
				}
				SmartMain.headerLed.setImageDrawable(null);
				if (connected) {
					if (lastCode == 0)
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_green_led);
					else if (lastCode == 1)
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_greenled);
					else if (lastCode == 2)
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_greenled);
				} else if (lastCode == 0)
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_red_led);
				else if (lastCode == 1)
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_redled);
				else if (lastCode == 2)
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_redled);
			} else {
				// New remote: inserted with three pages, added to the left menu, made current and
				// last used, and given an empty RC_ table, then styled for its theme before
				// ActivityTaskThread starts with the remote type behind a loading dialog.
				ScreenMetrics.pageCount = 3;
				ScreenMetrics.editablePageCount = 3;
				Bundle extras = data.getExtras();
				String name = extras.getString("RC_NAME");
				int iconId = extras.getInt("RC_ICON_ID");
				int type = extras.getInt("RC_TYPE");
				byte slave = extras.getByte("RC_SLAVE");
				int background = extras.getInt("RC_BACKGROUND");
				int theme = extras.getInt("RC_THEME");
				int deviceId = deviceGroup.insertRemote(type, iconId, name, slave, background, theme);
				// The left menu gets the same values that were written to the database row.
				menuFragment.addDevice(deviceId, type, iconId, name, slave, background, theme);
				settingsA.setValues(deviceId, type, iconId, name, 3, slave, background, theme);
				lastCode = (byte) theme;
				if (settingsA.slave == 0) {
					DeviceInfo di = deviceGroup.getSelectedDevice();
					if (di != null)
						SmartMain.setHeaderText((new StringBuilder()).append(settingsA.name).append("(")
								.append(di.name)
								.append(")").toString());
					else
						SmartMain.setHeaderText((new StringBuilder()).append(settingsA.name).append("(")
								.append(getResources().getString(R.string.create_rc_gateway))
								.append(")").toString());
				} else {
					DeviceNode ds = deviceGroup.getSlave(settingsA.slave);
					SmartMain.setHeaderText((new StringBuilder()).append(settingsA.name).append("(")
							.append(ds.label)
							.append(")").toString());
				}
				deviceGroup.setLast(deviceId);
				neighbours.clear();
				ScreenMetrics.slotIndex = 0;
				ScreenMetrics.currentPage = 0;
				String tableName = "RC_" + settingsA.id;
				if (!deviceGroup.tableExists(tableName))
					deviceGroup.createComponentTable(tableName);
				if (settingsA.background > 0) {
					if (lastCode == 0) {
						smartMain.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
						RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
						smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(settingsA.background)));
						SmartMain.headerName.setTextColor(Color.WHITE);
						smartMain.sceneButton.setImageDrawable(null);
						smartMain.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
						smartMain.remoteButton.setImageDrawable(null);
						smartMain.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
					} else if (lastCode == 1) {
						smartMain.headerLayout.setBackgroundResource(R.drawable.qxdhl);
						RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
						smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(settingsA.background)));
						SmartMain.headerName.setTextColor(Color.GRAY);
						smartMain.sceneButton.setImageDrawable(null);
						smartMain.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
						smartMain.remoteButton.setImageDrawable(null);
						smartMain.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
					} else if (lastCode == 2) {
						smartMain.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
						RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
						smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(settingsA.background)));
						SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
						smartMain.sceneButton.setImageDrawable(null);
						smartMain.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
						smartMain.remoteButton.setImageDrawable(null);
						smartMain.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
					} else {
						RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
						smart_home_bg.setBackgroundColor(0xFFFFFFFF);
					}
				} else if (lastCode == 0) {
					smartMain.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
					RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
					smart_home_bg.setBackgroundResource(R.drawable.gybg);
					SmartMain.headerName.setTextColor(Color.WHITE);
					smartMain.sceneButton.setImageDrawable(null);
					smartMain.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
					smartMain.remoteButton.setImageDrawable(null);
					smartMain.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
				} else if (lastCode == 1) {
					smartMain.headerLayout.setBackgroundResource(R.drawable.qxdhl);
					RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
					smart_home_bg.setBackgroundResource(R.drawable.qxbg);
					SmartMain.headerName.setTextColor(Color.GRAY);
					smartMain.sceneButton.setImageDrawable(null);
					smartMain.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
					smartMain.remoteButton.setImageDrawable(null);
					smartMain.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
				} else if (lastCode == 2) {
					smartMain.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
					RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
					smart_home_bg.setBackgroundResource(R.drawable.ios7bg);
					SmartMain.headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
					smartMain.sceneButton.setImageDrawable(null);
					smartMain.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
					smartMain.remoteButton.setImageDrawable(null);
					smartMain.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
				} else {
					RelativeLayout smart_home_bg = (RelativeLayout) smartMain.getView().findViewById(R.id.smart_home_bg);
					smart_home_bg.setBackgroundColor(0xFFFFFFFF);
				}
				SmartMain.headerLed.setImageDrawable(null);
				if (connected) {
					if (lastCode == 0)
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_green_led);
					else if (lastCode == 1)
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_greenled);
					else if (lastCode == 2)
						SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_greenled);
				} else if (lastCode == 0)
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_red_led);
				else if (lastCode == 1)
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_redled);
				else if (lastCode == 2)
					SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_redled);
				// The loading dialog replaces progressDialog and stays open until other code
				// dismisses it.
				String msg = getResources().getString(R.string.wait_a_monent);
				progressDialog = DialogUtil.createSimpleLoadingDialog(this, msg, false);
				progressDialog.show();
				(new ActivityTaskThread(this, type)).start();
			}
		} else if (resultCode == 4) {
			// Result 4: ACTION 1 renames and re-icons the selected scene in both the menu and the
			// database.
			if (data.getExtras().getInt("ACTION") == 1) {
				Bundle extras = data.getExtras();
				String name = extras.getString("SCENE_NAME");
				int iconId = extras.getInt("SCENE_ICON_ID");
				((SceneInfo) menuFragment.groups.get(menuFragment.selectedPosition)).iconId = iconId;
				((SceneInfo) menuFragment.groups.get(menuFragment.selectedPosition)).name = name;
				menuFragment.sceneAdapter.notifyDataSetChanged();
				deviceGroup.updateScene(((SceneInfo) menuFragment.groups.get(menuFragment.selectedPosition)).id, name,
						iconId);
			} else {
				Bundle extras = data.getExtras();
				String name = extras.getString("SCENE_NAME");
				int iconId = extras.getInt("SCENE_ICON_ID");
				// A new scene gets a SCENE_DATA_<id> script table and a menu entry.
				int sceneId = deviceGroup.insertScene(iconId, name);
				deviceGroup.createScriptTable("SCENE_DATA_" + sceneId);
				menuFragment.addGroup(sceneId, iconId, name);
				// screenWidth 1, with itemHeight set to the new scene id, makes sendCommand append
				// codes learned in SceneStudy to this scene.
				screenWidth = 1;
				itemHeight = sceneId;
				Intent mainIntent = new Intent();
				mainIntent.setClass(AppState.mainActivity, SceneStudy.class);
				// SceneStudy is started without a result request.
				startActivity(mainIntent);
			}
		} else if (resultCode == 3) {
			if (data != null) {
				Bundle getExtras = data.getExtras();
				// Result 3 carries typed input: type 1 renames a device, 2 renames a group, 3 sets
				// the gateway passcode, and 8 checks a lock number before opening the editor.
				int types = getExtras.getInt("INPUT_TYPE");
				String inputShare = getExtras.getString("INPUT_TEXT");
				if (types == 1)
					menuFragment.renameDevice(inputShare);
				else if (types == 2)
					menuFragment.renameGroup(inputShare);
				else if (types == 3) {
					// Non-numeric input leaves passcode at 0. The database copy is updated only
					// when a device is selected.
					int passcode = 0;
					try {
						passcode = Integer.parseInt(inputShare);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					DeviceInfo di = deviceGroup.getSelectedDevice();
					if (di != null)
						deviceGroup.setDevicePasswd(di.type, passcode);
					// The passcode reaches the service whether or not a device was selected.
					gatewayService.setPasscode(passcode);
				} else if (types == 8) {
					try {
						int lock = Integer.parseInt(inputShare);
						DeviceInfo di = deviceGroup.getSelectedDevice();
						// The editor opens only when the number equals the selected device's
						// locked value and a remote is selected; a wrong number or non-numeric
						// text does nothing.
						if (di != null && di.locked == lock) {
							updateScreenMetrics();
							if (settingsA.id >= 0) {
								ScreenMetrics.slotIndex = 0;
								// Views are removed from every page layout before EditMain starts
								// with request code 2; its result 2 is handled above.
								for (int i = 0; i < smartMain.pageLayouts.size(); i++) {
									RelativeLayout layout = (RelativeLayout) smartMain.pageLayouts.get(i);
									layout.removeAllViews();
								}

								Intent mainIntent = new Intent();
								mainIntent.setClass(AppState.mainActivity, EditMain.class);
								startActivityForResult(mainIntent, 2);
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (resultCode != 17) {
			// Result 17 is ignored. Result 18 reloads the carrier only when CHOOSE_CARRIER is 1
			// and the change concerns the remote on screen.
			if (resultCode == 18) {
				Bundle extras = data.getExtras();
				int id = extras.getInt("ID");
				if (extras.getInt("CHOOSE_CARRIER") == 1) {
					if (id == settingsA.id)
						weekMaskB = (byte) deviceGroup.getRemoteCarrier(id);
				}
			} else if (resultCode == 19) {
				// Result 19 repeats markStoredKeys.
				for (int i = 0; i < neighbours.size(); i++) {
					CustomShapeView scv = (CustomShapeView) neighbours.get(i);
					if (deviceGroup.countStudy("KEY_" + settingsA.id + "_" + scv.pressedIndex) > 0) {
						scv.pressed = true;
						scv.postInvalidate();
					}
				}
			} else if (resultCode == 20) {
				// Result 20 calls onPressed on every key view.
				for (int i = 0; i < neighbours.size(); i++) {
					CustomShapeView scv = (CustomShapeView) neighbours.get(i);
					scv.onPressed();
				}
			}
		}
	}

	/**
	 * Sets up the activity in a fixed order. It publishes itself and its handler in AppState
	 * before other code can look them up, builds the fragments, opens both databases and reads the
	 * stored flags. It then registers the status receiver, binds the service, and starts the
	 * timers and worker threads.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		AppState.mainActivity = this;
		AppState.handler = uiHandler;
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle("Home");
		setContentView(R.layout.frame_content);
		a();
		slidingMenu = getSlidingMenu();
		slidingMenu.a(2);
		slidingMenu.a();
		slidingMenu.h();
		slidingMenu.c(R.drawable.drawer_shadow);
		slidingMenu.i();
		slidingMenu.g();
		slidingMenu.a(0.35F);
		slidingMenu.b(1);
		// The three fragments replace the left-menu, right-menu and content placeholders in one
		// transaction.
		smartMain = new SmartMain();
		menuFragment = new MenuFragment();
		rightMenuFragment = new RightMenuFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.left_menu, menuFragment);
		transaction.replace(R.id.right_menu, rightMenuFragment);
		transaction.replace(R.id.content, smartMain);
		transaction.commit();
		// ScreenMetrics.init runs after the fragments are committed and before the databases are
		// opened.
		ScreenMetrics.init(this);
		menuFragment.setDataListener(this);
		neighbours.clear();
		ScreenMetrics.slotIndex = 0;
		ScreenMetrics.currentPage = 0;
		connected = false;
		newInstall = false;
		exitRequested = false;
		AppState.isFirstRun = false;
		firstResume = true;
		firstStart = true;
		AppState.isConfigured = false;
		AppState.isReady = false;
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// A new install is assumed when neither database file exists.
		File smartHomeDb = getDatabasePath("SmartHome.db");
		File smartHomePic = getDatabasePath("SmartHomeIMAGE.db");
		if (!smartHomeDb.exists() && !smartHomePic.exists()) {
			newInstall = true;
		}
		// SQLCipher's native libraries must be loaded before any database is opened.
		SQLiteDatabase.loadLibs(this);
		File databaseFile = getDatabasePath("SmartHome.db");
		// mkdirs on the file path creates the missing parent folders plus a folder with the
		// database's own name. Deleting that last folder leaves the parents in place for the
		// database, and dbExists is then false.
		if (!databaseFile.exists()) {
			databaseFile.mkdirs();
			databaseFile.delete();
		}
		boolean dbExists = databaseFile.exists();
		// deviceGroup is created before anything below reads stored settings from it.
		deviceGroup = new SmartDatabase();
		deviceGroup.open(databaseFile, dbExists);
		File imageDatabaseFile = getDatabasePath("SmartHomeIMAGE.db");
		if (!databaseFile.exists()) {
			databaseFile.mkdirs();
			databaseFile.delete();
		}
		dbExists = imageDatabaseFile.exists();
		settings = new ImageDatabase();
		settings.open(imageDatabaseFile, dbExists);
		AppState.isPaused = false;
		// id -1 marks that no remote is selected yet; the voice and lock handlers in
		// onActivityResult test for it.
		settingsA.id = -1;
		
		// Even when the files exist, an empty remote list counts as a new install.
		if(deviceGroup.getFirstRemote() == null)
		{
			newInstall = true;
		}
		
		// Stored settings become app-wide flags, where any non-zero value means true.
		if (deviceGroup.getDing() > 0)
			AppState.isBusy = true;
		else
			AppState.isBusy = false;
		if (deviceGroup.getVibrate() > 0)
			AppState.isLoggedIn = true;
		else
			AppState.isLoggedIn = false;
		if (deviceGroup.getFrame() == 0)
			AppState.isOnline = false;
		else
			AppState.isOnline = true;
		if (deviceGroup.getShake() == 0)
			AppState.isSyncing = false;
		else
			AppState.isSyncing = true;
		// Only 0, 1 and 2 are copied into pageIndex; any other stored value leaves pageIndex
		// unchanged.
		int textSize = deviceGroup.getTextSize();
		if (textSize == 2)
			AppState.pageIndex = 2;
		else if (textSize == 1)
			AppState.pageIndex = 1;
		else if (textSize == 0)
			AppState.pageIndex = 0;
		needsReload = false;
		// A backup folder under external storage is created if it is missing.
		File localBackups = new File(Environment.getExternalStorageDirectory(), "/mirozo/backup");
		if (!localBackups.exists())
			localBackups.mkdirs();
		
		// The receiver listens for heartbeatAction broadcasts. The service is bound by an explicit
		// package, and BIND_AUTO_CREATE creates it if it is not running.
		IntentFilter statusFilters = new IntentFilter();
		statusFilters.addAction(heartbeatAction);
		registerReceiver(statusReceiver, statusFilters);
		bindService(new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(getPackageName()), serviceConnection, BIND_AUTO_CREATE);
		// Four daemon timers poll at different periods (2.5 s, 2.8 s, 5 s and 6 s), each running
		// first after one period. Daemon threads do not keep the process alive, and onDestroy
		// cancels all four.
		heartbeatTimer = new Timer(true);
		ConnectionCheckTask detectStatusTask = new ConnectionCheckTask(this);
		heartbeatTimer.schedule(detectStatusTask, 2500L, 2500L);
		statusTimer = new Timer(true);
		DeviceCommandPollTask detectUplinkTask = new DeviceCommandPollTask(this);
		statusTimer.schedule(detectUplinkTask, 2800L, 2800L);
		sceneTimer = new Timer(true);
		AlternateConnectionCheckTask detectStatusTask2 = new AlternateConnectionCheckTask(this);
		sceneTimer.schedule(detectStatusTask2, 5000L, 5000L);
		pollTimer = new Timer(true);
		AlternateCommandPollTask detectUplinkTask2 = new AlternateCommandPollTask(this);
		pollTimer.schedule(detectUplinkTask2, 6000L, 6000L);

		// On a new install DelayedHomeThread starts once and the flag is cleared.
		if (newInstall) {
			newInstall = false;
			DelayedHomeThread delayedHomeThread = new DelayedHomeThread(this);
			delayedHomeThread.start();
		}

		// keepAlive and counter are set up next to refreshTimer, which gets no task here.
		keepAlive = new ActivityCounterTask(this);
		counter = 0;
		refreshTimer = new Timer(true);

		// The study popup lists five learning dialogs, then a cancel entry; the right-menu list
		// holds three dialogs, then a cancel entry.
		menuItems.add(new StudyIrDialog(this));
		menuItems.add(new StudyRf315Dialog(this));
		menuItems.add(new StudyRf433Dialog(this));
		menuItems.add(new StudyCreateCodeDialog(this));
		menuItems.add(new StudyCombinationDialog(this));
		menuItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));
		rightMenuItems.add(new CreateCodeDialog(this));
		rightMenuItems.add(new Rf315Dialog(this));
		rightMenuItems.add(new Rf433Dialog(this));
		rightMenuItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		AppState.serviceRefreshEnabled = true;
		// A firmware-update preference becomes AppState.isSearching, which is false when the
		// preference was never stored.
		SharedPreferences prefs = getSharedPreferences("SylaRexXML", MODE_PRIVATE);
		AppState.isSearching = prefs.getBoolean("FirmwareUpdate", false);
		// VersionCheckThread reports back through uiHandler.
		new VersionCheckThread(uiHandler).start();
		// Crash logs that CrashHandler left from an earlier run are offered for upload (dialog 27).
		File[] crashLogs = new File(Environment.getExternalStorageDirectory(), "/mirozo/crash/").listFiles();
		// listFiles returns null when the crash folder does not exist, so both a null and an empty
		// result mean no prompt.
		if (crashLogs != null && crashLogs.length > 0)
			showDialog(27);
	}

	/**
	 * Builds a CustomDialog for a numbered id. The platform calls this the first time showDialog
	 * is used with an id and reuses the dialog afterwards. Most ids get a tip title, a message
	 * string and one confirm button with a listener specific to that id; 10, 14, 18, 19, 27, 35
	 * and 36 also get a negative button.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		CustomDialog dialog = null;
		DialogBuilder builder = new DialogBuilder(this);
		switch (id) {
		// Ids without a case, including 8, 28 and 30, return null.
		default:
			break;
		case 7:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.decode_timeout_tip));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new MainActivityWarningCancelListener(this));
			dialog = builder.create();
			break;

		case 9:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.decode_timeout_tip));
			// Case 9 places the updater_progress layout under its message.
			View mView = LayoutInflater.from(this).inflate(R.layout.updater_progress, null);
			mView.findViewById(R.id.progress);
			
			builder.setCustomView(mView);
			builder.setPositiveButton(getResources().getString(R.string.confirm), new MainActivityInfoCancelListener(this));
			dialog = builder.create();
			break;

		case 10:
			builder.setTitle(getResources().getString(R.string.certification_common_tip))
					.setMessage(getResources().getString(R.string.share_tip));
			builder.setPositiveButton(getResources().getString(R.string.share), new MainActivityShareListener(this));
			builder.setNegativeButton(getResources().getString(R.string.cancle), new MainActivityAlertCancelListener(this));
			dialog = builder.create();
			break;

		case 11:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.share_fail));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new MainActivityPromptCancelListener(this));
			dialog = builder.create();
			break;

		case 12:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.share_success));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new MainActivityNoticeCancelListener(this));
			dialog = builder.create();
			break;

		case 13:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.scene_already_study));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new MainActivityConfirmCancelListener(this));
			dialog = builder.create();
			break;

		case 14:
			builder.setTitle(getResources().getString(R.string.certification_common_tip))
					.setMessage(getResources().getString(R.string.dialog_will_you_study));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new MainActivityBindCheckListener(this));
			builder.setNegativeButton(getResources().getString(R.string.cancle), new MainActivityHintCancelListener(this));
			dialog = builder.create();
			break;

		case 15:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.dialog_scene_not_support));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new MainActivityTipCancelListener(this));
			dialog = builder.create();
			break;

		case 16:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.dialog_network_unsupport));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new ExitDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 17:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.scene_running));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new SettingsDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 18:
			builder.setTitle(getResources().getString(R.string.certification_common_tip))
					.setMessage(getResources().getString(R.string.dialog_logout_gateway));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new ResetDeviceDialogListener(this));
			builder.setNegativeButton(getResources().getString(R.string.cancle), new RemoteDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 19:
			builder.setDefaultTitle().setMessage(getResources().getString(R.string.dialog_ask_receive));
			builder.setPositiveButton(getResources().getString(R.string.dialog_receive_yes), new ConfirmSendDialogListener(this));
			builder.setNegativeButton(getResources().getString(R.string.dialog_receive_no), new CancelSendDialogListener(this));
			dialog = builder.create();
			break;

		case 20:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.share_data_failed));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new StudyDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 21:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.share_data_success));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new LearnDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 22:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.remote_combination_max));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new PowerDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 23:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.remote_scene_max));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new TimerDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 24:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.combination_sending));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new ScheduleDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 25:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
			       .setMessage(getResources().getString(R.string.sending_too_fast));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new NetworkDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 26:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.slave_is_deleted));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new UpdateDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 27:
			// Crash-log prompt shown from onCreate: the positive button offers to upload the
			// report, and the negative one runs ClearCrashLogsListener.
			builder.setDefaultTitle().setMessage(getResources().getString(R.string.upload_report_tip));
			builder.setPositiveButton(getResources().getString(R.string.goto_upload_report), new ModeDialogCancelListener(this));
			builder.setNegativeButton(getResources().getString(R.string.abandon_upload_report), new ClearCrashLogsListener(this));
			dialog = builder.create();
			break;
			
		case 29:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.restore_success));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new ChannelDialogCancelListener(this));
			dialog = builder.create();
			break;

		case 31:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(getResources().getString(R.string.no_devices));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new HelpDialogCancelListener(this));
			dialog = builder.create();
			break;
		
		case 32:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.study_fail_ir));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new AboutDialogCancelListener(this));
			dialog = builder.create();
			break;
		case 33:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.study_fail_rf));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new ShareDialogCancelListener(this));
			dialog = builder.create();
			break;
		case 34:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.study_fail_timeout));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new FeedbackDialogCancelListener(this));
			dialog = builder.create();
			break;
		case 35:
			builder.setDefaultTitle().setMessage(getResources().getString(R.string.confirm_to_delete));
			builder.setPositiveButton(getResources().getString(R.string.yes), new CancelResetClickListener(this));
			builder.setNegativeButton(getResources().getString(R.string.no), new CancelClickListener(this));
			dialog = builder.create();
			break;
		case 36:
			builder.setDefaultTitle().setMessage(getResources().getString(R.string.confirm_to_delete));
			builder.setPositiveButton(getResources().getString(R.string.yes), new ModeSelectClickListener(this));
			builder.setNegativeButton(getResources().getString(R.string.no), new CancelDialogClickListener(this));
			dialog = builder.create();
			break;
		case 37:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.text_no_table));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogClickListener2(this));
			dialog = builder.create();
			break;
		case 38:
			builder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.text_no_slaves));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogClickListener3(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	/**
	 * Tears down what onCreate set up: it unbinds the service, unregisters the receiver, cancels
	 * the five timers and closes both databases. isConfigured is set true first.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isConfigured stays false from onCreate until this point.
		AppState.isConfigured = true;
		unbindService(serviceConnection);
		unregisterReceiver(statusReceiver);
		if (heartbeatTimer != null)
			heartbeatTimer.cancel();
		if (statusTimer != null)
			statusTimer.cancel();
		if (sceneTimer != null)
			sceneTimer.cancel();
		if (pollTimer != null)
			pollTimer.cancel();
		if (refreshTimer != null)
			refreshTimer.cancel();
		// The databases close last, after the timers are cancelled, so no further timer run is
		// scheduled against them.
		deviceGroup.close();
		settings.close();
	}

	/**
	 * The superclass is never called. The method returns true only for KEYCODE_HOME and false for
	 * every other key, back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean c = true;

		switch (keyCode) {
		default:
			c = false;
			break;
		case KeyEvent.KEYCODE_BACK:
			// Auto-repeat events from a held back key have a repeat count above 0 and are ignored.
			if (event.getRepeatCount() == 0) {
				exitRequested = true;
				Intent exitIntent = new Intent();

				exitIntent.setClass(this, Exit.class);
				startActivity(exitIntent);
			}
			c = false;
			break;
		// Home leaves c true, so it is reported as handled.
		case KeyEvent.KEYCODE_HOME:
			break;
		}

		return c;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The accelerometer listener registered in onResume is removed whenever the activity leaves
	 * the foreground.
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
	 * Besides registering the sensor, a resume either reloads the lists after needsReload or, on
	 * the first resume only, runs one-time database upgrades; then it resumes the service.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// the accelerometer (shake for voice) runs while the screen is visible, as onPause and onStop end it
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		// needsReload takes priority over firstResume: a reload resume leaves the first-run
		// upgrades for a later resume.
		if (needsReload) {
			needsReload = false;
			menuFragment.reloadLists();
			menuFragment.openCurrentDevice();
		} else if (firstResume) {
			firstResume = false;
			List scenes = deviceGroup.getScenes();
			if (scenes.size() > 0) {
				String tableName = "SCENE_DATA_" + ((SceneInfo) scenes.get(0)).id;
				// Scene tables are checked only through the first scene. If it lacks a description
				// column, SceneDescriptionThread runs with all scenes behind a loading dialog.
				if (!deviceGroup.hasColumn(tableName, "description")) {
					String msg = getResources().getString(R.string.wait_a_monent);
					progressDialog = DialogUtil.createSimpleLoadingDialog(this, msg, false);
					progressDialog.show();
					(new SceneDescriptionThread(this, scenes)).start();
				}
			}
			
			List devices = deviceGroup.getDevices();
			if(devices.size() == 1)
			{
				DeviceInfo device = (DeviceInfo)devices.get(0);
				// A single device named "blank" with status 0 is chosen and renamed to the default
				// device name followed by its type.
				if(device.name.equals("blank") && device.status == 0)
				{
					deviceGroup.chooseDevice(device.type);
					deviceGroup.renameDevice(device.type, getResources().getString(R.string.device_name)+device.type);
				}
			}
			
			List remotes = deviceGroup.getAllRemotes();
			// Only the first remote's table is checked for pimg; when that column is missing, it
			// is added to every remote's table.
			if(remotes.size() > 0)
			{
				if(!deviceGroup.hasColumn("RC_" + ((RemoteInfo)remotes.get(0)).id,"pimg"))
				{
					// older remote tables get the "pimg" column added
					for(int i = 0 ; i < remotes.size() ; i++)
					{
						deviceGroup.addColumnInteger("RC_" + ((RemoteInfo)remotes.get(i)).id,"pimg");
						Log.i("xxx","xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx" +((RemoteInfo)remotes.get(i)).id);
					}
				}
			}
		}
		// The service is resumed on every resume once it is bound.
		if (gatewayService != null)
			gatewayService.resume();
	}

	/**
	 * Shake detection: a reading above the threshold vibrates for 500 ms, then starts voice
	 * recognition, or shows a not-supported toast when smartMain lists no speech apps. Each
	 * reading above the threshold repeats this, so one long shake can trigger it more than once.
	 */
	@Override
	public void onSensorChanged(SensorEvent e) {
		// isSyncing comes from the stored shake setting read in onCreate; while it is false,
		// readings are ignored.
		if (!AppState.isSyncing)
			return;
		float x = e.values[0];
		float y = e.values[1];
		float z = e.values[2];
		// Readings are in metres per second squared, and gravity alone is about 9.8, so 19 on any
		// axis takes roughly twice gravity and a phone at rest never triggers it.
		if (Math.abs(x) > 19F || Math.abs(y) > 19F || Math.abs(z) > 19F) {
			vibrator.vibrate(500L);
			if (smartMain.speechApps.size() == 0) {
				String msg = getResources().getString(R.string.voice_not_support);
				Toast toast = Toast.makeText(AppState.mainActivity.getApplicationContext(), msg, 0);
				toast.show();
			} else {
				AppState.mainActivity.startVoiceRecognition();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Unregisters the listener again, as onPause does.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		sensorManager.unregisterListener(this);
	}

	/**
	 * Empty override: the superclass handler is not called.
	 */
	@Override
	public void onWindowFocusChanged(boolean flag) {
	}


}
