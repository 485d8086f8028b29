/*
 * Edits one remote's button layout across several horizontal pages. All buttons live in the shared
 * list AppState.neighbours, and on each view cornerRadius holds its page, pressedIndex holds the
 * component id from storage and selectedIndex holds its type. addButton turns a palette drop into
 * a stored component with its own key table. placeButton and createButton swap an existing view
 * for a new one of the same type with new bounds. Each of these three paths empties every row and
 * calls restoreComponents, which re-adds all list entries from their bounds, so the list, not the
 * view tree, holds the layout. Returns from the picture, crop, text, learning and file-picker
 * screens update AppState.timerView, the button the popups act on, and its stored data.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mirozo.smart.custom.DragGridView;
import com.mirozo.smart.services.DeviceService;
import com.mirozo.smart.settime.WheelView;
import com.mirozo.smart.util.TimePickedListener;
import com.mirozo.smart.util.TriggerListener;
import java.util.ArrayList;
import java.util.List;
import android.widget.RelativeLayout;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DisplayUtil;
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.views.GYABButton;
import com.mirozo.smart.views.GYABCButton;
import com.mirozo.smart.views.GYAButton;
import com.mirozo.smart.views.TransparentButton;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.settime.StringWheelAdapter;
import android.app.Service;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ImageView;
import com.sylarex.router.exfilepicker.ExFilePickerParcelObject;
import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.PopupItem;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Activity that lays remote buttons out in rows; it also receives clicks, triggers and picked
 * times through the interfaces it implements.
 *
 * Editing screen for a remote layout. Its buttons live in the shared AppState.neighbours list, and
 * the RelativeLayouts in rowLayouts hold them.
 *
 * Editing screen for a remote layout. addButton creates one control from a palette index and sizes
 * it from the screen width. It then saves the control and its key labels under the current remote
 * code, adds it to AppState.neighbours and rebuilds the row layouts.
 *
 * Edit screen for a remote's pages: it shows one layout per page, header buttons for paging and
 * editing, and popup option lists. It also handles the results of image, text and study screens
 * started from here.
 */
public class EditMain extends Activity implements View.OnClickListener,TriggerListener,TimePickedListener{
	/**
	 * Built on the first call to getButtonCodeMap and shared by all instances because it is
	 * static; it stays null until a switch first needs it.
	 */
	private static int[] buttonCodes;

	/**
	 * Forty-two preview drawables, one per palette index, in the order addButton decodes. Entry 0
	 * (preview_gy_a) lines up with the GYAButton that addButton builds for index 0. Entry 3
	 * (preview_gy_rect) lines up with index 3's GYRectButton, entry 39 with the TransparentButton
	 * and entry 40 (gypng_view) with the GYPNGViewButton.
	 */
	public static int[] gyPreviewIcons = {
		  R.drawable.preview_gy_a, R.drawable.preview_gy_ab,
		  R.drawable.preview_gy_abc, R.drawable.preview_gy_rect, R.drawable.preview_gy_roundrect,
		  R.drawable.preview_gy_round, R.drawable.preview_gy_direction, R.drawable.preview_gy_volumn, 
		  R.drawable.preview_gy_channel,
		  R.drawable.preview_gy_playstop, R.drawable.preview_gy_forward, R.drawable.preview_gy_backward,
		  R.drawable.preview_gy_next, R.drawable.preview_gy_previous, R.drawable.preview_gy_plus, R.drawable.preview_gy_minus,
		  R.drawable.preview_gy_volplus, R.drawable.preview_gy_volminus, R.drawable.preview_gy_random,
		  R.drawable.preview_gy_repeat, R.drawable.preview_gy_exit, R.drawable.preview_gy_return, R.drawable.preview_gy_smallsw,
		  R.drawable.preview_gy_nosound, R.drawable.preview_gy_moveout, R.drawable.preview_gy_acsw,
		  R.drawable.preview_gy_cool, R.drawable.preview_gy_acwind, R.drawable.preview_gy_auto, R.drawable.preview_gy_dry,
		  R.drawable.preview_gy_heat, R.drawable.preview_gy_wind, R.drawable.preview_gy_coolwind, 
		  R.drawable.preview_gy_winddirection,  R.drawable.preview_gy_o2, R.drawable.preview_gy_windspeed,
		  R.drawable.preview_gy_clock,
		  R.drawable.preview_gy_outlet, R.drawable.preview_gy_bigsw, R.drawable.view_preview_transparent,
		  R.drawable.gypng_view, R.drawable.view_preview_transparent2
	};

	/**
	 * Same 42 slots in the same order as gyPreviewIcons, with qx drawables from slot 3 to slot 38.
	 * Slots 0 to 2 and 39 to 41 reuse the shared previews, so only the middle entries differ
	 * between sets.
	 */
	public static int[] qxPreviewIcons = {
		  R.drawable.preview_gy_a, R.drawable.preview_gy_ab,
		  R.drawable.preview_gy_abc, R.drawable.preview_qx_rect, R.drawable.preview_qx_roundrect,
		  R.drawable.preview_qx_round, R.drawable.preview_qx_direction, R.drawable.preview_qx_volumn, 
		  R.drawable.preview_qx_channel,
		  R.drawable.preview_qx_playstop, R.drawable.preview_qx_forward, R.drawable.preview_qx_backward,
		  R.drawable.preview_qx_next, R.drawable.preview_qx_previous, R.drawable.preview_qx_plus, R.drawable.preview_qx_minus,
		  R.drawable.preview_qx_volplus, R.drawable.preview_qx_volminus, R.drawable.preview_qx_random,
		  R.drawable.preview_qx_repeat, R.drawable.preview_qx_exit, R.drawable.preview_qx_return, R.drawable.preview_qx_smallsw,
		  R.drawable.preview_qx_nosound, R.drawable.preview_qx_moveout, R.drawable.preview_qx_acsw,
		  R.drawable.preview_qx_cool, R.drawable.preview_qx_acwind, R.drawable.preview_qx_auto, R.drawable.preview_qx_dry,
		  R.drawable.preview_qx_heat, R.drawable.preview_qx_wind, R.drawable.preview_qx_coolwind, 
		  R.drawable.preview_qx_winddirection,  R.drawable.preview_qx_o2, R.drawable.preview_qx_windspeed,
		  R.drawable.preview_qx_clock,
		  R.drawable.preview_qx_outlet, R.drawable.preview_qx_bigsw, R.drawable.view_preview_transparent,
		  R.drawable.gypng_view, R.drawable.view_preview_transparent2
	};
	
	/**
	 * Third parallel set, slot for slot with the other two; a new palette entry needs the same
	 * index in all three arrays and a matching branch in addButton's palette mapping.
	 */
	public static int[] ios7PreviewIcons = {
		  R.drawable.preview_gy_a, R.drawable.preview_gy_ab,
		  R.drawable.preview_gy_abc, R.drawable.preview_ios7_rect, R.drawable.preview_ios7_roundrect,
		  R.drawable.preview_ios7_round, R.drawable.preview_ios7_direction, R.drawable.preview_ios7_volumn, 
		  R.drawable.preview_ios7_channel,
		  R.drawable.preview_ios7_playstop, R.drawable.preview_ios7_forward, R.drawable.preview_ios7_backward,
		  R.drawable.preview_ios7_next, R.drawable.preview_ios7_previous, R.drawable.preview_ios7_plus, R.drawable.preview_ios7_minus,
		  R.drawable.preview_ios7_volplus, R.drawable.preview_ios7_volminus, R.drawable.preview_ios7_random,
		  R.drawable.preview_ios7_repeat, R.drawable.preview_ios7_exit, R.drawable.preview_ios7_return, R.drawable.preview_ios7_smallsw,
		  R.drawable.preview_ios7_nosound, R.drawable.preview_ios7_moveout, R.drawable.preview_ios7_acsw,
		  R.drawable.preview_ios7_cool, R.drawable.preview_ios7_acwind, R.drawable.preview_ios7_auto, R.drawable.preview_ios7_dry,
		  R.drawable.preview_ios7_heat, R.drawable.preview_ios7_wind, R.drawable.preview_ios7_coolwind, 
		  R.drawable.preview_ios7_winddirection,  R.drawable.preview_ios7_o2, R.drawable.preview_ios7_windspeed,
		  R.drawable.preview_ios7_clock,
		  R.drawable.preview_ios7_outlet, R.drawable.preview_ios7_bigsw, R.drawable.view_preview_transparent,
		  R.drawable.gypng_view, R.drawable.view_preview_transparent2
	};

	/**
	 * Pager holding one RelativeLayout per page; onCreate adds the pages, onClick moves it with
	 * scrollToScreen, and a tap on it hides the palette strip.
	 */
	public EditScrollLayout scrollLayout;
	/**
	 * Strip around the palette grid; initViews hides it, and the add button shows or hides it
	 * together with dirty.
	 */
	public HorizontalScrollView scrollView;
	/**
	 * Header bar that initViews hands to the grid's setDragViews along with the pager and strip,
	 * so onCreate must assign it before calling initViews.
	 */
	public LinearLayout container;
	/**
	 * Loading dialog created by showWaitDialog; dismissDialog closes it when it exists.
	 */
	public Dialog dialog;
	/**
	 * Raw list of the row containers. Each element must be a RelativeLayout, because placeButton
	 * casts every entry to one.
	 * Raw list of the row containers emptied after each add. Every element must be a
	 * RelativeLayout, because addButton casts each one.
	 * One RelativeLayout per page, in page order; entry i is page i inside scrollLayout.
	 */
	List rowLayouts = new ArrayList();
	/**
	 * Popup entries built in onCreate for learning, renaming, background, deleting, resizing,
	 * previous and next page, aligning and binding; unlike the lists below, it has no cancel
	 * entry.
	 */
	ArrayList pageItems = new ArrayList();
	/**
	 * Size choices small, middle and big, followed by a cancel entry.
	 */
	ArrayList optionItems = new ArrayList();
	/**
	 * Choice between AlignRowItem and AlignColumnItem, then cancel.
	 */
	ArrayList cachedItems = new ArrayList();
	/**
	 * Top, centre and bottom alignment entries, then cancel.
	 */
	ArrayList rowItems = new ArrayList();
	/**
	 * AlignLeftAction, AlignCenterAction and AlignRightColumnItem, then cancel.
	 */
	ArrayList bindingItems = new ArrayList();
	/**
	 * Picture sources: ImageCaptureItem, ImageGalleryItem and ImageSystemItem, then cancel.
	 */
	ArrayList confirmItems = new ArrayList();
	/**
	 * IrStudyItem, RfStudyItem315, RfStudyItem433, CreateCodeItem2 and CombinationStudyItem, then
	 * cancel.
	 */
	ArrayList actionItems= new ArrayList();
	/**
	 * CreateCodeItem, Rf315Item and Rf433Item, then cancel.
	 */
	ArrayList historyItems = new ArrayList();
	/**
	 * Reset to 0 by createTimeDialog; page navigation in onClick reads and writes
	 * ScreenMetrics.currentPage instead.
	 */
	int currentPage;
	/**
	 * True while the palette strip is visible; the add button flips it, and the menu button or a
	 * tap on the pager clears it.
	 */
	boolean dirty;
	boolean loading;
	public final String mimeType = "image/*";
	/**
	 * Path below the external storage root shared by requests 12 and 14: 12 crops the file found
	 * there, the crop writes its output back to it, and 14 reads it and then deletes it.
	 */
	String imagePath2;
	/**
	 * Built from the file picker's folder and chosen names on request 26; the same string becomes
	 * timerView's hint.
	 */
	private String imagePath;
	/**
	 * Sent as the crop's aspectX; with cropAspectY at 1 the crop box is requested twice as wide as
	 * it is high.
	 */
	int columnCount = 2;
	int cropAspectY = 1;
	/**
	 * Sent as the crop's outputX in pixels; cellHeight supplies outputY.
	 */
	int cellWidth = 480;
	/**
	 * Set to the display width in pixels in onCreate; pendingCount gets the height.
	 */
	int pendingIndex;
	int pendingCount;
	/**
	 * Shows the edit label plus the page number and count; page index 1 of 3 shows the label
	 * followed by 2/3.
	 */
	TextView headerTitle;
	/**
	 * Menu with add page, delete page, show grid and hide grid, handled by itemClickListener; the
	 * down-arrow header button opens it.
	 */
	PopupMenu editController;
	/**
	 * Assigned a VibrateStartTask in onCreate.
	 */
	Runnable delayedTask;
	int cellHeight = 480;
	/**
	 * Names from component_name_array; its size sets the palette grid's column count and total
	 * width in initViews.
	 */
	List pageList = new ArrayList();
	/**
	 * Slave devices read by createTimeDialog; wheel row i shows entry i, and one blank row follows
	 * the last device.
	 */
	List itemList;
	LayoutInflater inflater;
	/**
	 * Palette grid; initViews gives it the drag views and registers this activity as its
	 * drag-start and drop listener.
	 */
	private DragGridView gridView;
	/**
	 * Device wheel inside the dialog built by createTimeDialog.
	 */
	private WheelView wheelView;
	
	public final int cellWidth2 = 1;
	public final int typeTwo = 2;
	public final int typeThree = 3;
	public final int typeFour = 4;
	public final int typeFive  = 5;
	public final int typeSix = 6;
	public final int typeSeven = 7;
	public final int typeEight = 8;
	public final int typeNine = 9;
	public final int typeTen = 10;
	public final int heightCode = 11;
	public final int typeTwelve = 12;
	public final int typeThirteen = 13;
	public final int cellHeight2 = 14;
	public final int cellHeight3 = 15;
	public final int typeSixteen = 16;
	
	/**
	 * Receives clicks on editController's four menu entries.
	 */
	AdapterView.OnItemClickListener itemClickListener = new EditMenuItemClickListener(this);
    
	Runnable refreshTask = new DelayedRefreshTask(this);

	/**
	 * Passed to DialogUtil when showWaitDialog builds the loading dialog.
	 */
	public Handler handler = new EditMainHandler(this);

	/**
	 * Service reference for the binding that onCreate sets up and onDestroy releases.
	 */
	DeviceService deviceService;
	/**
	 * Bound with BIND_AUTO_CREATE in onCreate and unbound in onDestroy; the two calls must stay
	 * paired.
	 */
	private ServiceConnection serviceConnection = new BinderServiceConnection(this);

	/**
	 * The only broadcast action that onCreate registers broadcastReceiver for.
	 */
	String appPackage = "com.mirozo.smart.jiajiazhienng";

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver broadcastReceiver = new IrStudyReceiver(this);

	// Gives every other item on the current item's page whose type falls in the same
	// group as the current item the current item's size, keeping that item's centre.
	static void resizeMatchingItems(EditMain main) {
		// Worked case: timerView bounds 0,0,200,100 and a same-group item at 300,400,400,450 give
		// centre 350,425 and a new rect 250,375,450,475. An odd width such as 201 ends up 200
		// wide, because width/2 is rounded down on both sides.
		for(int i = 0; i < AppState.neighbours.size(); i ++) {
			// Every entry of AppState.neighbours must be a CustomShapeView, or this cast throws.
			CustomShapeView item = (CustomShapeView)AppState.neighbours.get(i);
			// Items on other pages are skipped, and so is the current item, matched by id rather
			// than by reference. AppState.timerView must be set before this runs.
			if(item.cornerRadius == AppState.timerView.cornerRadius && item.pressedIndex != AppState.timerView.pressedIndex) {
				// Both values are selectedIndex, which placeButton and createButton use as a
				// RemoteButton ordinal to pick their switch branch.
				int type = item.selectedIndex;
				int currentType = AppState.timerView.selectedIndex;
				// Groups 0, 1, 2, 3, 34, 35 and 36 stand alone; 4–5, 6–16, 17–18, 19–21 and 22–33
				// are ranges. Types 7 and 12 match, 16 and 17 do not, and a type above 36 matches
				// nothing.
				boolean sameGroup = (type == 0 && currentType == 0)
						|| (type == 1 && currentType == 1)
						|| (type == 2 && currentType == 2)
						|| (type == 3 && currentType == 3)
						|| (type >= 4 && type <= 5 && currentType >= 4 && currentType <= 5)
						|| (type >= 6 && type <= 16 && currentType >= 6 && currentType <= 16)
						|| (type >= 17 && type <= 18 && currentType >= 17 && currentType <= 18)
						|| (type >= 19 && type <= 21 && currentType >= 19 && currentType <= 21)
						|| (type >= 22 && type <= 33 && currentType >= 22 && currentType <= 33)
						|| (type == 34 && currentType == 34)
						|| (type == 35 && currentType == 35)
						|| (type == 36 && currentType == 36);
				if(sameGroup) {
					// Only the size comes from timerView; the position comes from the item's own
					// centre, computed next.
					int width = Math.abs(AppState.timerView.bounds.right - AppState.timerView.bounds.left);
					int height = Math.abs(AppState.timerView.bounds.bottom - AppState.timerView.bounds.top);
					// Centre from left plus half the width; with left 300 and right 400 that is
					// 350.
					int centerX = item.bounds.left + (item.bounds.right - item.bounds.left) / 2;
					int top = item.bounds.top;
					int centerY = (item.bounds.bottom - item.bounds.top) / 2 + top;
					Rect rect = new Rect();
					rect.left = centerX - width / 2;
					rect.right = width / 2 + centerX;
					rect.top = centerY - height / 2;
					rect.bottom = centerY + height / 2;
					// Here i is the item's index in AppState.neighbours, not its id, so the list must
					// not be reordered while this loop runs.
					main.createButton(rect, i);
				}
			}
		}
	}

