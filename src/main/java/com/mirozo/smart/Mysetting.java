/*
 * Settings screen that mirrors four on/off values from AppState.deviceGroup in check boxes and
 * offers backup and restore of the database. onCreate reads the stored values into the boxes, and
 * the header tick in onClick writes each one back, sets a matching AppState flag, returns result
 * code 20 and finishes; the back button finishes without saving. onCreateDialog builds the backup
 * and restore dialogs by id, and the backup and restore work runs on separate threads started by
 * the static helpers. If the main activity is gone, onCreate starts the app's launch activity and
 * kills the process instead.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.util.AppState;

public class Mysetting extends Activity  implements View.OnClickListener {
	private ImageView tickImage;
	private CheckBox dingCheckBox;
	private CheckBox vibrateCheckBox;
	private CheckBox buttonFrameCheckBox;
	private CheckBox shakeCheckBox;
	private ListView dialogListView;
	private LinearLayout dialogLayout;
	/**
	 * Dialog ids for onCreateDialog; ids 1 and 5 have no case there, so they produce a null
	 * dialog.
	 */
	private final byte dialogLogout = 0;
    private final byte dialogUnused = 1;
    private final byte dialogBackup = 2;
    private final byte dialogRestore = 3;
    private final byte dialogBackupSuccess = 4;
    private final byte dialogUnusedTwo = 5;
    private final byte dialogRestoreSuccess = 6;
    private final byte dialogRestoreFail = 7;
	
	public Handler handler = new FinishMessageHandler(this);
	
	/**
	 * Each call starts a new thread holding this activity, so the backup runs off the UI thread.
	 */
	static void startBackupThread(Mysetting mysetting) {
		new BackupDatabaseThread(mysetting).start();
	}
	
	/**
	 * Each call starts a new thread holding this activity, so the restore runs off the UI thread.
	 */
	static void startRestoreThread(Mysetting mysetting) {
		new RestoreDatabaseThread(mysetting).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_header_tick:
			// Each box writes 1 or 0 to the store and sets one AppState flag: ding goes with
			// isBusy, vibrate with isLoggedIn, the button frame with isOnline and shake with
			// isSyncing.
			if (dingCheckBox.isChecked()) {
                AppState.deviceGroup.setDing(1);
                AppState.isBusy  = true;
              } else {
            	AppState.deviceGroup.setDing(0);
            	 AppState.isBusy  = false;
              }
			if (vibrateCheckBox.isChecked()) {
				AppState.deviceGroup.setVibrate(1);
				AppState.isLoggedIn  = true;
	              } else {
	            	AppState.deviceGroup.setVibrate(0);
	            	AppState.isLoggedIn  = false;
	              }		
			if (buttonFrameCheckBox.isChecked()) {
				AppState.isOnline  = true;
				AppState.deviceGroup.setFrame(1);
	              } else {
	            	  AppState.isOnline  = false;
	            	  AppState.deviceGroup.setFrame(0);
	              }
			if (shakeCheckBox.isChecked()) {
				AppState.isSyncing  = true;
				AppState.deviceGroup.setShake(1);
	              } else {
	            	  AppState.isSyncing  = false;
	            	  AppState.deviceGroup.setShake(0);
	              }	
            // Result code 20 is set before finish so the calling activity receives it. isRunning
            // is cleared on both the save path and the back path.
            setResult(20);
            AppState.isRunning = false;
            finish();
			break;
		// Back leaves the stored settings unchanged and sets no result, so the caller gets the
		// default canceled result.
		case R.id.image_header_back:
            AppState.isRunning = false;
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_mysetting);
		
		((ImageView)findViewById(R.id.image_header_back)).setOnClickListener(new FinishClickListener(Mysetting.this));
		// With no main activity the package's launch intent is started and the process killed.
		if(AppState.mainActivity == null) {
			  Context context = getBaseContext();    
			     PackageManager pm = context.getPackageManager();    
			  Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());    
			     intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);    
			     startActivity(intent); 
			// Returning right after the kill keeps the rest of onCreate from reading the null main
			// activity.
			Process.killProcess(Process.myPid()) ;
			return;
		}
		
		// Points the main activity's context at this screen.
		AppState.mainActivity.context = this;
		
		  dingCheckBox = (CheckBox)findViewById(R.id.checkbox_ding);
		  vibrateCheckBox = (CheckBox)findViewById(R.id.checkbox_vibrate);
		  buttonFrameCheckBox = (CheckBox)findViewById(R.id.checkbox_button_frame);
		  shakeCheckBox = (CheckBox)findViewById(R.id.checkbox_shake);
		 // Ding and vibrate count as on only when the stored value is positive, while frame and
		 // shake count as on whenever it is non-zero. For example, a stored -1 leaves ding
		 // unchecked but checks frame.
		 if(AppState.deviceGroup.getDing()>0)   
			  dingCheckBox.setChecked(true); 
		 else
			 dingCheckBox.setChecked(false); 
		 if(AppState.deviceGroup.getVibrate()>0)   
			 vibrateCheckBox.setChecked(true); 
		 else
			 vibrateCheckBox.setChecked(false); 
		 if(AppState.deviceGroup.getFrame()== 0)   
			 buttonFrameCheckBox.setChecked(false);  
		 else
			 buttonFrameCheckBox.setChecked(true);
		 if(AppState.deviceGroup.getShake()== 0)   
			 shakeCheckBox.setChecked(false);  
		 else
			 shakeCheckBox.setChecked(true);
		((ImageView)findViewById(R.id.image_header_back)).setOnClickListener(this);
		// In the normal path the FinishClickListener set at the top has just been replaced by this
		// activity, so back clicks go through onClick.
		tickImage=((ImageView)findViewById(R.id.image_header_tick)); 
		tickImage.setOnClickListener(this);
		dialogLayout=(LinearLayout)LayoutInflater.from(Mysetting.this).inflate(R.layout.popup_dialog, null);
        dialogListView=(ListView)dialogLayout.findViewById(R.id.lv_dialog);
       
		// Each row's listener holds this activity.
		findViewById(R.id.linearLayout_about).setOnClickListener(new OpenAppInfoListener(this));
		findViewById(R.id.linearLayout_backup).setOnClickListener(new ShowDialogTwoListener(this));
		findViewById(R.id.linearLayout_restore).setOnClickListener(new ShowDialogThreeListener(this));
	}
 
	
	@Override
	public Dialog onCreateDialog(int id)
    {
		// Each dialog case after logout builds its own fresh builder, so the outer builder is used
		// only for logout. Ids without a case fall through to default and return null.
		DialogBuilder builder = new DialogBuilder(this);
		CustomDialog dialog = null;
		switch (id)
		{
		case dialogLogout:
			{
			builder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.dialog_logout));
			builder.setPositiveButton(
					getResources().getString(R.string.confirm),
					new CancelWarningListener(this));
			dialog = builder.create();
			break;
			}
		// The backup and restore prompts have both confirm and cancel buttons, while the logout
		// and result dialogs only confirm.
		case dialogBackup:
			{
			final DialogBuilder dialogBuilder = new DialogBuilder(this);
           
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.backup_tip));
			dialogBuilder.setPositiveButton(
				getResources().getString(R.string.confirm),
				new ConfirmBackupListener( this));
			dialogBuilder.setNegativeButton(getResources().getString(R.string.cancle), new CancelInfoListener(this));
			dialog = dialogBuilder.create();
			break;
			}
		case dialogRestore:
			{
			final DialogBuilder dialogBuilder = new DialogBuilder(this);
           
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.restore_tip));
			dialogBuilder.setPositiveButton(
				getResources().getString(R.string.confirm),
				new ConfirmRestoreListener( this));
			dialogBuilder.setNegativeButton(getResources().getString(R.string.cancle), new CancelRestoreListener(this));
			dialog = dialogBuilder.create();
			break;
			}
		case dialogBackupSuccess:
			{
			final DialogBuilder dialogBuilder = new DialogBuilder(this);
           
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.backup_success));
			dialogBuilder.setPositiveButton(
				getResources().getString(R.string.confirm),
				new CancelBackupListener(this));
			dialog = dialogBuilder.create();
			break;
			}
		case dialogRestoreSuccess:
			{
			final DialogBuilder dialogBuilder = new DialogBuilder(this);
           
			dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
			.setMessage(getResources().getString(R.string.restore_success));
			dialogBuilder.setPositiveButton(
				getResources().getString(R.string.confirm),
				new CancelDeleteListener(this));
			dialog = dialogBuilder.create();
			break;
			}
		case dialogRestoreFail:
		{
		final DialogBuilder dialogBuilder = new DialogBuilder(this);
       
		dialogBuilder.setTitle(getResources().getString(R.string.home_common_tip))
		.setMessage(getResources().getString(R.string.restore_fail));
		dialogBuilder.setPositiveButton(
			getResources().getString(R.string.confirm),
			new CancelExitListener(this));
		dialog = dialogBuilder.create();
		break;
		}
		default:
			break;
		}
    return dialog;
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // HOME is consumed by returning true. For BACK, only the first press (repeat count 0)
        // finishes the activity, and false is returned so default back handling still runs. Unlike
        // onClick, this path leaves AppState.isRunning unchanged.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0 ) {
                finish();
            }
        }
		return false;
    }
	
	/**
	 * onResume and onStop only call through to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
