/*
 * Shows the offline timers stored in AppState.deviceGroup and lets the user add, edit and resync
 * them through the bound DeviceService. onCreate copies the stored alarms into timerList, which
 * backs OfflineTimerAdapter. It also registers statusReceiver and binds HeartBeatService, and
 * deviceController stays null until that connection supplies it. Adding starts TimeActivity for a
 * result. When the result code is 22, an edit is written back into the selected list entry and
 * sent with addTimer. An add instead saves the timer fields, mode flags and any codecs or scene
 * frames on the activity, then calls requestTimerId. onDestroy undoes the receiver registration
 * and the service binding.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.services.DeviceService;
import com.mirozo.smart.services.HeartBeatService;
import com.mirozo.smart.util.ActionCommand;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.Bounds;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.Frame;
import com.mirozo.smart.util.OfflineTimerAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class OfflineTimingList extends Activity implements View.OnClickListener {
    /**
     * Codec list read from LIST_CODEC, filled only for a multi-key add (COMBINATION 1).
     */
    ArrayList codecList;
    /**
     * Position within codecList or sceneEntries; multi-key and scene adds reset it to 0 before
     * requesting a timer id.
     */
    int codecIndex;
    /**
     * Set only for COMBINATION 1. A single add clears both this flag and sceneMode, so at most one
     * of them is true after an add result.
     */
    boolean multiCodecMode;
    /**
     * Codec bytes from CODEC for single and multi-key adds; in multi-key mode this is the first
     * codec.
     */
    byte[] codec;
    /**
     * Timer fields copied from the last TimeActivity result. Edits repack these same values into
     * an ActionCommand instead of keeping them here.
     */
    byte dayOfWeek;
    byte minute;
    byte hour;
    byte address;
    byte reserved;
    String timerName;
    private ListView listView;
    /**
     * Entries are ActionCommand objects. The adapter shares this list, so any change needs
     * adapter.notifyDataSetChanged() to show up.
     */
    public List timerList;
    OfflineTimerAdapter adapter;
    /**
     * Only its `what` value is read, when an edit result arrives; onActivityResult dereferences it
     * without a check, so it must be set before an edit.
     */
    ActionCommand currentEntry;
    /**
     * Index into timerList of the entry an edit result overwrites.
     */
    int selectedIndex;
    boolean sceneMode;
    /**
     * Frames built for a scene timer, in the order of the scene's delay entries.
     */
    ArrayList sceneEntries;
    /**
     * Popup entries in order: edit, delete, cancel. onCreate adds them in that order.
     */
    ArrayList dialogActions = new ArrayList();
    Dialog waitDialog;
    /**
     * Dialog ids passed to showDialog and matched by the cases in onCreateDialog.
     */
    private final byte dialogAddSuccess = 0;
    private final byte dialogAddFail = 1;
    private final byte dialogAskAdd = 2;
    private final byte dialogNetUnsupported = 3;
    private final byte dialogNetInvalid = 4;
    private final byte dialogPasswordSuccess = 5;
    private final byte dialogPasswordFailed = 6;
    private final byte dialogPermissionSuccess = 7;
    private final byte dialogPermissionFailed = 8;
    private final byte dialogNoTimers = 9;
    private final byte dialogTimerBusy = 10;
    private final byte dialogTimerFull = 11;
    private final byte dialogNoRemote = 12;
    /**
     * Set true in onCreate and cleared only by onTimerQueryFinished.
     */
    boolean waitingReply;
    /**
     * Created during field initialisation on the thread that builds the activity; it runs
     * dismissTask.
     */
    Handler handler = new Handler();
    DeviceService deviceController;
    /**
     * Posted 3000 ms after showWaitDialog and removed by dismissWaitDialog.
     */
    Runnable dismissTask = new DismissRunnable(this);
    /**
     * Handed to OfflineTimerAdapter in onCreate as its link back to this activity.
     */
    public Handler adapterHandler = new OfflineTimingHandler(this);
    private Runnable refreshTask = new PeriodicCheckTask(this);

    /* 设置定时 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 22 is handled, and requestCode is not checked. An ACTION of 1 means
        // edit; any other value is treated as an add.
        Bundle data1;
        if (resultCode == 22) {
            data1 = data.getExtras();
            if(data1.getByte("ACTION")==1){//Modify data
                dayOfWeek = data1.getByte("DAY_OF_WEEK");
                hour = data1.getByte("HOUR");
                minute = data1.getByte("MINUTE");
                address = data1.getByte("ADDR");
                timerName = data1.getString("NAME");
                // Field mapping used for stored timers: day of week goes in address, hour in
                // param1, minute in param2, ADDR in checksum, and the padded name in payload.
                ActionCommand tempCommand = new ActionCommand();
                tempCommand.what = currentEntry.what;
                tempCommand.address = dayOfWeek;
                tempCommand.param1 = hour;
                tempCommand.param2 = minute;
                tempCommand.checksum = address;
                tempCommand.arg = 1;
                byte[] tempNameB = null;
                try {
                    tempNameB = timerName.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The name always occupies exactly 24 bytes. A 4-byte name gives 4 bytes plus 20
                // zeros, and a 30-byte UTF-8 name keeps only its first 24 bytes, which may cut a
                // multibyte character.
                byte[] nameB = new byte[24];
                int z;
                for(z = 0; z < 24; ++z) {
                    nameB[z] = 0;
                }
                if(tempNameB.length > 24) {
                    for(z = 0; z < 24; ++z) {
                        nameB[z] = tempNameB[z];
                    }
                } else {
                    for(z = 0; z < tempNameB.length; ++z) {
                        nameB[z] = tempNameB[z];
                    }
                }
                tempCommand.payload = nameB;

                ((ActionCommand) timerList.get(selectedIndex)).checksum = tempCommand.checksum;
                ((ActionCommand) timerList.get(selectedIndex)).extra = tempCommand.extra;
                ((ActionCommand) timerList.get(selectedIndex)).address = tempCommand.address;
                ((ActionCommand) timerList.get(selectedIndex)).param1 = tempCommand.param1;
                ((ActionCommand) timerList.get(selectedIndex)).what = tempCommand.what;
                ((ActionCommand) timerList.get(selectedIndex)).param2 = tempCommand.param2;
                ((ActionCommand) timerList.get(selectedIndex)).payload = tempCommand.payload;
                ((ActionCommand) timerList.get(selectedIndex)).arg = tempCommand.arg;
                // Redraw the edited row before the command is sent to the device.
                adapter.notifyDataSetChanged();

                // An edit goes straight to addTimer with the repacked command; no new timer id is
                // requested.
                deviceController.addTimer(tempCommand);
            }
            else {//Add data
                // COMBINATION 0 is a single codec, 1 is multi-key and 2 is a scene; any other
                // value leaves all state unchanged.
                byte type = data1.getByte("COMBINATION");
                if (type == 0) {//SINGLE
                    codec = data1.getByteArray("CODEC");
                    dayOfWeek = data1.getByte("DAY_OF_WEEK");
                    hour = data1.getByte("HOUR");
                    minute = data1.getByte("MINUTE");
                    address = data1.getByte("ADDR");
                    timerName = data1.getString("NAME");
                    // The timer id is requested only after every field for the pending timer has
                    // been stored.
                    deviceController.requestTimerId();
                    multiCodecMode = false;
                    sceneMode = false;
                } else if (type == 1) {//Multi key
                    multiCodecMode = true;
                    sceneMode = false;
                    codecIndex = 0;
                    codec = data1.getByteArray("CODEC");    //get first
                    dayOfWeek = data1.getByte("DAY_OF_WEEK");
                    hour = data1.getByte("HOUR");
                    minute = data1.getByte("MINUTE");
                    address = data1.getByte("ADDR");
                    timerName = data1.getString("NAME");
                    codecList = data1.getParcelableArrayList("LIST_CODEC");
                    deviceController.requestTimerId();
                } else if (type == 2) {//SCENE
                    multiCodecMode = false;
                    sceneMode = true;
                    // The scene's data lives in table "SCENE_DATA_<sceneId>", e.g. "SCENE_DATA_7".
                    int sceneId = data1.getInt("SCENE_ID");
                    dayOfWeek = data1.getByte("DAY_OF_WEEK");
                    hour = data1.getByte("HOUR");
                    minute = data1.getByte("MINUTE");
                    timerName = data1.getString("NAME");

                    // Each Bounds entry describes one step: top is the row id in the scene table,
                    // right is the kind (2 macro, 3 delay, anything else single), left is the
                    // frame id and bottom is the frame length.
                    List tempL = AppState.deviceGroup.getDelayEntries("SCENE_DATA_" + sceneId);
                    // Narrowed to a byte, so only the low 8 bits of the carrier value are kept.
                    AppState.weekMaskD = (byte) AppState.deviceGroup.getSceneCarrier(sceneId);
                    sceneEntries = new ArrayList();
                    for (int x = 0; x < tempL.size(); ++x) {
                        int idc = ((Bounds) tempL.get(x)).top;
                        String sceneTb = "SCENE_DATA_" + sceneId;
                        if (((Bounds) tempL.get(x)).right == 2) {//macro
                            byte[] completeData = AppState.deviceGroup.getData(sceneTb, idc);
                            // A macro row holds two big-endian 16-bit keys and an index. Bytes 01
                            // 02 00 05 03 give k1=258, k2=5 and idx=3, so the state table is
                            // "KEY_258_5".
                            int k1 = (completeData[1] & 255) | ((completeData[0] & 255) << 8);
                            int k2 = (completeData[3] & 255) | ((completeData[2] & 255) << 8);
                            int idx = (completeData[4] & 255);
                            String valueTb = "KEY_" + k1 + "_" + k2;
                            // The type field of the key's state gives how many frames a
                            // single-match macro expands into.
                            int number = AppState.deviceGroup.getSceneState(valueTb, idx).type;
                            // When getStudy returns 1, one frame is taken from the first row of
                            // table "DATA_k1_k2_idx_1" and byte 2 is left unchanged.
                            if (AppState.deviceGroup.getStudy(valueTb, idx) == 1) { //all match
                                String dataTb = "DATA_" + k1 + "_" + k2 + "_" + idx + "_1";
                                byte[] complete = AppState.deviceGroup.getFirstData(dataTb);
                                Frame tempFrame = new Frame();
                                tempFrame.length = ((Bounds) tempL.get(x)).bottom;
                                tempFrame.id = ((Bounds) tempL.get(x)).left;
                                tempFrame.payload = complete;
                                sceneEntries.add(tempFrame);
                            } else {//single match
                                // Frame ids count up from left. With left=10 and number=3 the
                                // frames get ids 10, 11 and 12, and each has byte 2 set to bottom.
                                for (int y = 0; y < number; ++y) {
                                    // getSceneState is read again on every pass because advancePos
                                    // below changes the key state, which moves the index to the
                                    // next stored frame.
                                    String dataTb = "DATA_" + k1 + "_" + k2 + "_" + idx + "_" + (AppState.deviceGroup.getSceneState(valueTb, idx).hour);
                                    byte[] complete = AppState.deviceGroup.getFirstData(dataTb);
                                    // Byte 2 of the stored frame is overwritten with the step
                                    // length, as in the single branch below.
                                    complete[2] = (byte) ((Bounds) tempL.get(x)).bottom;
                                    AppState.deviceGroup.advancePos(valueTb, idx);
                                    Frame tempFrame = new Frame();
                                    tempFrame.length = ((Bounds) tempL.get(x)).bottom;
                                    tempFrame.id = ((Bounds) tempL.get(x)).left + y;
                                    tempFrame.payload = complete;
                                    sceneEntries.add(tempFrame);
                                }
                            }
                        } else if (((Bounds) tempL.get(x)).right == 3) {//delay
                            // Delay steps keep their stored payload unchanged.
                            Frame f = new Frame();
                            f.length = ((Bounds) tempL.get(x)).bottom;
                            f.id = ((Bounds) tempL.get(x)).left;
                            f.payload = AppState.deviceGroup.getData(sceneTb, idc);
                            sceneEntries.add(f);
                        } else {//signle
                            // A single step gets byte 2 of its payload replaced with the step
                            // length.
                            Frame f = new Frame();
                            f.length = ((Bounds) tempL.get(x)).bottom;
                            f.id = ((Bounds) tempL.get(x)).left;
                            f.payload = AppState.deviceGroup.getData(sceneTb, idc);
                            f.payload[2] = (byte) f.length;
                            sceneEntries.add(f);
                        }
                    }
                    // Scene frames are then read from index 0 once a timer id is requested.
                    codecIndex = 0;
                    deviceController.requestTimerId();
                }
            }

        }
    }

    /* 创建定时命令 */
    public static byte buildFlagByte(boolean enabled, int week, boolean setAll) {
        byte flag = 0;

        if(setAll) {
            flag = (byte) (enabled? 0xFF : 0xF0);
        } else {
            flag |= 1 << (week + 3);
            if(enabled) {
                flag |= 1 << (week - 1);
            } else {
                // flag starts at 0, so this branch only leaves the day bit clear.
                flag &=~ (1 << (week - 1));
            }
        }

        return flag;
    }

    /* 24-byte command frame; byte 21 is the checksum of bytes 2..20 */
    static byte[] buildTimerCommand(byte index, byte value) {
        byte sum = 0;
        byte[] frame = new byte[24];
        frame[0] = -1;
        frame[1] = -18;
        frame[2] = -43;
        frame[3] = 1;
        frame[4] = index;
        frame[5] = 0;
        frame[6] = 0;
        frame[7] = 0;
        frame[8] = 0;
        frame[9] = 11;
        frame[10] = 0;
        frame[11] = value;
        frame[12] = 0;
        frame[13] = 0;
        frame[14] = 0;
        frame[15] = 0;
        frame[16] = 0;
        frame[17] = 0;
        frame[18] = 0;
        frame[19] = 0;
        frame[20] = 0;
        for (int x = 2; x <= 20; ++x) {
            sum = (byte) ((sum & 0xff) + (frame[x] & 0xff));
        }
        frame[21] = sum;
        frame[22] = -17;
        frame[23] = -2;
        return frame;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_header_back:
                finish();
                break;
            case R.id.add_offline:
                if (deviceController != null) {
                    if (deviceController.isRemoteReady()) {
                        Intent setDayOfWeek = new Intent();
                        Bundle data = new Bundle();
                        data.putByte("NUMBER", (byte) (timerList.size() + 1));
                        setDayOfWeek.putExtras(data);
                        setDayOfWeek.setClass(AppState.mainActivity, TimeActivity.class);
                        // Request code 22 matches the result code that onActivityResult checks.
                        startActivityForResult(setDayOfWeek, 22);
                        if (deviceController != null) {
                            deviceController.setEnabled(true);
                        }
                    } else if (deviceController.isRemoteMissing()) {
                        this.showDialog(dialogNoRemote);
                    }
                }
                break;
            case R.id.refresh_offline:
                if (deviceController == null) {
                    break;
                }
                // The wait dialog closes on its own after 3 s even if no reply arrives.
                showWaitDialog();
                // Pending commands in the service's shared static list are dropped before the
                // resync starts.
                HeartBeatService.actionCommands.clear();
                // deviceController is null-checked above, as in the add branch, since the service
                // may not yet be bound.
                deviceController.syncTimers();
                break;
            default:
                break;
        }
    }

    /* 定时查询结束 */
    final void onTimerQueryFinished() {
        waitingReply = false;
    }

    /* 关闭等待Wait dialog */
    public final void dismissWaitDialog() {
        handler.removeCallbacks(dismissTask);
        if(waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    /* 显示Wait Dialog并且3秒后自动关闭*/
    public final void showWaitDialog() {
        // Each call builds a new dialog and overwrites waitDialog, so dismissWaitDialog reaches
        // only the newest one.
        waitDialog = DialogUtil.createSimpleLoadingDialog(this, getResources().getString(R.string.wait_a_monent), false);
        waitDialog.setOnCancelListener(new RemoveCallbackListener(this));
        waitDialog.show();
        handler.postDelayed(dismissTask, 3000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.offline_list_main);

        ((Button) findViewById(R.id.add_offline)).setOnClickListener(this);
        ((Button) findViewById(R.id.refresh_offline)).setOnClickListener(this);
        multiCodecMode = false;
        // Stays true until onTimerQueryFinished runs.
        waitingReply = true;
        sceneMode = false;

        this.listView = (ListView) findViewById(R.id.list);
        this.timerList = new ArrayList();
        // The adapter holds this same list instance, so later additions to timerList show after
        // notifyDataSetChanged.
        this.adapter = new OfflineTimerAdapter(this, this.adapterHandler, this.timerList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new OfflineTimingItemClickListener(this));
        this.listView.setOnItemLongClickListener(new OfflineTimingItemLongClickListener(this));
        ((ImageView) findViewById(R.id.image_header_back)).setOnClickListener(this);
        IntentFilter mainFilter = new IntentFilter();
        // actionFilter is a field initialised at its declaration, which runs before onCreate, so
        // it is already set here.
        mainFilter.addAction(actionFilter);
        this.registerReceiver(this.statusReceiver, mainFilter);
        // The service is bound by its action within this package; deviceController is expected to be set by
        // the connection callback.
        this.bindService(new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(getPackageName()), this.serviceConnection, BIND_AUTO_CREATE);

        // Popup positions follow this order, with cancel always last.
        this.dialogActions.add(new TimerEditAction(this));
        this.dialogActions.add(new OfflineTimingDeleteDialog(this));
        this.dialogActions.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

        // Without device data the app is relaunched and this process killed, so the loading
        // below does not run.
        if(AppState.deviceGroup == null) {
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage( getBaseContext().getPackageName() );
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        // Stored alarms are copied one by one, so timerList is a separate list from the one
        // deviceGroup returned.
        List tempList = AppState.deviceGroup.getAlarms();
        for (int z = 0; z < tempList.size(); ++z) {
            this.timerList.add((ActionCommand)tempList.get(z));
        }
        adapter.notifyDataSetChanged();
    }

    /* 构建定时闹钟的Dialog */
    @Override
    public Dialog onCreateDialog(int id) {
        CustomDialog dialog = null;
        DialogBuilder builder = new DialogBuilder(this);
        switch (id) {
            case dialogAddSuccess:     //"添加设备成功
                builder.setTitle(getResources().getString(R.string.home_common_tip))
                        .setMessage(getResources().getString(R.string.dialog_add_device_success));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new ClearAllListener(this));

                dialog = builder.create();
                break;
            case dialogAddFail:    //"添加设备失败
                builder.setTitle(getResources().getString(R.string.home_common_tip))
                        .setMessage(getResources().getString(R.string.dialog_add_device_fail));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener1(this));

                dialog = builder.create();
                break;

            case dialogAskAdd:    // 询问是否添加设备
                builder.setDefaultTitle()
                        .setMessage(getResources().getString(R.string.dialog_ask_add_device));

                builder.setPositiveButton(getResources().getString(R.string.dialog_add_device_sure), new ReloadTimersListener(this));
                builder.setNegativeButton(getResources().getString(R.string.dialog_add_device_cancle), new CancelDialogListener22(this));

                dialog = builder.create();

                break;
            case dialogNetUnsupported:     //无网络
                builder.setTitle(getResources().getString(R.string.home_common_tip))
                        .setMessage(getResources().getString(R.string.dialog_network_unsupport));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener3(this));

                dialog = builder.create();
                break;
            case dialogNetInvalid:    //网络无效
                builder.setTitle(getResources().getString(R.string.home_common_tip)).
                        setMessage(getResources().getString(R.string.dialog_network_invalid));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener4(this));

                dialog = builder.create();
                break;
            case dialogPasswordSuccess:
                builder.setTitle(getResources().getString(R.string.home_common_tip)).
                        setMessage(getResources().getString(R.string.change_ykb_passwd_success));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener5(this));

                dialog = builder.create();
                break;
            case dialogPasswordFailed:
                builder.setTitle(getResources().getString(R.string.home_common_tip)).
                        setMessage(getResources().getString(R.string.change_ykb_passwd_failed));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener6(this));

                dialog = builder.create();
                break;
            case dialogPermissionSuccess:
                builder.setTitle(getResources().getString(R.string.home_common_tip)).
                        setMessage(getResources().getString(R.string.get_ykb_permission_success));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener7(this));

                dialog = builder.create();
                break;
            case dialogPermissionFailed:
                builder.setTitle(getResources().getString(R.string.home_common_tip)).
                        setMessage(getResources().getString(R.string.get_ykb_permission_failed));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener8(this));

                dialog = builder.create();
                break;
            case dialogNoTimers:        //主键没有定时选项
                builder.setTitle(getResources().getString(R.string.home_common_tip)).
                        setMessage(getResources().getString(R.string.no_timers_info));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener9(this));

                dialog = builder.create();
                break;
            case dialogTimerBusy:
                builder.setTitle(getResources().getString(R.string.home_common_tip)).
                        setMessage(getResources().getString(R.string.get_timerid_busy));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener10(this));

                dialog = builder.create();
                break;
            case dialogTimerFull:
                builder.setTitle(getResources().getString(R.string.home_common_tip)).
                        setMessage(getResources().getString(R.string.get_timerid_full));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener11(this));

                dialog = builder.create();
                break;
            case dialogNoRemote:
                builder.setTitle(getResources().getString(R.string.home_common_tip)).
                        setMessage(getResources().getString(R.string.text_noremote_settime));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new ClearOneListener(this));

                dialog = builder.create();
            // The dialogNoRemote case has no break and falls into default, which only breaks, so
            // it still returns the dialog it built.
            default:
                break;
        }
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                finish();
            }
        }
        return false;
    }

    private ServiceConnection serviceConnection = new HeartBeatConnection(this);

    /** 绑定服务和广播 */
    String actionFilter = "com.mirozo.smart.jiajiazhienng";
    private BroadcastReceiver statusReceiver = new OfflineTimingReceiver(this);

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's receiver registration and binding; both happen before onCreate's early
        // return, so both are always in place here.
        super.onDestroy();
        unregisterReceiver(statusReceiver);
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    View.OnClickListener buttonListener = new OfflineTimingClickListener(this);
}
