/*
 * Screen for composing a scene as an ordered, drag-sortable list of actions held in sceneList and
 * shown through SceneActionAdapter. The add button opens SceneSettingActivity for a result, and
 * onActivityResult turns the returned extras into a SceneAction that is either appended or swapped
 * into place. When started with ACTION 1 it first rebuilds sceneList from the stored data packets
 * of the scene; if the shared device group is gone, it relaunches the app instead. Saving,
 * deleting, editing, dragging and dialog buttons are handled by separate listener classes that
 * each receive this activity.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.dslv.DragSortListView;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DataPacket;
import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.SceneAction;
import com.mirozo.smart.util.SceneActionAdapter;

import java.util.ArrayList;
import java.util.List;

public class SceneStudy extends Activity implements View.OnClickListener {
	DragSortListView listView;
	SceneActionAdapter adapter;
	/**
	 * Read from the "ACTION" extra in onCreate: 1 loads the stored actions of
	 * AppState.itemHeight (the scene id), 2 only refreshes the list, anything else starts empty (-1 when the
	 * extra is absent).
	 */
	private int action;  // 1 edit
	/**
	 * The adapter is built on this same list object, so changes made here appear only after
	 * notifyDataSetChanged or setAdapter is called.
	 */
	public List sceneList = new ArrayList();
	/**
	 * Index of the entry that an edit result replaces; it must point at an existing entry, because
	 * the entry just after the inserted one is removed.
	 */
	int insertPosition;
	/**
	 * Popup entries in the order delete, edit, cancel, filled in onCreate.
	 */
	ArrayList menuItems = new ArrayList();
	private final byte modeOne = 0x01;
	private final byte modeTwo = 0x02;
	private final byte modeThree = 0x03;
	private final byte modeFour = 0x04;
	private final byte modeFive = 0x05;
	private Button actionButton;
	ContentValues values=null;
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// The request code is not checked, so any result with code 25 and non-null extras is
		// treated as a new or edited action.
		if(resultCode==25){
			if(data!=null){
				Bundle extras =data.getExtras();
				int action_delay=(int)extras.getInt("ACTION_DELAY");
				String name=extras.getString("ACTION_NAME");
				byte addr=extras.getByte("SLAVE_ADDR");
				int action_type=extras.getInt("CODE_TYPE");
				byte[] data1=extras.getByteArray("CODE_DATA");
				// This local ACTION read from the result shadows the activity's action field and
				// decides below between append and replace.
				int action=extras.getInt("ACTION");
				SceneAction action_new=new SceneAction();
				action_new.setName(name);
				action_new.setCode(addr);
				action_new.actionType = action_type;
				action_new.setDelay(action_delay);
				action_new.setData(data1);
				// Slave address 0 stands for the gateway itself, so the selected device's name is
				// shown, or a fixed gateway label when no device is selected.
				if(addr == 0){
					DeviceInfo gateway = AppState.deviceGroup.getSelectedDevice();
					if(gateway != null){
						action_new.setDeviceAddress(gateway.name);
					}else{
						action_new.setDeviceAddress(this.getResources().getString(R.string.create_rc_gateway));
					}
				}else{
					action_new.setDeviceAddress(AppState.deviceGroup.getSlaveName(addr));
				}
				// an edited action replaces the entry at its position
				if(action==1){
					// Inserting first pushes the old entry one place down, and removing
					// insertPosition+1 then drops it: with [A,B,C] and insertPosition 1, add gives
					// [A,X,B,C] and remove gives [A,X,C].
					sceneList.add(insertPosition, action_new);
					sceneList.remove(insertPosition+1);
				}else{
					sceneList.add(action_new);
				}
				
				// Setting the same adapter again makes the list rebuild its rows; the last row is
				// then selected, even when the edit was in the middle.
				listView.setAdapter(adapter);
				listView.setSelection(listView.getCount()-1);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_a:
				Intent intentAddAction=new Intent();
				Bundle bundleAdd=new Bundle();
				// ACTION 0 asks the setting screen for a new action, and starting it for a result
				// delivers that action to onActivityResult.
				bundleAdd.putInt("ACTION", 0);
				intentAddAction.putExtras(bundleAdd);
				intentAddAction.setClass(AppState.mainActivity, SceneSettingActivity.class);
				startActivityForResult(intentAddAction,25);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.scene_study_main);		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		menuItems.add(new ShowDeleteDialogAction2(this));
		menuItems.add(new EditItemAction(this));
		menuItems.add(new PopupItem(R.string.custom_cancel,R.layout.custom_dialog_cancel));
		listView = (DragSortListView) this.findViewById(R.id.listview); 
		adapter = new SceneActionAdapter(this,sceneList);
		listView.setAdapter(adapter);
		listView.c();
		listView.a(new SceneItemDragListener(this));
		listView.setOnItemLongClickListener(new SceneItemLongClickListener2(this));
		ImageView saveButton = (ImageView) this.findViewById(R.id.image_header_tick);
		saveButton.setOnClickListener(new SaveSceneClickListener(this));
		actionButton = (Button)this.findViewById(R.id.btn_a);
		actionButton.setOnClickListener(this);
		// This is read only after the adapter exists, because modes 1 and 2 notify it.
		action=getIntent().getIntExtra("ACTION", -1);
		
		if(action==2){
			 adapter.notifyDataSetChanged();
		}else if(action == 1){//edit scene
			AppState.isReady = false;
			// Earlier entries are cleared, so a reload shows only the stored actions.
			sceneList.clear();
			// Without the shared device group, slave names can't be resolved, so the app's launch
			// activity is started and this process is killed; the return skips the back-button
			// wiring below.
			if(AppState.deviceGroup == null){
				Intent i = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				android.os.Process.killProcess(android.os.Process.myPid());
				return;
			}
			// Stored packets are keyed by the scene id appended to SCENE_DATA_; for example, id 7
			// reads SCENE_DATA_7.
			List<DataPacket> actionPackets = AppState.deviceGroup.getScripts("SCENE_DATA_" + AppState.itemHeight);
			int action_type;
			for(int i = 0;i < actionPackets.size();i++){
				DataPacket actionPacket = actionPackets.get(i);
				SceneAction action1  = new SceneAction();
				// Packet types 0 to 3 map to IR, RF, invoke and switch; any other type keeps
				// CODE_TYPE_NONE.
				action_type = SceneSettingActivity.CODE_TYPE_NONE;
				if(actionPacket.type == 0){
					action_type = SceneSettingActivity.CODE_TYPE_IR;
				}else if(actionPacket.type == 1){
					action_type = SceneSettingActivity.CODE_TYPE_RF;
				}else if(actionPacket.type == 2){
					action_type = SceneSettingActivity.CODE_TYPE_INVOKE;
				}else if(actionPacket.type == 3){
					action_type = SceneSettingActivity.CODE_TYPE_SWITCH;
				}
				action1.actionType = action_type;
				// Packet fields are reused here: length holds the delay, payload the code bytes,
				// and flags the slave address, narrowed to a byte.
				action1.setDelay(actionPacket.length);
				action1.setData(actionPacket.payload);
				action1.setCode((byte)actionPacket.flags);
				// A null or empty stored name falls back to the generic action label.
				if(actionPacket.name == null || actionPacket.name.isEmpty()){
					action1.setName(this.getString(R.string.text_action));
				}else{
					action1.setName(actionPacket.name);
				}
				// Flags 0 marks the gateway and is resolved the same way as address 0 in
				// onActivityResult.
				if(actionPacket.flags == 0){
					DeviceInfo gateway = AppState.deviceGroup.getSelectedDevice();
					if(gateway != null){
						action1.setDeviceAddress(gateway.name);
					}else{
						action1.setDeviceAddress(this.getResources().getString(R.string.create_rc_gateway));
					}
				}else{
					action1.setDeviceAddress(AppState.deviceGroup.getSlaveName(actionPacket.flags));
				}
				sceneList.add(action1);
			}
			adapter.notifyDataSetChanged();
		}
		
		ImageView back = (ImageView)this.findViewById(R.id.image_header_back);
		back.setOnClickListener(new StudyFinishListener(this));
		AppState.itemWidth=0;
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
		DialogBuilder builder = new DialogBuilder(this);
		// Ids 2 to 5 each build a tip dialog whose buttons go to listener classes given this
		// activity; id 5 has only a positive button, and any other id returns null, so no dialog
		// is shown.
		switch (id) {
		case 2:
			builder.setTitle(getResources().getString(R.string.home_common_tip)).setMessage(getResources().getString(R.string.dialog_del_scene));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new DeleteItemConfirmListener(this));
			builder.setNegativeButton(getResources().getString(R.string.cancle), new ItemCancelListener(this));
			return builder.create();
			
		case 3:
			builder.setTitle(getResources().getString(R.string.home_common_tip)).setMessage(getResources().getString(R.string.dialog_cover_study));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new ShareCancelListener(this));
			builder.setNegativeButton(getResources().getString(R.string.cancle), new StudyCancelListener2(this));
			return builder.create();
			
		case 4:
			builder.setTitle(getResources().getString(R.string.home_common_tip)).setMessage(getResources().getString(R.string.scene_study_choose_f));
			builder.setPositiveButton(getResources().getString(R.string.scene_study_315m), new StudyDismissListener(this));
			builder.setNegativeButton(getResources().getString(R.string.scene_study_433m), new StudyNegativeListener(this));
			return builder.create();
			
		case 5:
			builder.setTitle(getResources().getString(R.string.decode_common_tip)).setMessage(getResources().getString(R.string.dialog_study_timeout));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new StudyNeutralListener(this));
			return builder.create();
		}
		return null;
		
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// HOME is reported as handled, and BACK finishes only on its first press, ignoring
		// auto-repeat; super.onKeyDown is never called, so every other key returns false without
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			ret = true;
		} else if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0 ){
			finish();
		}
		
		return ret;	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	
	
}
