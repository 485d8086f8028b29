/*
 * Activity with two swipeable pages: the panels of the selected gateway, shown under a header row
 * for the gateway itself, and the list of all gateways. onCreate measures the tab cursor, wires
 * the pager and lists, and fills both lists from AppState.deviceGroup. Only when a gateway is
 * selected does it register statusReceiver and bind the HeartBeatService; onDestroy undoes both.
 * Text typed in CustomInput returns through onActivityResult and is dispatched by its INPUT_TYPE
 * to a rename or a device command. refreshPanels and addRemotePanel create a stored remote with a
 * layout of switch keys for each suitable panel.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.services.ConnectionMode;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.services.DeviceService;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.DeviceSelectAdapter;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.util.SlaveListAdapter;
import com.mirozo.smart.views.CustomShapeView;
import com.mirozo.smart.views.GYSylarexSwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DevicesTab extends Activity implements View.OnClickListener{
	
	/**
	 * Byte command codes for DeviceService.sendCommand; CODE_0 is the one sent with the on/off
	 * value in onActivityResult.
	 */
	private final byte CODE_0 = 0x00;
	private final byte CODE_1 = 0x01;
	private final byte CODE_2 = 0x02;
	private final byte CODE_3 = 0x03;
	private final byte CODE_4 = 0x04;
	private final byte CODE_5 = 0x05;
	private final byte CODE_6 = 0x06;
	private final byte CODE_7 = 0x07;
	private final byte CODE_8 = 0x08;
	private final byte CODE_9 = 0x09;
	private final byte CODE_10 = 0x0a;
	private final byte CODE_11 = 0x0b;
	private final byte CODE_12 = 0x0c;
	private final byte CODE_13 = 0x0d;
	
	/**
	 * Row 0 is always headerItem for the selected gateway (deviceId 0), followed by its slaves;
	 * onActivityResult relies on deviceId 0 to tell the gateway row from a panel.
	 */
	public List panels;
	/**
	 * Backing list of deviceAdapter, filled from AppState.deviceGroup.getDevices(); it is cleared
	 * and refilled in place so the adapter keeps the same list object.
	 */
	public List gateways;
	/**
	 * Holds the first number entered (INPUT_TYPE 6) until the second one (INPUT_TYPE 7) arrives
	 * and both are sent together.
	 */
	private int pendingCode;
	
    /**
     * The cursor fields below are read by DevicesTab$MyOnPageChangeListener; currentPage is the
     * page the cursor currently sits under.
     */
    ViewPager pager;							 
    private List pageViews;								
	ImageView cursorImage;								
	int cursorWidth;									
	int cursorOffset= 0;								
	int currentPage = 0;								
	
	private TextView tabText1;							
	private TextView tabText2;							
	
	private ListView listView1;
	private ListView listView2;
	
	SlaveListAdapter panelAdapter;
	DeviceSelectAdapter deviceAdapter;
	DeviceNode headerItem;
	/**
	 * Position in panels that a rename result from CustomInput applies to.
	 */
	int selectedIndex;
	/**
	 * Device whose deviceId receives the commands for input types 4, 5 and 7.
	 */
	DeviceNode selectedItem;
	int pendingIndex;
	int pendingLevel;
	int pendingExtra;
	String pendingText;
	DeviceService deviceService;
	ArrayList menuItems = new ArrayList();
	ArrayList cancelItems = new ArrayList();
	HashMap keyMap = new HashMap();
	Dialog dialog;
	/**
	 * Converts an 18-unit icon size to pixels for this screen through DisplayUtil.
	 */
	private int getIconSizePx() {
		float size = 18.0F;
		return DisplayUtil.toPixels(getApplicationContext(),size);
	}
	
	/**
	 * Computes the content area as screen height minus the main header and the status bar, whose
	 * height is the top of the visible window frame. For example, a 1080x1920 screen with a 150 px
	 * header and a 60 px bar gives 1080x1710. The result goes into ScreenMetrics and to
	 * deviceGroup.updateScreenInfo. The main header's getHeight() is 0 until it has been laid out.
	 */
	private void measureLayout() {
		int statusBarHeight;
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
		
		int headerHeight = AppState.mainActivity.smartMain.headerLayout.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
        AppState.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        ScreenMetrics.screenWidth = screenWidth;
        ScreenMetrics.screenHeight = screenHeight;
        ScreenMetrics.contentWidth = screenWidth;
        ScreenMetrics.contentHeight = screenHeight - headerHeight - statusBarHeight;
        AppState.deviceGroup.updateScreenInfo(screenWidth, screenHeight , ScreenMetrics.contentWidth, ScreenMetrics.contentHeight);
	}
	
	/**
	 * Creates a remote for each panel in group 3 or 4 whose mode is 1 to 4. The inserts run
	 * between beginTransaction and commitTransaction on AppState.deviceGroup.
	 */
	public final void refreshPanels() {
        
        AppState.deviceGroup.beginTransaction();
        DeviceNode node;
        for (int j = 0; j < panels.size(); j++) {
            node = (DeviceNode)panels.get(j);
            byte group = node.group;
            byte mode = node.mode;
            if (mode != 0 && (group == 0x03 || group == 0x04)) {
                if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
                    addRemotePanel(node.deviceId, mode);
                }
            }
        }
        AppState.deviceGroup.commitTransaction();
    }
	
	/**
	 * Does nothing if a remote is already bound to this panel (its slave equals panelId) or if a
	 * remote with the default name exists. The name appends the unsigned id: a panelId byte of -2
	 * gives 254. The page counts are set to 3 even when the method returns early. Modes 1 to 3 lay
	 * out that many keys; mode 4 creates the remote and its empty component table but no keys.
	 */
	public final void addRemotePanel(byte panelId, byte mode) {
	    ScreenMetrics.pageCount = 3;
	    ScreenMetrics.editablePageCount = 3;
	    String name = getResources().getString(R.string.default_panel_name) + String.format("%d", 0xff & panelId);
	    List remotes = AppState.deviceGroup.getAllRemotes();
	    for (int j = 0; j < remotes.size(); j++) {
	        RemoteInfo remote = (RemoteInfo)remotes.get(j);
	        if (remote.slave == panelId) {
	            return;
	        }
	    }
	    if (0 >= AppState.deviceGroup.countRemoteByName(name)) {
	        // insertRemote returns the new remote's number n, which is mirrored into
	        // AppState.settingsA and marked as the last one used.
	        int n = AppState.deviceGroup.insertRemote(7, -100, name, panelId, 0, 0);
	        AppState.settingsA.setValues(n, 7, -100, name, 3, panelId, 0, 0);
	        AppState.deviceGroup.setLast(n);
	        
	        // The component table name is built from settingsA.id after setValues has been given
	        // n; the table is created only if it does not exist yet.
	        String groupName = "RC_" + AppState.settingsA.id;
	        boolean exists = AppState.deviceGroup.tableExists(groupName);
	        if (!exists) {
		        AppState.deviceGroup.createComponentTable(groupName);
		        // Stack one to three switch keys centred on the panel, one per channel
		        if (mode == 1) {
		        	// One key, centred both ways. With a content area of 1080x1710: keySize =
		        	// rint(493.8) = 494, gap = (1710 - 494) / 2 = 608, left = (1080 - 494) / 2 =
		        	// 293, so the key is at (293, 608, 787, 1102).
		        	measureLayout();
	                int keySize = (int)Math.rint(0.2888F * ScreenMetrics.contentHeight);
	                int gap = (ScreenMetrics.contentHeight - (int)keySize * 1) / 2;
	                int left = (ScreenMetrics.contentWidth - keySize) / 2;
		        	int type = RemoteButton.GYGEEKLINKA.getCode();
		    		CustomShapeView view=new GYSylarexSwitchButton(getApplicationContext(), getIconSizePx(),RemoteButton.GYGEEKLINKA);
		    		view.cornerRadius=0;
		    		view.selectedIndex=type;
		    		view.mode=3;
		    		Rect rect = new Rect(left,gap,left + keySize,gap + keySize);
		            view.bounds=rect;
		    		// insertComponent returns the component's row id, stored as pressedIndex. The
		    		// same rect is passed for both layout rects.
		    		view.pressedIndex=AppState.deviceGroup.insertComponent(groupName,view.selectedIndex,rect,rect,view.cornerRadius,view.mode);
		            // Each key gets its own table named KEY_<remote>_<component>, seeded with the
		            // key's mode and label.
		            String key = "KEY_" + AppState.settingsA.id + "_" + view.pressedIndex;
		            AppState.deviceGroup.createKeyTable(key);
		            AppState.deviceGroup.insertSceneState(key, view.mode, view.customLabel);
		        } else if (mode == 2) {
		        	measureLayout();
	                int keySize = (int)Math.rint(0.2888F * ScreenMetrics.contentHeight);
	                // Two keys split the leftover height into three equal gaps. For a height of
	                // 1710: gap = (1710 - 988) / 3 = 240, giving key tops at 240 and 2*240 + 494 =
	                // 974.
	                int gap = (ScreenMetrics.contentHeight - (int)keySize * 2) / 3;
	                int left = (ScreenMetrics.contentWidth - keySize) / 2;
	                
		        	int type = RemoteButton.GYGEEKLINKA.getCode();
		    		CustomShapeView view=new GYSylarexSwitchButton(getApplicationContext(), getIconSizePx(),RemoteButton.GYGEEKLINKA);
		    		view.cornerRadius=0;
		    		view.selectedIndex=type;
		    		view.mode=3;
		    		Rect rect = new Rect(left,gap,left + keySize,gap + keySize);
		            view.bounds=rect;
		    		view.pressedIndex=AppState.deviceGroup.insertComponent(groupName,view.selectedIndex,rect,rect,view.cornerRadius,view.mode);
		            String key = "KEY_" + AppState.settingsA.id + "_" + view.pressedIndex;
		            AppState.deviceGroup.createKeyTable(key);
		            AppState.deviceGroup.insertSceneState(key, view.mode, view.customLabel);
		            
		        	type = RemoteButton.GYGEEKLINKB.getCode();
		    		CustomShapeView view2=new GYSylarexSwitchButton(getApplicationContext(), getIconSizePx(),RemoteButton.GYGEEKLINKB);
		    		view2.cornerRadius=0;
		    		view2.selectedIndex=type;
		    		view2.mode=3;
		    		// The second key sits one gap plus one key below the first.
		    		Rect rect2 = new Rect(left,gap * 2 + keySize,left + keySize,gap * 2  + keySize * 2);
		            view2.bounds=rect2;
		    		view2.pressedIndex=AppState.deviceGroup.insertComponent(groupName,view2.selectedIndex,rect2,rect2,view2.cornerRadius,view2.mode);
		            String key2 = "KEY_" + AppState.settingsA.id + "_" + view2.pressedIndex;
		            AppState.deviceGroup.createKeyTable(key2);
		            AppState.deviceGroup.insertSceneState(key2, view2.mode, view2.customLabel);
		        } else if (mode == 3) {
		        	measureLayout();
	                int keySize = (int)Math.rint(0.2888F * ScreenMetrics.contentHeight);
	                // Three keys split the leftover height into four gaps. For a height of 1710:
	                // gap = (1710 - 1482) / 4 = 57, giving key tops at 57, 608 and 1159.
	                int gap = (ScreenMetrics.contentHeight - (int)keySize * 3) / 4;
	                int left = (ScreenMetrics.contentWidth - keySize) / 2;
		        	int type = RemoteButton.GYGEEKLINKA.getCode();
		    		CustomShapeView view=new GYSylarexSwitchButton(getApplicationContext(), getIconSizePx(),RemoteButton.GYGEEKLINKA);
		    		view.cornerRadius=0;
		    		view.selectedIndex=type;
		    		view.mode=3;
		    		Rect rect = new Rect(left,gap,left + keySize,gap + keySize);
		            view.bounds=rect;
		    		view.pressedIndex=AppState.deviceGroup.insertComponent(groupName,view.selectedIndex,rect,rect,view.cornerRadius,view.mode);
		            String key = "KEY_" + AppState.settingsA.id + "_" + view.pressedIndex;
		            AppState.deviceGroup.createKeyTable(key);
		            AppState.deviceGroup.insertSceneState(key, view.mode, view.customLabel);
		            
		        	type = RemoteButton.GYGEEKLINKB.getCode();
		    		CustomShapeView view2=new GYSylarexSwitchButton(getApplicationContext(), getIconSizePx(),RemoteButton.GYGEEKLINKB);
		    		view2.cornerRadius=0;
		    		view2.selectedIndex=type;
		    		view2.mode=3;
		    		Rect rect2 = new Rect(left,gap * 2 + keySize,left + keySize,gap * 2  + keySize * 2);
		            view2.bounds=rect2;
		    		view2.pressedIndex=AppState.deviceGroup.insertComponent(groupName,view2.selectedIndex,rect2,rect2,view2.cornerRadius,view2.mode);
		            String key2 = "KEY_" + AppState.settingsA.id + "_" + view2.pressedIndex;
		            AppState.deviceGroup.createKeyTable(key2);
		            AppState.deviceGroup.insertSceneState(key2, view2.mode, view2.customLabel);
		            
		        	type = RemoteButton.GYGEEKLINKC.getCode();
		    		CustomShapeView view3=new GYSylarexSwitchButton(getApplicationContext(), getIconSizePx(),RemoteButton.GYGEEKLINKC);
		    		view3.cornerRadius=0;
		    		view3.selectedIndex=type;
		    		view3.mode=3;
		    		// The third key's top is three gaps plus two keys down.
		    		Rect rect3 = new Rect(left,gap * 3 + keySize * 2,left + keySize,gap * 3  + keySize * 3);
		            view3.bounds=rect3;
		    		view3.pressedIndex=AppState.deviceGroup.insertComponent(groupName,view3.selectedIndex,rect3,rect3,view3.cornerRadius,view3.mode);
		            String key3 = "KEY_" + AppState.settingsA.id + "_" + view3.pressedIndex;
		            AppState.deviceGroup.createKeyTable(key3);
		            AppState.deviceGroup.insertSceneState(key3, view3.mode, view3.customLabel);
		        }
	        }
	    }
	}
	
	/**
	 * Shows a cancelable loading dialog with the given text. It replaces the dialog field, so
	 * cancelWait and dismissDialog act on it. Cancelling it does nothing else.
	 */
	public final void showMessageDialog(String message) {
	    dialog = DialogUtil.createSimpleLoadingDialog(this, message, true);
	    dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

			@Override
			public void onCancel(DialogInterface dialog) {
			}});
	    dialog.show();
	}
	
	/**
	 * Removes the pending timeout first, so waitTimeoutTask cannot run after the wait has ended.
	 */
	public final void cancelWait() {
	    handler.removeCallbacks(waitTimeoutTask);
	    if (dialog != null) {
	        dialog.dismiss();
	    }
	}
	/**
	 * Shows the standard wait dialog and schedules waitTimeoutTask to run after 1000 ms.
	 * Cancelling the dialog also removes that task.
	 */
	public final void showWaitDialog() {
	    String message = getResources().getString(R.string.wait_a_monent);
	    dialog = DialogUtil.createSimpleLoadingDialog(this, message, true);
	    dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

			@Override
			public void onCancel(DialogInterface dialog) {
				handler.removeCallbacks(waitTimeoutTask);
			}});
	    dialog.show();
	    handler.postDelayed(waitTimeoutTask, 1000);
	}

	public final void dismissDialog() {
	    if (dialog != null) {
	        dialog.dismiss();
	    }
	}
	/**
	 * Created while the activity is constructed on the main thread, so posted tasks run on the UI
	 * thread.
	 */
	Handler handler = new Handler();

	/**
	 * Posted by showWaitDialog; removed by cancelWait or by cancelling the wait dialog.
	 */
	Runnable waitTimeoutTask = new DevicesDismissRefreshTask(this);
	
	/**
	 * Bound in onCreate only when a gateway is selected, and unbound in onDestroy under the same
	 * condition.
	 */
	private ServiceConnection heartBeatConnection = new DevicesServiceConnection(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only resultCode 3 from CustomInput is handled; INPUT_TYPE says which request the text
		// answers.
		if (resultCode == 3) {
			Bundle extras = data.getExtras();
			String newValue = extras.getString("INPUT_TEXT");
			int uiType = extras.getInt("INPUT_TYPE");
			// Type 0 is a rename of the row at selectedIndex. The list label is updated first so
			// the panel list redraws at once.
			if (uiType == 0) {
				((DeviceNode)panels.get(selectedIndex)).label = newValue;
				this.panelAdapter.notifyDataSetChanged();
				// The gateway header row is renamed through the selected device's type; afterwards
				// the gateway list and the header title are rebuilt.
				if (((DeviceNode)panels.get(selectedIndex)).deviceId == 0) {
					AppState.deviceGroup.renameDevice(
							AppState.deviceGroup.getSelectedDevice().type,
							newValue);
					// Refilled in place because deviceAdapter holds this list object.
					gateways.clear();
					List devices = AppState.deviceGroup.getDevices();
					for (int i = 0; i < devices.size(); i++) {
						DeviceInfo di = (DeviceInfo) devices.get(i);
						gateways.add(di);
					}

					deviceAdapter.notifyDataSetChanged();
					DeviceInfo di = AppState.deviceGroup.getSelectedDevice();
					// Header reads "<remote name>(<gateway name>)", or uses the create_rc_gateway
					// text when no gateway is selected.
					if (di != null) {
						SmartMain.setHeaderText(AppState.settingsA.name+ "("+ di.name + ")");
					} else {
						SmartMain.setHeaderText(AppState.settingsA.name+ "("
								+ getResources().getString(R.string.create_rc_gateway) + ")");
					}
				} else {
					// Any other row is a slave panel, renamed by its deviceId.
					AppState.deviceGroup.renameSlave(((DeviceNode)panels.get(selectedIndex)).deviceId, newValue);
				}

			} else if (uiType == 4) {
				// Text that does not parse is sent as 0.
				int onOff = 0;
				try {
					onOff = Integer.parseInt(newValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Type 4 sends the value with CODE_0 to selectedItem and keeps it in pendingIndex.
				this.pendingIndex = onOff;
				deviceService.sendCommand(selectedItem.deviceId, CODE_0, onOff);
			} else if (uiType == 5) {
				int newLevel = 0;
				try {
					newLevel = Integer.parseInt(newValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Type 5 sends the parsed level to selectedItem.
				this.pendingLevel = newLevel;
				this.deviceService.sendLevel(this.selectedItem.deviceId, newLevel);
			} else if (uiType == 6) {
				int newR = 0;
				try {
					newR = Integer.parseInt(newValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Type 6 only stores its number, then reopens CustomInput for type 7 with request
				// code 3, so its result comes back to this method.
				this.pendingCode = newR;
				// Ask for the second value before sending the command
				Bundle dataContainer = new Bundle();
                dataContainer.putInt("INPUT_TYPE", 7);
                Intent intent = new Intent();
                intent.putExtras(dataContainer);
                intent.setClass(this, CustomInput.class);
                startActivityForResult(intent, 3);
			} else if (uiType == 7) {
				int newG = 0;
				try {
					newG = Integer.parseInt(newValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Type 7 completes the pair: pendingCode from type 6 becomes the command code and
				// this number its value.
				this.pendingIndex = newG;
				this.deviceService.sendCommand(this.selectedItem.deviceId, this.pendingCode, this.pendingIndex);
			} else if (uiType == 5) {
				int newStatus = 0;
				try {
					newStatus = Integer.parseInt(newValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				DeviceInfo selectedDevice = AppState.deviceGroup.getSelectedDevice();
				if (selectedDevice != null) {
					AppState.deviceGroup.setDevicePasswd(selectedDevice.type, newStatus);
				}
			}
		}

	}

	/**
	 * Action the statusReceiver is registered for in onCreate.
	 */
	String receiverAction = "com.mirozo.smart.jiajiazhienng";
	
	/**
	 * Registered in onCreate only when a gateway is selected; onDestroy unregisters it.
	 */
	BroadcastReceiver statusReceiver = new DeviceBroadcastReceiver(this);
	
	View.OnClickListener clickListener = new NoOpClickListener(this);

	
	
	@Override
	public void onClick(View view) {
		// The header back button returns result 16 and finishes, the same as the Back key in
		// onKeyDown.
		switch (view.getId()) {
		case R.id.image_header_back:
			setResult(16, new Intent());
			this.finish();
			break;
		case R.id.add_device:
			// Adding a device needs a valid connection mode (else dialog 4) and a live connection
			// (else dialog 3). Only then is scanning started with setScanning(true) and the wait
			// dialog shown.
			if (deviceService.getConnectionMode() == ConnectionMode.INVALID) {
				showDialog(4);
			} else {
				if (!deviceService.isConnected()) {
					showDialog(3);
				} else {
					deviceService.setScanning(true);
					showWaitDialog();
				}
			}
			break;
		case R.id.refresh_device:
			// Refresh needs only a valid connection mode; it calls setScanning(false) before
			// showing the wait dialog.
			if (deviceService.getConnectionMode() == ConnectionMode.INVALID) {
				showDialog(4);
			} else {
				deviceService.isConnected();
				deviceService.setScanning(false);
				showWaitDialog();
			}
			break;
		case R.id.refresh_device2:
			// Guards the refresh on the gateway page while deviceService is still null.
			if (deviceService != null) {
				deviceService.startScan();
			}
			break;			
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.devices_tab);


		cursorImage = (ImageView) findViewById(R.id.cursor);
		// The cursor's width is taken from the width of drawable a.
		cursorWidth = BitmapFactory.decodeResource(getResources(),R.drawable.a)
				.getWidth();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenW = displayMetrics.widthPixels;
		// Centres the cursor under the first of two tabs, each half the screen wide. For example,
		// a 1080 px screen and a 200 px cursor give (540 - 200) / 2 = 170.
		cursorOffset = (screenW / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);

		tabText1 = (TextView) findViewById(R.id.text1);
		tabText2 = (TextView) findViewById(R.id.text2);
		// Each tab label gets a listener that carries its page index, 0 or 1.
		tabText1.setOnClickListener(new TabClickListener(this,0));
		tabText2.setOnClickListener(new TabClickListener(this,1));

		pager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList();
		LayoutInflater inflater = getLayoutInflater();
		pageViews.add(inflater.inflate(R.layout.lay1, null));
		pageViews.add(inflater.inflate(R.layout.lay2, null));
		pager.setAdapter(new DevicesTab$MyPagerAdapter(this,pageViews));
		pager.setCurrentItem(0);									
		// Created after cursorOffset and cursorWidth are set, because its constructor computes its
		// step sizes from them.
		pager.setOnPageChangeListener(new DevicesTab$MyOnPageChangeListener(this));

		// The add and refresh buttons live inside page 0's view, so they are looked up there
		// rather than in the activity layout.
		Button btn = (Button) ((View) pageViews.get(0)).findViewById(R.id.add_device);
		btn.setOnClickListener(this);
		btn = (Button) ((View) pageViews.get(0)).findViewById(R.id.refresh_device);
		btn.setOnClickListener(this);
		
		listView1 = (ListView) ((View) pageViews.get(0)).findViewById(R.id.list);
		listView2 = (ListView) ((View) pageViews.get(1)).findViewById(R.id.list2);
		btn = (Button) ((View) pageViews.get(1)).findViewById(R.id.refresh_device2);
		btn.setOnClickListener(this);
		
		
		gateways = new ArrayList();
		
		// Shared state was lost: restart the application
		if (AppState.deviceGroup == null) {
			// Relaunches the app's launch activity, then kills this process.
			Intent i = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
			android.os.Process.killProcess(android.os.Process.myPid());
			// Return so none of the setup below runs without AppState.deviceGroup.
			return;
		}
		
		List devices = AppState.deviceGroup.getDevices();
		int index;
		for (index = 0; index < devices.size(); index++) {
			DeviceInfo di = (DeviceInfo) devices.get(index);
			gateways.add(di);
		}


		deviceAdapter = new DeviceSelectAdapter(this, gateways);
		listView2.setAdapter(deviceAdapter);
		devices = AppState.deviceGroup.getDevices();
		// A single gateway still named "blank" with status 0 has its remote deleted and is renamed
		// to device_name followed by its type.
		if (devices.size() == 1) {
			DeviceInfo di = (DeviceInfo) devices.get(0);
			if (di.name.equals("blank") && di.status == 0) {
				AppState.deviceGroup.deleteRemote(di.type);
				AppState.deviceGroup.renameDevice(di.type, getResources().getString(R.string.device_name) + di.type);
			}
		} else if (devices.size() == 0) {
			// With no gateways the main activity shows dialog 31 and this activity closes. Nothing
			// is registered or bound, and panelAdapter stays null, so onDestroy releases nothing.
			AppState.mainActivity.showDialog(31);
			this.finish();
			return;
		}

		panels = new ArrayList();
		headerItem = new DeviceNode();
		// deviceId 0 marks this row as the gateway itself.
		headerItem.deviceId = 0;
		headerItem.online = 0;
		DeviceInfo selectedDevice = AppState.deviceGroup.getSelectedDevice();
		if (selectedDevice != null) {
			headerItem.label = selectedDevice.name;
			// The header row's on flag mirrors the gateway's locked flag: 0 means off.
			if (selectedDevice.locked == 0) {
				headerItem.on = false;
			} else {
				headerItem.on = true;
			}
			panels.add(headerItem);
			List panelNodes = AppState.deviceGroup.getSlaves();
			for (index = 0; index < panelNodes.size(); index++) {
				DeviceNode ni = (DeviceNode) panelNodes.get(index);
				panels.add(ni);
			}
			panelAdapter = new SlaveListAdapter(this, panels);
			listView1.setAdapter(panelAdapter);


			listView1.setOnItemClickListener(new DevicesItemClickNoop(this));
			listView2.setOnItemLongClickListener(new DevicesItemLongClickListener(this));
			listView2.setOnItemClickListener(new DevicesDeviceSelectListener(this));
			listView1.setOnItemLongClickListener(new DevicesItemLongMenuListener(this));

			((ImageView) findViewById(R.id.image_header_back)).setOnClickListener(this);

			IntentFilter filter = new IntentFilter();
			filter.addAction(receiverAction);
			// The receiver and service binding are set up only when a gateway is selected; onDestroy
			// releases them.
			this.registerReceiver(this.statusReceiver, filter);
			// Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
			// running.
			this.bindService(new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(getPackageName()), this.heartBeatConnection, 1);

			// Popup entries in display order, each ending with a cancel entry. menuItems has four
			// actions; cancelItems has only the delete action.
			menuItems.add(new DevicesRemoteDeleteAction(this));
			menuItems.add(new SetYkbPasswordAction(this));
			menuItems.add(new GetYkbPermissionAction(this));
			menuItems.add(new ChangeNameAction(this));
			menuItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));
			cancelItems.add(new DevicesDeleteAction(this));
			cancelItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));
		} else {
			// No gateway is selected: dialog 9 is shown, and its confirm button uses
			// DevicesExitListener.
			this.showDialog(9);
		}

	}

	
	
	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			DialogBuilder addDeviceSuccessBuilder = new DialogBuilder(this);
			addDeviceSuccessBuilder.setTitle(
					getResources().getString(R.string.home_common_tip)).setMessage(
					getResources().getString(R.string.dialog_add_device_success));
			addDeviceSuccessBuilder.setPositiveButton(getResources().getString(R.string.confirm), new ResetOnClickListener(this));
			return addDeviceSuccessBuilder.create();
		case 1:
			DialogBuilder addDeviceFailBuilder = new DialogBuilder(this);
			addDeviceFailBuilder.setTitle(
					getResources().getString(R.string.home_common_tip)).setMessage(
					getResources().getString(R.string.dialog_add_device_fail));
			addDeviceFailBuilder.setPositiveButton(getResources().getString(R.string.confirm), new DevicesCancelRefreshListener(this));
			return addDeviceFailBuilder.create();
		case 2:
			DialogBuilder addDeviceBuilder = new DialogBuilder(this);
			addDeviceBuilder.setDefaultTitle().setMessage(
					getResources().getString(R.string.dialog_ask_add_device));
			addDeviceBuilder.setPositiveButton(getResources().getString(R.string.dialog_add_device_sure),new CancelAndUpdateOnClickListener(this));
			addDeviceBuilder.setNegativeButton(getResources().getString(R.string.dialog_add_device_cancle), 
					new DevicesCancelDialogListener(this));
			return addDeviceBuilder.create();
		case 3:
			DialogBuilder unsupportBuilder = new DialogBuilder(this);
			unsupportBuilder.setTitle(
					getResources().getString(R.string.home_common_tip))
			.setMessage(
					getResources()
							.getString(R.string.dialog_network_unsupport));
			unsupportBuilder.setPositiveButton(getResources().getString(
					R.string.confirm), new DevicesCancelDialogListenerC(this));
			return unsupportBuilder.create();
		case 4:
			DialogBuilder invalidBuilder = new DialogBuilder(this);
			invalidBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(
							getResources().getString(
									R.string.dialog_network_invalid));
			invalidBuilder.setPositiveButton(getResources().getString(
					R.string.confirm), new DevicesCancelDialogListenerD(this));
			return invalidBuilder.create();
		case 5:
			DialogBuilder successBuilder = new DialogBuilder(this);
			successBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(
							getResources().getString(
									R.string.change_ykb_passwd_success));
			successBuilder.setPositiveButton(getResources().getString(
					R.string.confirm), new DevicesCancelDialogListenerE(this));
			return successBuilder.create();
		case 6:
			DialogBuilder changeFailedBuilder = new DialogBuilder(this);
			changeFailedBuilder.setTitle(getResources().getString(R.string.home_common_tip))
					.setMessage(
							getResources().getString(
									R.string.change_ykb_passwd_failed));
			changeFailedBuilder.setPositiveButton(getResources().getString(
					R.string.confirm), new DevicesCancelDialogListenerF(this));
			return changeFailedBuilder.create();
		case 7:
			DialogBuilder getSuccessBuilder = new DialogBuilder(this);
			getSuccessBuilder.setTitle(
					getResources().getString(R.string.home_common_tip))
					.setMessage(
							getResources().getString(
									R.string.get_ykb_permission_success));
			getSuccessBuilder.setPositiveButton(getResources().getString(
					R.string.confirm), new DevicesCancelDialogListenerG(this));
			return getSuccessBuilder.create();
		case 8:
			DialogBuilder getFailedBuilder = new DialogBuilder(this);
			getFailedBuilder.setTitle(
					getResources().getString(R.string.home_common_tip))
					.setMessage(
							getResources().getString(
									R.string.get_ykb_permission_failed));
			getFailedBuilder.setPositiveButton(getResources().getString(
					R.string.confirm), new DevicesCancelDialogListenerH(this));
			return getFailedBuilder.create();
		case 9:
			DialogBuilder notexistsBuilder = new DialogBuilder(this);
			notexistsBuilder.setTitle(
					getResources().getString(R.string.home_common_tip))
					.setMessage(
							getResources().getString(R.string.no_ykb_tip));
			notexistsBuilder.setPositiveButton(getResources().getString(
					R.string.confirm), new DevicesExitListener(this));
			return notexistsBuilder.create();
		case 10:
			DialogBuilder existsBuilder = new DialogBuilder(this);
			existsBuilder.setTitle(
					getResources().getString(R.string.home_common_tip))
					.setMessage(
							getResources().getString(R.string.rc_is_exist));
			existsBuilder.setPositiveButton(getResources().getString(
					R.string.confirm), new DevicesExitListenerB(this));
			return existsBuilder.create();
		case 11:
			DialogBuilder addSWDeviceBuilder = new DialogBuilder(this);
			addSWDeviceBuilder.setDefaultTitle().setMessage(
					getResources().getString(R.string.dialog_ask_sw_device));
			addSWDeviceBuilder.setPositiveButton(getResources().getString(R.string.dialog_add_device_sure),new DevicesCancelResetListener(this));
			addSWDeviceBuilder.setNegativeButton(getResources().getString(R.string.dialog_add_device_cancle), 
					new DevicesCancelDialogListenerB(this));
			return addSWDeviceBuilder.create();
		case 12:
			DialogBuilder addSWDeviceSuccessBuilder = new DialogBuilder(this);
			addSWDeviceSuccessBuilder.setTitle(
					getResources().getString(R.string.home_common_tip)).setMessage(
					getResources().getString(R.string.dialog_add_sw_success));
			addSWDeviceSuccessBuilder.setPositiveButton(getResources().getString(R.string.confirm), new ResetOnClickListener2(this));
			return addSWDeviceSuccessBuilder.create();
		case 13:
			DialogBuilder addSylarexDeviceBuilder = new DialogBuilder(this);
			addSylarexDeviceBuilder.setDefaultTitle().setMessage(
					getResources().getString(R.string.dialog_ask_add_ykb));
			addSylarexDeviceBuilder.setPositiveButton(getResources().getString(R.string.dialog_add_device_sure),new DevicesAddDeviceListener(this));
			addSylarexDeviceBuilder.setNegativeButton(getResources().getString(R.string.dialog_add_device_cancle), 
					new DevicesCancelDialogListenerI(this));
			return addSylarexDeviceBuilder.create();
		}

		return null;

	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		// Returning true marks Home as handled here.
		if (key == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		// Back without auto-repeat returns result 16 and finishes, but the method still returns
		// false.
		if (key == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(16, new Intent());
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
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// panelAdapter is set where the receiver is registered; deleting the last gateway has
		// unregistered it already.
		if (this.panelAdapter != null) {
			// gateways is empty only after the last gateway has been deleted.
			if (!this.gateways.isEmpty())
				this.unregisterReceiver(this.statusReceiver);
			// Always unbinds once panelAdapter is set, because the service was bound in the same
			// branch that created the adapter.
			this.unbindService(this.heartBeatConnection);
		}
	}

	
}
