/*
 * Turns a chosen remote's stored layout into button views, and hosts them in a sliding side menu
 * next to a main content fragment. onCreate registers the activity in AppState, places both
 * fragments, and opens the layout database and the image database into the shared fields
 * AppState.deviceGroup and AppState.settings. A remote then reaches onSelect in one of two ways:
 * from the menu fragment, which has this activity as its data listener, or from the first
 * onResume, which reloads the last remote used. onSelect empties AppState.devices and adds one
 * view for each recognised layout row, then has smartFragment rebuild, retitle and reskin itself.
 * Most state travels through static AppState fields rather than parameters, so onCreate must have
 * run before onSelect is called.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RelativeLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.services.DeviceService;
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
import com.mirozo.smart.views.GYABButton;
import com.mirozo.smart.views.GYABCButton;
import com.mirozo.smart.views.GYAButton;
import com.mirozo.smart.views.GYACButton;
import com.mirozo.smart.views.GYDirController;
import com.mirozo.smart.views.GYFanButton;
import com.mirozo.smart.views.GYSylarexSwitchButton;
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
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 遥控器选择及管理
 *
 */
public class MainActivityChoose extends SlidingFragmentActivity implements ItemSelectListener {

    /**
     * Side menu fragment, created in onCreate; setDataListener(this) routes a remote picked there
     * into onSelect.
     */
    public MenuFragmentChoose menuFragment;
    /**
     * Taken from the base activity in onCreate, right after the setup call there, and configured
     * once.
     */
    public SlidingMenu slidingMenu;
    /**
     * Content fragment that onSelect retitles, lays out again and reskins for each remote chosen;
     * created in onCreate and placed into the content container.
     */
    public SmartMainChoose smartFragment;
    public DeviceService deviceService;
    public int mode = 1;
    /**
     * Set to true in onCreate and cleared by the first onResume, so the last remote is reloaded
     * once per activity instance, not on every return to the foreground.
     */
    public boolean firstResume;
    private ArrayList savedButtons = new ArrayList();
    private ArrayList buttonList = new ArrayList();
    /**
     * Built with this activity while the instance is being constructed, so it exists before
     * onCreate runs.
     */
    public ServiceConnection serviceConnection = new ServiceBindingListener(this);


    /**
     * Has an empty body; calling it changes no state.
     */
    public static void reset() {
    }

    /**
     * Every button view built in onSelect gets this value as its size argument. It is computed
     * again on each call from the application context through DisplayUtil, with 18 as the input.
     */
    private int getButtonSize() {
        return DisplayUtil.toPixels(getApplicationContext(), 18.0F);
    }