	// Rebuilds the selected button with a size of a third, half or full row (id 1, 2, 3)
	void placeButton(int id){
		// Stays null for a case with no branch below, such as 37 or 42 to 44, and then the method
		// changes nothing.
		CustomShapeView newObj = null;
		// The selected button's type; used as an ordinal it reaches case remoteid + 1, so type 3
		// selects case 4, the GYDirController branch.
		int remoteid = AppState.timerView.selectedIndex;
		// Usable width in dp: a 360 dp screen gives gap 330, the value used in the worked numbers
		// below.
		int gap = DisplayUtil.pxToDp(this, ScreenMetrics.screenWidth) - 30; 
		// gap has already been taken from screenWidth at this point. The edge checks further down read
		// screenWidth and screenHeight after this call.
		updateScreenSize();
		int btncode = getButtonCodeMap()[RemoteButton.values()[remoteid].ordinal()];
		switch(btncode)
		{
		// Rectangle at two to one, integer division: with gap 330, id 1 gives 110 by 55 dp, id 2
		// gives 165 by 82 (330/4 drops the half) and id 3 gives 330 by 110.
		case 1:
			newObj = new GYRectButton(getApplicationContext(), dpToPx());
			// newObj now shares timerView's Rect object, so the edge changes below also change the
			// selected view's bounds before that view is replaced.
			newObj.bounds = AppState.timerView.bounds;
			// An id other than 1, 2 or 3 leaves the bounds as they are, but the view is still
			// rebuilt and replaced.
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/6);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}
			break;
		// Rounded rectangle, same table as case 1; with gap 290 that is 96 by 48, 145 by 72 and
		// 290 by 96 dp.
		case 2:
			newObj = new GYRoundRectButton(getApplicationContext(), dpToPx());
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/6);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}
			break;
		// Round button stays square at a quarter, third or half of gap: 82, 110 or 165 dp with gap
		// 330.
		case 3:
			newObj = new GYRoundButton(getApplicationContext(), dpToPx());
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Direction pad is square at a third, half or full gap; gap 300 gives 100, 150 or 300 dp.
		case 4:
			newObj = new GYDirController(getApplicationContext(), dpToPx());
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// Float division here: gap 330 gives about 36.7 dp wide and 36.7 × 400/135 ≈ 108.6 tall
		// for id 1, 55 by about 163 for id 2, and 110 by about 325.9 for id 3.
		case 5:
			newObj = new GYTwoButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVVOL);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/9f);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/9f * 400f / 135f);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/6f);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/6f * 400f / 135f);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3f);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3f * 400f / 135f);
			}
			break;
		// Same tall shape as case 5, built for RemoteButton.GYTVCH instead of GYTVVOL.
		case 6:
			newObj = new GYTwoButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVCH);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/9f);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/9f * 400f / 135f);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/6f);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/6f * 400f / 135f);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3f);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3f * 400f / 135f);
			}
			break;
		// Cases 7 to 17 and 20 to 22 all build GYRoundShapeButton for their own key, sized at a
		// quarter, third or half of gap; gap 330 gives 82, 110 or 165 dp squares.
		case 7:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDPLAYSTOP);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Forward key, round table; gap 290 gives 72, 96 or 145 dp, with integer division dropping
		// the fractions.
		case 8:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDFORWARD);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Backward key, round table; gap 370 gives 92, 123 or 185 dp per side.
		case 9:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDBACKWARD);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Next key, round table; gap 381 gives 95, 127 or 190 dp per side.
		case 10:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDNEXT);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Previous key, round table; gap 350 gives 87, 116 or 175 dp per side.
		case 11:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDPREVIOUS);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Plus key, round table; gap 300 gives 75, 100 or 150 dp per side.
		case 12:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDPLUS);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Minus key, round table; gap 360 gives 90, 120 or 180 dp per side.
		case 13:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDMINUS);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Volume-plus shape, round table; gap 330 gives 82, 110 or 165 dp.
		case 14:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDVOLPLUS);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Volume-minus shape, round table; gap 290 gives 72, 96 or 145 dp.
		case 15:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDVOLMINUS);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Random key, round table; gap 370 gives 92, 123 or 185 dp.
		case 16:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDRANDOM);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Repeat key, round table; gap 381 gives 95, 127 or 190 dp.
		case 17:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDREPEAT);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// GYRectShapeButton, yet placeButton sizes it square at a quarter, third or half of gap,
		// while addButton makes it 150/210 as tall as it is wide.
		case 18:
			newObj = new GYRectShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVEXIT);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Return key, same square table as case 18; gap 350 gives 87, 116 or 175 dp.
		case 19:
			newObj = new GYRectShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVRETURN);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// GYROUNDSW joins the round table again; gap 300 gives 75, 100 or 150 dp.
		case 20:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYROUNDSW);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// GYTVROUNDNOSOUND, round table; gap 360 gives 90, 120 or 180 dp.
		case 21:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVROUNDNOSOUND);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// GYDVDMOVEOUT, last of the round-table keys; gap 330 gives 82, 110 or 165 dp.
		case 22:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDMOVEOUT);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/4);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);
			}
			break;
		// Cases 23 to 28 (GYACButton) and 29 to 34 (GYFanButton) share a larger square table of a
		// third, half or full gap: 110, 165 or 330 dp with gap 330.
		case 23:
			newObj = new GYACButton(getApplicationContext(), dpToPx(), RemoteButton.GYACSW);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYACCOOL, large table; gap 290 gives 96, 145 or 290 dp.
		case 24:
			newObj = new GYACButton(getApplicationContext(), dpToPx(), RemoteButton.GYACCOOL);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYACWIND, large table; gap 370 gives 123, 185 or 370 dp.
		case 25:
			newObj = new GYACButton(getApplicationContext(), dpToPx(), RemoteButton.GYACWIND);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYACAUTO, large table; gap 381 gives 127, 190 or 381 dp.
		case 26:
			newObj = new GYACButton(getApplicationContext(), dpToPx(), RemoteButton.GYACAUTO);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYACDRY, large table; gap 350 gives 116, 175 or 350 dp.
		case 27:
			newObj = new GYACButton(getApplicationContext(), dpToPx(), RemoteButton.GYACDRY);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYACHEAT, last GYACButton key; gap 300 gives 100, 150 or 300 dp.
		case 28:
			newObj = new GYACButton(getApplicationContext(), dpToPx(), RemoteButton.GYACHEAT);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYFanButton keys start here with the same large table; gap 360 gives 120, 180 or 360 dp.
		case 29:
			newObj = new GYFanButton(getApplicationContext(), dpToPx(), RemoteButton.GYFANWIND);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYFANCOOLWIND, large table; gap 330 gives 110, 165 or 330 dp.
		case 30:
			newObj = new GYFanButton(getApplicationContext(), dpToPx(), RemoteButton.GYFANCOOLWIND);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYFANDIR, large table; gap 290 gives 96, 145 or 290 dp.
		case 31:
			newObj = new GYFanButton(getApplicationContext(), dpToPx(), RemoteButton.GYFANDIR);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYFANO2, large table; gap 370 gives 123, 185 or 370 dp.
		case 32:
			newObj = new GYFanButton(getApplicationContext(), dpToPx(), RemoteButton.GYFANO2);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYFANSPEED, large table; gap 381 gives 127, 190 or 381 dp.
		case 33:
			newObj = new GYFanButton(getApplicationContext(), dpToPx(), RemoteButton.GYFANSPEED);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		// GYFANTIME, last GYFanButton key; gap 350 gives 116, 175 or 350 dp.
		case 34:
			newObj = new GYFanButton(getApplicationContext(), dpToPx(), RemoteButton.GYFANTIME);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}
			break;
		case 35:
			// Like cases 1 to 4, the outlet constructor takes no RemoteButton.
			newObj = new GYOutletButton(getApplicationContext(), dpToPx());
			newObj.bounds = AppState.timerView.bounds;
			// Height is width times 320/500. With gap 330 and id 3 that gives 330 by 211.2. For id
			// 2 that gives 165 by 105.6.
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3f);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3f * 320f / 500f);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2f);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2f * 320f / 500f);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				// gap/1 stays an int and the multiplication by 320f turns the rest into float, so
				// id 3 keeps the fractional height.
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1 * 320f / 500f);
			}
			break;
		// GYSW is a round shape but uses the large table, a third, half or full gap, rather than
		// the quarter, third and half of cases 7 to 22.
		case 36:
			newObj = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYSW);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1);
			}			
			break;
		// Reached for type 44, the picture view, with the rectangle's two-to-one table; gap 330
		// gives 110 by 55, 165 by 82 or 330 by 110 dp.
		case 45:
			newObj = new GYPNGViewButton(getApplicationContext(), dpToPx(), null);
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/6);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}
			break;
		// Reached for type 45, the text button, with the same two-to-one table as the rectangle.
		case 46:
			newObj = new GYTextButton(getApplicationContext(), dpToPx());
			newObj.bounds = AppState.timerView.bounds;
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/6);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/4);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3);
			}
			break;
		}
		
		// Clamping uses contentWidth and contentHeight from updateScreenSize, which leave out the
		// header and window top; addButton checks against screenWidth instead.
		if(newObj != null){
			
			//shift the button back inside the screen
			if(newObj.bounds.right > ScreenMetrics.contentWidth){
				// With right 500 and contentWidth 480, xdiff is 20, so the view ends up spanning
				// left-20 to 480.
				int xdiff = newObj.bounds.right - ScreenMetrics.contentWidth;
				newObj.bounds.left -= xdiff;
				newObj.bounds.right -= xdiff;				
			} else if(newObj.bounds.left < 0){
				int xdiff = 0 - newObj.bounds.left;
				newObj.bounds.left += xdiff;
				newObj.bounds.right += xdiff;
			}
			
			// Same rule vertically. With bottom 900 and contentHeight 860, the view moves up by 40.
			if(newObj.bounds.bottom > ScreenMetrics.contentHeight){
				int ydiff = newObj.bounds.bottom - ScreenMetrics.contentHeight;
				newObj.bounds.top -= ydiff;
				newObj.bounds.bottom -= ydiff;				
			} else if(newObj.bounds.top < 0){
				int ydiff = 0 - newObj.bounds.top;
				newObj.bounds.top += ydiff;
				newObj.bounds.bottom += ydiff;
			}			
			
			// The new view takes the page, type, mode, id and label of the selected one, so it
			// keeps the same stored component and key table.
			newObj.cornerRadius = AppState.timerView.cornerRadius;
			newObj.selectedIndex = AppState.timerView.selectedIndex;
			newObj.mode = AppState.timerView.mode;
			newObj.pressedIndex = AppState.timerView.pressedIndex;
			newObj.customLabel = AppState.timerView.customLabel;
			
			// Entries are matched by pressedIndex, the id insertComponent returned when the button
			// was added, not by object identity.
			for(int i=0; i<AppState.neighbours.size(); i++) {
				CustomShapeView pngView = (CustomShapeView)AppState.neighbours.get(i);
				if(pngView.pressedIndex == newObj.pressedIndex) {
					AppState.neighbours.set(i, newObj);
				}
			}
			
			//restore the objects
			for(int j=0; j<rowLayouts.size(); j++){
				RelativeLayout rl = (RelativeLayout)rowLayouts.get(j);
				rl.removeAllViews();
			}			
			restoreComponents();
		}		
	}	

	/**
	 * Replaces the entry at list position selectedIndex with a new view of the same type whose
	 * bounds are the given rect, moved back inside the content area. Unlike placeButton, it
	 * computes no size. The parameter is a list position, while a view's own selectedIndex field
	 * is its type.
	 */
	final void createButton(Rect bounds, int selectedIndex) {
		// j is the type, read as a RemoteButton ordinal below: type 7 reaches case 8, the
		// GYDVDFORWARD shape.
		int j = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).selectedIndex;
		DisplayUtil.pxToDp(this, ScreenMetrics.contentWidth);
		CustomShapeView cb =null;
				 
		// Refreshes contentWidth and contentHeight before the clamp below reads them.
		updateScreenSize();
		
		// the table maps the button type's ordinal to its case number
		switch(getButtonCodeMap()[RemoteButton.values()[j].ordinal()]) {
		case 1:
			cb = new GYRectButton(getApplicationContext(), dpToPx());			
			break;
			
		case 2:
			cb = new GYRoundRectButton(getApplicationContext(), dpToPx());			
			break;
			
		case 3:
			cb = new GYRoundButton(getApplicationContext(), dpToPx());			
			break;
			
		case 4:
			cb = new GYDirController(getApplicationContext(), dpToPx());
			break;
		// Volume and channel both use GYTwoButton and differ only in the RemoteButton passed in.
		case 5:
			cb = new GYTwoButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVVOL);			
			break;
		case 6:
			cb = new GYTwoButton(getApplicationContext(),dpToPx(), RemoteButton.GYTVCH);			
			break;
		// Cases 7 to 17 and 20 to 22 build GYRoundShapeButton, each for its own key.
		case 7:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDPLAYSTOP);
			break;
		case 8:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDFORWARD);
			break;
		case 9:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDBACKWARD);
			break;
		case 10:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDNEXT);
			break;
		case 11:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDPREVIOUS);
			break;
		case 12:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDPLUS);
			break;
		case 13:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDMINUS);
			break;
		case 14:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDVOLPLUS);
			break;
		case 15:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDVOLMINUS);
			break;
		case 16:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDRANDOM);
			break;
		case 17:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDREPEAT);
			break;
		// Cases 18 and 19 are the two GYRectShapeButton keys.
		case 18:
			cb = new GYRectShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVEXIT);
			break;
		case 19:
			cb = new GYRectShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVRETURN);
			break;
		case 20:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYROUNDSW);
			break;
		case 21:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVROUNDNOSOUND);
			break;
		case 22:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYDVDMOVEOUT);
			break;
		// Cases 23 to 28 are GYACButton for GYACSW through GYACHEAT.
		case 23:			
			cb = new GYACButton(getApplicationContext(), dpToPx(), RemoteButton.GYACSW);
			break;
		case 24:	
			cb = new GYACButton(getApplicationContext(),dpToPx(), RemoteButton.GYACCOOL);
			break;
		case 25:	
			cb = new GYACButton(getApplicationContext(), dpToPx(), RemoteButton.GYACWIND);
			break;
		case 26:	
			cb = new GYACButton(getApplicationContext(),dpToPx(),  RemoteButton.GYACAUTO);
			break;
		case 27:	
			cb = new GYACButton(getApplicationContext(),dpToPx(),  RemoteButton.GYACDRY);
			break;
		case 28:	
			cb = new GYACButton(getApplicationContext(),dpToPx(),  RemoteButton.GYACHEAT);
			break;
			
		// Cases 29 to 34 are GYFanButton for GYFANWIND through GYFANTIME.
		case 29:
			cb = new GYFanButton(getApplicationContext(),dpToPx(),  RemoteButton.GYFANWIND);
			break;
		case 30:
			cb = new GYFanButton(getApplicationContext(),dpToPx(), RemoteButton.GYFANCOOLWIND);
			break;
		case 31:
			cb = new GYFanButton(getApplicationContext(),dpToPx(),  RemoteButton.GYFANDIR);
			break;
		case 32:
			cb = new GYFanButton(getApplicationContext(),dpToPx(), RemoteButton.GYFANO2);
			break;
		case 33:
			cb = new GYFanButton(getApplicationContext(),dpToPx(), RemoteButton.GYFANSPEED);
			break;
		case 34:
			cb = new GYFanButton(getApplicationContext(),dpToPx(), RemoteButton.GYFANTIME);
			break;
			
		case 35:
			cb = new GYOutletButton(getApplicationContext(),dpToPx());
			break;
			

		case 36:
			cb = new GYRoundShapeButton(getApplicationContext(), dpToPx(), RemoteButton.GYSW);
			break;
			
		// Type 44 arrives here as case 45.
		case 45:
			cb = new GYPNGViewButton(getApplicationContext(), dpToPx(), null);
			break;
			
		case 46:
			cb = new GYTextButton(getApplicationContext(), dpToPx());
			break;
			
		}
		
		// Types without a branch, such as 36 or 41 to 43, leave cb null and leave the list
		// untouched.
		if(cb==null)
			return;

		// cb keeps the caller's Rect object, so the clamp below edits that Rect in place.
		cb.bounds = bounds;
		
		// keep the button inside the screen
		if(cb.bounds.right>ScreenMetrics.contentWidth) {
			int offs = cb.bounds.right-ScreenMetrics.contentWidth;
			cb.bounds.left-=offs;
			cb.bounds.right-=offs;
		} else if(cb.bounds.left<0) {
			//negative left 
			int offs = 0-cb.bounds.left;
			cb.bounds.left+=offs;
			cb.bounds.right+=offs;			
		}
		
		// Bottom edge example: bottom 900 against contentHeight 860 gives offs 40, moving top and
		// bottom up by 40.
		if(cb.bounds.bottom>ScreenMetrics.contentHeight) {
			int offs = cb.bounds.bottom-ScreenMetrics.contentHeight;
			cb.bounds.top-=offs;
			cb.bounds.bottom-=offs;
		} else if(cb.bounds.top<0) {
			//negative top
			int offs = 0-cb.bounds.top;
			cb.bounds.top+=offs;
			cb.bounds.bottom+=offs;			
		}
		
		// Fields are copied from the old entry, which is still in the list here; the loop below
		// does the swap.
		cb.cornerRadius = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).cornerRadius;	
		cb.selectedIndex = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).selectedIndex;
		cb.mode = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).mode;
		cb.pressedIndex = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).pressedIndex;		
		cb.customLabel = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).customLabel;

		int pressedRef = cb.pressedIndex;
		
		// Every entry with the same id points to cb afterwards, including position selectedIndex.
		for(int m=0; m<AppState.neighbours.size(); m++) {
			if(((CustomShapeView) AppState.neighbours.get(m)).pressedIndex==pressedRef){
				AppState.neighbours.set(m, cb);
			}
		}
		
		// Each call rebuilds every row, so resizeMatchingItems causes one full rebuild per matched
		// item.
		for(int m=0; m<rowLayouts.size(); m++) {
			((RelativeLayout)rowLayouts.get(m)).removeAllViews();		
		}
		restoreComponents();
	}

	/**
	 * Opens the crop activity on the given image and asks for a two-to-one box scaled to 480 by
	 * 480 pixels, JPEG output and no face detection.
	 */
	private void startCrop(Uri uri) {
		// The cropped image is written to imagePath2, where request 14 reads it back, whether the
		// picture came from the camera or the gallery. Request code 14 identifies this result.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", columnCount);
		cropIntent.putExtra("aspectY", cropAspectY);
		cropIntent.putExtra("outputX", cellWidth);
		cropIntent.putExtra("outputY", cellHeight);
		cropIntent.putExtra("scale", true);
		// return-data is false, so the crop is written to this file rather than returned inside
		// the result Intent.
		cropIntent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + imagePath2)));
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		cropIntent.putExtra("noFaceDetection", true);
		startActivityForResult(cropIntent, 14);
	}

	/**
	 * Shows a loading dialog with the given text and keeps it in main.dialog so dismissDialog can
	 * close it; cancelling it runs StudyCancelListener.
	 */
	static void showWaitDialog(EditMain main, String message, boolean cancelable) {
		main.dialog = DialogUtil.createLoadingDialog(main, main.handler, message, cancelable);
		main.dialog.show();
		main.dialog.setOnCancelListener(new StudyCancelListener(main));
	}

	/**
	 * Inclusive on all four edges: rect 0,0,100,100 contains 100,100, and x 100.9 truncates to 100
	 * and still counts, while 101 does not.
	 */
	public static boolean contains(final float x, final float y, final Rect rect) {
		// coordinates are truncated to whole pixels before the test
		float px = (int) x;
		float py = (int) y;
        return px >= rect.left && py >= rect.top && px <= rect.right && py <= rect.bottom;
	}
	
	
    /**
     * Marks every button whose key table has at least one learned entry as pressed and asks for a
     * redraw; it only sets the flag and never clears it.
     */
    public static void updateButtonStates() {
  	  for(int m=0; m<AppState.neighbours.size(); m++) {
			CustomShapeView cb = (CustomShapeView) AppState.neighbours.get(m);
			
			// Key table name is KEY_, the remote id, an underscore and the button id: remote 5 and
			// button 12 give KEY_5_12.
			String key = "KEY_" + AppState.settingsA.id + "_" + cb.pressedIndex;
			int val = AppState.deviceGroup.countStudy(key);
			if(val>0) {
				cb.pressed = true;
				// postInvalidate queues the redraw, so this method may be called from a thread
				// other than the UI thread.
				cb.postInvalidate();
			}
		}
  }

	// shifts the button's bounds and lays out every view of its parent again
	static void moveButton(int dx, int dy, int index) {
		// The entry at index must already sit in a row, or getParent returns null. dx and dy move
		// all four edges, so bounds 10,10,60,60 moved by 5,-3 become 15,7,65,57 and keep their
		// size.
		int childCount = ((RelativeLayout) ((CustomShapeView) AppState.neighbours.get(index)).getParent()).getChildCount();
		((CustomShapeView) AppState.neighbours.get(index)).bounds.left += dx;
		((CustomShapeView) AppState.neighbours.get(index)).bounds.top += dy;
		((CustomShapeView) AppState.neighbours.get(index)).bounds.right += dx;
		((CustomShapeView) AppState.neighbours.get(index)).bounds.bottom += dy;
		// Every child of that row gets new params from its own bounds, not only the moved view, so
		// each child must be a CustomShapeView.
		for (int child = 0; child < childCount; child++) {
			Rect childBounds = ((CustomShapeView) ((RelativeLayout) ((CustomShapeView) AppState.neighbours.get(index)).getParent()).getChildAt(child)).bounds;
			// -1 is MATCH_PARENT; the four margins copy the bounds' edges, so the right and bottom
			// margins hold coordinates, as in relayoutChildren.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
			params.leftMargin = childBounds.left;
			params.topMargin = childBounds.top;
			params.rightMargin = childBounds.right;
			params.bottomMargin = childBounds.bottom;
			((RelativeLayout) ((CustomShapeView) AppState.neighbours.get(index)).getParent()).getChildAt(child)
					.setLayoutParams(params);
		}
	}
	
