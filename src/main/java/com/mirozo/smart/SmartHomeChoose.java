/*
 * Hosts a portrait screen whose sliding menu holds left, right and center fragments, and rebuilds
 * the center fragment's button set whenever a remote is chosen. onCreate commits the three
 * fragments, opens the device and image databases into shared AppState fields, and sets
 * needsReload so the first onResume replays the last-used remote through onSelect. onSelect clears
 * AppState.devices, creates one button view per stored ViewState, gives each a label and a pressed
 * flag from the database, asks the main fragment to lay out again, then applies the theme's header
 * and background. onSelect is also the ItemSelectListener callback that onCreate registers with
 * the left fragment.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RelativeLayout;

import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.util.ImageDatabase;
import com.mirozo.smart.util.ItemSelectListener;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.util.SmartDatabase;
import com.mirozo.smart.util.ViewState;
import com.mirozo.smart.views.CustomShapeView;
import com.mirozo.smart.views.GYACButton;
import com.mirozo.smart.views.GYDirController;
import com.mirozo.smart.views.GYFanButton;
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

import java.io.File;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class SmartHomeChoose extends FragmentActivity implements ItemSelectListener {
	/**
	 * The three fragments are created and committed in onCreate. onSelect dereferences
	 * mainFragment, so onSelect can only run after onCreate.
	 */
	public LeftFragmentChoose leftFragment;
	public RightFragmentChoose rightFragment;
	public SmartMainChoose mainFragment;
	/**
	 * Sliding container from the main_choose layout. onCreate gives it the inflated left, right
	 * and center frames that the fragment transaction then fills.
	 */
	SlidingMenu slidingMenu;
	public int mode=1;
	/**
	 * Set to true in onCreate and cleared by the first onResume. The last remote is therefore
	 * loaded once per activity instance, unless something sets the flag again.
	 */
	public boolean needsReload;
	
	/**
	 * Computed on each call from DisplayUtil.toPixels with 18 and the application context. Every
	 * button constructor in onSelect receives this value.
	 */
	private int getButtonSize() {
		return DisplayUtil.toPixels(getApplicationContext(), 18);
	}

	/**
	 * Rebuilds the whole button set for one remote. It resets the shared selection state, sets the
	 * title, turns each stored ViewState into a view in AppState.devices, marks labels and pressed
	 * flags, then re-themes the main fragment. mainFragment must already exist. The given
	 * remoteInfo must be non-null because its fields are read straight away.
	 */
	@Override
	public final void onSelect(RemoteInfo remoteInfo) {
		// Holds the view built in the current loop pass so the label and count lookups after the
		// switch can use it.
		CustomShapeView vt_temp = null;
		// Cleared first so that buttons of the previously shown remote do not stay in the list
		// this method refills.
		AppState.devices.clear();
		AppState.settingsB = remoteInfo;
		// Shows the first page for the newly chosen remote.
		ScreenMetrics.chooseCurrentPage = 0;
		// Key under which this remote's components are stored. For example, remote id 7 gives
		// "RC_7", which is read back at the getComponents call below.
		String remoteName = "RC_" + remoteInfo.id;
		// Stores this remote as the last one, so a later onResume with needsReload set reopens it
		// through getLast.
		AppState.deviceGroup.setLast(remoteInfo.id);
		// The carrier value is narrowed to a byte. Values outside -128..127 wrap, for example 300
		// becomes 44.
		AppState.weekMaskB = (byte)AppState.deviceGroup.getRemoteCarrier(remoteInfo.id);
		// The theme is kept as a byte in AppState.lastCode. The background code below branches on
		// it.
		AppState.lastCode=(byte)remoteInfo.theme;
		// A slave value of 0 uses the selected device's name in the title, as "Name(Device)". If
		// no device is selected, the create_rc_gateway string is used instead.
		if (AppState.settingsB.slave == 0) {
			DeviceInfo info = AppState.deviceGroup.getSelectedDevice();
			if (info != null) {
				SmartMainChoose.setTitle(AppState.settingsB.name + "(" + info.name + ")");
			} else {
				SmartMainChoose.setTitle(AppState.settingsB.name + "(" + getResources().getString(R.string.create_rc_gateway) + ")");
			}
		} else {
			// Any other slave number is looked up as a node. Its label goes in parentheses, or the
			// bare remote name is shown when no node matches.
			DeviceNode node = AppState.deviceGroup.getSlave(AppState.settingsB.slave);
			if (node != null) {
				SmartMainChoose.setTitle(AppState.settingsB.name + "(" + node.label + ")");
			} else {
				SmartMainChoose.setTitle(AppState.settingsB.name);
			}
		}
		// Each element is cast to ViewState in the loop. An element of another type would throw
		// ClassCastException.
		List<?> viewstates = AppState.deviceGroup.getComponents(remoteName);

		for (Object o : viewstates) {
			// state.index is used as an ordinal into RemoteButton.values(). An index outside the
			// enum's range throws ArrayIndexOutOfBoundsException.
			ViewState state = (ViewState) o;
			// Build the on-screen button that matches the stored button type
			switch (RemoteButton.values()[state.index]) {
			// Every case follows the same pattern. It builds a view class for the type, copies
			// flags into cornerRadius, bounds into bounds and state into pressedIndex, sets
			// selectedIndex to the enum's code, and appends the view to AppState.devices.
			case GYRECT:
				vt_temp = new GYRectButton(AppState.chooseActivity, getButtonSize());
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYRECT.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYROUNDRECT:
				vt_temp = new GYRoundRectButton(AppState.chooseActivity, getButtonSize());
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYROUNDRECT.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYROUND:
				vt_temp = new GYRoundButton(AppState.chooseActivity, getButtonSize());
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYROUND.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYTVDIR:
				vt_temp = new GYDirController(AppState.chooseActivity, getButtonSize());
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYTVDIR.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYTVVOL:
				// The volume and channel pairs share GYTwoButton. Only the enum constant passed in
				// tells them apart.
				vt_temp = new GYTwoButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYTVVOL);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYTVVOL.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYTVCH:
				vt_temp = new GYTwoButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYTVCH);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYTVCH.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDPLAYSTOP:
				// All DVD-style round buttons, and the round switch and mute buttons further down,
				// share GYRoundShapeButton. The passed enum constant is the only difference
				// between them.
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDPLAYSTOP);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDPLAYSTOP.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDFORWARD:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDFORWARD);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDFORWARD.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDBACKWARD:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDBACKWARD);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDBACKWARD.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDNEXT:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDNEXT);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDNEXT.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDPREVIOUS:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDPREVIOUS);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDPREVIOUS.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDPLUS:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDPLUS);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDPLUS.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDMINUS:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDMINUS);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDMINUS.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDVOLPLUS:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDVOLPLUS);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDVOLPLUS.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDVOLMINUS:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDVOLMINUS);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDVOLMINUS.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDRANDOM:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDRANDOM);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDRANDOM.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDREPEAT:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDREPEAT);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDREPEAT.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYTVEXIT:
				// Exit and return both use GYRectShapeButton, told apart by the enum constant.
				vt_temp = new GYRectShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYTVEXIT);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYTVEXIT.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYTVRETURN:
				vt_temp = new GYRectShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYTVRETURN);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYTVRETURN.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYROUNDSW:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYROUNDSW);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYROUNDSW.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYTVROUNDNOSOUND:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYTVROUNDNOSOUND);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYTVROUNDNOSOUND.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYDVDMOVEOUT:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYDVDMOVEOUT);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYDVDMOVEOUT.getCode();
				AppState.devices.add(vt_temp);
				break;
				
			case GYACSW:
				// Air-conditioner types share GYACButton, told apart by the enum constant.
				vt_temp = new GYACButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYACSW);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYACSW.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYACCOOL:
				vt_temp = new GYACButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYACCOOL);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYACCOOL.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYACWIND:
				vt_temp = new GYACButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYACWIND);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYACWIND.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYACAUTO:
				vt_temp = new GYACButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYACAUTO);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYACAUTO.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYACDRY:
				vt_temp = new GYACButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYACDRY);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYACDRY.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYACHEAT:
				vt_temp = new GYACButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYACHEAT);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYACHEAT.getCode();
				AppState.devices.add(vt_temp);
				break;
				
			case GYFANWIND:
				// Fan types share GYFanButton, told apart by the enum constant.
				vt_temp = new GYFanButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYFANWIND);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYFANWIND.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYFANCOOLWIND:
				vt_temp = new GYFanButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYFANCOOLWIND);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYFANCOOLWIND.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYFANDIR:
				vt_temp = new GYFanButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYFANDIR);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYFANDIR.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYFANO2:
				vt_temp = new GYFanButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYFANO2);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYFANO2.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYFANSPEED:
				vt_temp = new GYFanButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYFANSPEED);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYFANSPEED.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYFANTIME:
				vt_temp = new GYFanButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYFANTIME);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYFANTIME.getCode();
				AppState.devices.add(vt_temp);
				break;
				
			case GYOUTLET:
				// The outlet button takes no enum constant, like the plain rect, round-rect and
				// round buttons.
				vt_temp = new GYOutletButton(AppState.chooseActivity, getButtonSize());
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYOUTLET.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYSW:
				vt_temp = new GYRoundShapeButton(AppState.chooseActivity, getButtonSize(), RemoteButton.GYSW);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYSW.getCode();
				AppState.devices.add(vt_temp);
				break;
				
				
			case GYTRANSPARENT:
				vt_temp = new TransparentButton(AppState.chooseActivity, getButtonSize());
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYTRANSPARENT.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYPNGVIEW:
				// The picture button is built with null as its third argument, so no image is
				// supplied at construction.
				vt_temp = new GYPNGViewButton(AppState.chooseActivity, getButtonSize(), null);
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYPNGVIEW.getCode();
				AppState.devices.add(vt_temp);
				break;
			case GYTEXT:
				vt_temp = new GYTextButton(AppState.chooseActivity, getButtonSize());
				vt_temp.cornerRadius = state.flags;
				vt_temp.bounds = state.bounds;
				vt_temp.pressedIndex = state.state;
				vt_temp.selectedIndex = RemoteButton.GYTEXT.getCode();
				AppState.devices.add(vt_temp);
				break;
			}

			// Per-button key built from the remote id and the pressed index. For example, remote 7
			// with index 3 gives "KEY_7_3". The label lookup also passes the view's mode.
			String name = "KEY_" + AppState.settingsB.id + "_" + vt_temp.pressedIndex;
			vt_temp.customLabel = AppState.deviceGroup.getStateName(name, vt_temp.mode);
			int count = 0;
			// The same key is counted with countStudy. Any positive count marks the view as
			// pressed, and zero leaves the flag as the constructor set it.
			count = AppState.deviceGroup.countStudy("KEY_" + AppState.settingsB.id + "_" + vt_temp.pressedIndex);
			if (count > 0) {
				vt_temp.pressed = true;
			}

		}
		// Runs only after every ViewState has been turned into a view, so the layout reset and the
		// item rebuild see the full AppState.devices list. The order is reset first, then rebuild.
		mainFragment.resetLayout();
		mainFragment.rebuildItems();
		
		// Apply the header and background of the remote's theme
		if (mainFragment != null && mainFragment.getView() != null) {
			// A positive background id loads a stored image from the image database and wraps it
			// in a BitmapDrawable. Zero or negative ids fall through to the built-in theme
			// backgrounds in the else branch.
			int imageId = AppState.settingsB.background;
			if (imageId > 0) {
				// Theme code 0, 1 or 2 picks a matching header drawable, title colour (white, gray
				// or ios7_blue) and scene and remote button selectors. Any other code only sets a
				// white background and leaves the header untouched.
				if (AppState.lastCode == 0) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(imageId)));
					SmartMainChoose.titleText.setTextColor(0xFFFFFFFF);
					// The image drawable is cleared before the background is set, so only the
					// theme's selector shows on the button.
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
				} else if (AppState.lastCode == 1) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.qxdhl);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(imageId)));
					SmartMainChoose.titleText.setTextColor(Color.GRAY);
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
				} else if (AppState.lastCode == 2) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(imageId)));
					SmartMainChoose.titleText.setTextColor(getResources().getColor(R.color.ios7_blue));
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
				} else {
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundColor(Color.WHITE);
				}
			} else {
				// Same three theme branches as above, but the background comes from a bundled
				// drawable (gybg, qxbg or ios7bg) instead of a stored image.
				if (AppState.lastCode == 0) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundResource(R.drawable.gybg);
					SmartMainChoose.titleText.setTextColor(0xFFFFFFFF);
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
				} else if (AppState.lastCode == 1) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.qxdhl);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundResource(R.drawable.qxbg);
					SmartMainChoose.titleText.setTextColor(Color.GRAY);
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
				} else if (AppState.lastCode == 2) {
					mainFragment.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundResource(R.drawable.ios7bg);
					SmartMainChoose.titleText.setTextColor(getResources().getColor(R.color.ios7_blue));
					mainFragment.sceneButton.setImageDrawable(null);
					mainFragment.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
					mainFragment.remoteButton.setImageDrawable(null);
					mainFragment.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
				} else {
					((RelativeLayout) mainFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundColor(Color.WHITE);
				}
			}
		}
	}

	/**
	 * Empty override: focus changes trigger no work, and the superclass method is not called.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	/**
	 * Results from started activities are ignored. The superclass method is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		return;
	}

	/**
	 * Sets up the window, the sliding menu and the fragments, then opens both databases into
	 * AppState. The actual remote loading is left to onResume.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main_choose);
		
		// The three frames are inflated and handed to the sliding menu first, so that the
		// left_frame, right_frame and center_frame ids exist when the transaction below runs.
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		slidingMenu.setLeftMenu(getLayoutInflater().inflate(R.layout.left_frame, null));
		slidingMenu.setRightMenu(getLayoutInflater().inflate(R.layout.right_frame, null));
		slidingMenu.setContentView(getLayoutInflater().inflate(R.layout.center_frame, null));
		
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		
		// One transaction replaces all three frames. commit only schedules the work, so fragment
		// views may not exist when onCreate returns. This is why onSelect checks getView() before
		// theming.
		final FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		leftFragment = new LeftFragmentChoose();
		ft.replace(R.id.left_frame, leftFragment);
		rightFragment = new RightFragmentChoose();
		ft.replace(R.id.right_frame, rightFragment);
		mainFragment = new SmartMainChoose();
		ft.replace(R.id.center_frame, mainFragment);
		ft.commit();
		
		// The callback and listener are set on the same instances that were just committed. The
		// left fragment's listener is this activity's onSelect.
		mainFragment.setCallback(new ChooseModeListener(SmartHomeChoose.this));
		leftFragment.setListener(this);
		// Makes the next onResume load the last remote.
		needsReload=true;

		// When neither database file exists, finish() is requested. finish() only schedules the
		// close, so the statements below still run.
		File path = getDatabasePath("SmartHome.db");
		File pathB = getDatabasePath("SmartHomeIMAGE.db");
		if (!path.exists()&&!pathB.exists()) {
			finish();
		}

		// Loads the native database libraries before either database object is opened.
		SQLiteDatabase.loadLibs(this);
		// When the file is missing, mkdirs followed by delete creates the parent directories and
		// then removes the empty directory made at the file's own path. Only the parent folder is
		// left.
		File file = getDatabasePath("SmartHome.db");
		if (!file.exists()) {
			file.mkdirs();
			file.delete();
		}
		// The file's existence is recorded and passed to open together with the file.
		boolean dbStatus = file.exists();
		AppState.deviceGroup = new SmartDatabase();
		AppState.deviceGroup.open(file, dbStatus);
		
		
		File fileB = getDatabasePath("SmartHomeIMAGE.db");
		if (!file.exists()) {
			file.mkdirs();
			file.delete();
		}
		
		// The image database is opened the same way as the device database, with its own existence
		// flag.
		boolean dbStatusB = fileB.exists();
		AppState.settings = new ImageDatabase();
		AppState.settings.open(fileB, dbStatusB);

		// Clears the paused flag in shared state.
		AppState.isPaused = false;
		// Sets id to -1 on the current settingsB object. onSelect later replaces settingsB with
		// the chosen remote, so AppState.settingsB must be non-null here.
		AppState.settingsB.id = -1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Only the first resume after onCreate reloads, because the flag is cleared before the call.
	 * getLast returns the id that onSelect stored with setLast, and the remote looked up for it is
	 * passed straight to onSelect, which dereferences it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(needsReload){
			needsReload=false;
			int id=AppState.deviceGroup.getLast();
			this.onSelect(AppState.deviceGroup.getRemote(id));
			
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Used by the showDialog(int) mechanism. Only id 28 builds a dialog, with a title, a message
	 * and a confirm button wired to CancelDialogListener12. Every other id returns null.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		final DialogBuilder builder = new DialogBuilder(this);
		Dialog dialog = null;
		switch (id) {
		case 28: {
			builder.setTitle(getResources().getString(R.string.certification_common_tip)).setMessage(getResources().getString(R.string.dialog_not_study));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelDialogListener12(this));
			dialog = builder.create();
			break;
		}
		
		}

		return dialog;
	}

	/**
	 * Returns true only for HOME. BACK on its first press (repeat count 0) clears isReady and
	 * isVisible in AppState and then finishes. Repeats from a held BACK key do nothing. All other
	 * keys return false without calling the superclass method.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			bRet = true;
			break;

		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				AppState.isReady = false;
				AppState.isVisible = false;
				finish();
			}
			break;

		default:
			break;
		}

		return bRet;
	}
	
}
