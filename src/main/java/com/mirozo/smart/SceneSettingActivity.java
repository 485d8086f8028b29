/*
 * Screen for creating or editing one scene action: a name, a delay, a target and a code. The
 * target is the gateway when slaveAddr is 0 and a slave address otherwise. The code is described
 * by codeType plus the codeData bytes. onCreate fills the fields with defaults, or with intent
 * values when the ACTION extra is 1, then registers a receiver for broadcastAction and binds the
 * heart-beat service; onDestroy releases both. The target is picked in the wheel dialog from
 * createDeviceDialog, and the code comes from the popup entries or from another activity's result
 * in onActivityResult.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.pm.ActivityInfo;

import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.services.DeviceService;
import com.mirozo.smart.settime.StringWheelAdapter;
import com.mirozo.smart.settime.WheelRange;
import com.mirozo.smart.settime.WheelView;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.DialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SceneSettingActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	
	private RelativeLayout deviceItem;
	private RelativeLayout codeItem;
	List<DeviceNode> sceneItems;
	/**
	 * Target of the action; 0 selects the gateway label instead of a slave name.
	 */
	public byte slaveAddr;
	private List pendingActions = new ArrayList();
	/**
	 * Shared by both wheel dialogs, so it refers to the device wheel or the hour wheel depending
	 * on which dialog was built last.
	 */
	WheelView hourWheel;
	WheelView minuteWheel;
	byte codeFlag;
	/**
	 * Raw code bytes, paired with codeType. They are set from the intent in edit mode or from a
	 * one-item result in onActivityResult.
	 */
	byte[] codeData;
	int cachedIndex;
	int cachedCount;
	int actionMode;
	/**
	 * Popup entries added in onCreate in a fixed order, ending with a cancel entry. The study tip
	 * shows them.
	 */
	ArrayList actionItems = new ArrayList();
	public final int OPTION_ONE = 1;
	public final int OPTION_TWO = 2;
	public final int OPTION_THREE = 3;
	public final int OPTION_FOUR = 4;
	public final int OPTION_FIVE = 5;
	/**
	 * One of the CODE_TYPE_ constants. It is CODE_TYPE_NONE until a code is loaded or chosen.
	 */
	int codeType;
	public static int CODE_TYPE_NONE = -1;
	public static int CODE_TYPE_IR = 0;
	public static int CODE_TYPE_RF = 1;
	public static int CODE_TYPE_INVOKE = 2;
	public static int CODE_TYPE_SWITCH = 3;
	String[] choiceNames;
	DeviceService heartBeatClient;
	private ServiceConnection heartBeatConnection = new SceneServiceConnection(this);
	private boolean ready;
	String broadcastAction = "com.mirozo.smart.jiajiazhienng";
	private BroadcastReceiver resultReceiver = new CodeAckReceiver(this);
	private boolean typeChosen;
	private boolean timeDialogShown;
	private int selectedHour;
	private int selectedMinute;
	/**
	 * Reset to 0, the first wheel entry, whenever the device dialog is built.
	 */
	int wheelIndex;
	Dialog studyDialog;
	PopupMenu pendingAction;
	List<DeviceNode> deviceList;
	AdapterView.OnItemClickListener itemClickListener = new ActionTypeItemClickListener(this);
	TextView titleView;
	TextView tipView;

	// Closes the "studying" progress dialog if it is open.
	static void dismissStudyDialog(SceneSettingActivity activity) {
		// Does nothing before the first showStudyDialog call.
		if (activity.studyDialog != null) {
			activity.studyDialog.dismiss();
		}
	}

	// Shows a cancelable "studying" progress dialog.
	static void showStudyDialog(SceneSettingActivity activity) {
		// Each call creates a new cancelable dialog and stores it in studyDialog, so
		// dismissStudyDialog closes only the latest one.
		activity.studyDialog = DialogUtil.createSimpleLoadingDialog(activity,
				activity.getResources().getString(R.string.dialog_studying), true);
		activity.studyDialog.setOnCancelListener(new ServiceCancelListener(activity));
		activity.studyDialog.show();
	}
	
	public final Dialog createDeviceDialog(Context context) {
		LinearLayout linearlayout = (LinearLayout) LayoutInflater
				.from(context).inflate(R.layout.custom_dialog_layout, null);
		final Dialog dialog = new Dialog(context, R.style.CustomDialogNew);// 创建自定义样式dialog
		LinearLayout dialogView = (LinearLayout) LayoutInflater
				.from(context).inflate(R.layout.custom_dialogsw_layout, null);
		linearlayout.addView(dialogView);
		// Wheel entries are the selected gateway's name if there is one, then each slave label in
		// getSlaves order, then one blank padding entry. For example, a gateway and two slaves
		// give four entries: index 0 is the gateway and index 3 is the blank. Without a gateway,
		// index 0 is the first slave.
		deviceList = AppState.deviceGroup.getSlaves();
		List deviceNames = new ArrayList();
		DeviceInfo gatewayInfo = AppState.deviceGroup.getSelectedDevice();
		
		if(gatewayInfo != null) {
			deviceNames.add(gatewayInfo.name);
		}
		for(int i = 0; i< deviceList.size(); i++) {
			deviceNames.add(((DeviceNode)deviceList.get(i)).label);
		}
		
		hourWheel = (WheelView) dialogView.findViewById(R.id.hour);
		// With neither a gateway nor slaves, the wheel gets no adapter here.
		if(deviceNames.size() > 0) {
			String[] deviceArray = new String[deviceNames.size() + 1];
			for(int i = 0; i< deviceNames.size(); i++) {
				deviceArray[i] = (String)deviceNames.get(i);
			}
			deviceArray[deviceNames.size()] = "               ";
			hourWheel.setAdapter(new StringWheelAdapter(deviceArray));
		}
		
		hourWheel.addChangingListener(new WheelIndexListener(this));
		wheelIndex = 0;

		TextView ok = (TextView) dialogView.findViewById(R.id.settime_ok);
		TextView cancel = (TextView) dialogView.findViewById(R.id.settime_cancle);
		ok.setOnClickListener(new ConfirmDeviceClickListener(this, dialog));
		cancel.setOnClickListener(new DismissDeviceDialogClickListener(this, dialog));

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// These parameters anchor the dialog to the bottom edge, and the oversized minimum width
		// lets the content take all the width the window allows.
		lp.x = -0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		linearlayout.setMinimumWidth(10000);
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(linearlayout);
		// The dialog is shown only for an activity that is not finishing, but it is returned in
		// every case.
		if (context instanceof Activity) {
			if (!((Activity) context).isFinishing()) {
				dialog.show();
			}
		}
		return dialog;
	}
	
	public void doScale(View view) {
		// Fades the view from opaque to transparent over 200 ms. Without fillAfter, the view
		// returns to full opacity when the fade ends.
		AnimationSet anim = new AnimationSet(true);
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(200L);
		anim.addAnimation(animation);
		view.startAnimation(anim);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any request returning 24 lands here. CHOOSE_SW
		// chooses between a switch code and an invoke code. Only a list of exactly one byte array
		// is taken; an empty or longer list leaves codeData, codeType and the label unchanged.
		if (resultCode == 24) {
			boolean isSwitch = data.getExtras().getBoolean("CHOOSE_SW");
			ArrayList intentData = data.getExtras().getParcelableArrayList("LIST_CODEC");

			if (isSwitch) {
				if (intentData.size() == 1) {
					codeData = (byte[]) intentData.get(0);
					codeType = CODE_TYPE_SWITCH;
					final TextView codeTypeView = ((TextView) findViewById(R.id.tv_action_code));
					codeTypeView.setText(getString(R.string.text_action_code)
							+ getString(R.string.text_code_sw));
				}
			} else if (intentData.size() == 1) {
				codeData = (byte[]) intentData.get(0);
				codeType = CODE_TYPE_INVOKE;
				final TextView codeTypeView = ((TextView) findViewById(R.id.tv_action_code));
				codeTypeView.setText(getString(R.string.text_action_code)
						+ getString(R.string.text_action_invoke));
			}
		}
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
		// Builds a bottom time dialog with an hour wheel of 0–23 and a minute wheel of 0–59, then
		// preselects the current time. For example, at 14:05 both wheels and
		// selectedHour/selectedMinute hold 14 and 5, because each range starts at 0 and so index
		// equals value.
		case R.id.settime_choose_tip:
			LinearLayout linearlayout = (LinearLayout) LayoutInflater
					.from(this).inflate(R.layout.custom_dialog_layout, null);
			final Dialog dialog = new Dialog(this, R.style.CustomDialogNew);// 创建自定义样式dialog
			LinearLayout dialogView = (LinearLayout) LayoutInflater
					.from(this).inflate(R.layout.custom_dialogex_layout, null);
			linearlayout.addView(dialogView);
			
			hourWheel = (WheelView) dialogView.findViewById(R.id.hour);
			hourWheel.setAdapter(new WheelRange(0, 23));
			hourWheel.setLabel(this.getResources().getString(R.string.time_hour));
	
			minuteWheel = (WheelView) dialogView.findViewById(R.id.minute);
			minuteWheel.setAdapter(new WheelRange(0, 59));
			minuteWheel.setLabel(this.getResources().getString(R.string.time_minute));

			TextView ok = (TextView) dialogView.findViewById(R.id.settime_ok);
			TextView cancel = (TextView) dialogView.findViewById(R.id.settime_cancle);
			ok.setOnClickListener(new ConfirmTimeClickListener(this, dialog));
			cancel.setOnClickListener(new DismissTimeDialogClickListener(this, dialog));

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.x = -0;
			lp.y = -1000;
			lp.gravity = Gravity.BOTTOM;
			linearlayout.setMinimumWidth(10000);
			dialog.onWindowAttributesChanged(lp);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.setContentView(linearlayout);
			if (this instanceof Activity) {
				if (!((Activity) this).isFinishing()) {
					dialog.show();
				}
			}
			
			Calendar calendar = Calendar.getInstance();
			selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
			selectedMinute = calendar.get(Calendar.MINUTE);
			hourWheel.setCurrentItem(selectedHour);
			minuteWheel.setCurrentItem(selectedMinute);
			
			break;
		case R.id.settime_study_tip:
			// Shows the popup built from actionItems in onCreate.
			PopupDialogFactory.createPopupDialog(this, actionItems);
			break;
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// codeType starts as CODE_TYPE_NONE, so the code label keeps its layout text until a code
		// is loaded or chosen.
		ready = false;
		typeChosen = false;
		timeDialogShown = false;
		codeType = CODE_TYPE_NONE;
		// Android requires the no-title feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.scene_setting_activity);
		actionItems.add(new ChooseCodecButton(this));
		actionItems.add(new LearnIrButton(this));
		actionItems.add(new StudyRf315Button(this));
		actionItems.add(new StudyRf433Button(this));
		actionItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));
		
		EditText delayText = (EditText)this.findViewById(R.id.item_et_delay);
		// A new action starts with a delay of 1; edit mode overwrites it below.
		delayText.setText("1");
		Bundle extras = this.getIntent().getExtras();
		// A missing ACTION extra reads as 0 and is handled as a new action.
		actionMode = extras.getInt("ACTION");
		TextView deviceType = ((TextView) findViewById(R.id.tv_action_device));
		
		// Nothing has assigned slaveAddr yet, so it still holds 0 here and the gateway label is
		// shown. Edit mode repeats this labelling after SLAVE_ADDR is read.
		if(slaveAddr == 0) {
			// Without device state in AppState, the app starts its own launch activity and kills
			// the current process. This return skips the receiver and service registration.
			if(AppState.deviceGroup == null) {
				Context context = getBaseContext();
				Intent launchIntent = context.getPackageManager()
						.getLaunchIntentForPackage(context.getPackageName());
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(launchIntent);
				android.os.Process.killProcess(android.os.Process.myPid());
				return;
			}
			DeviceInfo gatewayInfo = AppState.deviceGroup.getSelectedDevice();
			if(gatewayInfo != null) {
				deviceType.setText(getString(R.string.text_action_device)+gatewayInfo.name);
			}
			else {
				deviceType.setText(getString(R.string.text_action_device)+getResources().getString(R.string.create_rc_gateway));
			}
		}else {
			deviceType.setText(getString(R.string.text_action_device)+AppState.deviceGroup.getSlaveName(slaveAddr));
		}
		

		// Edit mode loads the name, delay, target and code from the extras. The delay is formatted
		// with %d, and a codeType outside 0–3 leaves the code label unchanged.
		if (actionMode == 1) {
			int actionDelay = extras.getInt("ACTION_DELAY");
			String actionName = extras.getString("ACTION_NAME");
			final EditText actionNameEdit = ((EditText) this.findViewById(R.id.item_et_action));
			actionNameEdit.setText(actionName);
			delayText.setText(String.format("%d", Integer.valueOf(actionDelay)));
			slaveAddr = extras.getByte("SLAVE_ADDR");
			codeType = extras.getInt("CODE_TYPE");
			final TextView codeTypeView = ((TextView) findViewById(R.id.tv_action_code));
			if (codeType == CODE_TYPE_IR) {
				codeTypeView.setText(getString(R.string.text_action_code)
						+ getString(R.string.text_code_ir));
			} else if (codeType == CODE_TYPE_RF) {
				codeTypeView.setText(getString(R.string.text_action_code)
						+ getString(R.string.text_code_rf));
			} else if (codeType == CODE_TYPE_INVOKE) {
				codeTypeView.setText(getString(R.string.text_action_code)+ getString(R.string.text_action_invoke));
			} else if (codeType == CODE_TYPE_SWITCH) {
				codeTypeView.setText(getString(R.string.text_action_code)+ getString(R.string.text_code_sw));
			}

			codeData = extras.getByteArray("CODE_DATA");
			
			if(slaveAddr == 0) {
				if(AppState.deviceGroup == null) {
					Context context = getBaseContext();
					Intent launchIntent = context.getPackageManager()
							.getLaunchIntentForPackage(context.getPackageName());
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(launchIntent);
					android.os.Process.killProcess(android.os.Process.myPid());
					return;
				}
				DeviceInfo gatewayInfo = AppState.deviceGroup.getSelectedDevice();
				if(gatewayInfo != null) {
					deviceType.setText(getString(R.string.text_action_device)+gatewayInfo.name);
				}
				else {
					deviceType.setText(getString(R.string.text_action_device)+getResources().getString(R.string.create_rc_gateway));
				}
			}else {
				deviceType.setText(getString(R.string.text_action_device)+AppState.deviceGroup.getSlaveName(slaveAddr));
			}
		}

		deviceItem = (RelativeLayout) findViewById(R.id.item_device);
		codeItem = (RelativeLayout) findViewById(R.id.item_code);
		deviceItem.setOnClickListener(new ShowDeviceDialogClickListener(this));
		codeItem.setOnClickListener(new ShowCustomDialogClickListener(this));
		ImageView okButton = (ImageView)findViewById(R.id.image_header_back);
		okButton.setOnClickListener(new FinishClickListener2(this));
		okButton = (ImageView)findViewById(R.id.image_header_tick);
		okButton.setOnClickListener(new SaveActionClickListener(this));
		AppState.screenWidth = 1;
		IntentFilter filter = new IntentFilter();
		filter.addAction(this.broadcastAction);
		// The receiver and the service binding stay active until onDestroy, which releases them in
		// this same order.
		this.registerReceiver(this.resultReceiver, filter);
		this.bindService(new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(getPackageName()), heartBeatConnection, Context.BIND_AUTO_CREATE);
		// For a new action, slaveAddr is reset to 0 at the end, after it has been used for the
		// device label. Edit mode keeps the loaded target.
		if (actionMode != 1) {
			slaveAddr = 0;
		}
	}

	public Dialog onCreateDialog(int id) {
		Object dialog = null;
		DialogBuilder builder = new DialogBuilder(this);
		// Ids 1 to 5 each build a one-button notice whose message resource covers, in order, a
		// blank name, a blank delay, an invalid delay, a study timeout and an invalid code. Each
		// notice has its own listener given this activity, and any other id returns null.
		switch (id) {
		case 1:
			builder.setTitle(
					this.getResources().getString(R.string.home_common_tip))
					.setMessage(
							this.getResources().getString(
									R.string.text_action_name_blank));
			builder.setPositiveButton(
					this.getResources().getString(R.string.confirm),
					new SceneCancelDialogListener(this));
			dialog = builder.create();
			break;
		case 2:
			builder.setTitle(
					this.getResources().getString(R.string.decode_common_tip))
					.setMessage(
							this.getResources().getString(
									R.string.text_action_delay_blank));
			builder.setPositiveButton(
					this.getResources().getString(R.string.confirm),
					new CodeCancelDialogListener(this));
			dialog = builder.create();
			break;
		case 3:
			builder.setTitle(
					this.getResources().getString(R.string.decode_common_tip))
					.setMessage(
							this.getResources().getString(
									R.string.text_action_delay_invalid));
			builder.setPositiveButton(
					this.getResources().getString(R.string.confirm),
					new LearnCancelDialogListener(this));
			dialog = builder.create();
			break;
		case 4:
			builder.setTitle(
					this.getResources().getString(R.string.decode_common_tip))
					.setMessage(
							this.getResources().getString(
									R.string.dialog_study_timeout));
			builder.setPositiveButton(
					this.getResources().getString(R.string.confirm),
					new ActionCancelDialogListener(this));
			dialog = builder.create();
			break;
		case 5:
			builder.setTitle(
					this.getResources().getString(R.string.decode_common_tip))
					.setMessage(
							this.getResources().getString(
									R.string.text_action_code_invalid));
			builder.setPositiveButton(
					this.getResources().getString(R.string.confirm),
					new StudyCancelDialogListener(this));
			dialog = builder.create();
		}

		return (Dialog) dialog;
	}

	protected void onDestroy() {
		this.unregisterReceiver(this.resultReceiver);
		this.unbindService(this.heartBeatConnection);
		
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Home is reported as handled. The first Back press finishes the activity but reports not
		// handled. Repeated Back events and all other keys return false without calling
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}

		return handled;
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStop() {
		super.onStop();
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Only the two tip views fade on press. Returning false leaves the touch unconsumed, so
		// their click handling still runs.
		if (v.getId() == R.id.settime_choose_tip || v.getId() == R.id.settime_study_tip) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				doScale(v);
			}
		} 
		return false;
	}

}