/**
 * Converts 18 dp to pixels with the application context; every button constructor in this class
 * receives this value.
 */
final int dpToPx()  {
		int px = DisplayUtil.toPixels(this.getApplicationContext(), 18.0F);
		return px;
	}

	// Case number of each RemoteButton in the button switches, by ordinal: ordinal + 1.
	static int[] getButtonCodeMap() {
		// Filled lazily on the first call. Since each case is ordinal + 1, adding or reordering
		// RemoteButton constants changes which branch every stored type reaches.
		if(buttonCodes == null) {
			buttonCodes = new int[RemoteButton.values().length];
			for(RemoteButton b : RemoteButton.values())
				buttonCodes[b.ordinal()] = b.ordinal() + 1;
		}
		return buttonCodes;
	}

	/**
	 * Creates a control of the dragged palette type at startX,startY on the current page, stores
	 * it as a component, creates its key table with starting entries, appends it to
	 * AppState.neighbours and rebuilds every row. buttonType must be 0 to 41: the mapped value
	 * indexes RemoteButton.values() and must reach a case with a branch, because lastAddedBtn is
	 * dereferenced after the switch.
	 */
	private void addButton(
		int startX, int startY, int buttonType) {
		
		// Component table of this remote, e.g. RC_5 for remote id 5; restoreComponents reads the
		// same table.
		String appendStr = "RC_" + AppState.settingsA.id;
		
		// Sizes below are fractions of this width in dp minus 30; a 360 dp screen leaves 330 dp of
		// room.
		int screenWidth_Dp = DisplayUtil.pxToDp(this,
				ScreenMetrics.screenWidth);
		int temp = buttonType;
		
		// map the palette index to a button type index
		if (buttonType == 0 || buttonType == 1 ||  buttonType == 2) {
			// Indices 0, 1 and 2 become types 41, 42 and 43, which reach cases 42, 43 and 44.
			temp += 41;
		} else if (buttonType == 40) {
			// Index 40 becomes type 44, reaching case 45, the picture view.
			temp = 44;
		} else if (buttonType == 41) {
			// Index 41 becomes type 45, reaching case 46, the text button.
			temp = 45;
		} else {
			// All other indices shift down by three: index 3 becomes type 0 and case 1, and index
			// 39 becomes type 36 and case 37.
			temp -= 3;
		}
		// Set by whichever branch runs and marked enabled after the switch.
		com.mirozo.smart.views.CustomShapeView lastAddedBtn=null; 
		switch (getButtonCodeMap()[RemoteButton.values()[temp].ordinal()]) {

		case 1:
			CustomShapeView customButton_gyAbutton_Layout = new GYRectButton(
					getApplicationContext(),
					dpToPx());

			// cornerRadius stores the page the control belongs on; restoreComponents uses it as
			// the row index.
			customButton_gyAbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			// Stores the type from getCode; placeButton and createButton later read this field as
			// a RemoteButton ordinal.
			customButton_gyAbutton_Layout.selectedIndex = RemoteButton.GYRECT
					.getCode();
			// Mode 1 is also the key number passed to insertSceneState below.
			customButton_gyAbutton_Layout.mode = 1;

			customButton_gyAbutton_Layout.bounds.left = startX;
			customButton_gyAbutton_Layout.bounds.top = startY;
			// With 330 dp of room this is 165 dp wide, and the height is 82 dp because
			// (screenWidth_Dp - 30) / 4 is integer division.
			customButton_gyAbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 2);
			customButton_gyAbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 4);

			// keep the new button inside the screen width
			if (customButton_gyAbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyAbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyAbutton_Layout.bounds.left = customButton_gyAbutton_Layout.bounds.left
						- diff;
				customButton_gyAbutton_Layout.bounds.right = customButton_gyAbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyAbutton_Layout.bounds.left < 0) {
				// addButton only corrects the horizontal position; it makes no vertical
				// correction.
				int diff = 0 - customButton_gyAbutton_Layout.bounds.left;
				customButton_gyAbutton_Layout.bounds.left = customButton_gyAbutton_Layout.bounds.left
						+ diff;
				customButton_gyAbutton_Layout.bounds.right = customButton_gyAbutton_Layout.bounds.right
						+ diff;
			}
			// insertComponent stores type, bounds (passed twice), page and mode, and its return
			// value becomes the id; the key table name below depends on it, so this call must come
			// first.
			customButton_gyAbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyAbutton_Layout.selectedIndex,
							customButton_gyAbutton_Layout.bounds,
							customButton_gyAbutton_Layout.bounds,
							customButton_gyAbutton_Layout.cornerRadius,
							customButton_gyAbutton_Layout.mode);
			// Remote 5 and id 12 give KEY_5_12, the name updateButtonStates and restoreComponents
			// count learned entries in.
			String tableName = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyAbutton_Layout.pressedIndex;
			// The table is created before the first insertSceneState writes into it.
			AppState.deviceGroup.createKeyTable(tableName);
			// A single starting entry: key number equal to mode, with the current label.
			AppState.deviceGroup
					.insertSceneState(
							tableName,
							customButton_gyAbutton_Layout.mode,
							customButton_gyAbutton_Layout.customLabel);
			// Appended last, so restoreComponents adds it after all others and it is drawn above
			// earlier views in the same row.
			AppState.neighbours
					.add(customButton_gyAbutton_Layout);
			lastAddedBtn = customButton_gyAbutton_Layout;
			break;
		// Rounded rectangle with case 1's two-to-one size and single entry.
		case 2:
			CustomShapeView customButton_gyBbutton_Layout = new GYRoundRectButton(
					getApplicationContext(),
					dpToPx());

			customButton_gyBbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyBbutton_Layout.selectedIndex = RemoteButton.GYROUNDRECT
					.getCode();
			customButton_gyBbutton_Layout.mode = 1;

			customButton_gyBbutton_Layout.bounds.left = startX;
			customButton_gyBbutton_Layout.bounds.top = startY;
			customButton_gyBbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 2);
			customButton_gyBbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 4);
			// Example: startX 400 px and a 495 px wide control on a 720 px screen give right 895,
			// diff 175, so the control spans 225 to 720.
			if (customButton_gyBbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyBbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyBbutton_Layout.bounds.left = customButton_gyBbutton_Layout.bounds.left
						- diff;
				customButton_gyBbutton_Layout.bounds.right = customButton_gyBbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyBbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyBbutton_Layout.bounds.left;
				customButton_gyBbutton_Layout.bounds.left = customButton_gyBbutton_Layout.bounds.left
						+ diff;
				customButton_gyBbutton_Layout.bounds.right = customButton_gyBbutton_Layout.bounds.right
						+ diff;
			}
			// The returned id also names the key table, so two controls never share a table as
			// long as ids differ.
			customButton_gyBbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyBbutton_Layout.selectedIndex,
							customButton_gyBbutton_Layout.bounds,
							customButton_gyBbutton_Layout.bounds,
							customButton_gyBbutton_Layout.cornerRadius,
							customButton_gyBbutton_Layout.mode);
			String tableName2 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyBbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName2);
			AppState.deviceGroup
					.insertSceneState(
							tableName2,
							customButton_gyBbutton_Layout.mode,
							customButton_gyBbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyBbutton_Layout);
			lastAddedBtn = customButton_gyBbutton_Layout;
			break;
		// Round control, a third of the room square: 110 dp with 330 dp of room, integer division.
		case 3:
			CustomShapeView customButton_gyCbutton_Layout = new GYRoundButton(
					getApplicationContext(),
					dpToPx());

			customButton_gyCbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyCbutton_Layout.selectedIndex = RemoteButton.GYROUND
					.getCode();
			customButton_gyCbutton_Layout.mode = 1;

			customButton_gyCbutton_Layout.bounds.left = startX;
			customButton_gyCbutton_Layout.bounds.top = startY;
			customButton_gyCbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 3);
			customButton_gyCbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 3);
			if (customButton_gyCbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyCbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyCbutton_Layout.bounds.left = customButton_gyCbutton_Layout.bounds.left
						- diff;
				customButton_gyCbutton_Layout.bounds.right = customButton_gyCbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyCbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyCbutton_Layout.bounds.left;
				customButton_gyCbutton_Layout.bounds.left = customButton_gyCbutton_Layout.bounds.left
						+ diff;
				customButton_gyCbutton_Layout.bounds.right = customButton_gyCbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyCbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyCbutton_Layout.selectedIndex,
							customButton_gyCbutton_Layout.bounds,
							customButton_gyCbutton_Layout.bounds,
							customButton_gyCbutton_Layout.cornerRadius,
							customButton_gyCbutton_Layout.mode);
			String tableName3 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyCbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName3);
			AppState.deviceGroup
					.insertSceneState(
							tableName3,
							customButton_gyCbutton_Layout.mode,
							customButton_gyCbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyCbutton_Layout);
			lastAddedBtn = customButton_gyCbutton_Layout;
			break;
		// Direction pad, half the room square (165 dp with 330), with five starting entries
		// instead of one.
		case 4:
			CustomShapeView customButton_gyDbutton_Layout = new GYDirController(
					getApplicationContext(),
					dpToPx());

			customButton_gyDbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyDbutton_Layout.selectedIndex = RemoteButton.GYTVDIR
					.getCode();
			customButton_gyDbutton_Layout.mode = 1;

			customButton_gyDbutton_Layout.bounds.left = startX;
			customButton_gyDbutton_Layout.bounds.top = startY;
			customButton_gyDbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 2);
			customButton_gyDbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 2);
			if (customButton_gyDbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyDbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyDbutton_Layout.bounds.left = customButton_gyDbutton_Layout.bounds.left
						- diff;
				customButton_gyDbutton_Layout.bounds.right = customButton_gyDbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyDbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyDbutton_Layout.bounds.left;
				customButton_gyDbutton_Layout.bounds.left = customButton_gyDbutton_Layout.bounds.left
						+ diff;
				customButton_gyDbutton_Layout.bounds.right = customButton_gyDbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyDbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyDbutton_Layout.selectedIndex,
							customButton_gyDbutton_Layout.bounds,
							customButton_gyDbutton_Layout.bounds,
							customButton_gyDbutton_Layout.cornerRadius,
							customButton_gyDbutton_Layout.mode);
			String tableName4 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyDbutton_Layout.pressedIndex;
			// Entries 5 to 9 hold the label followed by UP, RIGHT, DOWN, LEFT and CENTER, one per
			// direction.
			AppState.deviceGroup.createKeyTable(tableName4);
			AppState.deviceGroup
					.insertSceneState(
							tableName4,
							5,
							new StringBuilder(
									String.valueOf(customButton_gyDbutton_Layout.customLabel))
									.append("UP").toString());
			AppState.deviceGroup
					.insertSceneState(
							tableName4,
							6,
							new StringBuilder(
									String.valueOf(customButton_gyDbutton_Layout.customLabel))
									.append("RIGHT").toString());
			AppState.deviceGroup
					.insertSceneState(
							tableName4,
							7,
							new StringBuilder(
									String.valueOf(customButton_gyDbutton_Layout.customLabel))
									.append("DOWN").toString());
			AppState.deviceGroup
					.insertSceneState(
							tableName4,
							8,
							new StringBuilder(
									String.valueOf(customButton_gyDbutton_Layout.customLabel))
									.append("LEFT").toString());
			AppState.deviceGroup
					.insertSceneState(
							tableName4,
							9,
							new StringBuilder(
									String.valueOf(customButton_gyDbutton_Layout.customLabel))
									.append("CENTER").toString());
			AppState.neighbours
					.add(customButton_gyDbutton_Layout);
			lastAddedBtn = customButton_gyDbutton_Layout;
			break;
		// Volume pair: a sixth of the room wide and 400/135 of that tall; 330 dp gives 55 by about
		// 163 dp.
		case 5:
			CustomShapeView customButton_gyEbutton_Layout = new GYTwoButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYTVVOL);

			customButton_gyEbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyEbutton_Layout.selectedIndex = RemoteButton.GYTVVOL
					.getCode();
			customButton_gyEbutton_Layout.mode = 1;

			customButton_gyEbutton_Layout.bounds.left = startX;
			customButton_gyEbutton_Layout.bounds.top = startY;
			customButton_gyEbutton_Layout.bounds.right = startX
					+ DisplayUtil
							.toPixels(this, (screenWidth_Dp - 30) / 6.0f);
			customButton_gyEbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(
							this,
							(screenWidth_Dp - 30) / 6.0f
									* 400.0f / 135.0f);
			if (customButton_gyEbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyEbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyEbutton_Layout.bounds.left = customButton_gyEbutton_Layout.bounds.left
						- diff;
				customButton_gyEbutton_Layout.bounds.right = customButton_gyEbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyEbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyEbutton_Layout.bounds.left;
				customButton_gyEbutton_Layout.bounds.left = customButton_gyEbutton_Layout.bounds.left
						+ diff;
				customButton_gyEbutton_Layout.bounds.right = customButton_gyEbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyEbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyEbutton_Layout.selectedIndex,
							customButton_gyEbutton_Layout.bounds,
							customButton_gyEbutton_Layout.bounds,
							customButton_gyEbutton_Layout.cornerRadius,
							customButton_gyEbutton_Layout.mode);
			String tableName5 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyEbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName5);
			// Two starting entries: key 10 with UP and key 11 with DOWN; case 6 uses the same
			// numbers for the channel pair.
			AppState.deviceGroup
					.insertSceneState(
							tableName5,
							10,
							new StringBuilder(
									String.valueOf(customButton_gyEbutton_Layout.customLabel))
									.append("UP").toString());
			AppState.deviceGroup
					.insertSceneState(
							tableName5,
							11,
							new StringBuilder(
									String.valueOf(customButton_gyEbutton_Layout.customLabel))
									.append("DOWN").toString());
			AppState.neighbours
					.add(customButton_gyEbutton_Layout);
			lastAddedBtn = customButton_gyEbutton_Layout;
			break;
		// Channel pair; with 290 dp of room it is about 48.3 wide by 143.2 dp tall.
		case 6:

			CustomShapeView customButton_gyFbutton_Layout = new GYTwoButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYTVCH);

			customButton_gyFbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyFbutton_Layout.selectedIndex = RemoteButton.GYTVCH
					.getCode();
			customButton_gyFbutton_Layout.mode = 1;

			customButton_gyFbutton_Layout.bounds.left = startX;
			customButton_gyFbutton_Layout.bounds.top = startY;
			customButton_gyFbutton_Layout.bounds.right = startX
					+ DisplayUtil
							.toPixels(this, (screenWidth_Dp - 30) / 6.0f);

			customButton_gyFbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(
							this,
							(screenWidth_Dp - 30) / 6.0f
									* 400.0f / 135.0f);
			if (customButton_gyFbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyFbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyFbutton_Layout.bounds.left = customButton_gyFbutton_Layout.bounds.left
						- diff;
				customButton_gyFbutton_Layout.bounds.right = customButton_gyFbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyFbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyFbutton_Layout.bounds.left;
				customButton_gyFbutton_Layout.bounds.left = customButton_gyFbutton_Layout.bounds.left
						+ diff;
				customButton_gyFbutton_Layout.bounds.right = customButton_gyFbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyFbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyFbutton_Layout.selectedIndex,
							customButton_gyFbutton_Layout.bounds,
							customButton_gyFbutton_Layout.bounds,
							customButton_gyFbutton_Layout.cornerRadius,
							customButton_gyFbutton_Layout.mode);
			String tableName6 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyFbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName6);
			AppState.deviceGroup
					.insertSceneState(
							tableName6,
							10,
							new StringBuilder(
									String.valueOf(customButton_gyFbutton_Layout.customLabel))
									.append("UP").toString());
			AppState.deviceGroup
					.insertSceneState(
							tableName6,
							11,
							new StringBuilder(
									String.valueOf(customButton_gyFbutton_Layout.customLabel))
									.append("DOWN").toString());
			AppState.neighbours
					.add(customButton_gyFbutton_Layout);
			lastAddedBtn = customButton_gyFbutton_Layout;
			break;
		// Cases 7 to 17 and 20 to 22 differ only in their key: a third of the room square in
		// float, mode 1 and one entry each; 330 dp gives 110.
		case 7:
			CustomShapeView customButton_gyGbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDPLAYSTOP);

			customButton_gyGbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyGbutton_Layout.selectedIndex = RemoteButton.GYDVDPLAYSTOP
					.getCode();
			customButton_gyGbutton_Layout.mode = 1;

			customButton_gyGbutton_Layout.bounds.left = startX;
			customButton_gyGbutton_Layout.bounds.top = startY;
			customButton_gyGbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyGbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyGbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyGbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyGbutton_Layout.bounds.left = customButton_gyGbutton_Layout.bounds.left
						- diff;
				customButton_gyGbutton_Layout.bounds.right = customButton_gyGbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyGbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyGbutton_Layout.bounds.left;
				customButton_gyGbutton_Layout.bounds.left = customButton_gyGbutton_Layout.bounds.left
						+ diff;
				customButton_gyGbutton_Layout.bounds.right = customButton_gyGbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyGbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyGbutton_Layout.selectedIndex,
							customButton_gyGbutton_Layout.bounds,
							customButton_gyGbutton_Layout.bounds,
							customButton_gyGbutton_Layout.cornerRadius,
							customButton_gyGbutton_Layout.mode);
			String tableName7 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyGbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName7);
			AppState.deviceGroup
					.insertSceneState(
							tableName7,
							customButton_gyGbutton_Layout.mode,
							customButton_gyGbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyGbutton_Layout);
			lastAddedBtn = customButton_gyGbutton_Layout;
			break;
		// Forward key; with 290 dp of room it is about 96.7 dp square.
		case 8:
			CustomShapeView customButton_gyHbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDFORWARD);

			customButton_gyHbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyHbutton_Layout.selectedIndex = RemoteButton.GYDVDFORWARD
					.getCode();
			customButton_gyHbutton_Layout.mode = 1;

			customButton_gyHbutton_Layout.bounds.left = startX;
			customButton_gyHbutton_Layout.bounds.top = startY;
			customButton_gyHbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyHbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyHbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyHbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyHbutton_Layout.bounds.left = customButton_gyHbutton_Layout.bounds.left
						- diff;
				customButton_gyHbutton_Layout.bounds.right = customButton_gyHbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyHbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyHbutton_Layout.bounds.left;
				customButton_gyHbutton_Layout.bounds.left = customButton_gyHbutton_Layout.bounds.left
						+ diff;
				customButton_gyHbutton_Layout.bounds.right = customButton_gyHbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyHbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyHbutton_Layout.selectedIndex,
							customButton_gyHbutton_Layout.bounds,
							customButton_gyHbutton_Layout.bounds,
							customButton_gyHbutton_Layout.cornerRadius,
							customButton_gyHbutton_Layout.mode);
			String tableName8 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyHbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName8);
			AppState.deviceGroup
					.insertSceneState(
							tableName8,
							customButton_gyHbutton_Layout.mode,
							customButton_gyHbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyHbutton_Layout);
			lastAddedBtn = customButton_gyHbutton_Layout;
			break;
		// Backward key; with 370 dp of room it is about 123.3 dp square.
		case 9:
			CustomShapeView customButton_gyIbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDBACKWARD);

			customButton_gyIbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyIbutton_Layout.selectedIndex = RemoteButton.GYDVDBACKWARD
					.getCode();
			customButton_gyIbutton_Layout.mode = 1;

			customButton_gyIbutton_Layout.bounds.left = startX;
			customButton_gyIbutton_Layout.bounds.top = startY;
			customButton_gyIbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyIbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyIbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyIbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyIbutton_Layout.bounds.left = customButton_gyIbutton_Layout.bounds.left
						- diff;
				customButton_gyIbutton_Layout.bounds.right = customButton_gyIbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyIbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyIbutton_Layout.bounds.left;
				customButton_gyIbutton_Layout.bounds.left = customButton_gyIbutton_Layout.bounds.left
						+ diff;
				customButton_gyIbutton_Layout.bounds.right = customButton_gyIbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyIbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyIbutton_Layout.selectedIndex,
							customButton_gyIbutton_Layout.bounds,
							customButton_gyIbutton_Layout.bounds,
							customButton_gyIbutton_Layout.cornerRadius,
							customButton_gyIbutton_Layout.mode);
			String tableName9 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyIbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName9);
			AppState.deviceGroup
					.insertSceneState(
							tableName9,
							customButton_gyIbutton_Layout.mode,
							customButton_gyIbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyIbutton_Layout);
			lastAddedBtn = customButton_gyIbutton_Layout;
			break;
		// Next key; with 300 dp of room it is exactly 100 dp square.
		case 10:
			CustomShapeView customButton_gyJbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDNEXT);

			customButton_gyJbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyJbutton_Layout.selectedIndex = RemoteButton.GYDVDNEXT
					.getCode();
			customButton_gyJbutton_Layout.mode = 1;

			customButton_gyJbutton_Layout.bounds.left = startX;
			customButton_gyJbutton_Layout.bounds.top = startY;
			customButton_gyJbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyJbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyJbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyJbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyJbutton_Layout.bounds.left = customButton_gyJbutton_Layout.bounds.left
						- diff;
				customButton_gyJbutton_Layout.bounds.right = customButton_gyJbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyJbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyJbutton_Layout.bounds.left;
				customButton_gyJbutton_Layout.bounds.left = customButton_gyJbutton_Layout.bounds.left
						+ diff;
				customButton_gyJbutton_Layout.bounds.right = customButton_gyJbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyJbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyJbutton_Layout.selectedIndex,
							customButton_gyJbutton_Layout.bounds,
							customButton_gyJbutton_Layout.bounds,
							customButton_gyJbutton_Layout.cornerRadius,
							customButton_gyJbutton_Layout.mode);
			String tableName10 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyJbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName10);
			AppState.deviceGroup
					.insertSceneState(
							tableName10,
							customButton_gyJbutton_Layout.mode,
							customButton_gyJbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyJbutton_Layout);
			lastAddedBtn = customButton_gyJbutton_Layout;
			break;
		// Previous key; with 350 dp of room it is about 116.7 dp square.
		case 11:
			CustomShapeView customButton_gyKbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDPREVIOUS);
			customButton_gyKbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyKbutton_Layout.selectedIndex = RemoteButton.GYDVDPREVIOUS
					.getCode();
			customButton_gyKbutton_Layout.mode = 1;

			customButton_gyKbutton_Layout.bounds.left = startX;
			customButton_gyKbutton_Layout.bounds.top = startY;
			customButton_gyKbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyKbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyKbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyKbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyKbutton_Layout.bounds.left = customButton_gyKbutton_Layout.bounds.left
						- diff;
				customButton_gyKbutton_Layout.bounds.right = customButton_gyKbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyKbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyKbutton_Layout.bounds.left;
				customButton_gyKbutton_Layout.bounds.left = customButton_gyKbutton_Layout.bounds.left
						+ diff;
				customButton_gyKbutton_Layout.bounds.right = customButton_gyKbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyKbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyKbutton_Layout.selectedIndex,
							customButton_gyKbutton_Layout.bounds,
							customButton_gyKbutton_Layout.bounds,
							customButton_gyKbutton_Layout.cornerRadius,
							customButton_gyKbutton_Layout.mode);
			String tableName11 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyKbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName11);
			AppState.deviceGroup
					.insertSceneState(
							tableName11,
							customButton_gyKbutton_Layout.mode,
							customButton_gyKbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyKbutton_Layout);
			lastAddedBtn = customButton_gyKbutton_Layout;
			break;

		// Plus key; with 381 dp of room it is exactly 127 dp square.
		case 12:
			CustomShapeView customButton_gyLbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDPLUS);
			customButton_gyLbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyLbutton_Layout.selectedIndex = RemoteButton.GYDVDPLUS
					.getCode();
			customButton_gyLbutton_Layout.mode = 1;

			customButton_gyLbutton_Layout.bounds.left = startX;
			customButton_gyLbutton_Layout.bounds.top = startY;
			customButton_gyLbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyLbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyLbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyLbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyLbutton_Layout.bounds.left = customButton_gyLbutton_Layout.bounds.left
						- diff;
				customButton_gyLbutton_Layout.bounds.right = customButton_gyLbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyLbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyLbutton_Layout.bounds.left;
				customButton_gyLbutton_Layout.bounds.left = customButton_gyLbutton_Layout.bounds.left
						+ diff;
				customButton_gyLbutton_Layout.bounds.right = customButton_gyLbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyLbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyLbutton_Layout.selectedIndex,
							customButton_gyLbutton_Layout.bounds,
							customButton_gyLbutton_Layout.bounds,
							customButton_gyLbutton_Layout.cornerRadius,
							customButton_gyLbutton_Layout.mode);
			String tableName12 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyLbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName12);
			AppState.deviceGroup
					.insertSceneState(
							tableName12,
							customButton_gyLbutton_Layout.mode,
							customButton_gyLbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyLbutton_Layout);
			lastAddedBtn = customButton_gyLbutton_Layout;
			break;
		// Minus key; with 360 dp of room it is 120 dp square.
		case 13:
			CustomShapeView customButton_gyMbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDMINUS);
			customButton_gyMbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyMbutton_Layout.selectedIndex = RemoteButton.GYDVDMINUS
					.getCode();
			customButton_gyMbutton_Layout.mode = 1;

			customButton_gyMbutton_Layout.bounds.left = startX;
			customButton_gyMbutton_Layout.bounds.top = startY;
			customButton_gyMbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyMbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyMbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyMbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyMbutton_Layout.bounds.left = customButton_gyMbutton_Layout.bounds.left
						- diff;
				customButton_gyMbutton_Layout.bounds.right = customButton_gyMbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyMbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyMbutton_Layout.bounds.left;
				customButton_gyMbutton_Layout.bounds.left = customButton_gyMbutton_Layout.bounds.left
						+ diff;
				customButton_gyMbutton_Layout.bounds.right = customButton_gyMbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyMbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyMbutton_Layout.selectedIndex,
							customButton_gyMbutton_Layout.bounds,
							customButton_gyMbutton_Layout.bounds,
							customButton_gyMbutton_Layout.cornerRadius,
							customButton_gyMbutton_Layout.mode);
			String tableName13 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyMbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName13);
			AppState.deviceGroup
					.insertSceneState(
							tableName13,
							customButton_gyMbutton_Layout.mode,
							customButton_gyMbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyMbutton_Layout);
			lastAddedBtn = customButton_gyMbutton_Layout;
			break;
		// Volume-plus shape; 330 dp of room gives 110 dp square.
		case 14:
			CustomShapeView customButton_gyNbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDVOLPLUS);
			customButton_gyNbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyNbutton_Layout.selectedIndex = RemoteButton.GYDVDVOLPLUS
					.getCode();
			customButton_gyNbutton_Layout.mode = 1;

			customButton_gyNbutton_Layout.bounds.left = startX;
			customButton_gyNbutton_Layout.bounds.top = startY;
			customButton_gyNbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyNbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyNbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyNbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyNbutton_Layout.bounds.left = customButton_gyNbutton_Layout.bounds.left
						- diff;
				customButton_gyNbutton_Layout.bounds.right = customButton_gyNbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyNbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyNbutton_Layout.bounds.left;
				customButton_gyNbutton_Layout.bounds.left = customButton_gyNbutton_Layout.bounds.left
						+ diff;
				customButton_gyNbutton_Layout.bounds.right = customButton_gyNbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyNbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyNbutton_Layout.selectedIndex,
							customButton_gyNbutton_Layout.bounds,
							customButton_gyNbutton_Layout.bounds,
							customButton_gyNbutton_Layout.cornerRadius,
							customButton_gyNbutton_Layout.mode);
			String tableName14 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyNbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName14);
			AppState.deviceGroup
					.insertSceneState(
							tableName14,
							customButton_gyNbutton_Layout.mode,
							customButton_gyNbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyNbutton_Layout);
			lastAddedBtn = customButton_gyNbutton_Layout;
			break;
		// Volume-minus shape; 290 dp of room gives about 96.7 dp square.
		case 15:
			CustomShapeView customButton_gyObutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDVOLMINUS);
			customButton_gyObutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyObutton_Layout.selectedIndex = RemoteButton.GYDVDVOLMINUS
					.getCode();
			customButton_gyObutton_Layout.mode = 1;

			customButton_gyObutton_Layout.bounds.left = startX;
			customButton_gyObutton_Layout.bounds.top = startY;
			customButton_gyObutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyObutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyObutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyObutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyObutton_Layout.bounds.left = customButton_gyObutton_Layout.bounds.left
						- diff;
				customButton_gyObutton_Layout.bounds.right = customButton_gyObutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyObutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyObutton_Layout.bounds.left;
				customButton_gyObutton_Layout.bounds.left = customButton_gyObutton_Layout.bounds.left
						+ diff;
				customButton_gyObutton_Layout.bounds.right = customButton_gyObutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyObutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyObutton_Layout.selectedIndex,
							customButton_gyObutton_Layout.bounds,
							customButton_gyObutton_Layout.bounds,
							customButton_gyObutton_Layout.cornerRadius,
							customButton_gyObutton_Layout.mode);
			String tableName15 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyObutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName15);
			AppState.deviceGroup
					.insertSceneState(
							tableName15,
							customButton_gyObutton_Layout.mode,
							customButton_gyObutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyObutton_Layout);
			lastAddedBtn = customButton_gyObutton_Layout;
			break;
		// Random key; 370 dp of room gives about 123.3 dp square.
		case 16:
			CustomShapeView customButton_gyPbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDRANDOM);
			customButton_gyPbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyPbutton_Layout.selectedIndex = RemoteButton.GYDVDRANDOM
					.getCode();
			customButton_gyPbutton_Layout.mode = 1;

			customButton_gyPbutton_Layout.bounds.left = startX;
			customButton_gyPbutton_Layout.bounds.top = startY;
			customButton_gyPbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyPbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyPbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyPbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyPbutton_Layout.bounds.left = customButton_gyPbutton_Layout.bounds.left
						- diff;
				customButton_gyPbutton_Layout.bounds.right = customButton_gyPbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyPbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyPbutton_Layout.bounds.left;
				customButton_gyPbutton_Layout.bounds.left = customButton_gyPbutton_Layout.bounds.left
						+ diff;
				customButton_gyPbutton_Layout.bounds.right = customButton_gyPbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyPbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyPbutton_Layout.selectedIndex,
							customButton_gyPbutton_Layout.bounds,
							customButton_gyPbutton_Layout.bounds,
							customButton_gyPbutton_Layout.cornerRadius,
							customButton_gyPbutton_Layout.mode);
			String tableName16 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyPbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName16);
			AppState.deviceGroup
					.insertSceneState(
							tableName16,
							customButton_gyPbutton_Layout.mode,
							customButton_gyPbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyPbutton_Layout);
			lastAddedBtn = customButton_gyPbutton_Layout;
			break;
		// Repeat key; 300 dp of room gives 100 dp square.
		case 17:
			CustomShapeView customButton_gyQbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDREPEAT);
			customButton_gyQbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyQbutton_Layout.selectedIndex = RemoteButton.GYDVDREPEAT
					.getCode();
			customButton_gyQbutton_Layout.mode = 1;

			customButton_gyQbutton_Layout.bounds.left = startX;
			customButton_gyQbutton_Layout.bounds.top = startY;
			customButton_gyQbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyQbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyQbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyQbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyQbutton_Layout.bounds.left = customButton_gyQbutton_Layout.bounds.left
						- diff;
				customButton_gyQbutton_Layout.bounds.right = customButton_gyQbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyQbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyQbutton_Layout.bounds.left;
				customButton_gyQbutton_Layout.bounds.left = customButton_gyQbutton_Layout.bounds.left
						+ diff;
				customButton_gyQbutton_Layout.bounds.right = customButton_gyQbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyQbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyQbutton_Layout.selectedIndex,
							customButton_gyQbutton_Layout.bounds,
							customButton_gyQbutton_Layout.bounds,
							customButton_gyQbutton_Layout.cornerRadius,
							customButton_gyQbutton_Layout.mode);
			String tableName17 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyQbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName17);
			AppState.deviceGroup
					.insertSceneState(
							tableName17,
							customButton_gyQbutton_Layout.mode,
							customButton_gyQbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyQbutton_Layout);
			lastAddedBtn = customButton_gyQbutton_Layout;
			break;
		// Rect shape key: a third of the room wide and 150/210 of that tall; 330 dp gives 110 by
		// about 78.6 dp.
		case 18:
			CustomShapeView customButton_gyRbutton_Layout = new GYRectShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYTVEXIT);
			customButton_gyRbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyRbutton_Layout.selectedIndex = RemoteButton.GYTVEXIT
					.getCode();
			customButton_gyRbutton_Layout.mode = 1;

			customButton_gyRbutton_Layout.bounds.left = startX;
			customButton_gyRbutton_Layout.bounds.top = startY;
			customButton_gyRbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyRbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f
									* 150.0f / 210.0f);
			if (customButton_gyRbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyRbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyRbutton_Layout.bounds.left = customButton_gyRbutton_Layout.bounds.left
						- diff;
				customButton_gyRbutton_Layout.bounds.right = customButton_gyRbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyRbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyRbutton_Layout.bounds.left;
				customButton_gyRbutton_Layout.bounds.left = customButton_gyRbutton_Layout.bounds.left
						+ diff;
				customButton_gyRbutton_Layout.bounds.right = customButton_gyRbutton_Layout.bounds.right
						+ diff;
			}

			customButton_gyRbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyRbutton_Layout.selectedIndex,
							customButton_gyRbutton_Layout.bounds,
							customButton_gyRbutton_Layout.bounds,
							customButton_gyRbutton_Layout.cornerRadius,
							customButton_gyRbutton_Layout.mode);
			String tableName18 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyRbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName18);
			AppState.deviceGroup
					.insertSceneState(
							tableName18,
							customButton_gyRbutton_Layout.mode,
							customButton_gyRbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyRbutton_Layout);
			lastAddedBtn = customButton_gyRbutton_Layout;
			break;
		// Return key, same shape as case 18; 290 dp of room gives about 96.7 by 69.0 dp.
		case 19:
			CustomShapeView customButton_gySbutton_Layout = new GYRectShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYTVRETURN);
			customButton_gySbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gySbutton_Layout.selectedIndex = RemoteButton.GYTVRETURN
					.getCode();
			customButton_gySbutton_Layout.mode = 1;

			customButton_gySbutton_Layout.bounds.left = startX;
			customButton_gySbutton_Layout.bounds.top = startY;
			customButton_gySbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gySbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f
									* 150.0f / 210.0f);
			if (customButton_gySbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gySbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gySbutton_Layout.bounds.left = customButton_gySbutton_Layout.bounds.left
						- diff;
				customButton_gySbutton_Layout.bounds.right = customButton_gySbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gySbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gySbutton_Layout.bounds.left;
				customButton_gySbutton_Layout.bounds.left = customButton_gySbutton_Layout.bounds.left
						+ diff;
				customButton_gySbutton_Layout.bounds.right = customButton_gySbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gySbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gySbutton_Layout.selectedIndex,
							customButton_gySbutton_Layout.bounds,
							customButton_gySbutton_Layout.bounds,
							customButton_gySbutton_Layout.cornerRadius,
							customButton_gySbutton_Layout.mode);
			String tableName19 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gySbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName19);
			AppState.deviceGroup
					.insertSceneState(
							tableName19,
							customButton_gySbutton_Layout.mode,
							customButton_gySbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gySbutton_Layout);
			lastAddedBtn = customButton_gySbutton_Layout;
			break;
		// GYROUNDSW, round shape at a third of the room; 350 dp gives about 116.7 dp square.
		case 20:
			CustomShapeView customButton_gyTbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYROUNDSW);
			customButton_gyTbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyTbutton_Layout.selectedIndex = RemoteButton.GYROUNDSW
					.getCode();
			customButton_gyTbutton_Layout.mode = 1;

			customButton_gyTbutton_Layout.bounds.left = startX;
			customButton_gyTbutton_Layout.bounds.top = startY;
			customButton_gyTbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyTbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyTbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyTbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyTbutton_Layout.bounds.left = customButton_gyTbutton_Layout.bounds.left
						- diff;
				customButton_gyTbutton_Layout.bounds.right = customButton_gyTbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyTbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyTbutton_Layout.bounds.left;
				customButton_gyTbutton_Layout.bounds.left = customButton_gyTbutton_Layout.bounds.left
						+ diff;
				customButton_gyTbutton_Layout.bounds.right = customButton_gyTbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyTbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyTbutton_Layout.selectedIndex,
							customButton_gyTbutton_Layout.bounds,
							customButton_gyTbutton_Layout.bounds,
							customButton_gyTbutton_Layout.cornerRadius,
							customButton_gyTbutton_Layout.mode);
			String tableName20 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyTbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName20);
			AppState.deviceGroup
					.insertSceneState(
							tableName20,
							customButton_gyTbutton_Layout.mode,
							customButton_gyTbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyTbutton_Layout);
			lastAddedBtn = customButton_gyTbutton_Layout;
			break;
		// GYTVROUNDNOSOUND, round shape at a third of the room; 381 dp gives 127 dp square.
		case 21:
			CustomShapeView customButton_gyUbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYTVROUNDNOSOUND);
			customButton_gyUbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyUbutton_Layout.selectedIndex = RemoteButton.GYTVROUNDNOSOUND
					.getCode();
			customButton_gyUbutton_Layout.mode = 1;

			customButton_gyUbutton_Layout.bounds.left = startX;
			customButton_gyUbutton_Layout.bounds.top = startY;
			customButton_gyUbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyUbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyUbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyUbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyUbutton_Layout.bounds.left = customButton_gyUbutton_Layout.bounds.left
						- diff;
				customButton_gyUbutton_Layout.bounds.right = customButton_gyUbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyUbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyUbutton_Layout.bounds.left;
				customButton_gyUbutton_Layout.bounds.left = customButton_gyUbutton_Layout.bounds.left
						+ diff;
				customButton_gyUbutton_Layout.bounds.right = customButton_gyUbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyUbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyUbutton_Layout.selectedIndex,
							customButton_gyUbutton_Layout.bounds,
							customButton_gyUbutton_Layout.bounds,
							customButton_gyUbutton_Layout.cornerRadius,
							customButton_gyUbutton_Layout.mode);
			String tableName21 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyUbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName21);
			AppState.deviceGroup
					.insertSceneState(
							tableName21,
							customButton_gyUbutton_Layout.mode,
							customButton_gyUbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyUbutton_Layout);
			lastAddedBtn = customButton_gyUbutton_Layout;
			break;
		// GYDVDMOVEOUT, last of the third-size round keys; 360 dp gives 120 dp square.
		case 22:
			CustomShapeView customButton_gyVbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDMOVEOUT);
			customButton_gyVbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyVbutton_Layout.selectedIndex = RemoteButton.GYDVDMOVEOUT
					.getCode();
			customButton_gyVbutton_Layout.mode = 1;

			customButton_gyVbutton_Layout.bounds.left = startX;
			customButton_gyVbutton_Layout.bounds.top = startY;
			customButton_gyVbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyVbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 3.0f);
			if (customButton_gyVbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyVbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyVbutton_Layout.bounds.left = customButton_gyVbutton_Layout.bounds.left
						- diff;
				customButton_gyVbutton_Layout.bounds.right = customButton_gyVbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyVbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyVbutton_Layout.bounds.left;
				customButton_gyVbutton_Layout.bounds.left = customButton_gyVbutton_Layout.bounds.left
						+ diff;
				customButton_gyVbutton_Layout.bounds.right = customButton_gyVbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyVbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyVbutton_Layout.selectedIndex,
							customButton_gyVbutton_Layout.bounds,
							customButton_gyVbutton_Layout.bounds,
							customButton_gyVbutton_Layout.cornerRadius,
							customButton_gyVbutton_Layout.mode);
			String tableName22 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyVbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName22);
			AppState.deviceGroup
					.insertSceneState(
							tableName22,
							customButton_gyVbutton_Layout.mode,
							customButton_gyVbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyVbutton_Layout);
			lastAddedBtn = customButton_gyVbutton_Layout;
			break;
		// Cases 23 to 34 are half the room square in float: 165 dp with 330 dp of room.
		case 23:
			CustomShapeView customButton_gyWbutton_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACSW);
			customButton_gyWbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyWbutton_Layout.selectedIndex = RemoteButton.GYACSW
					.getCode();
			customButton_gyWbutton_Layout.mode = 1;

			customButton_gyWbutton_Layout.bounds.left = startX;
			customButton_gyWbutton_Layout.bounds.top = startY;
			customButton_gyWbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyWbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyWbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyWbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyWbutton_Layout.bounds.left = customButton_gyWbutton_Layout.bounds.left
						- diff;
				customButton_gyWbutton_Layout.bounds.right = customButton_gyWbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyWbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyWbutton_Layout.bounds.left;
				customButton_gyWbutton_Layout.bounds.left = customButton_gyWbutton_Layout.bounds.left
						+ diff;
				customButton_gyWbutton_Layout.bounds.right = customButton_gyWbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyWbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyWbutton_Layout.selectedIndex,
							customButton_gyWbutton_Layout.bounds,
							customButton_gyWbutton_Layout.bounds,
							customButton_gyWbutton_Layout.cornerRadius,
							customButton_gyWbutton_Layout.mode);
			String tableName23 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyWbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName23);
			AppState.deviceGroup
					.insertSceneState(
							tableName23,
							customButton_gyWbutton_Layout.mode,
							customButton_gyWbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyWbutton_Layout);
			lastAddedBtn = customButton_gyWbutton_Layout;
			break;
		// GYACCOOL; 290 dp of room gives 145 dp square.
		case 24:
			CustomShapeView customButton_gyXbutton_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACCOOL);
			customButton_gyXbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyXbutton_Layout.selectedIndex = RemoteButton.GYACCOOL
					.getCode();
			customButton_gyXbutton_Layout.mode = 1;

			customButton_gyXbutton_Layout.bounds.left = startX;
			customButton_gyXbutton_Layout.bounds.top = startY;
			customButton_gyXbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyXbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyXbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyXbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyXbutton_Layout.bounds.left = customButton_gyXbutton_Layout.bounds.left
						- diff;
				customButton_gyXbutton_Layout.bounds.right = customButton_gyXbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyXbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyXbutton_Layout.bounds.left;
				customButton_gyXbutton_Layout.bounds.left = customButton_gyXbutton_Layout.bounds.left
						+ diff;
				customButton_gyXbutton_Layout.bounds.right = customButton_gyXbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyXbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyXbutton_Layout.selectedIndex,
							customButton_gyXbutton_Layout.bounds,
							customButton_gyXbutton_Layout.bounds,
							customButton_gyXbutton_Layout.cornerRadius,
							customButton_gyXbutton_Layout.mode);
			String tableName24 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyXbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName24);
			AppState.deviceGroup
					.insertSceneState(
							tableName24,
							customButton_gyXbutton_Layout.mode,
							customButton_gyXbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyXbutton_Layout);
			lastAddedBtn = customButton_gyXbutton_Layout;
			break;
		// GYACWIND; 370 dp of room gives 185 dp square.
		case 25:
			CustomShapeView customButton_gyYbutton_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACWIND);
			customButton_gyYbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyYbutton_Layout.selectedIndex = RemoteButton.GYACWIND
					.getCode();
			customButton_gyYbutton_Layout.mode = 1;

			customButton_gyYbutton_Layout.bounds.left = startX;
			customButton_gyYbutton_Layout.bounds.top = startY;
			customButton_gyYbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyYbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyYbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyYbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyYbutton_Layout.bounds.left = customButton_gyYbutton_Layout.bounds.left
						- diff;
				customButton_gyYbutton_Layout.bounds.right = customButton_gyYbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyYbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyYbutton_Layout.bounds.left;
				customButton_gyYbutton_Layout.bounds.left = customButton_gyYbutton_Layout.bounds.left
						+ diff;
				customButton_gyYbutton_Layout.bounds.right = customButton_gyYbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyYbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyYbutton_Layout.selectedIndex,
							customButton_gyYbutton_Layout.bounds,
							customButton_gyYbutton_Layout.bounds,
							customButton_gyYbutton_Layout.cornerRadius,
							customButton_gyYbutton_Layout.mode);
			String tableName25 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyYbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName25);
			AppState.deviceGroup
					.insertSceneState(
							tableName25,
							customButton_gyYbutton_Layout.mode,
							customButton_gyYbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyYbutton_Layout);
			lastAddedBtn = customButton_gyYbutton_Layout; 
			break;
		// GYACAUTO; 300 dp of room gives 150 dp square.
		case 26:
			CustomShapeView customButton_gyZbutton_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACAUTO);
			customButton_gyZbutton_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyZbutton_Layout.selectedIndex = RemoteButton.GYACAUTO
					.getCode();
			customButton_gyZbutton_Layout.mode = 1;

			customButton_gyZbutton_Layout.bounds.left = startX;
			customButton_gyZbutton_Layout.bounds.top = startY;
			customButton_gyZbutton_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyZbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyZbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyZbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyZbutton_Layout.bounds.left = customButton_gyZbutton_Layout.bounds.left
						- diff;
				customButton_gyZbutton_Layout.bounds.right = customButton_gyZbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyZbutton_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyZbutton_Layout.bounds.left;
				customButton_gyZbutton_Layout.bounds.left = customButton_gyZbutton_Layout.bounds.left
						+ diff;
				customButton_gyZbutton_Layout.bounds.right = customButton_gyZbutton_Layout.bounds.right
						+ diff;
			}
			customButton_gyZbutton_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyZbutton_Layout.selectedIndex,
							customButton_gyZbutton_Layout.bounds,
							customButton_gyZbutton_Layout.bounds,
							customButton_gyZbutton_Layout.cornerRadius,
							customButton_gyZbutton_Layout.mode);
			String tableName26 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyZbutton_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName26);
			AppState.deviceGroup
					.insertSceneState(
							tableName26,
							customButton_gyZbutton_Layout.mode,
							customButton_gyZbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyZbutton_Layout);
			lastAddedBtn = customButton_gyZbutton_Layout;
			break;
		// GYACDRY; 381 dp of room gives 190.5 dp square before conversion to pixels.
		case 27:
			CustomShapeView customButton_gyA1button_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACDRY);
			customButton_gyA1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyA1button_Layout.selectedIndex = RemoteButton.GYACDRY
					.getCode();
			customButton_gyA1button_Layout.mode = 1;

			customButton_gyA1button_Layout.bounds.left = startX;
			customButton_gyA1button_Layout.bounds.top = startY;
			customButton_gyA1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyA1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyA1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyA1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyA1button_Layout.bounds.left = customButton_gyA1button_Layout.bounds.left
						- diff;
				customButton_gyA1button_Layout.bounds.right = customButton_gyA1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyA1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyA1button_Layout.bounds.left;
				customButton_gyA1button_Layout.bounds.left = customButton_gyA1button_Layout.bounds.left
						+ diff;
				customButton_gyA1button_Layout.bounds.right = customButton_gyA1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyA1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyA1button_Layout.selectedIndex,
							customButton_gyA1button_Layout.bounds,
							customButton_gyA1button_Layout.bounds,
							customButton_gyA1button_Layout.cornerRadius,
							customButton_gyA1button_Layout.mode);
			String tableName27 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyA1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName27);
			AppState.deviceGroup
					.insertSceneState(
							tableName27,
							customButton_gyA1button_Layout.mode,
							customButton_gyA1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyA1button_Layout);
			lastAddedBtn = customButton_gyA1button_Layout;
			break;
		// GYACHEAT, last GYACButton key; 350 dp of room gives 175 dp square.
		case 28:
			CustomShapeView customButton_gyB1button_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACHEAT);
			customButton_gyB1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyB1button_Layout.selectedIndex = RemoteButton.GYACHEAT
					.getCode();
			customButton_gyB1button_Layout.mode = 1;

			customButton_gyB1button_Layout.bounds.left = startX;
			customButton_gyB1button_Layout.bounds.top = startY;
			customButton_gyB1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyB1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyB1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyB1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyB1button_Layout.bounds.left = customButton_gyB1button_Layout.bounds.left
						- diff;
				customButton_gyB1button_Layout.bounds.right = customButton_gyB1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyB1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyB1button_Layout.bounds.left;
				customButton_gyB1button_Layout.bounds.left = customButton_gyB1button_Layout.bounds.left
						+ diff;
				customButton_gyB1button_Layout.bounds.right = customButton_gyB1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyB1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyB1button_Layout.selectedIndex,
							customButton_gyB1button_Layout.bounds,
							customButton_gyB1button_Layout.bounds,
							customButton_gyB1button_Layout.cornerRadius,
							customButton_gyB1button_Layout.mode);
			String tableName28 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyB1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName28);
			AppState.deviceGroup
					.insertSceneState(
							tableName28,
							customButton_gyB1button_Layout.mode,
							customButton_gyB1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyB1button_Layout);
			lastAddedBtn = customButton_gyB1button_Layout;
			break;
		// GYFanButton keys begin, same half-room square; 360 dp gives 180 dp.
		case 29:
			CustomShapeView customButton_gyC1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANWIND);
			customButton_gyC1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyC1button_Layout.selectedIndex = RemoteButton.GYFANWIND
					.getCode();
			customButton_gyC1button_Layout.mode = 1;

			customButton_gyC1button_Layout.bounds.left = startX;
			customButton_gyC1button_Layout.bounds.top = startY;
			customButton_gyC1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyC1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyC1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyC1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyC1button_Layout.bounds.left = customButton_gyC1button_Layout.bounds.left
						- diff;
				customButton_gyC1button_Layout.bounds.right = customButton_gyC1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyC1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyC1button_Layout.bounds.left;
				customButton_gyC1button_Layout.bounds.left = customButton_gyC1button_Layout.bounds.left
						+ diff;
				customButton_gyC1button_Layout.bounds.right = customButton_gyC1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyC1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyC1button_Layout.selectedIndex,
							customButton_gyC1button_Layout.bounds,
							customButton_gyC1button_Layout.bounds,
							customButton_gyC1button_Layout.cornerRadius,
							customButton_gyC1button_Layout.mode);
			String tableName29 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyC1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName29);
			AppState.deviceGroup
					.insertSceneState(
							tableName29,
							customButton_gyC1button_Layout.mode,
							customButton_gyC1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyC1button_Layout);
			lastAddedBtn = customButton_gyC1button_Layout;
			break;
		// GYFANCOOLWIND; 330 dp of room gives 165 dp square.
		case 30:
			CustomShapeView customButton_gyD1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANCOOLWIND);
			customButton_gyD1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyD1button_Layout.selectedIndex = RemoteButton.GYFANCOOLWIND
					.getCode();
			customButton_gyD1button_Layout.mode = 1;

			customButton_gyD1button_Layout.bounds.left = startX;
			customButton_gyD1button_Layout.bounds.top = startY;
			customButton_gyD1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyD1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyD1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyD1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyD1button_Layout.bounds.left = customButton_gyD1button_Layout.bounds.left
						- diff;
				customButton_gyD1button_Layout.bounds.right = customButton_gyD1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyD1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyD1button_Layout.bounds.left;
				customButton_gyD1button_Layout.bounds.left = customButton_gyD1button_Layout.bounds.left
						+ diff;
				customButton_gyD1button_Layout.bounds.right = customButton_gyD1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyD1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyD1button_Layout.selectedIndex,
							customButton_gyD1button_Layout.bounds,
							customButton_gyD1button_Layout.bounds,
							customButton_gyD1button_Layout.cornerRadius,
							customButton_gyD1button_Layout.mode);
			String tableName30 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyD1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName30);
			AppState.deviceGroup
					.insertSceneState(
							tableName30,
							customButton_gyD1button_Layout.mode,
							customButton_gyD1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyD1button_Layout);
			lastAddedBtn = customButton_gyD1button_Layout;
			break;
		// GYFANDIR; 290 dp of room gives 145 dp square.
		case 31:
			CustomShapeView customButton_gyE1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANDIR);
			customButton_gyE1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyE1button_Layout.selectedIndex = RemoteButton.GYFANDIR
					.getCode();
			customButton_gyE1button_Layout.mode = 1;

			customButton_gyE1button_Layout.bounds.left = startX;
			customButton_gyE1button_Layout.bounds.top = startY;
			customButton_gyE1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyE1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyE1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyE1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyE1button_Layout.bounds.left = customButton_gyE1button_Layout.bounds.left
						- diff;
				customButton_gyE1button_Layout.bounds.right = customButton_gyE1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyE1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyE1button_Layout.bounds.left;
				customButton_gyE1button_Layout.bounds.left = customButton_gyE1button_Layout.bounds.left
						+ diff;
				customButton_gyE1button_Layout.bounds.right = customButton_gyE1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyE1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyE1button_Layout.selectedIndex,
							customButton_gyE1button_Layout.bounds,
							customButton_gyE1button_Layout.bounds,
							customButton_gyE1button_Layout.cornerRadius,
							customButton_gyE1button_Layout.mode);
			String tableName31 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyE1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName31);
			AppState.deviceGroup
					.insertSceneState(
							tableName31,
							customButton_gyE1button_Layout.mode,
							customButton_gyE1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyE1button_Layout);
			lastAddedBtn = customButton_gyE1button_Layout;
			break;
		// GYFANO2; 370 dp of room gives 185 dp square.
		case 32:
			CustomShapeView customButton_gyF1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANO2);
			customButton_gyF1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyF1button_Layout.selectedIndex = RemoteButton.GYFANO2
					.getCode();
			customButton_gyF1button_Layout.mode = 1;

			customButton_gyF1button_Layout.bounds.left = startX;
			customButton_gyF1button_Layout.bounds.top = startY;
			customButton_gyF1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyF1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyF1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyF1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyF1button_Layout.bounds.left = customButton_gyF1button_Layout.bounds.left
						- diff;
				customButton_gyF1button_Layout.bounds.right = customButton_gyF1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyF1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyF1button_Layout.bounds.left;
				customButton_gyF1button_Layout.bounds.left = customButton_gyF1button_Layout.bounds.left
						+ diff;
				customButton_gyF1button_Layout.bounds.right = customButton_gyF1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyF1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyF1button_Layout.selectedIndex,
							customButton_gyF1button_Layout.bounds,
							customButton_gyF1button_Layout.bounds,
							customButton_gyF1button_Layout.cornerRadius,
							customButton_gyF1button_Layout.mode);
			String tableName32 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyF1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName32);
			AppState.deviceGroup
					.insertSceneState(
							tableName32,
							customButton_gyF1button_Layout.mode,
							customButton_gyF1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyF1button_Layout);
			lastAddedBtn = customButton_gyF1button_Layout;
			break;
		// GYFANSPEED; 300 dp of room gives 150 dp square.
		case 33:
			CustomShapeView customButton_gyG1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANSPEED);
			customButton_gyG1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyG1button_Layout.selectedIndex = RemoteButton.GYFANSPEED
					.getCode();
			customButton_gyG1button_Layout.mode = 1;

			customButton_gyG1button_Layout.bounds.left = startX;
			customButton_gyG1button_Layout.bounds.top = startY;
			customButton_gyG1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyG1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyG1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyG1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyG1button_Layout.bounds.left = customButton_gyG1button_Layout.bounds.left
						- diff;
				customButton_gyG1button_Layout.bounds.right = customButton_gyG1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyG1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyG1button_Layout.bounds.left;
				customButton_gyG1button_Layout.bounds.left = customButton_gyG1button_Layout.bounds.left
						+ diff;
				customButton_gyG1button_Layout.bounds.right = customButton_gyG1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyG1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyG1button_Layout.selectedIndex,
							customButton_gyG1button_Layout.bounds,
							customButton_gyG1button_Layout.bounds,
							customButton_gyG1button_Layout.cornerRadius,
							customButton_gyG1button_Layout.mode);
			String tableName33 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyG1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName33);
			AppState.deviceGroup
					.insertSceneState(
							tableName33,
							customButton_gyG1button_Layout.mode,
							customButton_gyG1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyG1button_Layout);
			lastAddedBtn = customButton_gyG1button_Layout;
			break;
		// GYFANTIME, last fan key; 350 dp of room gives 175 dp square.
		case 34:
			CustomShapeView customButton_gyH1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANTIME);
			customButton_gyH1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyH1button_Layout.selectedIndex = RemoteButton.GYFANTIME
					.getCode();
			customButton_gyH1button_Layout.mode = 1;

			customButton_gyH1button_Layout.bounds.left = startX;
			customButton_gyH1button_Layout.bounds.top = startY;
			customButton_gyH1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyH1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (customButton_gyH1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyH1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyH1button_Layout.bounds.left = customButton_gyH1button_Layout.bounds.left
						- diff;
				customButton_gyH1button_Layout.bounds.right = customButton_gyH1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyH1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyH1button_Layout.bounds.left;
				customButton_gyH1button_Layout.bounds.left = customButton_gyH1button_Layout.bounds.left
						+ diff;
				customButton_gyH1button_Layout.bounds.right = customButton_gyH1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyH1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyH1button_Layout.selectedIndex,
							customButton_gyH1button_Layout.bounds,
							customButton_gyH1button_Layout.bounds,
							customButton_gyH1button_Layout.cornerRadius,
							customButton_gyH1button_Layout.mode);
			String tableName34 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyH1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName34);
			AppState.deviceGroup
					.insertSceneState(
							tableName34,
							customButton_gyH1button_Layout.mode,
							customButton_gyH1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyH1button_Layout);
			lastAddedBtn = customButton_gyH1button_Layout;
			break;
		// Outlet spans the whole room and is 320/500 as tall: 330 by 211.2 dp with 330 dp of room.
		case 35:
			CustomShapeView customButton_gyI1button_Layout = new GYOutletButton(
					getApplicationContext(),
					dpToPx());
			customButton_gyI1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyI1button_Layout.selectedIndex = RemoteButton.GYOUTLET
					.getCode();
			customButton_gyI1button_Layout.mode = 1;

			customButton_gyI1button_Layout.bounds.left = startX;
			customButton_gyI1button_Layout.bounds.top = startY;
			customButton_gyI1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							screenWidth_Dp - 30.0f);
			customButton_gyI1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30.0f)
									* 320.0f / 500.0f);
			if (customButton_gyI1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyI1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyI1button_Layout.bounds.left = customButton_gyI1button_Layout.bounds.left
						- diff;
				customButton_gyI1button_Layout.bounds.right = customButton_gyI1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyI1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyI1button_Layout.bounds.left;
				customButton_gyI1button_Layout.bounds.left = customButton_gyI1button_Layout.bounds.left
						+ diff;
				customButton_gyI1button_Layout.bounds.right = customButton_gyI1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyI1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyI1button_Layout.selectedIndex,
							customButton_gyI1button_Layout.bounds,
							customButton_gyI1button_Layout.bounds,
							customButton_gyI1button_Layout.cornerRadius,
							customButton_gyI1button_Layout.mode);
			String tableName35 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyI1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName35);
			AppState.deviceGroup
					.insertSceneState(
							tableName35,
							customButton_gyI1button_Layout.mode,
							customButton_gyI1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyI1button_Layout);
			lastAddedBtn = customButton_gyI1button_Layout;
			break;
		// Full-room square, 330 by 330 dp with a 360 dp screen, which matches placeButton's id 3
		// for this type.
		case 36:
			CustomShapeView customButton_gyJ1button_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYSW);
			customButton_gyJ1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyJ1button_Layout.selectedIndex = RemoteButton.GYSW
					.getCode();
			customButton_gyJ1button_Layout.mode = 1;

			customButton_gyJ1button_Layout.bounds.left = startX;
			customButton_gyJ1button_Layout.bounds.top = startY;
			customButton_gyJ1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							screenWidth_Dp - 30.0f);
			customButton_gyJ1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							screenWidth_Dp - 30.0f);
			if (customButton_gyJ1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyJ1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyJ1button_Layout.bounds.left = customButton_gyJ1button_Layout.bounds.left
						- diff;
				customButton_gyJ1button_Layout.bounds.right = customButton_gyJ1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyJ1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyJ1button_Layout.bounds.left;
				customButton_gyJ1button_Layout.bounds.left = customButton_gyJ1button_Layout.bounds.left
						+ diff;
				customButton_gyJ1button_Layout.bounds.right = customButton_gyJ1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyJ1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyJ1button_Layout.selectedIndex,
							customButton_gyJ1button_Layout.bounds,
							customButton_gyJ1button_Layout.bounds,
							customButton_gyJ1button_Layout.cornerRadius,
							customButton_gyJ1button_Layout.mode);
			String tableNameSw = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyJ1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableNameSw);
			AppState.deviceGroup
					.insertSceneState(
							tableNameSw,
							customButton_gyJ1button_Layout.mode,
							customButton_gyJ1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyJ1button_Layout);
			lastAddedBtn = customButton_gyJ1button_Layout;
			break;
		// Transparent control, type 36, two-to-one like the rectangle. placeButton and
		// createButton have no branch for it, so it cannot be resized there.
		case 37:
			CustomShapeView customButton_gyK1button_Layout = new TransparentButton(
					getApplicationContext(),
					dpToPx());
			customButton_gyK1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			customButton_gyK1button_Layout.selectedIndex = RemoteButton.GYTRANSPARENT
					.getCode();
			customButton_gyK1button_Layout.mode = 1;

			customButton_gyK1button_Layout.bounds.left = startX;
			customButton_gyK1button_Layout.bounds.top = startY;
			customButton_gyK1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2);
			customButton_gyK1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 4);
			if (customButton_gyK1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = customButton_gyK1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyK1button_Layout.bounds.left = customButton_gyK1button_Layout.bounds.left
						- diff;
				customButton_gyK1button_Layout.bounds.right = customButton_gyK1button_Layout.bounds.right
						- diff;
			} else if (customButton_gyK1button_Layout.bounds.left < 0) {
				int diff = 0 - customButton_gyK1button_Layout.bounds.left;
				customButton_gyK1button_Layout.bounds.left = customButton_gyK1button_Layout.bounds.left
						+ diff;
				customButton_gyK1button_Layout.bounds.right = customButton_gyK1button_Layout.bounds.right
						+ diff;
			}
			customButton_gyK1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(
							appendStr,
							customButton_gyK1button_Layout.selectedIndex,
							customButton_gyK1button_Layout.bounds,
							customButton_gyK1button_Layout.bounds,
							customButton_gyK1button_Layout.cornerRadius,
							customButton_gyK1button_Layout.mode);
			String tableName36 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ customButton_gyK1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName36);
			AppState.deviceGroup
					.insertSceneState(
							tableName36,
							customButton_gyK1button_Layout.mode,
							customButton_gyK1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyK1button_Layout);
			lastAddedBtn = customButton_gyK1button_Layout;
			break;

		// Palette index 0. Mode 3 is used here and in cases 43 and 44, so the single entry is
		// stored with key 3, the same number onActivityResult uses when renaming these types.
		case 42:
			CustomShapeView custom_gyL1button_Layout = new GYAButton(
					getApplicationContext(), dpToPx());
			custom_gyL1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			custom_gyL1button_Layout.selectedIndex = RemoteButton.GYABUTTON
					.getCode();
			custom_gyL1button_Layout.mode = 3;

			custom_gyL1button_Layout.bounds.left = startX;
			custom_gyL1button_Layout.bounds.top = startY;
			custom_gyL1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			custom_gyL1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 2.0f);
			if (custom_gyL1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = custom_gyL1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				custom_gyL1button_Layout.bounds.left = custom_gyL1button_Layout.bounds.left
						- diff;
				custom_gyL1button_Layout.bounds.right = custom_gyL1button_Layout.bounds.right
						- diff;
			} else if (custom_gyL1button_Layout.bounds.left < 0) {
				int diff = 0 - custom_gyL1button_Layout.bounds.left;
				custom_gyL1button_Layout.bounds.left = custom_gyL1button_Layout.bounds.left
						+ diff;
				custom_gyL1button_Layout.bounds.right = custom_gyL1button_Layout.bounds.right
						+ diff;
			}
			custom_gyL1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(appendStr,
							custom_gyL1button_Layout.selectedIndex,
							custom_gyL1button_Layout.bounds,
							custom_gyL1button_Layout.bounds,
							custom_gyL1button_Layout.cornerRadius,
							custom_gyL1button_Layout.mode);
			String tableName37 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ custom_gyL1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName37);
			AppState.deviceGroup.insertSceneState(tableName37,
					custom_gyL1button_Layout.mode,
					custom_gyL1button_Layout.customLabel);
			AppState.neighbours.add(custom_gyL1button_Layout);
			lastAddedBtn = custom_gyL1button_Layout;
			break;
		// Two-thirds of the room wide and 300/562 of that tall: 220 by about 117.4 dp with 330 dp
		// of room.
		case 43:

			CustomShapeView custom_gyM1button_Layout = new GYABButton(
					getApplicationContext(), dpToPx());
			custom_gyM1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			custom_gyM1button_Layout.selectedIndex = RemoteButton.GYABBUTTON
					.getCode();
			custom_gyM1button_Layout.mode = 3;

			custom_gyM1button_Layout.bounds.left = startX;
			custom_gyM1button_Layout.bounds.top = startY;
			custom_gyM1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 1.5f);
			custom_gyM1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this,
							(screenWidth_Dp - 30) / 1.5f
									* 300.0f / 562.0f);
			if (custom_gyM1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = custom_gyM1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				custom_gyM1button_Layout.bounds.left = custom_gyM1button_Layout.bounds.left
						- diff;
				custom_gyM1button_Layout.bounds.right = custom_gyM1button_Layout.bounds.right
						- diff;
			} else if (custom_gyM1button_Layout.bounds.left < 0) {
				int diff = 0 - custom_gyM1button_Layout.bounds.left;
				custom_gyM1button_Layout.bounds.left = custom_gyM1button_Layout.bounds.left
						+ diff;
				custom_gyM1button_Layout.bounds.right = custom_gyM1button_Layout.bounds.right
						+ diff;
			}
			custom_gyM1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(appendStr,
							custom_gyM1button_Layout.selectedIndex,
							custom_gyM1button_Layout.bounds,
							custom_gyM1button_Layout.bounds,
							custom_gyM1button_Layout.cornerRadius,
							custom_gyM1button_Layout.mode);
			String tableName38 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ custom_gyM1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName38);
			AppState.deviceGroup.insertSceneState(tableName38,
					custom_gyM1button_Layout.mode,
					custom_gyM1button_Layout.customLabel);
			AppState.neighbours.add(custom_gyM1button_Layout);
			lastAddedBtn = custom_gyM1button_Layout;
			break;
		// Full room wide and 300/670 of that tall: 330 by about 147.8 dp with 330 dp of room.
		case 44:
			CustomShapeView custom_gyN1button_Layout = new GYABCButton(
					getApplicationContext(), dpToPx());
			custom_gyN1button_Layout.cornerRadius = ScreenMetrics.currentPage;
			custom_gyN1button_Layout.selectedIndex = RemoteButton.GYABCBUTTON
					.getCode();
			custom_gyN1button_Layout.mode = 3;

			custom_gyN1button_Layout.bounds.left = startX;
			custom_gyN1button_Layout.bounds.top = startY;
			custom_gyN1button_Layout.bounds.right = startX
					+ DisplayUtil.toPixels(this, screenWidth_Dp - 30.0f);
			custom_gyN1button_Layout.bounds.bottom = startY
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30.0f)
					* 300.0f / 670.0f);
			if (custom_gyN1button_Layout.bounds.right > ScreenMetrics.screenWidth) {
				int diff = custom_gyN1button_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				custom_gyN1button_Layout.bounds.left = custom_gyN1button_Layout.bounds.left
						- diff;
				custom_gyN1button_Layout.bounds.right = custom_gyN1button_Layout.bounds.right
						- diff;
			} else if (custom_gyN1button_Layout.bounds.left < 0) {
				int diff = 0 - custom_gyN1button_Layout.bounds.left;
				custom_gyN1button_Layout.bounds.left = custom_gyN1button_Layout.bounds.left
						+ diff;
				custom_gyN1button_Layout.bounds.right = custom_gyN1button_Layout.bounds.right
						+ diff;
			}
			custom_gyN1button_Layout.pressedIndex = AppState.deviceGroup
					.insertComponent(appendStr,
							custom_gyN1button_Layout.selectedIndex,
							custom_gyN1button_Layout.bounds,
							custom_gyN1button_Layout.bounds,
							custom_gyN1button_Layout.cornerRadius,
							custom_gyN1button_Layout.mode);
			String tableName39 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ custom_gyN1button_Layout.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName39);
			System.out.println("GYABCBUTTON key table : " + tableName39);
			AppState.deviceGroup.insertSceneState(tableName39,
					custom_gyN1button_Layout.mode,
					custom_gyN1button_Layout.customLabel);
			AppState.neighbours.add(custom_gyN1button_Layout);
			lastAddedBtn = custom_gyN1button_Layout;
			break;
		// Picture view, half the room square: 165 dp with 330 dp of room.
		case 45:

			CustomShapeView gyPngViewButton = new GYPNGViewButton(
					getApplicationContext(), dpToPx(), null);
			
			gyPngViewButton.cornerRadius = ScreenMetrics.currentPage;
			gyPngViewButton.selectedIndex = RemoteButton.GYPNGVIEW.getCode();
			gyPngViewButton.mode = 1;

			gyPngViewButton.bounds.left = startX;
			gyPngViewButton.bounds.top = startY;
			gyPngViewButton.bounds.right = startX
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 2);
			gyPngViewButton.bounds.bottom = startY
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 2);
			
			if (gyPngViewButton.bounds.right > ScreenMetrics.screenWidth) {
				int diff = gyPngViewButton.bounds.right
						- ScreenMetrics.screenWidth;
				gyPngViewButton.bounds.left = gyPngViewButton.bounds.left
						- diff;
				gyPngViewButton.bounds.right = gyPngViewButton.bounds.right
						- diff;
			} else if (gyPngViewButton.bounds.left < 0) {
				int diff = 0 - gyPngViewButton.bounds.left;
				gyPngViewButton.bounds.left = gyPngViewButton.bounds.left
						+ diff;
				gyPngViewButton.bounds.right = gyPngViewButton.bounds.right
						+ diff;
			}
			
			gyPngViewButton.pressedIndex = AppState.deviceGroup
					.insertComponent(appendStr,
							gyPngViewButton.selectedIndex,
							gyPngViewButton.bounds,
							gyPngViewButton.bounds,
							gyPngViewButton.cornerRadius,
							gyPngViewButton.mode);
			
			String tableName40 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ gyPngViewButton.pressedIndex;

			System.out.println("GYPNGVIEW key table : " + tableName40);
			AppState.deviceGroup.createKeyTable(tableName40);
			AppState.deviceGroup.insertSceneState(tableName40,
					gyPngViewButton.mode, gyPngViewButton.customLabel);
			AppState.neighbours.add(gyPngViewButton);
			lastAddedBtn = gyPngViewButton;
			break;

		// Text control at two to one: 165 by 82 dp with 330 dp of room, integer division.
		case 46:
			CustomShapeView gyTextButton = new GYTextButton(
					getApplicationContext(), dpToPx());

			gyTextButton.cornerRadius = ScreenMetrics.currentPage;
			gyTextButton.selectedIndex = RemoteButton.GYTEXT.getCode();
			gyTextButton.mode = 1;

			gyTextButton.bounds.left = startX;
			gyTextButton.bounds.top = startY;
			gyTextButton.bounds.right = startX
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 2);
			gyTextButton.bounds.bottom = startY
					+ DisplayUtil.toPixels(this, (screenWidth_Dp - 30) / 4);
			if (gyTextButton.bounds.right > ScreenMetrics.screenWidth) {
				int diff = gyTextButton.bounds.right
						- ScreenMetrics.screenWidth;
				gyTextButton.bounds.left = gyTextButton.bounds.left
						- diff;
				gyTextButton.bounds.right = gyTextButton.bounds.right
						- diff;
			} else if (gyTextButton.bounds.left < 0) {
				int diff = 0 - gyTextButton.bounds.left;
				gyTextButton.bounds.left = gyTextButton.bounds.left
						+ diff;
				gyTextButton.bounds.right = gyTextButton.bounds.right
						+ diff;
			}
			gyTextButton.pressedIndex = AppState.deviceGroup
					.insertComponent(appendStr,
							gyTextButton.selectedIndex,
							gyTextButton.bounds,
							gyTextButton.bounds,
							gyTextButton.cornerRadius,
							gyTextButton.mode);
			String tableName41 = "KEY_"
					+ AppState.settingsA.id + "_"
					+ gyTextButton.pressedIndex;
			AppState.deviceGroup.createKeyTable(tableName41);
			AppState.deviceGroup.insertSceneState(tableName41,
					gyTextButton.mode, gyTextButton.customLabel);
			AppState.neighbours.add(gyTextButton);
			lastAddedBtn = gyTextButton;
			break;

		}
		 // Enables the new control; this needs one of the branches above to have run.
		 lastAddedBtn.enabled=true;
		// The rows are emptied so that restoreComponents can add every list entry, including the
		// new one, without any view still having a parent.
		for(int i=0; i<rowLayouts.size();i++){
			((RelativeLayout)rowLayouts.get(i)).removeAllViews();
		}
		restoreComponents();
	}

	/**
	 * Recomputes the content area: width is the display width in pixels, and height is the display
	 * height minus the main activity's header height and the top of the visible window frame, e.g.
	 * 1920 - 144 - 72 = 1704. A header not yet laid out reports height 0.
	 */
	private void updateScreenSize() {
		Rect localRect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(localRect);
		int y = localRect.top;
		int height = AppState.mainActivity.smartMain.headerLayout
				.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		AppState.mainActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int h = dm.heightPixels;

		ScreenMetrics.contentWidth = dm.widthPixels;
		ScreenMetrics.contentHeight = (h - height - y);
	}

	/**
	 * The null check covers the case where showWaitDialog has not run yet.
	 */
	static void dismissDialog(EditMain main) {
		if (main.dialog != null) {
			main.dialog.dismiss();
		}
	}

	/**
	 * Adds every entry of AppState.neighbours to the row named by its cornerRadius, placed and
	 * sized from its bounds, gives it drag handling and marks buttons with learned keys as
	 * pressed. Callers empty every row first, because a view that still has a parent cannot be
	 * added again.
	 */
	final void restoreComponents() {

		int i = 0;
		while (i < AppState.neighbours.size()) {
			CustomShapeView view = (CustomShapeView) AppState.neighbours
					.get(i);

			// Each control's stored picture path is read from the component table by its id and
			// kept in hint.
			String key = "RC_" + AppState.settingsA.id;
			String result = AppState.deviceGroup.getComponentPImg(key,
					view.pressedIndex);

			// Type 44 is the picture view (case 45 in the switches); its path is printed for
			// debugging.
			if (view.selectedIndex == 44) {
				System.out.println("===> result : " + result);
			}
			view.hint = result;

			// Margins place the top-left corner, and width and height come from the bounds:
			// 20,40,185,122 gives margins 20 and 40 and a 165 by 82 view.
			ViewGroup.LayoutParams param = new RelativeLayout.LayoutParams(-1,
					-1);
			((RelativeLayout.LayoutParams) param).leftMargin = view.bounds.left;
			((RelativeLayout.LayoutParams) param).topMargin = view.bounds.top;
			((RelativeLayout.LayoutParams) param).width = (view.bounds.right - view.bounds.left);
			((RelativeLayout.LayoutParams) param).height = (view.bounds.bottom - view.bounds.top);

			// cornerRadius must lie between 0 and rowLayouts.size() - 1, or get throws
			// IndexOutOfBoundsException.
			RelativeLayout layout = (RelativeLayout) this.rowLayouts
					.get(view.cornerRadius);

			// A new drag listener is attached on every rebuild, replacing any earlier one on the
			// same view.
			view.setOnTouchListener(new ViewDragTouchListener(this));

			// silent is set before the view is attached.
			view.silent = true;
			layout.addView(view, param);

			// Only sets pressed; a button with no learned entry keeps whatever flag it already
			// had.
			if (AppState.deviceGroup.countStudy("KEY_" + AppState.settingsA.id
					+ "_" + view.pressedIndex) > 0) {
				view.pressed = true;
			}

			i++;
		}
	}

	/**
	 * Wires the palette: the grid gets the pager, strip and header for dragging, this activity as
	 * its drag-start and drop listener, and one column per entry in component_name_array, laid out
	 * as a single horizontal row inside the hidden strip.
	 */
	private void initViews() {
		this.gridView = ((DragGridView) findViewById(R.id.gridview));
		this.scrollView = ((HorizontalScrollView) findViewById(R.id.scroll_view));

		gridView.setDragViews(this.scrollLayout, this.scrollView, this.container);

		gridView.setDragStartListener(this);
		gridView.setDropListener(this);

		// Touches on the strip go to ScrollTouchListener.
		scrollView.setOnTouchListener(new ScrollTouchListener(this));

		String[] arrayOfString = getResources().getStringArray(
				R.array.component_name_array);
		for (int i = 0; i < arrayOfString.length; i++) {
			this.pageList.add(arrayOfString[i]);

		}

		// The string is the value of Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = ((LayoutInflater) getSystemService("layout_inflater"));
		GridIconAdapter localGridIconAdapter = new GridIconAdapter(this);
		this.gridView.setAdapter(localGridIconAdapter);

		int i = this.pageList.size();

		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		float f = localDisplayMetrics.density;
		// 110 dp per entry against a 100 dp column; 42 names at density 2 give 9240 px of grid
		// width.
		int j = (int) (110 * i * f);

		this.gridView.setLayoutParams(new LinearLayout.LayoutParams(j, -1));
		this.gridView.setColumnWidth((int) (100.0F * f));
		// The spacing is 10 raw pixels, not converted from dp.
		this.gridView.setHorizontalSpacing(10);
		// 0 is GridView.NO_STRETCH, so columns keep the width set above.
		this.gridView.setStretchMode(0);
		// One column per name puts every entry in a single row, scrolled by the
		// HorizontalScrollView.
		this.gridView.setNumColumns(i);
		// 4 is View.INVISIBLE; the add button shows the strip.
		this.scrollView.setVisibility(4);
	}

	// Reapplies each child's stored bounds on the current page
	final void relayoutChildren() {

		// Only the current page's row is touched, and each of its children must be a
		// CustomShapeView.
		RelativeLayout layout = (RelativeLayout) this.rowLayouts
				.get(ScreenMetrics.currentPage);
		int i = layout.getChildCount();
		int j = 0;
		while (j < i) {
			CustomShapeView view = (CustomShapeView) layout.getChildAt(j);
			Rect rect = view.bounds;
			// Same margin scheme as moveButton: right and bottom margins receive the bounds' edge
			// coordinates.
			ViewGroup.LayoutParams param = new RelativeLayout.LayoutParams(-1,
					-1);
			((RelativeLayout.LayoutParams) param).leftMargin = rect.left;
			((RelativeLayout.LayoutParams) param).topMargin = rect.top;
			((RelativeLayout.LayoutParams) param).rightMargin = rect.right;
			((RelativeLayout.LayoutParams) param).bottomMargin = rect.bottom;
			((CustomShapeView) layout.getChildAt(j)).setLayoutParams(param);
			
			j++;
		}
	}

	/**
	 * Resets only the flag; the strip's visibility is not changed here.
	 */
	static void clearDirty(EditMain main) {
		main.dirty = false;
	}

	/**
	 * Builds a bottom dialog with a wheel of the slave devices from AppState.deviceGroup, each
	 * label followed by the text_one_way, text_two_way or text_three_way string in parentheses for
	 * modes 1 to 3. With no slaves it shows dialog 13 and returns null, so callers must check the
	 * result; otherwise the dialog is shown only while context is a live Activity.
	 */
	public final Dialog createTimeDialog(Context context) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
		Dialog localDialog = new Dialog(context, R.style.CustomDialogNew);

		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialogsw_layout, null);		

		layout.addView(layout1);
		// Resets the field to 0 each time the dialog is built.
		currentPage = 0;

		itemList = AppState.deviceGroup.getSlaves();
		List devLabelList = new ArrayList();

		for (int i = 0; i < itemList.size(); i++) {
			DeviceNode node = (DeviceNode) itemList.get(i);
			
			// Any mode other than 1, 2 or 3 leaves modeName empty, so the label is shown alone.
			String modeName = "";
			if(node.mode == 1) {
				modeName = getResources().getString(R.string.text_one_way);
			} else if(node.mode == 2) {
				modeName = getResources().getString(R.string.text_two_way);
			} else if(node.mode == 3) {
				modeName = getResources().getString(R.string.text_three_way);
			}
			
			String label1 = node.label;
			if (!modeName.equals("")) {
				label1 += "(" + modeName + ")" ;
			}
			devLabelList.add(label1);
			// Debug print of each node's mode.
			System.out.println("e : " + (int) node.mode);
		}
		this.wheelView = (WheelView) layout1.findViewById(R.id.hour);
		if (devLabelList.size() > 0) {
			// One slot longer than the list: the last entry is blank padding, so two devices make
			// three wheel rows.
			String[] strs = new String[devLabelList.size() + 1];
			for (int i = 0; i < devLabelList.size(); i++) {
				String label = (String) devLabelList.get(i);
				strs[i] = label;
			}
			strs[devLabelList.size()] = "               ";
			this.wheelView.setAdapter(new StringWheelAdapter(strs));
			this.wheelView.setCurrentItem(0);

			// SetTimeListener follows the wheel while it turns.
			this.wheelView.addChangingListener(new SetTimeListener(this));

			TextView okBtn = (TextView) layout1.findViewById(R.id.settime_ok);
			TextView cancelBtn = (TextView) layout1
					.findViewById(R.id.settime_cancle);

			// Both buttons receive the dialog so they can close it.
			okBtn.setOnClickListener(new ItemSelectListener(this, localDialog));
			cancelBtn.setOnClickListener(new DialogCloseClickListener(this,
					localDialog));

			Window localWindow = localDialog.getWindow();
			WindowManager.LayoutParams localLayoutParams3 = localWindow
					.getAttributes();
			// Bottom gravity anchors the window to the lower edge of the screen, and the 10000 px
			// minimum width below asks for more width than any screen, so the panel takes all the
			// width the window allows.
			localLayoutParams3.x = 0;
			localLayoutParams3.y = -1000;
			localLayoutParams3.gravity = Gravity.BOTTOM;
			layout.setMinimumWidth(10000);

			// Applies the changed attributes to the dialog's window.
			localDialog.onWindowAttributesChanged(localLayoutParams3);
			localDialog.setCanceledOnTouchOutside(true);
			localDialog.setCancelable(true);
			localDialog.setContentView(layout);

			// isFinishing stops a window from being shown for an activity that is closing.
			if (context instanceof Activity
					&& !((Activity) context).isFinishing()) {
				localDialog.show();
			}
		} else {
			// Dialog 13 is the no-slaves tip built in onCreateDialog.
			showDialog(13);
			localDialog = null;
		}
		return localDialog;
	}

	/**
	 * TriggerListener callback: reapplies the current page's stored bounds to its views.
	 */
	@Override
	public final void onTrigger() {
		relayoutChildren();

	}

	/**
	 * TimePickedListener callback used here as an add request: the three ints go to addButton as
	 * x, y and palette index.
	 */
	@Override
	public final void onTimeChanged(int paramInt1, int paramInt2,
			int paramInt3) {
		addButton(paramInt1, paramInt2, paramInt3);
	}

	/**
	 * Request 26 is a file-picker result. Other requests handle 12 (crop the file at imagePath2),
	 * 13 (crop the returned URI) and 14 (store the crop), then the text result 3 and learning
	 * result 19, and end with a full rebuild.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// One counter serves both the row-clearing loop and the picker loop; it is still 0 when
		// either starts.
		int i = 0;
		if (requestCode != 26)
		{
			// A successful result with a request code other than 12, 13 or 14 falls through to the
			// result-code handling and the rebuild below.
			if (resultCode == RESULT_OK)
			{
				if (requestCode == 12)
				{
					// Returns without a rebuild; the crop result comes back as request 14.
					startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + imagePath2)));
					return;
				}
				if (requestCode == 13)
				{
					// Without data there is no URI to crop, and nothing happens.
					if (data != null)
						startCrop(data.getData());
					return;
				}
				if (requestCode == 14)
				{
					// A crop result without data or extras is ignored, and the method still
					// returns.
					if (data != null && data.getExtras() != null)
					{
						// Reads back the file the crop wrote through its output URI.
						Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + imagePath2);

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// PNG is lossless, so the quality value 100 has no effect.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

						// The returned index is the stored image's key, used for both the
						// component and the redraw.
						int index = AppState.settings.insertImage(stream);
						String tableCode = "RC_" + AppState.settingsA.id;

						// Links the image to the selected button's component row by its id.
						AppState.deviceGroup.setImg(tableCode, AppState.timerView.pressedIndex, index);

						// Only rectangle and text controls get onModeChanged with the new image
						// index here.
						if (RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYRECT
								|| RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYTEXT)
						{
							AppState.timerView.onModeChanged(index);
						}

						// The temporary file is removed once its content is stored.
						File f = new File(Environment.getExternalStorageDirectory() + imagePath2);

						if (f.exists())
							f.delete();
					}
					return;
				}
			}

			// Result 1 and any other unlisted code, including a cancelled 12, 13 or 14, skip
			// straight to the rebuild.
			if (resultCode != 1)
			{
				if (resultCode == 3)
				{
					// Result 3 must carry extras with INPUT_TEXT, because data is read here
					// without a null check.
					Bundle b = data.getExtras();
					String text = b.getString("INPUT_TEXT");

					// The label is updated on the live view first, then in the key table.
					AppState.timerView.customLabel = text;
					AppState.timerView.invalidate();

					// Key table of the selected button, e.g. KEY_5_12.
					String tableCode = "KEY_" + AppState.settingsA.id + "_" + AppState.timerView.pressedIndex;

					// These three button types always store their name with key type 3; all other
					// keys keep their own mode.
					if (RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYABUTTON
							|| RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYABCBUTTON
							|| RemoteButton.values()[AppState.timerView.selectedIndex] == RemoteButton.GYABBUTTON)
					{
						AppState.deviceGroup.renameState(tableCode, text, 3);
					}
					else
					{
						AppState.deviceGroup.renameState(tableCode, text, AppState.timerView.mode);
					}
				}
				else if (resultCode == 19)
				{
					// After learning, every button with a learned entry is marked pressed before
					// the rebuild.
					for (int n = 0; n < AppState.neighbours.size(); n++)
					{
						CustomShapeView view = (CustomShapeView) AppState.neighbours.get(n);
						int isPresetKey = AppState.deviceGroup.countStudy("KEY_" + AppState.settingsA.id + "_" + view.pressedIndex);
						if (isPresetKey > 0)
						{
							view.pressed = true;
						}
					}
				}
			}

			// Rows are emptied so restoreComponents can add every view again.
			for (; i < rowLayouts.size(); i++)
			{
				RelativeLayout row = (RelativeLayout) rowLayouts.get(i);
				row.removeAllViews();
			}

			restoreComponents();

			// The parent handler is called only on this path; request 26 returns without it.
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		if (data != null)
		{
			// The picker result is stored under the canonical class name of
			// ExFilePickerParcelObject.
			ExFilePickerParcelObject object = (ExFilePickerParcelObject) data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
			if (object.count > 0)
			{
				// One name gives the folder path followed by that name; names a and b give the
				// path followed by a, b.
				StringBuffer sb = new StringBuffer();
				for (int n = 0; n < object.count; n++)
				{
					sb.append((String) object.names.get(n));

					if (n < object.count - 1)
					{
						sb.append(", ");
					}
				}
				imagePath = object.path + sb.toString();
				String pickedPath = imagePath;

				// Only timerView's hint takes the new path.
				AppState.timerView.hint = imagePath;
				for (; i < AppState.neighbours.size(); i++)
				{
					CustomShapeView view = (CustomShapeView) AppState.neighbours.get(i);
					// image buttons take the picked file as their picture
					if (view.selectedIndex == 44)
					{
						String tableCode = "RC_" + AppState.settingsA.id;

						// The picked path is saved under timerView's id, while each picture view's
						// image is set from its own hint, which only timerView had changed above.
						AppState.deviceGroup.setPimg(tableCode, AppState.timerView.pressedIndex, pickedPath);
						((GYPNGViewButton) view).setImagePath(view.hint);
						System.out.println("onActivityResult----->pathImageString:" + imagePath);
					}
				}
			}
		}
	}

	/**
	 * Dispatches taps on the header buttons and on the pager itself.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.image_header_previous:
				// The page's bounds are reapplied before leaving it, so its views keep their
				// stored positions.
				relayoutChildren();
				// Stops at page 0; the title is refreshed either way.
				if (ScreenMetrics.currentPage > 0)
				{
					ScreenMetrics.currentPage--;
					scrollLayout.scrollToScreen(ScreenMetrics.currentPage);
				}

				// Page index 0 of 3 shows the edit label followed by 1/3.
				headerTitle.setText(getResources().getString(R.string.action_edit) + (ScreenMetrics.currentPage + 1) + "/" + ScreenMetrics.pageCount);
				break;
			case R.id.image_header_next:
				relayoutChildren();
				// Stops at the last page, pageCount - 1.
				if (ScreenMetrics.currentPage < (ScreenMetrics.pageCount - 1))
				{
					ScreenMetrics.currentPage++;
					scrollLayout.scrollToScreen(ScreenMetrics.currentPage);
				}
				headerTitle.setText(getResources().getString(R.string.action_edit) + (ScreenMetrics.currentPage + 1) + "/" + ScreenMetrics.pageCount);
				break;
			case R.id.image_header_add:
				// Each press shows the palette strip if it was hidden and hides it otherwise.
				if (!dirty)
				{
					dirty = true;
					scrollView.setVisibility(HorizontalScrollView.VISIBLE);
				}
				else
				{
					dirty = false;
					scrollView.setVisibility(HorizontalScrollView.INVISIBLE);
				}

				relayoutChildren();

				break;
			case R.id.image_header_down:
				// Opening the menu also hides the palette strip.
				editController.showAsDropDown(v);
				if (dirty)
				{
					dirty = false;
					scrollView.setVisibility(HorizontalScrollView.INVISIBLE);
				}
				break;

			// A tap on the pager hides the palette strip.
			case R.id.views:
				if (dirty)
				{
					dirty = false;
					scrollView.setVisibility(HorizontalScrollView.INVISIBLE);
				}
				break;

			case R.id.image_header_tick:
				// Removing every view detaches the shared views in AppState.neighbours from this
				// activity's rows before it closes.
				for (int i = 0; i < rowLayouts.size(); i++)
				{
					RelativeLayout row = (RelativeLayout) rowLayouts.get(i);
					row.removeAllViews();
				}
				// Result code 2 with no data tells the caller that editing ended.
				setResult(2, null);
				AppState.isFirstRun = false;
				finish();

				break;
			default:

				break;
		}
	}

	/**
	 * Builds the dialogs requested through showDialog by id: 13 for no slaves, 1 to 7 for error
	 * tips, 14 to 16 for learning failures, 12 for no binding and 10 for a re-learn question with
	 * confirm and cancel. Any other id returns null. Each positive button has its own listener
	 * class.
	 */
	@Override
	public Dialog onCreateDialog(int id)
	{
		CustomDialog dialog = null;
		DialogBuilder builder = new DialogBuilder(this);
		switch (id)
		{
			case 13:
				builder.setTitle(this.getResources().getString(R.string.home_common_tip));
				builder.setMessage(this.getResources().getString(R.string.text_no_slaves));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListenerF(this));
				dialog = builder.create();
				break;
			case 1:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_not_last_add))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new DismissDialogListener(this));

				dialog = builder.create();
				break;
			case 2:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_has_component))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new DismissDialogCloseListener(this));

				dialog = builder.create();
				break;
			case 3:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_one_page))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new DismissDialogListener2(this));

				dialog = builder.create();
				break;
			case 4:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_not_last_delete))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListener(this));

				dialog = builder.create();
				break;
			case 5:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_has_study))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new DismissDialogListenerB(this));

				dialog = builder.create();
				break;
			case 6:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_not_support))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new DismissDialogListenerC(this));

				dialog = builder.create();
				break;
			case 14:
				builder.setTitle(this.getResources().getString(R.string.home_common_tip));
				builder.setMessage(this.getResources().getString(R.string.study_fail_ir));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListenerB(this));
				dialog = builder.create();
				break;
			case 15:
				builder.setTitle(this.getResources().getString(R.string.home_common_tip));
				builder.setMessage(this.getResources().getString(R.string.study_fail_rf));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListenerC(this));
				dialog = builder.create();
				break;
			case 16:
				builder.setTitle(this.getResources().getString(R.string.home_common_tip));
				builder.setMessage(this.getResources().getString(R.string.study_fail_timeout));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListenerD(this));
				dialog = builder.create();
				break;
			case 12:
				builder.setTitle(this.getResources().getString(R.string.home_common_tip));
				builder.setMessage(this.getResources().getString(R.string.text_no_binding));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListenerE(this));
				dialog = builder.create();
				break;
			case 7:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_not_support_combination))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new DismissDialogListenerD(this));

				dialog = builder.create();
				break;
			case 10:
				builder.setTitle(this.getResources().getString(R.string.certification_common_tip)).setMessage(this.getResources().getString(R.string.restudy_ask));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new ConfirmClearDataListener(this));
				builder.setNegativeButton(this.getResources().getString(R.string.cancle), new CancelDialogListener2(this));
				dialog = builder.create();
				break;
			default:
				break;
		}

		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout math assumes portrait; onCreate locks it here.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.edit_smart_home);

		scrollLayout = (EditScrollLayout) findViewById(R.id.views);
		scrollLayout.setOnClickListener(this);

		// The popup lists are filled before any button view exists, and each entry receives this
		// activity.
		pageItems.add(new StudyItem(this));
		pageItems.add(new ChangeNameItem(this));
		pageItems.add(new ChangeBackgroundItem(this));
		pageItems.add(new DeleteItem(this));
		pageItems.add(new ResizeItem(this));
		pageItems.add(new PreviousPageItem(this));
		pageItems.add(new NextPageItem(this));
		pageItems.add(new AlignItem(this));
		pageItems.add(new BindItem(this));

		confirmItems.add(new ImageCaptureItem(this));
		confirmItems.add(new ImageGalleryItem(this));
		confirmItems.add(new ImageSystemItem(this));
		confirmItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		optionItems.add(new SizeSmallItem(this));
		optionItems.add(new SizeMiddleItem(this));
		optionItems.add(new SizeBigItem(this));
		optionItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		cachedItems.add(new AlignRowItem(this));
		cachedItems.add(new AlignColumnItem(this));
		cachedItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		rowItems.add(new AlignTopItem(this));
		rowItems.add(new AlignCenterItem(this));
		rowItems.add(new AlignBottomItem(this));
		rowItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		bindingItems.add(new AlignLeftAction(this));
		bindingItems.add(new AlignCenterAction(this));
		bindingItems.add(new AlignRightColumnItem(this));
		bindingItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		actionItems.add(new IrStudyItem(this));
		actionItems.add(new RfStudyItem315(this));
		actionItems.add(new RfStudyItem433(this));
		actionItems.add(new CreateCodeItem2(this));
		actionItems.add(new CombinationStudyItem(this));
		actionItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		historyItems.add(new CreateCodeItem(this));
		historyItems.add(new Rf315Item(this));
		historyItems.add(new Rf433Item(this));
		historyItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		// Screen size in pixels, later read by placeButton and addButton through ScreenMetrics.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		pendingIndex = metrics.widthPixels;
		pendingCount = metrics.heightPixels;
		ScreenMetrics.screenWidth = metrics.widthPixels;
		ScreenMetrics.screenHeight = metrics.heightPixels;

		// Replaced by editablePageCount further down, before any page is built.
		ScreenMetrics.pageCount = 3;

		ImageView headerTick = (ImageView) findViewById(R.id.image_header_tick);
		headerTick.setOnClickListener(this);

		ImageView headerMenu = (ImageView) findViewById(R.id.image_header_down);
		headerMenu.setOnClickListener(this);

		ImageView headerAdd = (ImageView) findViewById(R.id.image_header_add);
		headerAdd.setOnClickListener(this);

		ImageView headerPrevious = (ImageView) findViewById(R.id.image_header_previous);
		headerPrevious.setOnClickListener(this);

		ImageView headerNext = (ImageView) findViewById(R.id.image_header_next);
		headerNext.setOnClickListener(this);

		// From here on, pageCount is the number of rows created below and the limit for page
		// navigation.
		ScreenMetrics.pageCount = ScreenMetrics.editablePageCount;

		headerTitle = (TextView) findViewById(R.id.text_header_name);
		headerTitle.setText(getResources().getString(R.string.action_edit) + (ScreenMetrics.currentPage + 1) + "/" + ScreenMetrics.pageCount);

		/**
		 * add page
		 */
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Rows must exist before restoreComponents, which indexes them by each view's page; each
		// row is created with AppState.mainActivity as its context.
		for (int i = 0; i < ScreenMetrics.pageCount; i++)
		{
			RelativeLayout eachView = new RelativeLayout(AppState.mainActivity);
			eachView.setLayoutParams(params);

			rowLayouts.add(eachView);
			scrollLayout.addView(eachView);
		}

		// The condition reduces to portrait; in any other orientation no stored buttons are placed
		// at start.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			restoreComponents();
		}

		// Assigned before initViews, which passes it to the grid's setDragViews.
		container = (LinearLayout) findViewById(R.id.linearLayout_header);

		dirty = false;

		// A stored image id above 0 takes priority; otherwise AppState.lastCode 0, 1 or 2 selects
		// a theme background, and anything else gives white.
		int backImage = AppState.settingsA.background;

		if(backImage>0){
			Bitmap bitmap = AppState.settings.getImage(backImage);
			RelativeLayout r = (RelativeLayout)findViewById(R.id.edit_smart_main);
			r.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}else if (AppState.lastCode == 0)
		{
			((RelativeLayout) findViewById(R.id.edit_smart_main)).setBackgroundResource(R.drawable.gybg);
		}
		else if (AppState.lastCode == 1)
		{
			((RelativeLayout) findViewById(R.id.edit_smart_main)).setBackgroundResource(R.drawable.qxbg);
		}
		else if (AppState.lastCode == 2)
		{
			((RelativeLayout) findViewById(R.id.edit_smart_main)).setBackgroundResource(R.drawable.ios7bg);
		}
		else
		{
			((RelativeLayout) findViewById(R.id.edit_smart_main)).setBackgroundColor(Color.WHITE);
		}

		// Runs after scrollLayout and container are set, because the grid receives both.
		initViews();

		editController = new PopupMenu(this);
		String addPage = getResources().getString(R.string.edit_add_page);
		String deletePage = getResources().getString(R.string.edit_delete_page);
		String showGrid = getResources().getString(R.string.show_grid);
		String hideGrid = getResources().getString(R.string.hide_grid);

		// Order sets the menu positions that itemClickListener receives: add page, delete page,
		// show grid, hide grid.
		editController.addItems(new String[]
		{ addPage, deletePage, showGrid, hideGrid });
		editController.setOnItemClickListener(itemClickListener);

		delayedTask = new VibrateStartTask(this);

		// Receiver
		IntentFilter filter = new IntentFilter();
		// The receiver accepts only the appPackage action.
		filter.addAction(appPackage);
		registerReceiver(broadcastReceiver, filter);

		// setPackage makes the service Intent explicit, which bindService needs on current
		// platform versions.
		Intent service = new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(getPackageName());
		bindService(service, serviceConnection, Service.BIND_AUTO_CREATE);

		// Set while this screen is open; tick and back set it to false again.
		AppState.isFirstRun = true;
	}

	/**
	 * Home reports the key as handled; back on its first press leaves like the tick button; other
	 * keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean keyUp = false;
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			keyUp = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Same detach as the tick button, so the shared views have no parent once this
			// activity is gone.
			for (int i = 0; i < rowLayouts.size(); i++)
			{
				RelativeLayout row = (RelativeLayout) rowLayouts.get(i);
				row.removeAllViews();
			}

			setResult(2, null);
			AppState.isFirstRun = false;
			finish();
		}
		return keyUp;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Releases the receiver and the service binding set up in onCreate.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		unbindService(serviceConnection);
	}
}
