/*
 * Screen for creating or editing a timer: the user sets a name, a target device, the repeat days,
 * a time from hour and minute wheels, and the code or scene to send, picked from a popup study
 * menu. Child screens return their choice through onActivityResult, which fills codeBytes,
 * codecList or sceneId and sets codeSet. Companion listener and handler classes reach back into
 * the fields and static helpers here. onCreate registers a broadcast receiver and binds the
 * heartbeat service, and onDestroy releases both. The ACTION extra decides whether the form is
 * prefilled from an existing timer (1) or started fresh.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.content.pm.ActivityInfo;

import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.services.DeviceService;
import com.mirozo.smart.settime.WheelRange;
import com.mirozo.smart.settime.WheelView;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    private final byte bitMonday = 1;
    private final byte bitTuesday = 2;
    private final byte bitWednesday = 3;
    private final byte bitThursday = 4;
    private final byte bitFriday = 5;
    private final byte bitSaturday = 6;
    private final byte bitSunday = 7;

    TextView nameText;
    TextView deviceText;
    
    DeviceService heartBeatBinder;

    List itemList = new ArrayList();

    CheckBox checkMonday;// 星期一标志
    CheckBox checkTuesday;// 星期二标志
    CheckBox checkWednesday;// 星期三标志
    CheckBox checkThursday;// 星期四标志
    CheckBox checkFriday;// 星期五标志
    CheckBox checkSaturday;// 星期六标志
    CheckBox checkSunday;// 星期日标志

    String[] weekNames;
    /**
     * Holds the ACTION extra: 1 means edit an existing timer, and any other value, including the
     * default -1, means a new one.
     */
    int action;
    TextView settimeChooseTip;
    TextView studyTip;
    WheelView hourWheel;
    WheelView minuteWheel;
    /**
     * The chosen time. It is prefilled from HOUR and MINUTE in edit mode and otherwise stays 0
     * here.
     */
    int selectedHour;
    int selectedMinute;
    private int currentHour;
    private int currentMinute;
    /**
     * Target device: -1 until resolved, 0 for the gateway or the selected device, otherwise the
     * deviceId of a matching slave.
     */
    byte deviceId;
    /**
     * True when the chosen action is a scene, identified by sceneId, rather than a code.
     */
    boolean isScene;
    int sceneId;
    private ArrayList studyMenuItems = new ArrayList();

    /**
     * Ids passed to onCreateDialog; each one builds a single tip dialog with its own listener.
     */
    private final static int Dialog_Save_Over = 1;
    private final static int Dialog_Study_Tip = 3;
    private final static int Dialog_Study_Warning = 4;
    private final static int Dialog_Device_No_Choosed = 5;
    private final static int Dialog_Timer_Name_Blank = 6;
    private final static int Dialog_Timer_Device_Blank = 7;

    String heartBeatAction = "com.mirozo.smart.jiajiazhienng";

    private BroadcastReceiver heartBeatReceiver;

	private LinearLayout nameLayout;

	private LinearLayout deviceLayout;

	List storedItems;

	String timerName;

	private ServiceConnection serviceConnection;
	
	PopupMenu timerStore;
    /**
     * Set when the picker returned several codes. Those codes are held in codecList instead of
     * codeBytes.
     */
    boolean hasMultipleCodes;
    ArrayList codecList;
    boolean codeReady;

    public Handler handler;

    /**
     * Becomes true once any code or scene has been chosen, either in onActivityResult or through
     * markCodeSet.
     */
    boolean codeSet;
    
    /**
     * The single code to send: either the raw entry returned by the picker or the 24-byte frame
     * built in onActivityResult.
     */
    byte[] codeBytes;
    
    /**
     * The last loading dialog shown by showStudyingDialog; it stays null until one is shown.
     */
    Dialog progressDialog;

	AdapterView.OnItemClickListener itemClickListener;

    /**
     * Every listener is built here with this activity as its owner, so all of them exist before
     * onCreate attaches them.
     */
    public TimeActivity() {
        heartBeatReceiver = new TimeStudyReceiver(this);
        itemClickListener = new TimeGatewayItemClickListener(this);
        serviceConnection = new TimeServiceConnection(this);
        heartBeatAction = "com.mirozo.smart.jiajiazhienng";
        handler = new TimeMessageHandler(this);
        itemList = new ArrayList();
        studyMenuItems = new ArrayList();
    }

    /**
     * These static setters let the companion listener and handler classes change this activity's
     * flags and dialog.
     */
    static void markCodeSet(TimeActivity activity) {
        activity.codeSet = true;
    }

    static void clearMultipleCodes(TimeActivity activity) {
        activity.hasMultipleCodes = false;
    }

    /**
     * Does nothing when no loading dialog has been shown yet.
     */
    static void dismissProgressDialog(TimeActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Replaces any earlier progress dialog reference; cancelling it goes to
     * TimeCancelListener.
     */
    static void showStudyingDialog(TimeActivity activity) {
        activity.progressDialog = DialogUtil.createSimpleLoadingDialog(activity,
                activity.getResources().getString(R.string.dialog_studying), true);
        activity.progressDialog.setOnCancelListener(new TimeCancelListener(activity));
        activity.progressDialog.show();
    }

    /**
     * Fades the view from opaque to transparent over 200 ms. No fill-after is set, so the view
     * returns to full opacity when the fade ends, which gives a short press flash.
     */
    public void doScale(View view) {
        AnimationSet animationset = new AnimationSet(true);
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
        alphaanimation.setDuration(200L);
        animationset.addAnimation(alphaanimation);
        view.startAnimation(animationset);
    }
   
    @SuppressWarnings("unchecked")
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 3 carries a typed name in INPUT_TEXT, and 24 carries a code or scene choice.
        // Any other code is ignored, and for these two, data must not be null.
        if (resultCode == 3) {
            Bundle bun = data.getExtras();
            String result = bun.getString("INPUT_TEXT");
            nameText.setText(result);
            timerName=result;
        }
        else if (resultCode == 24) {
            // IS_SCENE 0 means codes and 1 means a scene. CHOOSE_SW picks the path that wraps a
            // single code into a full frame.
            byte btype = data.getExtras().getByte("IS_SCENE");
            boolean choosesw = data.getExtras().getBoolean("CHOOSE_SW");
            if (btype == 0) {
                if (choosesw) {
                    ArrayList list = data.getExtras()
                            .getParcelableArrayList("LIST_CODEC");
                    // With CHOOSE_SW set, only a list with exactly one entry is handled; any other
                    // size leaves every field unchanged.
                    if (list.size() == 1) {

                        byte repeat = 0;
                        // The entry is read as code[0] for the payload, code[1] for the index
                        // passed as b, and code[2] for a mode from 0 to 3. Bit 0 of the mode
                        // selects on and bit 1 selects all. A mode outside 0 to 3 leaves repeat at
                        // 0.
                        byte[] code = (byte[]) list.get(0);
                        if (code[2] == 0) {
                            repeat = buildRepeatByte(false, code[1], false);
                        }
                        else if (code[2] == 0x01) {
                            repeat = buildRepeatByte(true, code[1], false);
                        }
                        else if (code[2] == 0x02) {
                            repeat = buildRepeatByte(false, code[1], true);
                        }
                        else if (code[2] == 0x03) {
                            repeat = buildRepeatByte(true, code[1], true);
                        }

                        byte code1 = 0x00;
                        code1 = code[0];
                        // Builds a fixed 24-byte frame. Bytes 0 to 3 are a constant header, byte 4
                        // is the payload, byte 9 is the constant 0x0B, byte 11 is repeat, byte 21
                        // is the checksum, and bytes 22 and 23 are a constant trailer. Every other
                        // byte is zero.
                        byte[] irrfData = new byte[24];
                        irrfData[0] = (byte) 0xFF;
                        irrfData[1] = (byte) 0xEE;
                        irrfData[2] = (byte) 0xD5;
                        irrfData[3] = (byte) 0x01;
                        irrfData[4] = code1;
                        irrfData[5] = 0x00;
                        irrfData[6] = 0x00;
                        irrfData[7] = 0x00;
                        irrfData[8] = 0x00;
                        irrfData[9] = 0x0B;
                        irrfData[10] = 0x00;
                        irrfData[11] = repeat;
                        irrfData[12] = 0x00;
                        irrfData[13] = 0x00;
                        irrfData[14] = 0x00;
                        irrfData[15] = 0x00;
                        irrfData[16] = 0x00;
                        irrfData[17] = 0x00;
                        irrfData[18] = 0x00;
                        irrfData[19] = 0x00;
                        irrfData[20] = 0x00;

                        // The checksum is the byte-wrapped sum of bytes 2 through 20, and only its
                        // low eight bits reach index 21. For example, payload 0x05 and repeat 0x11
                        // give 0xD5 + 0x01 + 0x05 + 0x0B + 0x11 = 0xF7.
                        int sum = 0;
                        for (int i = 2; i <= 20; i++) {
                            sum = (byte) ((byte) (sum & 0xFF) + (byte) (irrfData[i] & 0xFF));
                        }
                        irrfData[21] = (byte) sum;
                        irrfData[22] = (byte) 0xEF;
                        irrfData[23] = (byte) 0xFE;
                        DialogUtil.printBytes(irrfData);
                        codeBytes = irrfData;
                        
                        codeSet = true;
                        studyTip.setText(getResources().getString(
                                R.string.settime_chooseirrf_tip));
                        return;
                    }
                }
                else {
                    // Without CHOOSE_SW, a single code is stored unchanged. Several codes go to
                    // codecList with hasMultipleCodes set, so the list, not codeBytes, holds the
                    // choice.
                    isScene = false;
                    ArrayList list = data.getExtras()
                            .getParcelableArrayList("LIST_CODEC");
                    // An empty list also takes the else branch, leaving codecList empty while
                    // hasMultipleCodes is set to true.
                    if (list.size() == 1) {
                        codeBytes = (byte[]) list.get(0);
                        codeSet = true;
                        studyTip.setText(getResources().getString(
                                R.string.settime_chooseirrf_tip));
                    }
                    else {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i);
                        }
                        codecList = list;
                        codeSet = true;
                        studyTip.setText(getResources().getString(
                                R.string.settime_chooseirrf_tip));
                        hasMultipleCodes = true;
                    }
                }
            }
            else if (btype == 1) {
                // A scene choice stores only SCENE_ID and leaves codeBytes as it was.
                isScene = true;
                sceneId = data.getExtras().getInt("SCENE_ID");
                codeSet = true;
                studyTip.setText(getResources().getString(
                        R.string.settime_chooseirrf_tip));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the time tip opens the wheel picker, and a tap on the study tip opens the study
        // menu built in onCreate.
        switch (view.getId()) {
        case R.id.settime_choose_tip: // 选择时间

            LinearLayout view1 = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.custom_dialog_layout, null);
            final Dialog dialog = new Dialog(this, R.style.CustomDialogNew);

            LinearLayout exView = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.custom_dialogex_layout, null);
            view1.addView(exView);
            TextView ok = (TextView) exView.findViewById(R.id.settime_ok);
            TextView later = (TextView) exView.findViewById(R.id.settime_cancle);

            hourWheel = (WheelView) exView.findViewById(R.id.hour);
            // The wheels cover 0 to 23 hours and 0 to 59 minutes. The confirm and cancel listeners
            // receive the dialog so they can close it.
            hourWheel.setAdapter(new WheelRange(0, 23));
            hourWheel.setLabel(getResources().getString(R.string.time_hour));
            minuteWheel = (WheelView) exView.findViewById(R.id.minute);
            minuteWheel.setAdapter(new WheelRange(0, 59));
            minuteWheel.setLabel(getResources().getString(R.string.time_minute));
            
            ok.setOnClickListener(new TimePickConfirmListener(this, dialog));
            later.setOnClickListener(new TimePickCancelListener(this, dialog));

            // Gravity BOTTOM with x set to 0 anchors the dialog to the bottom edge. The oversized
            // minimum width makes the content as wide as the window allows.
            Window w = dialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.x = 0;
            final int cMakeBottom = -1000;
            lp.y = cMakeBottom;
            lp.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(lp);
            view1.setMinimumWidth(10000);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(view1);
            if ((this instanceof Activity) && !((Activity) this).isFinishing()) {
                dialog.show();
            }

            // The wheels start at the current clock time, which is set after the dialog is shown.
            final Calendar c = Calendar.getInstance();
            currentHour = c.get(Calendar.HOUR_OF_DAY);
            currentMinute = c.get(Calendar.MINUTE);
            hourWheel.setCurrentItem(currentHour);
            minuteWheel.setCurrentItem(currentMinute);
            break;

        case R.id.settime_study_tip: // 选择学习模式

            PopupDialogFactory.createPopupDialog(this, studyMenuItems);
            break;

        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        codeSet = false;
        hasMultipleCodes = false;
        isScene = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.time_layout);
        
        // With no main activity the app state is gone, so the launcher intent is started again and
        // the process is killed.
        if (AppState.mainActivity == null) {
			Intent intent = 
			getBaseContext().getPackageManager().getLaunchIntentForPackage(
			getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			Process.killProcess(Process.myPid());
			return;
		}
        
        // timerName starts empty and deviceId starts at -1 until the edit or new branch below
        // fills them in.
        timerStore = new PopupMenu(AppState.mainActivity);
        timerName ="";
        deviceId = -1;
        checkMonday = (CheckBox) findViewById(R.id.check_monday);
        checkTuesday = (CheckBox) findViewById(R.id.check_tuesday);
        checkWednesday = (CheckBox) findViewById(R.id.check_wednesday);
        checkThursday = (CheckBox) findViewById(R.id.check_thursday);
        checkFriday = (CheckBox) findViewById(R.id.check_friday);
        checkSaturday = (CheckBox) findViewById(R.id.check_saturday);
        checkSunday = (CheckBox) findViewById(R.id.check_sunday);
        settimeChooseTip = (TextView) findViewById(R.id.settime_choose_tip);
        studyTip = (TextView) findViewById(R.id.settime_study_tip);
        nameText= (TextView) findViewById(R.id.textview_timing_name);
        deviceText= (TextView) findViewById(R.id.textview_timing_device);
        nameLayout=(LinearLayout) findViewById(R.id.layout_timing_name);
        deviceLayout=(LinearLayout) findViewById(R.id.layout_timing_device);
		
		// The name and device rows each get a click handler plus a separate touch listener. The
		// two tips use this activity for both, through onClick and onTouch.
		nameLayout.setOnClickListener(new TimeCustomInputClickListener(this));
		nameLayout.setOnTouchListener(new TimeScaleTouchListener(this));
		
		deviceLayout.setOnClickListener(new TimeDeviceSelectRefreshListener(this));
		deviceLayout.setOnTouchListener(new TimeScaleAltTouchListener(this));

		ImageView back=(ImageView) findViewById(R.id.image_header_back);
		back.setOnClickListener(new TimeFinishClickListener(this));
		
		ImageView save=(ImageView) findViewById(R.id.image_header_tick);
		save.setOnClickListener(new TimeSaveClickListener(this));

        settimeChooseTip = (TextView) findViewById(R.id.settime_choose_tip);
        studyTip = (TextView) findViewById(R.id.settime_study_tip);
        settimeChooseTip.setOnClickListener(this);
        studyTip.setOnClickListener(this);
        settimeChooseTip.setOnTouchListener(this);
        studyTip.setOnTouchListener(this);
        

        // Publishing the handler through AppState lets code outside this activity post messages to
        // TimeMessageHandler.
        AppState.handler = handler;
        AppState.screenWidth = 1;

        IntentFilter filter = new IntentFilter();
        filter.addAction(heartBeatAction);
        // The receiver and the service binding are both released in onDestroy. BIND_AUTO_CREATE
        // starts the service if it is not already running.
        registerReceiver(heartBeatReceiver, filter);

        Intent serviceIntent = new Intent(
                "com.mirozo.smart.services.HeartBeatService").setPackage(getPackageName());
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        
        action = getIntent().getIntExtra("ACTION", -1); //判断是新建还是查看修改
        
        if(action==1){    
        	// In edit mode, each missing byte extra defaults to -1. NAME must be present because
        	// it is decoded as UTF-8.
        	byte[] name =getIntent().getByteArrayExtra("NAME");
        	byte device=getIntent().getByteExtra("DEVICE", (byte) -1);
        	byte repeat=getIntent().getByteExtra("REPEAT", (byte) -1);
        	byte hour=getIntent().getByteExtra("HOUR", (byte) -1);
        	byte minute=getIntent().getByteExtra("MINUTE", (byte) -1);
        	
    		try {
				timerName=new String(name,"UTF-8");
				nameText.setText(timerName);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    		
    		List<DeviceNode> groups = AppState.deviceGroup.getSlaves();
    		// A nonzero device is looked up among the group's slaves; if none matches, deviceText
    		// and deviceId (-1) stay unchanged. Device 0 means the gateway, labelled with the
    		// selected device's name or, if there is none, the gateway string.
    		if(device!=0){
            for(int i=0;i<groups.size();i++){
            	if(device==groups.get(i).deviceId){
            		deviceText.setText(groups.get(i).label);
            		deviceId=groups.get(i).deviceId;
            		break;
            	}
            }
    		}else{
    			DeviceInfo deviceInfo = AppState.deviceGroup
                        .getSelectedDevice();
                if (deviceInfo != null) {
                	deviceText.setText(deviceInfo.name);
                }
                else {
                	deviceText.setText(getResources().getString(R.string.create_rc_gateway));
                }
                deviceId = 0;
    		}
    		
    		
    		
            // REPEAT is a day mask running from Monday at bit 0 to Sunday at bit 6; for example,
            // 0x41 checks Monday and Sunday. A missing REPEAT defaults to -1, which has every bit
            // set, so all seven boxes get checked.
            if ((byte) (repeat & 1) == 1) {
                checkMonday.setChecked(true);
            }
            if ((byte) (repeat & 2) == 2) {
                checkTuesday.setChecked(true);
            }
            if ((byte) (repeat & 4) == 4) {
                checkWednesday.setChecked(true);
            }
            if ((byte) (repeat & 8) == 8) {
                checkThursday.setChecked(true);
            }
            if ((byte) (repeat & 16) == 16) {
                checkFriday.setChecked(true);
            }
            if ((byte) (repeat & 32) == 32) {
                checkSaturday.setChecked(true);
            }
            if ((byte) (repeat & 64) == 64) {
                checkSunday.setChecked(true);
            }

			// The time is shown zero-padded; for example, hour 7 and minute 5 appear as 07 and 05
			// next to the localized unit labels. A missing extra shows as -1. The code choice is
			// locked in edit mode.
			selectedHour = hour;
			selectedMinute = minute;
			String hourText = String.format("%02d",hour);
			String minText = String.format("%02d", minute);
        	settimeChooseTip.setText(hourText+getResources().getString(R.string.time_hour)+minText+getResources().getString(R.string.time_minute));
        	studyTip.setEnabled(false);
        	studyTip.setText(getResources().getString(R.string.text_no_change_timecontrol));
        }else{
        	
            // In new mode, getExtras must not be null. The default name is the localized timing
            // label followed by NUMBER; for example, NUMBER 3 appends 3.
            byte number=getIntent().getExtras().getByte("NUMBER"); 
            timerName = getResources().getString(R.string.timing)+number;
            nameText.setText(timerName);
            DeviceInfo deviceInfo = AppState.deviceGroup.getSelectedDevice();
            if (deviceInfo != null) {
            	deviceText.setText(deviceInfo.name);
            }
            else {
            	deviceText.setText(getResources().getString(R.string.create_rc_gateway));
            }
            deviceId = 0;
        	
        }

        // The menu shows these entries in the order they are added, ending with a plain cancel
        // entry, and onClick opens it.
        studyMenuItems.add(new TimeChooseCodecAction(this));
        studyMenuItems.add(new TimeLearnIrAction(this));
        studyMenuItems.add(new TimeStudyRf315Action(this));
        studyMenuItems.add(new TimeStudyRf433Action(this));
        studyMenuItems.add(new PopupItem(R.string.custom_cancel,
                R.layout.custom_dialog_cancel));

    }

    /**
     * With all set, the result is 0xFF when on and 0xF0 when off. Otherwise, bit b+3 is set as an
     * enable flag, and bit b-1 is also set when on; for example, b = 2 gives 0x20 when off and
     * 0x22 when on. Only b from 1 to 4 keeps the enable bit inside the byte.
     */
    private static byte buildRepeatByte(boolean on, int b, boolean all) {
        byte r = 0;
        if (all) {
            r = on ? (byte) 0xff : (byte) 0xf0;
        }
        else {
            byte bEnableBit = (byte) ((int) 0 | 1 << (b + 3));
            if (on) {
                r = (byte) (bEnableBit | (int) (1 << (b - 1)));
            }
            else {
                r = (byte) (bEnableBit & (~(1 << (b - 1))));
            }
        }

        return r;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        DialogBuilder alertDialog = new DialogBuilder(this);

        Dialog dialog = null;
        // Any id outside the six constants returns null. Each dialog has a confirm button with its
        // own listener, and only the save-over dialog adds a cancel button.
        switch (id) {
        case Dialog_Save_Over:
            alertDialog.setTitle(
                    getResources().getString(R.string.home_common_tip))
                    .setMessage(
                            getResources().getString(
                                    R.string.dialog_cover_study));
            alertDialog.setPositiveButton(getResources().getString(
                    R.string.confirm), new TimeStudyConfirmListener(this));
            alertDialog.setNegativeButton(getResources().getString(
                    R.string.cancle), new TimeDialogCancelListener(this));
            dialog = alertDialog.create();
            break;

        case Dialog_Study_Tip:

            alertDialog.setTitle(
                    getResources().getString(R.string.decode_common_tip))
                    .setMessage(
                            getResources().getString(
                            		R.string.dialog_study_timeout));
            alertDialog.setPositiveButton(getResources().getString(
                    R.string.confirm), new TimeDialogCancelListener2(this));
            dialog = alertDialog.create();
            break;

        case Dialog_Study_Warning:
            alertDialog.setTitle(
                    getResources().getString(R.string.decode_common_tip))
                    .setMessage(
                            getResources().getString(R.string.dialog_no_study));
            alertDialog.setPositiveButton(getResources().getString(
                    R.string.confirm), new TimeDialogCancelListener3(this));
            dialog = alertDialog.create();
            break;

        case Dialog_Device_No_Choosed:
            alertDialog.setTitle(
                    getResources().getString(R.string.decode_common_tip))
                    .setMessage(
                            getResources().getString(
                                    R.string.dialog_no_check));
            alertDialog.setPositiveButton(getResources().getString(
                    R.string.confirm), new TimeDialogCancelListener4(this));
            dialog = alertDialog.create();
            break;
            
        case Dialog_Timer_Name_Blank:
            alertDialog.setTitle(
                    getResources().getString(R.string.decode_common_tip))
                    .setMessage(
                            getResources().getString(
                                    R.string.timer_name_blank));
            alertDialog.setPositiveButton(getResources().getString(
                    R.string.confirm), new TimeDialogCancelListener5(this));
            dialog = alertDialog.create();
            break;
            
        case Dialog_Timer_Device_Blank:
            alertDialog.setTitle(
                    getResources().getString(R.string.decode_common_tip))
                    .setMessage(
                            getResources().getString(
                                    R.string.timer_device_blank));
            alertDialog.setPositiveButton(getResources().getString(
                    R.string.confirm), new TimeDialogCancelListener6(this));
            dialog = alertDialog.create();
            break;
        }

        return dialog;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Key code 3 (Home) is consumed. Key code 4 (Back) finishes the activity on its first
        // press but not on auto-repeat, and still returns false.
        if (i == 3) {
            return true;
        }
        else {
            if (i == 4 && keyevent.getRepeatCount() == 0) {
                finish();
            }
            return false;
        }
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
        unregisterReceiver(heartBeatReceiver);
        unbindService(serviceConnection);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {

        switch (view.getId()) {
        case R.id.settime_choose_tip:

            // Action 0 is ACTION_DOWN, so the fade plays once per press. Returning false lets the
            // click still reach onClick.
            if (motionevent.getAction() == 0) {
                doScale(view);
            }
            break;

        case R.id.settime_study_tip:

            if (motionevent.getAction() == 0) {
                doScale(view);
            }
            break;

        default:
            break;
        }

        return false;
    }

}