    /**
     * Makes the given remote current. It stores the remote in AppState.settingsB and records it as
     * the last one used, then derives the carrier masks and the theme and sets the title. It then
     * rebuilds AppState.devices from the remote's layout table and refreshes and skins
     * smartFragment. The remote must not be null, because its fields are read at once.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void onSelect(RemoteInfo remote) {
        // Clearing the list first means it holds only this remote's views; views from the remote
        // chosen before are dropped before the rebuild.
        AppState.devices.clear();
        AppState.settingsB = remote;
        // Resets the page index, so the newly chosen remote opens on its first page.
        ScreenMetrics.chooseCurrentPage = 0;
        // Per-remote layout table name: remote id 7 gives "RC_7". The switch-state lookups below
        // rebuild the same name inline from settingsB.id.
        String tableName = "RC_" + remote.id;
        // The id stored here is what onResume reads back through getLast on the next launch.
        AppState.deviceGroup.setLast(remote.id);
        // The carrier value is narrowed to a byte, so only its low eight bits survive; 200 becomes
        // -56. Both mask fields get this same value from two separate reads.
        AppState.weekMaskB = (byte)(AppState.deviceGroup.getRemoteCarrier(remote.id));
        AppState.weekMaskC = (byte) AppState.deviceGroup.getRemoteCarrier(remote.id);
        // The theme, narrowed to a byte, chooses the header skin further down. The values 0, 1 and
        // 2 each have their own drawable set; a theme of 258 narrows to 2 and gets that third
        // skin.
        AppState.lastCode = (byte)remote.theme;
        DeviceNode node;
        // With a slave value of 0, the title appends the selected gateway device's name in
        // brackets, or the create_rc_gateway string when no device is selected.
        if(AppState.settingsB.slave == 0) {
            DeviceInfo device;
            if((device = AppState.deviceGroup.getSelectedDevice()) != null) {
                smartFragment.setTitle(AppState.settingsB.name + "(" + device.name +")");
            } else {
                smartFragment.setTitle(AppState.settingsB.name + "(" + this.getResources().getString(R.string.create_rc_gateway)+")");
            }
        } else {
            // Any nonzero slave value is looked up as a slave node. The node's label goes in
            // brackets, and if no node matches, the title is the bare remote name.
            node = AppState.deviceGroup.getSlave(AppState.settingsB.slave);
            if( node != null) {
                smartFragment.setTitle(AppState.settingsB.name + "(" + node.label + ")");
            } else {
                smartFragment.setTitle(AppState.settingsB.name);
            }
        }

        // Holds the view built in the current pass; the code after the switch reads it to attach
        // the label and the pressed flag.
        CustomShapeView view = null;
        // Each ViewState row of the remote's table produces at most one view, added to
        // AppState.devices in the order the rows are returned.
        for (ViewState mViewState : (List<ViewState>) AppState.deviceGroup.getComponents(tableName)) {

            // The row's index is used as an ordinal into RemoteButton.values(), both here and in
            // the switch. It must lie between 0 and the enum's size minus one, or an
            // ArrayIndexOutOfBoundsException is thrown.
            System.out.println("JJBUTTON.values()[c.type] => " + RemoteButton.values()[mViewState.index]);
            switch (RemoteButton.values()[mViewState.index]) {
                // 1---------------（矩形按钮）
                case GYRECT:
                    // Every case maps a row the same way: flags becomes cornerRadius, bounds is
                    // copied, state becomes pressedIndex (the key for the label and pressed-flag
                    // lookups), and selectedIndex is the matched constant's code. Between cases
                    // only the view class differs, plus, for some classes, the constant passed to
                    // the constructor.
                    GYRectButton mRectButton = new GYRectButton(AppState.chooseActivity, getButtonSize());
                    mRectButton.cornerRadius = mViewState.flags;
                    mRectButton.bounds = mViewState.bounds;
                    mRectButton.pressedIndex = mViewState.state;
                    // selectedIndex comes from the constant's getCode(), not from the row, so it
                    // depends on how RemoteButton maps each constant to its code.
                    mRectButton.selectedIndex = RemoteButton.GYRECT.getCode();
                    view = mRectButton;

                    // rebuildItems, called after the loop, works from this list, so a view that is
                    // not added here does not appear on screen.
                    AppState.devices.add(mRectButton);
                    break;

                // 2-----------（圆角矩形按钮）
                case GYROUNDRECT:
                    view = new GYRoundRectButton(AppState.chooseActivity, this.getButtonSize());
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYROUNDRECT.getCode();

                    AppState.devices.add(view);
                    break;
                // 3 ------------------(圆形按钮)
                case GYROUND:
                    view = new GYRoundButton(AppState.chooseActivity, this.getButtonSize());
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYROUND.getCode();

                    AppState.devices.add(view);
                    break;
                // 4----------------（TV方向按钮）
                case GYTVDIR:
                    view = new GYDirController(AppState.chooseActivity, this.getButtonSize());
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYTVDIR.getCode();

                    AppState.devices.add(view);
                    break;

                // 5-----------------(TV音量双按钮)
                case GYTVVOL:
                    // Volume and channel share GYTwoButton; the constant passed to the constructor
                    // is what tells the two apart.
                    view = new GYTwoButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYTVVOL);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYTVVOL.getCode();

                    AppState.devices.add(view);
                    break;

                //6 ---------------(TV频道双按钮)
                case GYTVCH:
                    view = new GYTwoButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYTVCH);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYTVCH.getCode();

                    AppState.devices.add(view);
                    break;

                //7 -----------------(圆形按钮)
                case GYDVDPLAYSTOP:
                    // Play/stop and the DVD, sound and switch cases that follow all share
                    // GYRoundShapeButton, each with its own RemoteButton constant.
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDPLAYSTOP);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDPLAYSTOP.getCode();

                    AppState.devices.add(view);
                    break;

                //8 -----------------(圆形按钮)
                case GYDVDFORWARD:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDFORWARD);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDFORWARD.getCode();

                    AppState.devices.add(view);
                    break;

                //9 -----------------(圆形按钮)
                case GYDVDBACKWARD:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDBACKWARD);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDBACKWARD.getCode();

                    AppState.devices.add(view);
                    break;

                //10 -----------------(圆形按钮)
                case GYDVDNEXT:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDNEXT);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDNEXT.getCode();

                    AppState.devices.add(view);
                    break;

                //11 -----------------(圆形按钮)
                case GYDVDPREVIOUS:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDPREVIOUS);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDPREVIOUS.getCode();

                    AppState.devices.add(view);
                    break;

                //12 -----------------(圆形加减按钮)
                case GYDVDPLUS:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDPLUS);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDPLUS.getCode();

                    AppState.devices.add(view);
                    break;

                //13 -----------------(圆形加减按钮)
                case GYDVDMINUS:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDMINUS);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDMINUS.getCode();

                    AppState.devices.add(view);
                    break;

                //14 -----------------(圆形加减按钮)
                case GYDVDVOLPLUS:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDVOLPLUS);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDVOLPLUS.getCode();

                    AppState.devices.add(view);
                    break;

                //15 -----------------(圆形加减按钮)
                case GYDVDVOLMINUS:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDVOLMINUS);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDVOLMINUS.getCode();

                    AppState.devices.add(view);
                    break;
                //16 ------------------(圆形随机按钮)
                case GYDVDRANDOM:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDRANDOM);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDRANDOM.getCode();

                    AppState.devices.add(view);
                    break;
                //17 ----------------(圆形循环按钮)
                case GYDVDREPEAT:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDREPEAT);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDREPEAT.getCode();

                    AppState.devices.add(view);
                    break;
                //18 ---------------(长方形按钮)
                case GYTVEXIT:
                    // Exit and return share GYRectShapeButton and are told apart only by the
                    // constant passed in.
                    view = new GYRectShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYTVEXIT);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYTVEXIT.getCode();

                    AppState.devices.add(view);
                    break;

                //19 ------------------(长方形按钮)
                case GYTVRETURN:
                    view = new GYRectShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYTVRETURN);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYTVRETURN.getCode();

                    AppState.devices.add(view);
                    break;

                case GYROUNDSW:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYROUNDSW);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYROUNDSW.getCode();

                    AppState.devices.add(view);
                    break;
                case GYTVROUNDNOSOUND:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYTVROUNDNOSOUND);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYTVROUNDNOSOUND.getCode();

                    AppState.devices.add(view);
                    break;
                case GYDVDMOVEOUT:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYDVDMOVEOUT);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYDVDMOVEOUT.getCode();

                    AppState.devices.add(view);
                    break;
                //AC -----------------
                case GYACSW:
                    // All six AC cases use GYACButton, each given its own constant.
                    view = new GYACButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYACSW);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYACSW.getCode();

                    AppState.devices.add(view);
                    break;
                case GYACCOOL:
                    view = new GYACButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYACCOOL);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYACCOOL.getCode();

                    AppState.devices.add(view);
                    break;
                case GYACWIND:
                    view = new GYACButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYACWIND);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYACWIND.getCode();

                    AppState.devices.add(view);
                    break;
                case GYACAUTO:
                    view = new GYACButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYACAUTO);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYACAUTO.getCode();

                    AppState.devices.add(view);
                    break;
                case GYACDRY:
                    view = new GYACButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYACDRY);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYACDRY.getCode();

                    AppState.devices.add(view);
                    break;
                case GYACHEAT:
                    view = new GYACButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYACHEAT);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYACHEAT.getCode();

                    AppState.devices.add(view);
                    break;
                //FAN ------------------
                case GYFANWIND:
                    // All six fan cases use GYFanButton, each given its own constant.
                    view = new GYFanButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYFANWIND);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYFANWIND.getCode();

                    AppState.devices.add(view);

                    break;
                case GYFANCOOLWIND:
                    view = new GYFanButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYFANCOOLWIND);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYFANCOOLWIND.getCode();

                    AppState.devices.add(view);

                    break;
                case GYFANDIR:
                    view = new GYFanButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYFANDIR);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYFANDIR.getCode();

                    AppState.devices.add(view);
                    break;
                case GYFANO2:
                    view = new GYFanButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYFANO2);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYFANO2.getCode();

                    AppState.devices.add(view);
                    break;
                case GYFANSPEED:
                    view = new GYFanButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYFANSPEED);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYFANSPEED.getCode();

                    AppState.devices.add(view);
                    break;
                case GYFANTIME:
                    view = new GYFanButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYFANTIME);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYFANTIME.getCode();

                    AppState.devices.add(view);
                    break;
                // outlet button
                case GYOUTLET:
                    // The outlet constructor takes no RemoteButton constant, so only selectedIndex
                    // records which kind of button this is.
                    view = new GYOutletButton(AppState.chooseActivity,
                            this.getButtonSize());
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYOUTLET.getCode();

                    AppState.devices.add(view);
                    break;

                case GYSW:
                    view = new GYRoundShapeButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYSW);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYSW.getCode();

                    AppState.devices.add(view);
                    break;

                case GYTRANSPARENT:
                    // Like the outlet, the transparent button takes no constant; its kind is held
                    // in selectedIndex alone.
                    view = new TransparentButton(AppState.chooseActivity,
                            this.getButtonSize());
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYTRANSPARENT.getCode();

                    AppState.devices.add(view);
                    break;


                case GYGEEKLINKA:
                    view = new GYSylarexSwitchButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYGEEKLINKA);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYGEEKLINKA.getCode();
                    // The switch state is read from the same table as the layout rows, that of
                    // the remote just selected (settingsB). The row is chosen by pressedIndex,
                    // which must be assigned first.
                    view.mode = AppState.deviceGroup.getState("RC_" + AppState.settingsB.id, view.pressedIndex);

                    AppState.devices.add(view);
                    break;

                case GYGEEKLINKB:
                    view = new GYSylarexSwitchButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYGEEKLINKB);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYGEEKLINKB.getCode();
                    // Same stored-mode lookup as GYGEEKLINKA, and likewise it needs pressedIndex
                    // to be assigned first.
                    view.mode = AppState.deviceGroup.getState("RC_" + AppState.settingsB.id, view.pressedIndex);

                    AppState.devices.add(view);
                    break;

                case GYGEEKLINKC:
                    view = new GYSylarexSwitchButton(AppState.chooseActivity, this.getButtonSize(), RemoteButton.GYGEEKLINKC);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYGEEKLINKC.getCode();
                    view.mode = AppState.deviceGroup.getState("RC_" + AppState.settingsB.id, view.pressedIndex);

                    AppState.devices.add(view);
                    break;

                case GYABUTTON:
                    view = new GYAButton(AppState.chooseActivity, this.getButtonSize());
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYABUTTON.getCode();
                    // The A, AB and ABC buttons also load mode through getState, keyed by table
                    // and pressedIndex, so the label lookup below sees their stored mode.
                    view.mode = AppState.deviceGroup.getState("RC_" + AppState.settingsB.id, view.pressedIndex);

                    AppState.devices.add(view);
                    break;

                case GYABBUTTON:
                    view = new GYABButton(AppState.chooseActivity, this.getButtonSize());
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYABBUTTON.getCode();
                    view.mode = AppState.deviceGroup.getState("RC_" + AppState.settingsB.id, view.pressedIndex);

                    AppState.devices.add(view);
                    break;

                case GYABCBUTTON:
                    view = new GYABCButton(AppState.chooseActivity, this.getButtonSize());
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYABCBUTTON.getCode();
                    view.mode = AppState.deviceGroup.getState("RC_" + AppState.settingsB.id, view.pressedIndex);

                    AppState.devices.add(view);
                    break;

                case GYPNGVIEW:
                    // The third constructor argument is passed as null for this view.
                    view = new GYPNGViewButton(AppState.chooseActivity, this.getButtonSize(), null);
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYPNGVIEW.getCode();

                    AppState.devices.add(view);
                    break;

                case GYTEXT:
                    // Text buttons take only the context and the size, like the outlet and
                    // transparent cases.
                    view = new GYTextButton(AppState.chooseActivity,
                            this.getButtonSize());
                    view.cornerRadius = mViewState.flags;
                    view.bounds = mViewState.bounds;
                    view.pressedIndex = mViewState.state;
                    view.selectedIndex = RemoteButton.GYTEXT.getCode();

                    AppState.devices.add(view);
                    break;

                // A constant with no case here adds no view for its row.
                default:
                    break;
            }

            // The label key has the form "KEY_<remote id>_<pressed index>"; remote 7 with a button
            // state of 3 gives "KEY_7_3". The label is looked up by that key together with
            // view.mode, which only the Sylarex and A/AB/ABC cases set from the database; every
            // other button type keeps its default mode.
            String keyName = "KEY_" + AppState.settingsB.id + "_" + view.pressedIndex;
            // getStateName may return null. The println below only logs which way the lookup went;
            // a null label is left on the view as it is.
            view.customLabel = AppState.deviceGroup.getStateName(keyName, view.mode);
            if (view.customLabel == null) {
                System.out.println("viewName is NULL.");
            } else {
                System.out.println("viewName is NOT NULL." + view.customLabel);
            }

            // Uses the same key as the label: for "KEY_7_3", a countStudy result above zero marks
            // the view pressed. The flag is only set to true here and never cleared.
            if (AppState.deviceGroup.countStudy("KEY_" + AppState.settingsB.id + "_" + view.pressedIndex) > 0) {
                view.pressed = true;
            }
        }

        // Both calls run after AppState.devices is complete, so the layout reset and the item
        // rebuild see every view built for this remote.
        smartFragment.resetLayout();
        smartFragment.rebuildItems();
        // Skinning needs the fragment's view, because every branch looks up smart_home_bg through
        // getView() and also changes the header widgets.
        if(smartFragment != null && smartFragment.getView() != null) {
            // A background above zero is an image id in AppState.settings, shown as a
            // BitmapDrawable; otherwise each theme uses its bundled background drawable. In either
            // case, themes outside 0 to 2 only set a plain page color and leave the header widgets
            // as they were.
            if(AppState.settingsB.background > 0) {
                if(AppState.lastCode == 0) {
                    // Theme 0: gy header bar, title color -1, and the gy scene and mobile
                    // selectors on the two header buttons.
                    this.smartFragment.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
                    ((RelativeLayout)this.smartFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(AppState.settingsB.background)));
                    smartFragment.titleText.setTextColor(-1);
                    // The image drawable is cleared first, so only the theme's selector background
                    // shows on the button.
                    this.smartFragment.sceneButton.setImageDrawable(null);
                    this.smartFragment.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
                    this.smartFragment.remoteButton.setImageDrawable(null);
                    this.smartFragment.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
                } else if(AppState.lastCode == 1) {
                    // Theme 1: qx header bar, gray title, and the qx selectors.
                    this.smartFragment.headerLayout.setBackgroundResource(R.drawable.qxdhl);
                    ((RelativeLayout)this.smartFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(AppState.settingsB.background)));
                    smartFragment.titleText.setTextColor(Color.GRAY);
                    this.smartFragment.sceneButton.setImageDrawable(null);
                    this.smartFragment.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
                    this.smartFragment.remoteButton.setImageDrawable(null);
                    this.smartFragment.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
                } else if(AppState.lastCode == 2) {
                    // Theme 2: ios7 header bar, a title in the ios7_blue color resource, and the
                    // ios7 selectors.
                    this.smartFragment.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
                    ((RelativeLayout)this.smartFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundDrawable(new BitmapDrawable(AppState.settings.getImage(AppState.settingsB.background)));
                    smartFragment.titleText.setTextColor(this.getResources().getColor(R.color.ios7_blue));
                    this.smartFragment.sceneButton.setImageDrawable(null);
                    this.smartFragment.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
                    this.smartFragment.remoteButton.setImageDrawable(null);
                    this.smartFragment.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
                } else {
                    ((RelativeLayout)this.smartFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundColor(-1);
                }
            } else if(AppState.lastCode == 0) {
                // The same three skins as above, except that the page background is the theme's
                // bundled drawable instead of a stored image.
                this.smartFragment.headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
                ((RelativeLayout)this.smartFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundResource(R.drawable.gybg);
                smartFragment.titleText.setTextColor(-1);
                this.smartFragment.sceneButton.setImageDrawable(null);
                this.smartFragment.sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
                this.smartFragment.remoteButton.setImageDrawable(null);
                this.smartFragment.remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
            } else if(AppState.lastCode == 1) {
                this.smartFragment.headerLayout.setBackgroundResource(R.drawable.qxdhl);
                ((RelativeLayout)this.smartFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundResource(R.drawable.qxbg);
                smartFragment.titleText.setTextColor(Color.GRAY);
                this.smartFragment.sceneButton.setImageDrawable(null);
                this.smartFragment.sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
                this.smartFragment.remoteButton.setImageDrawable(null);
                this.smartFragment.remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
            } else if(AppState.lastCode == 2) {
                this.smartFragment.headerLayout.setBackgroundResource(R.drawable.ios7dhl);
                ((RelativeLayout)this.smartFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundResource(R.drawable.ios7bg);
                smartFragment.titleText.setTextColor(this.getResources().getColor(R.color.ios7_blue));
                this.smartFragment.sceneButton.setImageDrawable(null);
                this.smartFragment.sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
                this.smartFragment.remoteButton.setImageDrawable(null);
                this.smartFragment.remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
            } else {
                ((RelativeLayout)this.smartFragment.getView().findViewById(R.id.smart_home_bg)).setBackgroundColor(-1);
            }
        }
    }


    /**
     * Sets up the window, the sliding menu and both fragments, then opens the two databases into
     * AppState. The order matters: AppState.chooseActivity is set before anything can reach
     * onSelect, SQLCipher's libraries are loaded before either open call, and firstResume is armed
     * so that onResume selects the last remote.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any onSelect call, because every button view there is built with
        // AppState.chooseActivity as its context.
        AppState.chooseActivity = this;
        // Android requires window features to be requested before setContentView, which is why
        // this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setTitle("Home");
        this.setContentView(R.layout.frame_content);
        // 设置侧边栏
        this.a();
        this.slidingMenu = this.getSlidingMenu();
        this.slidingMenu.a(0);
        this.slidingMenu.c(R.drawable.drawer_shadow);
        this.slidingMenu.i();
        this.slidingMenu.g();
        this.slidingMenu.a(0.35F);
        this.slidingMenu.b(1);
        // Both fragments go into a single transaction. commit schedules the transaction instead of
        // running it at once, so the fragments' views appear later; onSelect checks getView()
        // before it skins.
        this.smartFragment = new SmartMainChoose();
        this.menuFragment = new MenuFragmentChoose();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.left_menu, this.menuFragment);
        transaction.replace(R.id.content, this.smartFragment);
        transaction.commit();
        // Registers this activity, so a remote picked in the side menu arrives at onSelect.
        this.menuFragment.setDataListener(this);


        this.firstResume = true;

        // Both files are resolved in the app's database directory. If neither exists, finish()
        // asks for the activity to close, and execution still carries on through the rest of
        // onCreate.
        File smartHome = getDatabasePath("SmartHome.db");
        File smartHomeImage = getDatabasePath("SmartHomeIMAGE.db");
        // 检测用户数据库是否存在，都不存在则关闭
        Boolean b1 = smartHome.exists();
        Boolean b2 = smartHomeImage.exists();
        if (b1 || b2) {
            // donothing
        } else {
            finish();
        }
        // SQLCipher needs its native libraries loaded before the encrypted databases below are
        // opened.
        SQLiteDatabase.loadLibs(this);
        File database = getDatabasePath("SmartHome.db");
        // For a missing file, mkdirs creates the whole path as directories and delete then removes
        // only the last one. This leaves the parent directories in place for the database file.
        if (!database.exists()) {
            database.mkdirs();
            database.delete();
        }
        // Existence is checked after that step and passed to open, so open is told whether the
        // file was already there.
        Boolean isFileCreate = database.exists();
        // The layout database becomes the shared AppState.deviceGroup, which onSelect and onResume
        // read.
        AppState.deviceGroup = new SmartDatabase();
        AppState.deviceGroup.open(database, isFileCreate);

        File databaseFilePath1 = getDatabasePath("SmartHomeIMAGE.db");
        if (!database.exists()) {
            database.mkdirs();
            database.delete();
        }
        // The image database's existence is checked the same way and passed to open. Its handle,
        // AppState.settings, is where onSelect loads stored backgrounds from.
        Boolean isFileCreate1 = databaseFilePath1.exists();
        AppState.settings = new ImageDatabase();
        AppState.settings.open(databaseFilePath1, isFileCreate1);

        AppState.isPaused = false;
        // Marks no remote as current until the first onResume calls onSelect and replaces
        // settingsB. AppState.settingsB must already hold an object here.
        AppState.settingsB.id = -1;
    }

    /**
     * Only id 28 builds a dialog: a tip whose message is the dialog_not_study string, with a
     * confirm button wired to DialogCancelListener. It falls through into default, which returns
     * that dialog; any other id returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        CustomDialog dialog = null;
        DialogBuilder builder = new DialogBuilder(this);
        switch(id) {
            case 28:
                // 设置对话框的标题
                builder.setTitle(this.getResources().getString(R.string.certification_common_tip)).setMessage(
                                this.getResources().getString(R.string.dialog_not_study));
                builder.setPositiveButton(this.getResources().getString(R.string.confirm), new DialogCancelListener(this));
                dialog = builder.create();
            default:
                return dialog;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Home is reported as handled, so true is returned. The first Back event (repeat count 0)
     * clears isReady and isVisible and finishes the activity, but handled stays false, so the
     * framework still gets the event. Held-down Back repeats and all other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch(keyCode) {
            case KeyEvent.KEYCODE_HOME:
                handled = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    AppState.isReady = false;
                    AppState.isVisible = false;
                    this.finish();
                }
        }

        return handled;
    }

    /**
     * Focus changes are ignored, and nothing is passed on to the superclass.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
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
     * Only on the first resume after onCreate, the id that onSelect stored through setLast is read
     * back and that remote is selected again. Later resumes keep the layout already shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(this.firstResume) {
            this.firstResume = false;
            int lastId = AppState.deviceGroup.getLast();
            onSelect(AppState.deviceGroup.getRemote(lastId));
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
}
