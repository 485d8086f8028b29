/*
 * Runs the main remote-control screen as a fragment: it builds one RelativeLayout page per remote
 * page inside a ScrollLayout, places key views from AppState.neighbours on those pages, and themes
 * the header from AppState.lastCode. Taps on keys reach onItemChecked, which either sends a switch
 * command through the gateway service or sends a stored byte frame for the key, then shows a wait
 * dialog that the posted hideTask follows up after two seconds. Views, page counts and the current
 * page live in static fields and ScreenMetrics, so the static helpers only work after onCreateView
 * has run. initPages must also run before refreshKeys, onItemChecked or onItemAction, because
 * those index scrollLayout children by page.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.settime.StringWheelAdapter;
import com.mirozo.smart.settime.WheelView;
import com.mirozo.smart.util.AppConstants;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo2;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.ItemCheckListener;
import com.mirozo.smart.util.RefreshListener;
import com.mirozo.smart.util.ViewPositionListener;
import com.mirozo.smart.views.CustomShapeView;
import com.mirozo.smart.views.GYPNGViewButton;
import com.mirozo.smart.views.RectView;

import java.util.ArrayList;
import java.util.List;

public class SmartMain extends Fragment implements ViewPositionListener, RefreshListener, ItemCheckListener {
	/**
	 * Set to false in onCreateView and not read here.
	 */
	public boolean isReady;
	public AppConstants appConstants;
	public boolean isLoading;
	public boolean isPaused;

	/**
	 * Holds at most one loading dialog, because showWaitDialog dismisses the old one before it
	 * creates the next.
	 */
	public Dialog waitDialog;
	/**
	 * True from the time a command is sent until dismissWaitDialog runs.
	 */
	public boolean isWaiting;

	public RelativeLayout headerLayout;
	
	public RelativeLayout homeBackground;
	
	public ImageView remoteButton;
	public ImageView sceneButton;
	
	/**
	 * Static so the static setHeaderText can reach it; it stays null until onCreateView assigns
	 * it.
	 */
	public static ImageView headerLed;
	public static TextView headerName;

	/**
	 * Static, so the most recent onCreateView call decides which layout every method below works
	 * on.
	 */
	private static View rootView;
	private static ScrollLayout scrollLayout;
	/**
	 * Raw list of RelativeLayout pages, kept in the same order as scrollLayout's children, so
	 * index i is page i in both.
	 */
	public List pageLayouts = new ArrayList();
	
	List<DeviceNode> channels;
	
	List<DeviceNode> keyList;
	public List speechApps;
	
	private WheelView hourWheel;
	/**
	 * Reset to 0 each time the switch picker opens.
	 */
	int selectedIndex;

	/**
	 * Highlight drawn over the last key acted on; at most one exists, on the page that was current
	 * when it was added.
	 */
	private RectView rectView;
	private Refreshable pageListener;
	/**
	 * Created when the fragment is constructed, so it posts hideTask on the thread that built the
	 * fragment.
	 */
	private Handler handler = new Handler();
	PopupMenu statusBar;
	String[] itemNames;
	
	List<String> keyViews = new ArrayList<String>();
	AdapterView.OnItemClickListener itemClickListener = new GatewayItemClickListener(this);
 
	//await feed back
	private Runnable hideTask = new GatewayRefreshRunnable(this);

	private boolean isSetUp = false;

	boolean isTouched;
	
	boolean isLocked;

	/**
	 * Does nothing until setPageListener has supplied a Refreshable.
	 */
	public final void notifyPageListener(){
		if(pageListener != null){
			pageListener.refresh();
		}
	}

	public final void setPageListener(Refreshable refreshable){
		pageListener = refreshable;
	}

	public static boolean isFirstPage(){
		if(ScreenMetrics.currentPage == 0)
			return true;
		return false;
	}
	/**
	 * With pageCount 3 the last page is index 2; a pageCount of 0 would need currentPage -1.
	 */
	public static boolean isLastPage(){
		if(ScreenMetrics.currentPage == ScreenMetrics.pageCount - 1)
			return true;
		return false;
	}
	/**
	 * Content height is the display height minus the header height and minus the status bar
	 * height, taken from the top of the visible window frame. Example: 1920 px display, 144 px
	 * header and 72 px status bar give 1920 - 144 - 72 = 1704. The header must already be laid
	 * out, since getHeight returns 0 before layout.
	 */
	public static void updateScreenMetrics(){
		Rect r = new Rect();
		Window window = AppState.mainActivity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(r);
		
		int statusBarHeight = r.top;
		int headerHeight = AppState.mainActivity.smartMain.headerLayout.getHeight();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		AppState.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int titleBarHeight = statusBarHeight;
		ScreenMetrics.contentWidth = displayMetrics.widthPixels;
		ScreenMetrics.contentHeight = displayMetrics.heightPixels - headerHeight - titleBarHeight;
	}

	/**
	 * Plays a 200 ms fade from opaque to clear; with no fill-after the view shows again at the
	 * end, so a caller that wants it gone must hide it too.
	 */
	public static void fadeOut(View view){
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setDuration(200L);
		animationSet.addAnimation(alphaAnimation);
		view.startAnimation(animationSet);
	}

	/**
	 * Must run after onCreateView has assigned headerName.
	 */
	public static void setHeaderText(String text){
		headerName.setText(text);
	}

	/*
	 * Handles an action on a key: switch commands for the event codes 2, 3 and 12 to 17,
	 * otherwise the data stored for the key is sent
	 */
	@Override
	public final void onItemChecked(CustomShapeView customShapeView, int eventCode) {
		// The view is stored first because the type check below reads selectedIndex from
		// AppState.timerView rather than from the argument.
		AppState.timerView = customShapeView;
		int pressedIndex = customShapeView.pressedIndex;
		// Switch device tag stored for this key under "RC_<remote id>" at the key's index; zero or
		// below means no device is linked yet.
		int deviceStationId = AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, pressedIndex);
		// For the three listed button types with no linked device, the device picker opens and
		// nothing is sent. selectedIndex is used as an index into RemoteButton.values().
		if(RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYABUTTON || RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYABBUTTON
				|| RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYABCBUTTON) {
			if(deviceStationId <= 0) {
				showTimeDialog(AppState.mainActivity);
				return;
			}
		}
		// Codes 12 to 17 pair up as off/on for channels 1 to 3: 13/12 for channel 1, 15/14 for
		// channel 2, 17/16 for channel 3. Each pair starts its own delayed thread and sends to the
		// key's linked device tag.
		if(eventCode == 13){
			AppState.responseReceived = false;
			// responseReceived is cleared before the thread starts, so the thread begins from a
			// fresh response state.
			new DelayedReadyThread(this).start();
			int index = customShapeView.pressedIndex;
			int deviceNodeTag = AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, index);
			if(AppState.mainActivity.gatewayService != null){
				if(AppState.mainActivity.gatewayService.isConnected()){
					// The tag is cast to byte, so only its low 8 bits go out; a tag of 300 is sent
					// as 44.
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false, encodeFlag(false,1));
				}else if(AppState.mainActivity.gatewayService.isGatewayConnected()){
					int tag = AppState.settingsA.slave;
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false,encodeFlag(false,1));
				}
			}

			isWaiting = true;
			showWaitDialog();
			// The wait dialog is followed up by hideTask after 2000 ms, whatever the gateway
			// answers.
			handler.postDelayed(hideTask, 2000L);
			return;
		}
		if(eventCode == 12){
			AppState.responseReceived = false;
			new DelayedReadyThread2(this).start();
			int index = customShapeView.pressedIndex;
			int deviceNodeTag = AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, index);
			if(AppState.mainActivity.gatewayService != null){
				if(AppState.mainActivity.gatewayService.isConnected()){
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false, encodeFlag(true,1));
				}else if(AppState.mainActivity.gatewayService.isGatewayConnected()){
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false, encodeFlag(true,1));
				}
			}
			isWaiting = true;
			showWaitDialog();
			handler.postDelayed(hideTask, 2000L);
			return;
		}
		if(eventCode == 15){
			AppState.responseReceived = false;
			new DelayedReadyThread3(this).start();
			int index = customShapeView.pressedIndex;
			int deviceNodeTag = AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, index);
			if(AppState.mainActivity.gatewayService != null){
				if(AppState.mainActivity.gatewayService.isConnected()){
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false,encodeFlag(false,2));
				}else if(AppState.mainActivity.gatewayService.isGatewayConnected()){
					int tag = AppState.settingsA.slave;
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false,encodeFlag(false,2));
				}
			}
			isWaiting = true;
			showWaitDialog();
			handler.postDelayed(hideTask, 2000L);
			return;
		}
		if(eventCode == 14){
			AppState.responseReceived = false;
			new DelayedReadyThread4(this).start();
			int index = customShapeView.pressedIndex;
			int deviceNodeTag = AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, index);
			if(AppState.mainActivity.gatewayService != null){
				if(AppState.mainActivity.gatewayService.isConnected()){
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false,encodeFlag(true,2));
				}else if(AppState.mainActivity.gatewayService.isGatewayConnected()){
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false,encodeFlag(true,2));
				}
			}
			isWaiting = true;
			showWaitDialog();
			handler.postDelayed(hideTask, 2000L);
			return;
		}
		if(eventCode == 17){
			AppState.responseReceived = false;
			new DelayedReadyThread5(this).start();
			int index = customShapeView.pressedIndex;
			int deviceNodeTag = AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, index);
			if(AppState.mainActivity.gatewayService != null){
				if(AppState.mainActivity.gatewayService.isConnected()){
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false,encodeFlag(false,3));
				}else if(AppState.mainActivity.gatewayService.isGatewayConnected()){
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false,encodeFlag(false,3));
				}
			}
			isWaiting = true;
			showWaitDialog();
			handler.postDelayed(hideTask, 2000L);
			return;
		}
		if(eventCode == 16){
			AppState.responseReceived = false;
			new DelayedReadyThread6(this).start();
			int index = customShapeView.pressedIndex;
			int deviceNodeTag = AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, index);
			if(AppState.mainActivity.gatewayService != null){
				if(AppState.mainActivity.gatewayService.isConnected()){
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false,encodeFlag(true,3));
				}else if(AppState.mainActivity.gatewayService.isGatewayConnected()){
					AppState.mainActivity.gatewayService.sendSwitch((byte)deviceNodeTag, false,encodeFlag(true,3));
				}
			}
			
			isWaiting = true;
			showWaitDialog();
			handler.postDelayed(hideTask, 2000L);
			return;
		}
		// Codes 3 (off) and 2 (on) go to the remote's slave address, and the key's own index is
		// used as the channel passed to encodeFlag.
		if(eventCode == 3){
			if(AppState.mainActivity.gatewayService != null){
				if(AppState.mainActivity.gatewayService.isConnected()){
					int tag = AppState.settingsA.slave;
					AppState.mainActivity.gatewayService.sendSwitch(AppState.settingsA.slave, false, encodeFlag(false,customShapeView.pressedIndex));
				}else if(AppState.mainActivity.gatewayService.isGatewayConnected()){
					int tag = AppState.settingsA.slave;
					AppState.mainActivity.gatewayService.sendSwitch(AppState.settingsA.slave, false, encodeFlag(false,customShapeView.pressedIndex));
				}
			}
			isWaiting = true;
			showWaitDialog();
			handler.postDelayed(hideTask, 2000L);
			return;
		}
		if(eventCode == 2){
			if(AppState.mainActivity.gatewayService != null){
				if(AppState.mainActivity.gatewayService.isConnected()){
					int tag = AppState.settingsA.slave;
					AppState.mainActivity.gatewayService.sendSwitch(AppState.settingsA.slave, false, encodeFlag(true,customShapeView.pressedIndex));
				}else if(AppState.mainActivity.gatewayService.isGatewayConnected()){
					int tag = AppState.settingsA.slave;
					AppState.mainActivity.gatewayService.sendSwitch(AppState.settingsA.slave, false, encodeFlag(true,customShapeView.pressedIndex));
				}
			}
			showWaitDialog();
			isWaiting = true;
			handler.postDelayed(hideTask, 2000L);
			return;
		}
		// Any other code sends the learned data for this key.
		AppState.timerView = customShapeView;
		AppState.weekMask = AppState.weekMaskB;
		
		if(AppState.mainActivity.gatewayService == null){
			return;
		}
		// counter counts the sends tried while the gateway service reports no direct connection.
		if(!AppState.mainActivity.gatewayService.isConnected()){
			AppState.mainActivity.counter = AppState.mainActivity.counter + 1;
		}

		// When online, the old highlight is replaced by a new RectView at the key's bounds on the
		// current page; when offline, the old one is only removed.
		if(AppState.isOnline) {
			if(rectView != null) {
				((RelativeLayout)scrollLayout.getChildAt(ScreenMetrics.currentPage)).removeView(rectView);
				rectView = null;
			}

			rectView = new RectView(AppState.mainActivity, customShapeView.bounds);
			((RelativeLayout)scrollLayout.getChildAt(ScreenMetrics.currentPage)).addView(rectView);
			scrollLayout.postInvalidate();
		} else {
			if(rectView != null) {
				((RelativeLayout)scrollLayout.getChildAt(ScreenMetrics.currentPage)).removeView(rectView);
				rectView = null;

				scrollLayout.postInvalidate();
			}
		}

		// posList keeps the "KEY_<id>_<index>" form for the position update and the scene lookup,
		// because dataK is rebuilt below.
		String dataK = "KEY_" + AppState.settingsA.id + "_" + AppState.timerView.pressedIndex;
		String posList = dataK;

		// getStudy selects the path: 1 sends stored frame data, 2 hands the scene to
		// SendDataThread, any other value shows dialog 14.
		int pK = AppState.deviceGroup.getStudy(dataK, AppState.timerView.mode);
		if (pK == 1) {
			DeviceInfo2 disInfo = AppState.deviceGroup.getSceneState(dataK, AppState.timerView.mode);
			AppState.timerView.offsetX = disInfo.type;
			AppState.timerView.offsetY = disInfo.hour;

			// The data key includes the event code and the offsetY just read from the scene state,
			// so each event and state has its own frame.
			dataK = "DATA_" + AppState.settingsA.id + "_" + AppState.timerView.pressedIndex + "_" + eventCode + "_" + AppState.timerView.offsetY;
			byte[] data = AppState.deviceGroup.getFirstData(dataK);
			if (data != null) {
				byte cCode = 0;
				// A frame starting with 0xd1 takes its control byte from the week mask's low
				// nibble moved to the high nibble, so a weekMask of 0x05 gives 0x50. Other frames
				// keep their own byte 1.
				if(data[0] == (byte) 0xd1){
					int weekMask = AppState.weekMask & 0xff;
					byte week = (byte) (weekMask << 4);
					cCode = week;
				}else {
					cCode = data[1];
				}
				// Byte 1 keeps only the high nibble, and the low bit is set to 1 while
				// AppState.isBusy is true; for example 0x50 stays 0x50, or becomes 0x51 when busy.
				if (!AppState.isBusy) {
					data[1] = (byte) (cCode & 0xf0);
				} else {
					data[1] = (byte) (cCode & 0xf0 | (1));
				}
				// two bytes for the target address are inserted after the third byte
				byte[] bytes = new byte[data.length + 2];
				// With slave 0 the address comes from the selected device's locked field;
				// otherwise it comes from the slave node's tag. In both cases the high byte goes
				// to bytes[3] and the low byte to bytes[4]. Example: tag 0x1234 on a 6-byte frame
				// gives an 8-byte frame of d0 d1 d2 12 34 d3 d4 d5. Only bits 8 to 15 of the tag
				// survive in the high byte.
				if(AppState.settingsA.slave == 0){
					int tag = AppState.deviceGroup.getSelectedDevice().locked;
					bytes[3] = (byte) ((0xFF00 & tag) >> 8);
					bytes[4] = (byte) ((0x00FF & tag));
					System.arraycopy(data, 0, bytes, 0, 3);
					System.arraycopy(data, 3, bytes, 5, data.length - 3);
				}else {
					DeviceNode deviceNode = AppState.deviceGroup.getSlave(AppState.settingsA.slave);
					// With no slave found, UI message 19 is sent and the frame is dropped.
					if(deviceNode == null){
						AppState.mainActivity.uiHandler.sendEmptyMessage(19);
						return;
					}
					int tag = deviceNode.tag;
					bytes[3] = (byte) ((0xFF00 & tag) >> 8);
					bytes[4] = (byte) ((0x00FF & tag));
					System.arraycopy(data, 0, bytes, 0, 3);
					System.arraycopy(data, 3, bytes, 5, data.length - 3);
				}

				AppState.mainActivity.gatewayService.send(bytes, AppState.settingsA.slave);

				// The position is advanced only after a frame has actually been sent.
				AppState.deviceGroup.advancePos(posList, eventCode);

				// Event code 1 sends but leaves the key's stored state unchanged.
				if(eventCode != 1){
					AppState.deviceGroup.setState("RC_" + AppState.settingsA.id, customShapeView.pressedIndex, eventCode);
				}

			}
		} else if (pK == 2) {
			int byteC = AppState.timerView.mode;
			int rcIndex = AppState.settingsA.id;
			int index = AppState.timerView.pressedIndex;

			DeviceInfo2 disInfo = AppState.deviceGroup.getSceneState(posList, byteC);
			AppState.timerView.offsetX = disInfo.type;

			// Without a direct connection, scene types above 8 show dialog 22 and a locked screen
			// shows dialog 24; only otherwise is the scene sent, on a separate thread.
			if(!AppState.mainActivity.gatewayService.isConnected() && AppState.timerView.offsetX > 8) {
				AppState.mainActivity.showDialog(22);
			}else if(!AppState.mainActivity.gatewayService.isConnected() && isLocked){
				AppState.mainActivity.showDialog(24);
			}else{
				new SendDataThread(this, disInfo, posList, byteC, rcIndex, index, eventCode).start();
			}

		} else {
			AppState.mainActivity.showDialog(14);
		}

	}
	
	/*
	 * Lets the user pick a switch device for a key that has none yet
	 */
	private Dialog showTimeDialog(Context context) {
		// The dialog is built before the slave list is read, so when there are no slaves it is
		// created but never shown, and null is returned.
		Dialog dialog;
		
		LinearLayout llayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
		dialog = new Dialog(context, R.style.CustomDialogNew);
		LinearLayout lin = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialogsw_layout, null);
		llayout.addView(lin);
		
		selectedIndex = 0;
		channels = AppState.deviceGroup.getSlaves();
		List<String> list = new ArrayList<String>();
		// Each slave is labelled with its name, plus a one-, two- or three-way suffix for modes 1
		// to 3; other modes get the bare name.
		for(int i=0; i < channels.size(); i++){
			DeviceNode deviceNode = (DeviceNode) channels.get(i);
			String nn = "";
			byte e = deviceNode.mode;
			if(e == 1){
				nn = getResources().getString(R.string.text_one_way);
			}else if(e == 2){
				nn = getResources().getString(R.string.text_two_way);
			}else if(e == 3){
				nn = getResources().getString(R.string.text_three_way);
			}
			if(!nn.equals("")){
				list.add(deviceNode.label + "(" + nn + ")");
			}else{
				list.add(deviceNode.label);
			}
			
			System.out.println("e : " + e);
		}

		hourWheel = (WheelView) lin.findViewById(R.id.hour);
		if(list.size() > 0){
			// The wheel gets one extra blank label after the devices, so 2 slaves give 3 wheel
			// items.
			String[] hourLabels = new String[list.size() + 1];
			for(int i = 0; i < list.size(); i++){
				hourLabels[i] = list.get(i);
			}
			hourLabels[list.size()] = "               ";
			StringWheelAdapter hourAdapter = new StringWheelAdapter(hourLabels);
			hourWheel.setAdapter(hourAdapter);
			hourWheel.setCurrentItem(0);
			hourWheel.addChangingListener(new SettimeIndexListener(this));

			TextView chooseok = (TextView) lin.findViewById(R.id.settime_ok);
			TextView cancel = (TextView) lin.findViewById(R.id.settime_cancle);
			chooseok.setOnClickListener(new RcSaveClickListener(this, dialog));

			cancel.setOnClickListener(new DismissClickListener(this, dialog));
		} else {
			AppState.mainActivity.showDialog(38);
			return null;
		}
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.x = 0;
		// Gravity BOTTOM with a y of -1000 and a 10000 px minimum width pins the dialog to the
		// bottom edge at full width.
		layoutParams.y = -1000;
		layoutParams.gravity = Gravity.BOTTOM;
		llayout.setMinimumWidth(10000);

		dialog.onWindowAttributesChanged(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(llayout);
		// The dialog is shown only for an Activity context that is not finishing; otherwise it is
		// returned unshown.
		if(context instanceof Activity){
			if(!((Activity)context).isFinishing()){
				dialog.show();
			}
		}
		
		return dialog;
	}
  
	/**
	 * Builds one switch byte: bit (mode + 3) marks the channel, and bit (mode - 1) carries the on
	 * state. Mode 1 gives 0x11 on and 0x10 off, mode 2 gives 0x22 on and 0x20 off, and mode 3
	 * gives 0x44 on and 0x40 off.
	 */
	private static byte encodeFlag(boolean auto, int mode) {
	    byte f = (byte)(1 << (mode+3));
	    byte value = (byte)(auto ? f|(1<<(mode-1)) : f&~(1<<(mode-1)));
		return value;
	  }
	
	/**
	 * Dismisses any earlier wait dialog first, so only the newest one is held in waitDialog.
	 */
	private void showWaitDialog(){
		if(waitDialog != null){
			waitDialog.dismiss();
		}
		waitDialog = DialogUtil.createSimpleLoadingDialog(AppState.mainActivity, getResources().getString(R.string.wait_for_feedback), false);
		waitDialog.show();
	}
	
	/**
	 * Clears all pages and rebuilds them from the stored page count of the current remote, falling
	 * back to 3 pages when that count is 0, and moves back to page 0. Needs rootView from
	 * onCreateView.
	 */
	public final void initPages(){
		scrollLayout = (ScrollLayout) rootView.findViewById(R.id.views);
		scrollLayout.removeAllViews();
		scrollLayout.invalidate();
		scrollLayout.setOnPageChangeListener(new MainUpdateListener(this));
		
		if(AppState.deviceGroup.getRemotePages(AppState.settingsA.id) == 0)
			ScreenMetrics.pageCount = 3;
		else
			ScreenMetrics.pageCount = AppState.deviceGroup.getRemotePages(AppState.settingsA.id);
		ScreenMetrics.currentPage = 0 ;
		
		pageLayouts.clear();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Every page shares one FILL_PARENT params object and is added to pageLayouts and
		// scrollLayout together, keeping both lists in step.
		for(int i=0; i<ScreenMetrics.pageCount; i++){
			RelativeLayout rll = new RelativeLayout(AppState.mainActivity);
			rll.setLayoutParams(lp);
			pageLayouts.add(rll);
			scrollLayout.addView(rll);
		}

	}
	/*
	 * Queries the current state of the touched key
	 */
	@Override
	public final void onItemAction(CustomShapeView customShapeView, int eventCode) {
		// Acts only while AppState.isReady is false: it marks editing mode, makes the key current,
		// and clears isTouched for onRefresh to set again.
		if (!AppState.isReady) {
			AppState.isEditing = true;
			AppState.weekMask = AppState.weekMaskB;
			AppState.timerView = customShapeView;
			isTouched = false;
			String dataK = "KEY_" + AppState.settingsA.id + "_" + AppState.timerView.pressedIndex;
			int keySetting = AppState.timerView.mode;
			// Only keys that have learned data (a study value above 0) get the highlight and a
			// PollDataThread; other keys are only recorded as the current key.
			if(AppState.deviceGroup.getStudy(dataK, keySetting) > 0) {
				if(AppState.isOnline) {
					if(rectView != null) {
						((RelativeLayout)scrollLayout.getChildAt(ScreenMetrics.currentPage)).removeView(rectView);
						rectView = null;
					}

					rectView = new RectView(AppState.mainActivity, customShapeView.bounds);
					((RelativeLayout)scrollLayout.getChildAt(ScreenMetrics.currentPage)).addView(rectView);
					scrollLayout.postInvalidate();
				} else {
					if(rectView != null) {
						((RelativeLayout)scrollLayout.getChildAt(ScreenMetrics.currentPage)).removeView(rectView);
						rectView = null;

						scrollLayout.postInvalidate();
					}
				}
				
				new PollDataThread(this, dataK, eventCode).start();
			}
		}

	}
	
	@Override
	public final void onRefresh() {
		// Records a touch only while AppState.isReady is false, the same condition onItemAction
		// checks.
		if(!AppState.isReady){
			isTouched = true;
		}

	}
	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		// rootView is assigned first because initPages, called below, looks up the page container
		// through it.
		rootView = inflater.inflate(R.layout.activity_smart_home, null);

		this.remoteButton = (ImageView) rootView.findViewById(R.id.image_header_remote);
		remoteButton.setOnClickListener(new BarLeftClickListener(this));
		this.sceneButton = (ImageView) rootView.findViewById(R.id.image_header_scene);
		sceneButton.setOnClickListener(new BarRightClickListener(this));
		this.headerLed = (ImageView) rootView.findViewById(R.id.image_header_led);
		headerLed.setOnClickListener(new NoOpClickListener2(this));
		this.headerName = (TextView) rootView.findViewById(R.id.text_header_name);
		headerName.setOnClickListener(new GatewayListRefreshClickListener(this));
		headerName.setOnTouchListener(new HideKeyboardTouchListener(this));
		
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.linearLayout_header);
		this.initPages();
		isReady = false;
		isLocked = false;
		isLoading = false;
		isPaused = false;

		// Called after initPages, so the page containers already exist when the current device is
		// opened.
		AppState.mainActivity.menuFragment.openCurrentDevice();

		this.homeBackground = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);

		// Lists the activities on the device that accept the speech recognition intent.
		speechApps = AppState.mainActivity.getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0); 
		int savedGridNum = AppState.settingsA.background;
		// A saved background above 0 uses the stored image for that number; otherwise the theme's
		// own drawable is used. Themes 0, 1 and 2 also set the header bar and name colour, and any
		// other code gives a plain white background.
		if(savedGridNum > 0){
			if(AppState.lastCode == 0){
				this.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
				RelativeLayout rl_smart_home_bg = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				rl_smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(savedGridNum)));
				
				headerName.setTextColor(Color.WHITE);
			}else if(AppState.lastCode == 1){
				this.headerLayout.setBackgroundResource(R.drawable.qxdhl);
				RelativeLayout rl_smart_home_bg = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				rl_smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(savedGridNum)));
				
				headerName.setTextColor(Color.GRAY);
				
			}else if(AppState.lastCode == 2){
				this.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
				RelativeLayout rl_smart_home_bg = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				rl_smart_home_bg.setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(savedGridNum)));
				
				headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
			}else{
				RelativeLayout rl_smart_home_bg = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				rl_smart_home_bg.setBackgroundColor(Color.WHITE);
			}
		}else{
			if(AppState.lastCode == 0){
				this.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
				RelativeLayout rl_smart_home_bg = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				rl_smart_home_bg.setBackgroundResource(R.drawable.gybg);
				
				headerName.setTextColor(Color.WHITE);
			}else if(AppState.lastCode == 1){
				this.headerLayout.setBackgroundResource(R.drawable.qxdhl);
				RelativeLayout rl_smart_home_bg = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				rl_smart_home_bg.setBackgroundResource(R.drawable.qxbg);

				headerName.setTextColor(Color.GRAY);
			}else if(AppState.lastCode == 2){
				this.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
				RelativeLayout rl_smart_home_bg = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				rl_smart_home_bg.setBackgroundResource(R.drawable.ios7bg);
				
				headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
			}else{
				RelativeLayout rl_smart_home_bg = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				rl_smart_home_bg.setBackgroundColor(Color.WHITE);
			}
		}
		
		// Sets the header again and adds the scene and remote button selectors for themes 0 to 2;
		// other theme codes keep the layout's header look.
		if(AppState.lastCode == 0){
			this.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
			headerName.setTextColor(Color.WHITE);
			sceneButton.setImageDrawable(null);
			sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
			remoteButton.setImageDrawable(null);
			remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
		}else if(AppState.lastCode == 1){
			this.headerLayout.setBackgroundResource(R.drawable.qxdhl);
			headerName.setTextColor(Color.GRAY);
			sceneButton.setImageDrawable(null);
			sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
			remoteButton.setImageDrawable(null);
			remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
		}else if(AppState.lastCode == 2){
			this.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
			headerName.setTextColor(getResources().getColor(R.color.ios7_blue));
			sceneButton.setImageDrawable(null);
			sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
			remoteButton.setImageDrawable(null);
			remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
		}
		statusBar = new PopupMenu(AppState.mainActivity);
		isWaiting = false;
		return rootView;
	}

	/**
	 * Rebuilds the pages like initPages but keeps pageCount and currentPage, then scrolls back to
	 * the page that was showing.
	 */
	public final void refreshKeys(){
		scrollLayout.removeAllViews();
		scrollLayout.invalidate();
		pageLayouts.clear();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		for(int i=0; i<ScreenMetrics.pageCount; i++){
			RelativeLayout rll = new RelativeLayout(AppState.mainActivity);
			rll.setLayoutParams(lp);
			pageLayouts.add(rll);
			scrollLayout.addView(rll);
		}
		// Every key in AppState.neighbours is re-added to the page given by its cornerRadius field. That
		// value must be below pageCount. Each key is reattached to this fragment's listeners, and
		// its stored state and option are reapplied.
		for(int j = 0; j < AppState.neighbours.size(); j++){
			CustomShapeView btn = (CustomShapeView) AppState.neighbours.get(j);
			RelativeLayout.LayoutParams lpRelative5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			// The view's bounds become its margins and size; bounds (10, 20, 110, 70) give margins
			// 10 and 20, a width of 100 and a height of 50.
			lpRelative5.leftMargin = btn.bounds.left;
			lpRelative5.topMargin = btn.bounds.top;
			lpRelative5.width = btn.bounds.right - btn.bounds.left;
			lpRelative5.height = btn.bounds.bottom - btn.bounds.top;
			RelativeLayout rl = (RelativeLayout) pageLayouts.get(btn.cornerRadius);
			// The plain touch listener is cleared before this fragment is set as the key's check,
			// click and shape listener.
			btn.setOnTouchListener(null);

			btn.setTouchListener((ItemCheckListener) this);
			btn.setClickListener((ViewPositionListener) this);
			btn.setShapeListener((RefreshListener) this);
			
			// The stored state for this key is applied to the view, and its linked device tag is
			// copied into btn.state.
			int stColor = AppState.deviceGroup.getState("RC_" + AppState.settingsA.id, btn.pressedIndex);
			btn.onValueChanged(stColor);

			String kk = "RC_" + AppState.settingsA.id;
			btn.state = AppState.deviceGroup.getExtra(kk, btn.pressedIndex);

			btn.silent = false;
			rl.addView(btn, lpRelative5);

			// Keys of type 44 must be GYPNGViewButton instances; their image is loaded from the
			// path held in hint.
			if (btn.selectedIndex == 44) {
				((GYPNGViewButton) btn).setImagePath(btn.hint);
				Log.i("yyyyyyyyyyy", "SmartMian=======================");
			}

		}
		// Scrolls back to the remembered page after the pages are rebuilt.
		scrollLayout.scrollToPage(ScreenMetrics.currentPage); 
	}
	
	/**
	 * isWaiting is cleared only when a dialog exists; before the first showWaitDialog it stays as
	 * set.
	 */
	public final void dismissWaitDialog() {
		if (waitDialog != null) {
			isWaiting = false;
			waitDialog.dismiss();
		}
	}
	
	/**
	 * Returns to the no-remote state: id -1 and three pages with page 0 current. The keys are
	 * removed from each page, but the pages themselves stay in scrollLayout.
	 */
	public final void resetHeader() {
		AppState.settingsA.id = -1;
		ScreenMetrics.slotIndex = 0;
		ScreenMetrics.currentPage = 0;
		ScreenMetrics.editablePageCount = 3;
		ScreenMetrics.pageCount = 3;
		for(int i = 0; i < pageLayouts.size(); i++){
			((RelativeLayout)pageLayouts.get(i)).removeAllViews();
		}
		
		// The header goes back to its default title, white text, the selectors of theme 0, a blue
		// bar and a red LED, whatever theme was active.
		headerName.setText(getResources().getString(R.string.smart_home));
		headerName.setTextColor(Color.WHITE);
		sceneButton.setImageDrawable(null);
		sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
		remoteButton.setImageDrawable(null);
		remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
		headerLed.setImageDrawable(null);
		headerLayout.setBackgroundResource(R.drawable.header_blue_bar);

		RelativeLayout rl_smart_home_bg = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
		rl_smart_home_bg.setBackgroundColor(Color.WHITE);
		headerLed.setImageDrawable(null);
		headerLed.setBackgroundResource(R.drawable.header_red_led);
	}
}
