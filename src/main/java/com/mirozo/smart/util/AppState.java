/*
 * Holds process-wide mutable state in public static fields that activities, adapters and views
 * read and write directly, with no accessors or locking. Nothing here sets an order of
 * initialisation. The Handler, activity references, views, current mode and both databases stay
 * null until other code assigns them. The lists, icon arrays and the two RemoteInfo objects exist
 * as soon as the class loads.
 */
package com.mirozo.smart.util;

import android.os.Handler;

import com.mirozo.smart.MainActivity;
import com.mirozo.smart.MainActivityChoose;
import com.mirozo.smart.R;
import com.mirozo.smart.views.CustomShapeView;

import java.util.ArrayList;
import java.util.List;

public final class AppState
{
	public static boolean isConfigured;
	public static boolean isSearching;
	public static boolean isReady;
	public static boolean isVisible;
	public static boolean isPending;
	public static boolean isBusy;
	public static boolean isOnline;
	public static boolean isRunning;
	public static boolean isDebug;
	public static boolean isSyncing;
	/** Set once MainActivity has finished onCreate; the connection check tasks wait for it. */
	public static boolean serviceRefreshEnabled;
	/** Cleared before a channel switch; the DelayedReadyThreads set it about seven seconds later. */
	public static boolean responseReceived;
	
	public static int pageIndex = 1;
	
	public static List neighbours = new ArrayList();
	public static List devices = new ArrayList();
	
	/**
	 * Seventeen drawables: the ten scene icons followed by the custom and device icons.
	 */
	public static int[] iconIds = { R.drawable.icon_scene_001, R.drawable.icon_scene_002, R.drawable.icon_scene_003, 
									R.drawable.icon_scene_004, R.drawable.icon_scene_005, R.drawable.icon_scene_006, 
									R.drawable.icon_scene_007, R.drawable.icon_scene_008, R.drawable.icon_scene_009, 
									R.drawable.icon_scene_010, R.drawable.icon_custom, R.drawable.icon_tv,
									R.drawable.icon_sound, R.drawable.icon_ac, R.drawable.icon_outlet, 
									R.drawable.icon_sw, R.drawable.icon_fan };
	/**
	 * The same seventeen drawables as iconIds, in a different order, so an index cannot be carried
	 * from one array to the other: index 0 is icon_scene_001 in iconIds but icon_tv here.
	 */
	public static int[] modeIconIds = { R.drawable.icon_tv, R.drawable.icon_ac,
					R.drawable.icon_sound, R.drawable.icon_outlet,
					R.drawable.icon_sw, R.drawable.icon_fan, R.drawable.icon_custom,
					R.drawable.icon_scene_001, R.drawable.icon_scene_002, R.drawable.icon_scene_003,
					R.drawable.icon_scene_004, R.drawable.icon_scene_005, R.drawable.icon_scene_006,
					R.drawable.icon_scene_007, R.drawable.icon_scene_008, R.drawable.icon_scene_009, 
					R.drawable.icon_scene_010};

	public static boolean connected = false;
	public static int retryCount = 2;
	public static String password = null;
	public static boolean isLoggedIn;
	/**
	 * All four week masks start at 7, with the low three bits set.
	 */
	public static byte weekMask = 7;
	public static byte weekMaskB = 7;	
	public static byte weekMaskC = 7;
	public static byte weekMaskD = 7;
	public static byte statusCode = 0x0;
	/**
	 * Starts at -1, unlike statusCode, which starts at 0.
	 */
	public static byte lastCode = -1;
	
	
	public static Handler handler;
	/**
	 * OfflineTimerAdapter reads every one of its strings through this reference, so it must be
	 * assigned before a timer list is shown.
	 */
	public static MainActivity mainActivity;
	public static MainActivityChoose chooseActivity;
	public static int selectedIndex = 0;
	public static byte selectedCode = 0;
	public static boolean isEditing = false;
	public static boolean isPaused = false;
	public static boolean isFirstRun = false;
	public static boolean isAutoMode = false;
	
	public static CustomShapeView timerView;
	public static CustomShapeView timerViewBackup;
	
	
	public static DeviceInfo currentMode;
	public static ImageDatabase settings;
	public static SmartDatabase deviceGroup;
	
	public static int screenWidth;
	public static int screenHeight;
	public static int itemWidth;
	public static int itemHeight;
	
	/**
	 * Both are created when the class loads, so unlike currentMode they are never null at start.
	 */
	public static RemoteInfo settingsA = new RemoteInfo();
	public static RemoteInfo settingsB = new RemoteInfo();
}
