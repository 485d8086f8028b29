/*
 * Side menu for the current remote held in AppState.settingsA. onCreateView wires four rows to
 * this fragment's onClick and four others to separate listener objects that receive this fragment.
 * onClick branches on the clicked row's id. Except for delete, each branch starts another activity
 * with startActivityForResult under its own request code: 3 or 2 for edit, 5 for info and 18 for
 * carry. Every branch reads shared static state in AppState rather than fragment fields, so that
 * state must already be set when a row is clicked.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.RemoteInfo;

public class RightMenuFragment extends Fragment implements View.OnClickListener {

	public RightMenuFragment() {
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout parameters declared on the XML root are
		// not applied.
		View view = inflater.inflate(R.layout.fragment_right_menu, null);
		LinearLayout menuEdit = (LinearLayout)view.findViewById(R.id.menu_layout_edit);
		menuEdit.setOnClickListener(this);
		
		LinearLayout menuInfo = (LinearLayout)view.findViewById(R.id.menu_layout_info);
		menuInfo.setOnClickListener(this);
		
		LinearLayout menuCarry = (LinearLayout)view.findViewById(R.id.menu_layout_carry);
		menuCarry.setOnClickListener(this);
		
		LinearLayout menuDelete = (LinearLayout)view.findViewById(R.id.menu_layout_delete);
		menuDelete.setOnClickListener(this);
		
		LinearLayout menuDeviceManagement = (LinearLayout)view.findViewById(R.id.menu_manage_devices);
		// These four rows get their own listener objects holding this fragment instead of going
		// through onClick.
		menuDeviceManagement.setOnClickListener(new OpenDevicesClickListener(this));
		
		LinearLayout menuSetting = (LinearLayout)view.findViewById(R.id.menu_setting);
		menuSetting.setOnClickListener(new OpenSettingClickListener(this));
		
		LinearLayout menuNeighbour = (LinearLayout)view.findViewById(R.id.menu_share_rc);
		menuNeighbour.setOnClickListener(new NeighboursClickListener(this));
		
		LinearLayout menuOffline = (LinearLayout)view.findViewById(R.id.menu_offline);
		menuOffline.setOnClickListener(new OfflineTimingClickListener2(this));
		 
		return view;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = null;
		
        switch (view.getId()) {
        case R.id.menu_layout_edit:
			// Editing does nothing at all when the current remote's type is 7.
			if ((AppState.settingsA.type != 7)) {
				DeviceInfo device = AppState.deviceGroup.getSelectedDevice();

				// A locked selected device first opens CustomInput with INPUT_TYPE 8 under request
				// code 3. A null selected device takes the same path as an unlocked one, repeated
				// in the else branch.
				if (device != null) {
					if (device.locked != 0) {
						Bundle bundle = new Bundle();
						bundle.putInt("INPUT_TYPE", 8);
						intent = new Intent();
						intent.putExtras(bundle);
						intent.setClass(AppState.mainActivity, CustomInput.class);
						this.startActivityForResult(intent, 3);
					} else {
						AppState.mainActivity.smartMain.updateScreenMetrics();

						// EditMain opens only for a non-negative id. Before launching it, the page
						// resets to 0 and every page layout is emptied.
						if (AppState.settingsA.id >= 0) {
							ScreenMetrics.currentPage = 0;

							for (int i = 0; i < AppState.mainActivity.smartMain.pageLayouts.size(); i++) {
								((RelativeLayout) AppState.mainActivity.smartMain.pageLayouts.get(i)).removeAllViews();
							}
							intent = new Intent();
							intent.setClass(AppState.mainActivity, EditMain.class);
							this.startActivityForResult(intent, 2);
						}
					}
				} else {

					AppState.mainActivity.smartMain.updateScreenMetrics();

					if (AppState.settingsA.id >= 0) {
						ScreenMetrics.currentPage = 0;

						for (int i = 0; i < AppState.mainActivity.smartMain.pageLayouts.size(); i++) {
							((RelativeLayout) AppState.mainActivity.smartMain.pageLayouts.get(i)).removeAllViews();
						}
						intent = new Intent();
						intent.setClass(AppState.mainActivity, EditMain.class);
						this.startActivityForResult(intent, 2);
					}
				}
			}

			break;
		case R.id.menu_layout_info:
			// The menu fragment is pointed at the current remote, and its index is searched by id
			// in scenes for type 7 and in devices otherwise. If nothing matches, selectedPosition
			// keeps its previous value.
			AppState.mainActivity.menuFragment.selectedDevice = AppState.settingsA;
			if (AppState.settingsA.type == 7) {
				for (int i = 0; i < AppState.mainActivity.menuFragment.scenes.size(); i++) {
					if (((RemoteInfo) AppState.mainActivity.menuFragment.scenes.get(i)).id == AppState.settingsA.id) {
						AppState.mainActivity.menuFragment.selectedPosition = i;
						break;
					}
				}
			}else {
				for (int i = 0; i < AppState.mainActivity.menuFragment.devices.size(); i++) {
					if (((RemoteInfo) AppState.mainActivity.menuFragment.devices.get(i)).id == AppState.settingsA.id) {
						AppState.mainActivity.menuFragment.selectedPosition = i;
						break;
					}
				}
			}

			intent = new Intent();
			// CreateRC always gets ACTION 1. VALUE is 2 for type 7 and 1 for any other type.
			if (AppState.settingsA.type == 7) {
				intent.putExtra("ACTION", 1);
				intent.putExtra("VALUE", 2);
			} else {
				intent.putExtra("ACTION", 1);
				intent.putExtra("VALUE", 1);
			}
			intent.setClass(AppState.mainActivity, CreateRC.class);
			this.startActivityForResult(intent, 5);
			break;
		case R.id.menu_layout_carry:
			AppState.mainActivity.menuFragment.selectedDevice = AppState.settingsA;
			intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("CHOOSE_CARRIER", 1);
			// The ID extra comes from selectedDevice, which was just set to settingsA.
			bundle.putInt("ID", AppState.mainActivity.menuFragment.selectedDevice.id);
			intent.putExtras(bundle);
			intent.setClass(AppState.mainActivity, CarriersList.class);
			this.startActivityForResult(intent, 18);
			break;
		case R.id.menu_layout_delete:
			// An id of -1 shows nothing. Any other id asks the main activity to show its dialog
			// 36.
			if (AppState.settingsA.id != -1) {
				AppState.mainActivity.showDialog(36);
			}
			break;
		}
	}
}
