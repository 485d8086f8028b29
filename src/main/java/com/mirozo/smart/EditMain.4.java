package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.util.EditActionListener;
import com.mirozo.smart.util.EditEventListener;
import com.mirozo.smart.views.CustomShapeView;
import com.mirozo.smart.views.GYABButton;
import com.mirozo.smart.views.GYABCButton;
import com.mirozo.smart.views.GYAButton;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Editing screen for a remote layout. addButton creates one control from a palette index and sizes
 * it from the screen width. It then saves the control and its key labels under the current remote
 * code, adds it to AppState.neighbours and rebuilds the row layouts.
 */
public class EditMain extends Activity
		implements View.OnClickListener,
		EditEventListener, EditActionListener {
	public HorizontalScrollView scrollView;
	public Dialog dialog;

	/**
	 * Raw list of the row containers emptied after each add. Every element must be a
	 * RelativeLayout, because addButton casts each one.
	 */
	List rowLayouts = new ArrayList();

	public final int primaryValue;
	public final int secondaryValue;

	/**
	 * startX and startY are in pixels. They become the top-left corner of the new button before
	 * the horizontal clamp; buttonType is a palette index remapped below.
	 */
	private void addButton(
		int startX, int startY, int buttonType) {
		
		// Every saveButton call below gets this string as its first argument; rcCode 7 gives
		// "RC_7". The KEY_ table names use the same rcCode.
		String appendStr = "RC_" + AppState.RemoteSettings.rcCode;
		
		// Screen width in dp, computed once; every size below is taken from this value less 30 dp.
		// On a 360 dp screen the base is 330 dp, and the examples in each case use that number.
		int screenWidth_Dp = DisplayUtil.pxToDp(this,
				ScreenMetrics.screenWidth);
		// temp starts as the palette index and then becomes the value used for the code map
		// lookup.
		int temp = buttonType;
		
		// map the palette index to a button type index
		if (buttonType == 0 || buttonType == 1 ||  buttonType == 2) {
			// Palette entries 0, 1 and 2 go to the top of the value range, becoming 41, 42 and 43.
			// This puts them after the shifted block that starts at palette 3.
			temp += 41;
		} else if (buttonType == 40) {
			// Palette 40 is mapped straight to 44 rather than shifted; the last branch would have
			// given 37.
			temp = 44;
		} else if (buttonType == 41) {
			// Palette 41 is mapped straight to 45 rather than shifted; the last branch would have
			// given 38.
			temp = 45;
		} else {
			// Every other palette index moves down by three: palette 3 gives value 0, palette 39
			// gives 36, and palette 42 gives 39. Palettes 40 and 41 are caught by the two branches
			// above, so they never reach this shift.
			temp -= 3;
		}
		// This stays null unless a case below runs; each case sets it to the button it created.
		com.mirozo.smart.views.CustomShapeView lastAddedBtn=null; 
		// temp indexes RemoteButton.values(), and the ordinal of values()[temp] is temp itself, so
		// this reads getButtonCodeMap()[temp]. A temp below zero or past the last constant throws
		// ArrayIndexOutOfBoundsException before any case runs; buttonType -1, for instance,
		// becomes -4 in the last branch above.
		switch (getButtonCodeMap()[RemoteButton.values()[temp].ordinal()]) {

		// Rectangle button with mode 1, sized half the base wide and a quarter tall. Both
		// divisions are integer, so 330 dp gives 165 by 82 dp (82.5 is truncated). A base of 331
		// also gives 165 wide.
		case 1:
			CustomShapeView customButton_gyAbutton_Layout = new GYRectButton(
					getApplicationContext(),
					dpToPx());

			customButton_gyAbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyAbutton_Layout.selectedIndex = RemoteButton.GYRECT
					.getCode();
			customButton_gyAbutton_Layout.mode = 1;

			customButton_gyAbutton_Layout.bounds.left = startX;
			customButton_gyAbutton_Layout.bounds.top = startY;
			// This uses integer division on an int, so odd bases lose their half dp before the
			// value is converted to pixels.
			customButton_gyAbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 2);
			// Height is base / 4 in integer arithmetic: 330 gives 82 and 333 gives 83. The button
			// stays at about two to one, width to height.
			customButton_gyAbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 4);

			// keep the new button inside the screen width
			if (customButton_gyAbutton_Layout.bounds.right > ScreenMetrics.screenWidth) {
				// This shifts the whole rectangle left by the overflow, so the width is kept. For
				// example, with a screen 1080 px wide, startX 800 and a width of 510 px, right is
				// 1310 and diff is 230. The result is left 570 and right 1080.
				int diff = customButton_gyAbutton_Layout.bounds.right
						- ScreenMetrics.screenWidth;
				customButton_gyAbutton_Layout.bounds.left = customButton_gyAbutton_Layout.bounds.left
						- diff;
				customButton_gyAbutton_Layout.bounds.right = customButton_gyAbutton_Layout.bounds.right
						- diff;
			} else if (customButton_gyAbutton_Layout.bounds.left < 0) {
				// This shifts the whole rectangle right by the amount it sits past the left edge;
				// left -40 with right 470 becomes left 0 with right 510. The branch only runs when
				// the right edge did not overflow, so only one shift is ever applied. Top and
				// bottom are never adjusted.
				int diff = 0 - customButton_gyAbutton_Layout.bounds.left;
				customButton_gyAbutton_Layout.bounds.left = customButton_gyAbutton_Layout.bounds.left
						+ diff;
				customButton_gyAbutton_Layout.bounds.right = customButton_gyAbutton_Layout.bounds.right
						+ diff;
			}
			// Bounds are clamped before this call, so the stored rectangle is the shifted one. The
			// value returned here becomes pressedIndex and is the last part of the key table name,
			// so the call must come before the table name is built.
			customButton_gyAbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyAbutton_Layout.selectedIndex,
							customButton_gyAbutton_Layout.bounds,
							customButton_gyAbutton_Layout.bounds,
							customButton_gyAbutton_Layout.cornerRadius,
							customButton_gyAbutton_Layout.mode);
			// The key table name is built from the remote code and this button's pressedIndex;
			// rcCode 7 with pressedIndex 12 gives "KEY_7_12". Each button therefore writes its
			// labels to its own table.
			String tableName = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyAbutton_Layout.pressedIndex;
			// deleteKeys runs before any saveKeyLabel on this table. Whatever it removes cannot
			// take out the labels written just below it.
			AppState.DeviceDatabase.deleteKeys(tableName);
			// The label row is written under slot mode, which is 1 here, the same value given to
			// saveButton.
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName,
							customButton_gyAbutton_Layout.mode,
							customButton_gyAbutton_Layout.customLabel);
			// The button is added to the in-memory list only after its database rows are written.
			AppState.neighbours
					.add(customButton_gyAbutton_Layout);
			lastAddedBtn = customButton_gyAbutton_Layout;
			break;
		// Round-rect button. Its size and clamp match case 1, 165 by 82 dp on a 330 dp base, also
		// with integer division.
		case 2:
			CustomShapeView customButton_gyBbutton_Layout = new GYRoundRectButton(
					getApplicationContext(),
					dpToPx());

			customButton_gyBbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyBbutton_Layout.selectedIndex = RemoteButton.GYROUNDRECT
					.getCode();
			customButton_gyBbutton_Layout.mode = 1;

			customButton_gyBbutton_Layout.bounds.left = startX;
			customButton_gyBbutton_Layout.bounds.top = startY;
			customButton_gyBbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 2);
			customButton_gyBbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 4);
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
			// Bounds are saved only after the clamp, and the returned index names this button's
			// key table.
			customButton_gyBbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyBbutton_Layout.selectedIndex,
							customButton_gyBbutton_Layout.bounds,
							customButton_gyBbutton_Layout.bounds,
							customButton_gyBbutton_Layout.cornerRadius,
							customButton_gyBbutton_Layout.mode);
			String tableName2 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyBbutton_Layout.pressedIndex;
			// The table is cleared before its single mode 1 label row is written.
			AppState.DeviceDatabase.deleteKeys(tableName2);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName2,
							customButton_gyBbutton_Layout.mode,
							customButton_gyBbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyBbutton_Layout);
			lastAddedBtn = customButton_gyBbutton_Layout;
			break;
		// Round button. It is a square a third of the base on each side, using integer division,
		// so 330 gives 110 by 110 dp and 331 also gives 110.
		case 3:
			CustomShapeView customButton_gyCbutton_Layout = new GYRoundButton(
					getApplicationContext(),
					dpToPx());

			customButton_gyCbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyCbutton_Layout.selectedIndex = RemoteButton.GYROUND
					.getCode();
			customButton_gyCbutton_Layout.mode = 1;

			customButton_gyCbutton_Layout.bounds.left = startX;
			customButton_gyCbutton_Layout.bounds.top = startY;
			customButton_gyCbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 3);
			customButton_gyCbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 3);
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
			// The saved rectangle is the clamped square; the returned index feeds tableName3.
			customButton_gyCbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyCbutton_Layout.selectedIndex,
							customButton_gyCbutton_Layout.bounds,
							customButton_gyCbutton_Layout.bounds,
							customButton_gyCbutton_Layout.cornerRadius,
							customButton_gyCbutton_Layout.mode);
			String tableName3 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyCbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName3);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName3,
							customButton_gyCbutton_Layout.mode,
							customButton_gyCbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyCbutton_Layout);
			lastAddedBtn = customButton_gyCbutton_Layout;
			break;
		// Direction pad, a square half the base on each side, 165 by 165 dp for a 330 dp base. It
		// is saved with mode 1 like the others, but its labels go to slots 5 to 9 instead of the
		// mode slot.
		case 4:
			CustomShapeView customButton_gyDbutton_Layout = new GYDirController(
					getApplicationContext(),
					dpToPx());

			customButton_gyDbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyDbutton_Layout.selectedIndex = RemoteButton.GYTVDIR
					.getCode();
			customButton_gyDbutton_Layout.mode = 1;

			customButton_gyDbutton_Layout.bounds.left = startX;
			customButton_gyDbutton_Layout.bounds.top = startY;
			customButton_gyDbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 2);
			customButton_gyDbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 2);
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
			customButton_gyDbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyDbutton_Layout.selectedIndex,
							customButton_gyDbutton_Layout.bounds,
							customButton_gyDbutton_Layout.bounds,
							customButton_gyDbutton_Layout.cornerRadius,
							customButton_gyDbutton_Layout.mode);
			String tableName4 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyDbutton_Layout.pressedIndex;
			// The table must be emptied first, because five separate rows are written into it
			// below.
			AppState.DeviceDatabase.deleteKeys(tableName4);
			// Five label rows share this one table, at slots 5 UP, 6 RIGHT, 7 DOWN, 8 LEFT and 9
			// CENTER. Each row is the custom label with a suffix, so a label "A" gives "AUP",
			// "ARIGHT", "ADOWN", "ALEFT" and "ACENTER". No row is written at the mode slot 1.
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName4,
							5,
							new StringBuilder(
									String.valueOf(customButton_gyDbutton_Layout.customLabel))
									.append("UP").toString());
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName4,
							6,
							new StringBuilder(
									String.valueOf(customButton_gyDbutton_Layout.customLabel))
									.append("RIGHT").toString());
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName4,
							7,
							new StringBuilder(
									String.valueOf(customButton_gyDbutton_Layout.customLabel))
									.append("DOWN").toString());
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName4,
							8,
							new StringBuilder(
									String.valueOf(customButton_gyDbutton_Layout.customLabel))
									.append("LEFT").toString());
			// CENTER is slot 9. Slots 5 to 9 together cover the whole pad, so renumbering any of
			// them changes which row each direction is stored under.
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName4,
							9,
							new StringBuilder(
									String.valueOf(customButton_gyDbutton_Layout.customLabel))
									.append("CENTER").toString());
			AppState.neighbours
					.add(customButton_gyDbutton_Layout);
			lastAddedBtn = customButton_gyDbutton_Layout;
			break;
		// Two-part volume control. It is a sixth of the base wide, with its height scaled by
		// 400/135. On a 330 dp base that is 55 dp wide and 55 * 400 / 135 ≈ 162.96 dp tall. The
		// float divisor keeps the fraction.
		case 5:
			CustomShapeView customButton_gyEbutton_Layout = new GYTwoButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYTVVOL);

			customButton_gyEbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyEbutton_Layout.selectedIndex = RemoteButton.GYTVVOL
					.getCode();
			customButton_gyEbutton_Layout.mode = 1;

			customButton_gyEbutton_Layout.bounds.left = startX;
			customButton_gyEbutton_Layout.bounds.top = startY;
			customButton_gyEbutton_Layout.bounds.right = startX
					+ DisplayUtil
							.dpToPx(this, (screenWidth_Dp - 30) / 6.0f);
			// The expression is evaluated left to right as (base / 6) * 400 / 135. This makes the
			// button about 2.96 times as tall as it is wide.
			customButton_gyEbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(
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
			customButton_gyEbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyEbutton_Layout.selectedIndex,
							customButton_gyEbutton_Layout.bounds,
							customButton_gyEbutton_Layout.bounds,
							customButton_gyEbutton_Layout.cornerRadius,
							customButton_gyEbutton_Layout.mode);
			String tableName5 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyEbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName5);
			// The volume control writes two rows, slot 10 for the label plus "UP" and slot 11 for
			// the label plus "DOWN". Nothing is written at the mode slot.
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName5,
							10,
							new StringBuilder(
									String.valueOf(customButton_gyEbutton_Layout.customLabel))
									.append("UP").toString());
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName5,
							11,
							new StringBuilder(
									String.valueOf(customButton_gyEbutton_Layout.customLabel))
									.append("DOWN").toString());
			AppState.neighbours
					.add(customButton_gyEbutton_Layout);
			lastAddedBtn = customButton_gyEbutton_Layout;
			break;
		// Two-part channel control. Its size matches volume, 55 by about 162.96 dp on a 330 dp
		// base, and it uses the same two label slots.
		case 6:

			CustomShapeView customButton_gyFbutton_Layout = new GYTwoButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYTVCH);

			customButton_gyFbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyFbutton_Layout.selectedIndex = RemoteButton.GYTVCH
					.getCode();
			customButton_gyFbutton_Layout.mode = 1;

			customButton_gyFbutton_Layout.bounds.left = startX;
			customButton_gyFbutton_Layout.bounds.top = startY;
			customButton_gyFbutton_Layout.bounds.right = startX
					+ DisplayUtil
							.dpToPx(this, (screenWidth_Dp - 30) / 6.0f);

			customButton_gyFbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(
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
			customButton_gyFbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyFbutton_Layout.selectedIndex,
							customButton_gyFbutton_Layout.bounds,
							customButton_gyFbutton_Layout.bounds,
							customButton_gyFbutton_Layout.cornerRadius,
							customButton_gyFbutton_Layout.mode);
			String tableName6 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyFbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName6);
			// Channel also uses slots 10 and 11. These rows do not mix with the volume rows
			// because each button's table name ends in its own pressedIndex.
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName6,
							10,
							new StringBuilder(
									String.valueOf(customButton_gyFbutton_Layout.customLabel))
									.append("UP").toString());
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName6,
							11,
							new StringBuilder(
									String.valueOf(customButton_gyFbutton_Layout.customLabel))
									.append("DOWN").toString());
			AppState.neighbours
					.add(customButton_gyFbutton_Layout);
			lastAddedBtn = customButton_gyFbutton_Layout;
			break;
		// From here, GYRoundShapeButton cases are squares a third of the base on each side, using
		// float division. That gives 110 by 110 dp for a 330 dp base and 110.33 dp for 331.
		case 7:
			CustomShapeView customButton_gyGbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDPLAYSTOP);

			customButton_gyGbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyGbutton_Layout.selectedIndex = RemoteButton.GYDVDPLAYSTOP
					.getCode();
			customButton_gyGbutton_Layout.mode = 1;

			customButton_gyGbutton_Layout.bounds.left = startX;
			customButton_gyGbutton_Layout.bounds.top = startY;
			// Float division keeps the fractional dp. The int division in cases 1 to 3 drops it.
			customButton_gyGbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyGbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyGbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyGbutton_Layout.selectedIndex,
							customButton_gyGbutton_Layout.bounds,
							customButton_gyGbutton_Layout.bounds,
							customButton_gyGbutton_Layout.cornerRadius,
							customButton_gyGbutton_Layout.mode);
			String tableName7 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyGbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName7);
			// This writes a single label row at the mode slot 1.
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName7,
							customButton_gyGbutton_Layout.mode,
							customButton_gyGbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyGbutton_Layout);
			lastAddedBtn = customButton_gyGbutton_Layout;
			break;
		// This is the same round-shape square as case 7, 110 dp on a 330 dp base, built for
		// GYDVDFORWARD.
		case 8:
			CustomShapeView customButton_gyHbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDFORWARD);

			customButton_gyHbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyHbutton_Layout.selectedIndex = RemoteButton.GYDVDFORWARD
					.getCode();
			customButton_gyHbutton_Layout.mode = 1;

			customButton_gyHbutton_Layout.bounds.left = startX;
			customButton_gyHbutton_Layout.bounds.top = startY;
			customButton_gyHbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyHbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			// The bounds are already clamped; the returned index names tableName8.
			customButton_gyHbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyHbutton_Layout.selectedIndex,
							customButton_gyHbutton_Layout.bounds,
							customButton_gyHbutton_Layout.bounds,
							customButton_gyHbutton_Layout.cornerRadius,
							customButton_gyHbutton_Layout.mode);
			String tableName8 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyHbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName8);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName8,
							customButton_gyHbutton_Layout.mode,
							customButton_gyHbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyHbutton_Layout);
			lastAddedBtn = customButton_gyHbutton_Layout;
			break;
		// This is the same third-of-base square, built for GYDVDBACKWARD.
		case 9:
			CustomShapeView customButton_gyIbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDBACKWARD);

			customButton_gyIbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyIbutton_Layout.selectedIndex = RemoteButton.GYDVDBACKWARD
					.getCode();
			customButton_gyIbutton_Layout.mode = 1;

			customButton_gyIbutton_Layout.bounds.left = startX;
			customButton_gyIbutton_Layout.bounds.top = startY;
			customButton_gyIbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyIbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyIbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyIbutton_Layout.selectedIndex,
							customButton_gyIbutton_Layout.bounds,
							customButton_gyIbutton_Layout.bounds,
							customButton_gyIbutton_Layout.cornerRadius,
							customButton_gyIbutton_Layout.mode);
			String tableName9 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyIbutton_Layout.pressedIndex;
			// The table is cleared before the one mode 1 row is written.
			AppState.DeviceDatabase.deleteKeys(tableName9);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName9,
							customButton_gyIbutton_Layout.mode,
							customButton_gyIbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyIbutton_Layout);
			lastAddedBtn = customButton_gyIbutton_Layout;
			break;
		// This is the same third-of-base square, built for GYDVDNEXT.
		case 10:
			CustomShapeView customButton_gyJbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDNEXT);

			customButton_gyJbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyJbutton_Layout.selectedIndex = RemoteButton.GYDVDNEXT
					.getCode();
			customButton_gyJbutton_Layout.mode = 1;

			customButton_gyJbutton_Layout.bounds.left = startX;
			customButton_gyJbutton_Layout.bounds.top = startY;
			customButton_gyJbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyJbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyJbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyJbutton_Layout.selectedIndex,
							customButton_gyJbutton_Layout.bounds,
							customButton_gyJbutton_Layout.bounds,
							customButton_gyJbutton_Layout.cornerRadius,
							customButton_gyJbutton_Layout.mode);
			String tableName10 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyJbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName10);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName10,
							customButton_gyJbutton_Layout.mode,
							customButton_gyJbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyJbutton_Layout);
			lastAddedBtn = customButton_gyJbutton_Layout;
			break;
		// This is the same third-of-base square, built for GYDVDPREVIOUS.
		case 11:
			CustomShapeView customButton_gyKbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDPREVIOUS);
			customButton_gyKbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyKbutton_Layout.selectedIndex = RemoteButton.GYDVDPREVIOUS
					.getCode();
			customButton_gyKbutton_Layout.mode = 1;

			customButton_gyKbutton_Layout.bounds.left = startX;
			customButton_gyKbutton_Layout.bounds.top = startY;
			customButton_gyKbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyKbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyKbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyKbutton_Layout.selectedIndex,
							customButton_gyKbutton_Layout.bounds,
							customButton_gyKbutton_Layout.bounds,
							customButton_gyKbutton_Layout.cornerRadius,
							customButton_gyKbutton_Layout.mode);
			String tableName11 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyKbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName11);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName11,
							customButton_gyKbutton_Layout.mode,
							customButton_gyKbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyKbutton_Layout);
			lastAddedBtn = customButton_gyKbutton_Layout;
			break;

		// This is the same third-of-base square, built for GYDVDPLUS.
		case 12:
			CustomShapeView customButton_gyLbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDPLUS);
			customButton_gyLbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyLbutton_Layout.selectedIndex = RemoteButton.GYDVDPLUS
					.getCode();
			customButton_gyLbutton_Layout.mode = 1;

			customButton_gyLbutton_Layout.bounds.left = startX;
			customButton_gyLbutton_Layout.bounds.top = startY;
			customButton_gyLbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyLbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyLbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyLbutton_Layout.selectedIndex,
							customButton_gyLbutton_Layout.bounds,
							customButton_gyLbutton_Layout.bounds,
							customButton_gyLbutton_Layout.cornerRadius,
							customButton_gyLbutton_Layout.mode);
			String tableName12 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyLbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName12);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName12,
							customButton_gyLbutton_Layout.mode,
							customButton_gyLbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyLbutton_Layout);
			lastAddedBtn = customButton_gyLbutton_Layout;
			break;
		// This is the same third-of-base square, built for GYDVDMINUS.
		case 13:
			CustomShapeView customButton_gyMbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDMINUS);
			customButton_gyMbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyMbutton_Layout.selectedIndex = RemoteButton.GYDVDMINUS
					.getCode();
			customButton_gyMbutton_Layout.mode = 1;

			customButton_gyMbutton_Layout.bounds.left = startX;
			customButton_gyMbutton_Layout.bounds.top = startY;
			customButton_gyMbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyMbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyMbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyMbutton_Layout.selectedIndex,
							customButton_gyMbutton_Layout.bounds,
							customButton_gyMbutton_Layout.bounds,
							customButton_gyMbutton_Layout.cornerRadius,
							customButton_gyMbutton_Layout.mode);
			String tableName13 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyMbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName13);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName13,
							customButton_gyMbutton_Layout.mode,
							customButton_gyMbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyMbutton_Layout);
			lastAddedBtn = customButton_gyMbutton_Layout;
			break;
		// This is the same third-of-base square, built for GYDVDVOLPLUS.
		case 14:
			CustomShapeView customButton_gyNbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDVOLPLUS);
			customButton_gyNbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyNbutton_Layout.selectedIndex = RemoteButton.GYDVDVOLPLUS
					.getCode();
			customButton_gyNbutton_Layout.mode = 1;

			customButton_gyNbutton_Layout.bounds.left = startX;
			customButton_gyNbutton_Layout.bounds.top = startY;
			customButton_gyNbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyNbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyNbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyNbutton_Layout.selectedIndex,
							customButton_gyNbutton_Layout.bounds,
							customButton_gyNbutton_Layout.bounds,
							customButton_gyNbutton_Layout.cornerRadius,
							customButton_gyNbutton_Layout.mode);
			String tableName14 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyNbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName14);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName14,
							customButton_gyNbutton_Layout.mode,
							customButton_gyNbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyNbutton_Layout);
			lastAddedBtn = customButton_gyNbutton_Layout;
			break;
		// This is the same third-of-base square, built for GYDVDVOLMINUS.
		case 15:
			CustomShapeView customButton_gyObutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDVOLMINUS);
			customButton_gyObutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyObutton_Layout.selectedIndex = RemoteButton.GYDVDVOLMINUS
					.getCode();
			customButton_gyObutton_Layout.mode = 1;

			customButton_gyObutton_Layout.bounds.left = startX;
			customButton_gyObutton_Layout.bounds.top = startY;
			customButton_gyObutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyObutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyObutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyObutton_Layout.selectedIndex,
							customButton_gyObutton_Layout.bounds,
							customButton_gyObutton_Layout.bounds,
							customButton_gyObutton_Layout.cornerRadius,
							customButton_gyObutton_Layout.mode);
			String tableName15 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyObutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName15);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName15,
							customButton_gyObutton_Layout.mode,
							customButton_gyObutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyObutton_Layout);
			lastAddedBtn = customButton_gyObutton_Layout;
			break;
		// This is the same third-of-base square, built for GYDVDRANDOM.
		case 16:
			CustomShapeView customButton_gyPbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDRANDOM);
			customButton_gyPbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyPbutton_Layout.selectedIndex = RemoteButton.GYDVDRANDOM
					.getCode();
			customButton_gyPbutton_Layout.mode = 1;

			customButton_gyPbutton_Layout.bounds.left = startX;
			customButton_gyPbutton_Layout.bounds.top = startY;
			customButton_gyPbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyPbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyPbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyPbutton_Layout.selectedIndex,
							customButton_gyPbutton_Layout.bounds,
							customButton_gyPbutton_Layout.bounds,
							customButton_gyPbutton_Layout.cornerRadius,
							customButton_gyPbutton_Layout.mode);
			String tableName16 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyPbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName16);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName16,
							customButton_gyPbutton_Layout.mode,
							customButton_gyPbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyPbutton_Layout);
			lastAddedBtn = customButton_gyPbutton_Layout;
			break;
		// This is the same third-of-base square, built for GYDVDREPEAT.
		case 17:
			CustomShapeView customButton_gyQbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDREPEAT);
			customButton_gyQbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyQbutton_Layout.selectedIndex = RemoteButton.GYDVDREPEAT
					.getCode();
			customButton_gyQbutton_Layout.mode = 1;

			customButton_gyQbutton_Layout.bounds.left = startX;
			customButton_gyQbutton_Layout.bounds.top = startY;
			customButton_gyQbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyQbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyQbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyQbutton_Layout.selectedIndex,
							customButton_gyQbutton_Layout.bounds,
							customButton_gyQbutton_Layout.bounds,
							customButton_gyQbutton_Layout.cornerRadius,
							customButton_gyQbutton_Layout.mode);
			String tableName17 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyQbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName17);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName17,
							customButton_gyQbutton_Layout.mode,
							customButton_gyQbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyQbutton_Layout);
			lastAddedBtn = customButton_gyQbutton_Layout;
			break;
		// Rectangle-shape exit button, a third of the base wide with its height scaled by 150/210.
		// On a 330 dp base that is 110 dp wide and 110 * 150 / 210 ≈ 78.57 dp tall.
		case 18:
			CustomShapeView customButton_gyRbutton_Layout = new GYRectShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYTVEXIT);
			customButton_gyRbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyRbutton_Layout.selectedIndex = RemoteButton.GYTVEXIT
					.getCode();
			customButton_gyRbutton_Layout.mode = 1;

			customButton_gyRbutton_Layout.bounds.left = startX;
			customButton_gyRbutton_Layout.bounds.top = startY;
			customButton_gyRbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			// Height is width times 150/210, so it is about 0.714 of the width.
			customButton_gyRbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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

			customButton_gyRbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyRbutton_Layout.selectedIndex,
							customButton_gyRbutton_Layout.bounds,
							customButton_gyRbutton_Layout.bounds,
							customButton_gyRbutton_Layout.cornerRadius,
							customButton_gyRbutton_Layout.mode);
			String tableName18 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyRbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName18);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName18,
							customButton_gyRbutton_Layout.mode,
							customButton_gyRbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyRbutton_Layout);
			lastAddedBtn = customButton_gyRbutton_Layout;
			break;
		// This is the same 110 by about 78.57 dp rectangle as case 18, built for GYTVRETURN.
		case 19:
			CustomShapeView customButton_gySbutton_Layout = new GYRectShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYTVRETURN);
			customButton_gySbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gySbutton_Layout.selectedIndex = RemoteButton.GYTVRETURN
					.getCode();
			customButton_gySbutton_Layout.mode = 1;

			customButton_gySbutton_Layout.bounds.left = startX;
			customButton_gySbutton_Layout.bounds.top = startY;
			customButton_gySbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gySbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gySbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gySbutton_Layout.selectedIndex,
							customButton_gySbutton_Layout.bounds,
							customButton_gySbutton_Layout.bounds,
							customButton_gySbutton_Layout.cornerRadius,
							customButton_gySbutton_Layout.mode);
			String tableName19 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gySbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName19);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName19,
							customButton_gySbutton_Layout.mode,
							customButton_gySbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gySbutton_Layout);
			lastAddedBtn = customButton_gySbutton_Layout;
			break;
		// Round-shape square a third of the base on each side, built for GYROUNDSW.
		case 20:
			CustomShapeView customButton_gyTbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYROUNDSW);
			customButton_gyTbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyTbutton_Layout.selectedIndex = RemoteButton.GYROUNDSW
					.getCode();
			customButton_gyTbutton_Layout.mode = 1;

			customButton_gyTbutton_Layout.bounds.left = startX;
			customButton_gyTbutton_Layout.bounds.top = startY;
			customButton_gyTbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyTbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyTbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyTbutton_Layout.selectedIndex,
							customButton_gyTbutton_Layout.bounds,
							customButton_gyTbutton_Layout.bounds,
							customButton_gyTbutton_Layout.cornerRadius,
							customButton_gyTbutton_Layout.mode);
			String tableName20 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyTbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName20);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName20,
							customButton_gyTbutton_Layout.mode,
							customButton_gyTbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyTbutton_Layout);
			lastAddedBtn = customButton_gyTbutton_Layout;
			break;
		// Round-shape square a third of the base on each side, built for GYTVROUNDNOSOUND.
		case 21:
			CustomShapeView customButton_gyUbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYTVROUNDNOSOUND);
			customButton_gyUbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyUbutton_Layout.selectedIndex = RemoteButton.GYTVROUNDNOSOUND
					.getCode();
			customButton_gyUbutton_Layout.mode = 1;

			customButton_gyUbutton_Layout.bounds.left = startX;
			customButton_gyUbutton_Layout.bounds.top = startY;
			customButton_gyUbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyUbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyUbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyUbutton_Layout.selectedIndex,
							customButton_gyUbutton_Layout.bounds,
							customButton_gyUbutton_Layout.bounds,
							customButton_gyUbutton_Layout.cornerRadius,
							customButton_gyUbutton_Layout.mode);
			String tableName21 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyUbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName21);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName21,
							customButton_gyUbutton_Layout.mode,
							customButton_gyUbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyUbutton_Layout);
			lastAddedBtn = customButton_gyUbutton_Layout;
			break;
		// Round-shape square a third of the base on each side, built for GYDVDMOVEOUT.
		case 22:
			CustomShapeView customButton_gyVbutton_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYDVDMOVEOUT);
			customButton_gyVbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyVbutton_Layout.selectedIndex = RemoteButton.GYDVDMOVEOUT
					.getCode();
			customButton_gyVbutton_Layout.mode = 1;

			customButton_gyVbutton_Layout.bounds.left = startX;
			customButton_gyVbutton_Layout.bounds.top = startY;
			customButton_gyVbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 3.0f);
			customButton_gyVbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyVbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyVbutton_Layout.selectedIndex,
							customButton_gyVbutton_Layout.bounds,
							customButton_gyVbutton_Layout.bounds,
							customButton_gyVbutton_Layout.cornerRadius,
							customButton_gyVbutton_Layout.mode);
			String tableName22 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyVbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName22);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName22,
							customButton_gyVbutton_Layout.mode,
							customButton_gyVbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyVbutton_Layout);
			lastAddedBtn = customButton_gyVbutton_Layout;
			break;
		// From here, the GYACButton cases are squares half the base on each side, using float
		// division. That gives 165 by 165 dp on a 330 dp base and 165.5 dp on 331.
		case 23:
			CustomShapeView customButton_gyWbutton_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACSW);
			customButton_gyWbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyWbutton_Layout.selectedIndex = RemoteButton.GYACSW
					.getCode();
			customButton_gyWbutton_Layout.mode = 1;

			customButton_gyWbutton_Layout.bounds.left = startX;
			customButton_gyWbutton_Layout.bounds.top = startY;
			customButton_gyWbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyWbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			// The bounds are saved after the clamp, and the returned index names tableName23.
			customButton_gyWbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyWbutton_Layout.selectedIndex,
							customButton_gyWbutton_Layout.bounds,
							customButton_gyWbutton_Layout.bounds,
							customButton_gyWbutton_Layout.cornerRadius,
							customButton_gyWbutton_Layout.mode);
			String tableName23 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyWbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName23);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName23,
							customButton_gyWbutton_Layout.mode,
							customButton_gyWbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyWbutton_Layout);
			lastAddedBtn = customButton_gyWbutton_Layout;
			break;
		// This is the same half-base square, built for GYACCOOL.
		case 24:
			CustomShapeView customButton_gyXbutton_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACCOOL);
			customButton_gyXbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyXbutton_Layout.selectedIndex = RemoteButton.GYACCOOL
					.getCode();
			customButton_gyXbutton_Layout.mode = 1;

			customButton_gyXbutton_Layout.bounds.left = startX;
			customButton_gyXbutton_Layout.bounds.top = startY;
			customButton_gyXbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyXbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyXbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyXbutton_Layout.selectedIndex,
							customButton_gyXbutton_Layout.bounds,
							customButton_gyXbutton_Layout.bounds,
							customButton_gyXbutton_Layout.cornerRadius,
							customButton_gyXbutton_Layout.mode);
			String tableName24 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyXbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName24);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName24,
							customButton_gyXbutton_Layout.mode,
							customButton_gyXbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyXbutton_Layout);
			lastAddedBtn = customButton_gyXbutton_Layout;
			break;
		// This is the same half-base square, built for GYACWIND.
		case 25:
			CustomShapeView customButton_gyYbutton_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACWIND);
			customButton_gyYbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyYbutton_Layout.selectedIndex = RemoteButton.GYACWIND
					.getCode();
			customButton_gyYbutton_Layout.mode = 1;

			customButton_gyYbutton_Layout.bounds.left = startX;
			customButton_gyYbutton_Layout.bounds.top = startY;
			customButton_gyYbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyYbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyYbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyYbutton_Layout.selectedIndex,
							customButton_gyYbutton_Layout.bounds,
							customButton_gyYbutton_Layout.bounds,
							customButton_gyYbutton_Layout.cornerRadius,
							customButton_gyYbutton_Layout.mode);
			String tableName25 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyYbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName25);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName25,
							customButton_gyYbutton_Layout.mode,
							customButton_gyYbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyYbutton_Layout);
			lastAddedBtn = customButton_gyYbutton_Layout; 
			break;
		// This is the same half-base square, built for GYACAUTO.
		case 26:
			CustomShapeView customButton_gyZbutton_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACAUTO);
			customButton_gyZbutton_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyZbutton_Layout.selectedIndex = RemoteButton.GYACAUTO
					.getCode();
			customButton_gyZbutton_Layout.mode = 1;

			customButton_gyZbutton_Layout.bounds.left = startX;
			customButton_gyZbutton_Layout.bounds.top = startY;
			customButton_gyZbutton_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyZbutton_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyZbutton_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyZbutton_Layout.selectedIndex,
							customButton_gyZbutton_Layout.bounds,
							customButton_gyZbutton_Layout.bounds,
							customButton_gyZbutton_Layout.cornerRadius,
							customButton_gyZbutton_Layout.mode);
			String tableName26 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyZbutton_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName26);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName26,
							customButton_gyZbutton_Layout.mode,
							customButton_gyZbutton_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyZbutton_Layout);
			lastAddedBtn = customButton_gyZbutton_Layout;
			break;
		// This is the same half-base square, built for GYACDRY.
		case 27:
			CustomShapeView customButton_gyA1button_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACDRY);
			customButton_gyA1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyA1button_Layout.selectedIndex = RemoteButton.GYACDRY
					.getCode();
			customButton_gyA1button_Layout.mode = 1;

			customButton_gyA1button_Layout.bounds.left = startX;
			customButton_gyA1button_Layout.bounds.top = startY;
			customButton_gyA1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyA1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyA1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyA1button_Layout.selectedIndex,
							customButton_gyA1button_Layout.bounds,
							customButton_gyA1button_Layout.bounds,
							customButton_gyA1button_Layout.cornerRadius,
							customButton_gyA1button_Layout.mode);
			String tableName27 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyA1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName27);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName27,
							customButton_gyA1button_Layout.mode,
							customButton_gyA1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyA1button_Layout);
			lastAddedBtn = customButton_gyA1button_Layout;
			break;
		// This is the same half-base square, built for GYACHEAT.
		case 28:
			CustomShapeView customButton_gyB1button_Layout = new GYACButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYACHEAT);
			customButton_gyB1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyB1button_Layout.selectedIndex = RemoteButton.GYACHEAT
					.getCode();
			customButton_gyB1button_Layout.mode = 1;

			customButton_gyB1button_Layout.bounds.left = startX;
			customButton_gyB1button_Layout.bounds.top = startY;
			customButton_gyB1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyB1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyB1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyB1button_Layout.selectedIndex,
							customButton_gyB1button_Layout.bounds,
							customButton_gyB1button_Layout.bounds,
							customButton_gyB1button_Layout.cornerRadius,
							customButton_gyB1button_Layout.mode);
			String tableName28 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyB1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName28);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName28,
							customButton_gyB1button_Layout.mode,
							customButton_gyB1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyB1button_Layout);
			lastAddedBtn = customButton_gyB1button_Layout;
			break;
		// From here, the GYFanButton cases are squares half the base on each side, using float
		// division, 165 dp on a 330 dp base.
		case 29:
			CustomShapeView customButton_gyC1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANWIND);
			customButton_gyC1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyC1button_Layout.selectedIndex = RemoteButton.GYFANWIND
					.getCode();
			customButton_gyC1button_Layout.mode = 1;

			customButton_gyC1button_Layout.bounds.left = startX;
			customButton_gyC1button_Layout.bounds.top = startY;
			customButton_gyC1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyC1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyC1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyC1button_Layout.selectedIndex,
							customButton_gyC1button_Layout.bounds,
							customButton_gyC1button_Layout.bounds,
							customButton_gyC1button_Layout.cornerRadius,
							customButton_gyC1button_Layout.mode);
			String tableName29 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyC1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName29);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName29,
							customButton_gyC1button_Layout.mode,
							customButton_gyC1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyC1button_Layout);
			lastAddedBtn = customButton_gyC1button_Layout;
			break;
		// This is the same half-base fan square, built for GYFANCOOLWIND.
		case 30:
			CustomShapeView customButton_gyD1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANCOOLWIND);
			customButton_gyD1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyD1button_Layout.selectedIndex = RemoteButton.GYFANCOOLWIND
					.getCode();
			customButton_gyD1button_Layout.mode = 1;

			customButton_gyD1button_Layout.bounds.left = startX;
			customButton_gyD1button_Layout.bounds.top = startY;
			customButton_gyD1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyD1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyD1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyD1button_Layout.selectedIndex,
							customButton_gyD1button_Layout.bounds,
							customButton_gyD1button_Layout.bounds,
							customButton_gyD1button_Layout.cornerRadius,
							customButton_gyD1button_Layout.mode);
			String tableName30 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyD1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName30);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName30,
							customButton_gyD1button_Layout.mode,
							customButton_gyD1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyD1button_Layout);
			lastAddedBtn = customButton_gyD1button_Layout;
			break;
		// This is the same half-base fan square, built for GYFANDIR.
		case 31:
			CustomShapeView customButton_gyE1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANDIR);
			customButton_gyE1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyE1button_Layout.selectedIndex = RemoteButton.GYFANDIR
					.getCode();
			customButton_gyE1button_Layout.mode = 1;

			customButton_gyE1button_Layout.bounds.left = startX;
			customButton_gyE1button_Layout.bounds.top = startY;
			customButton_gyE1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyE1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyE1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyE1button_Layout.selectedIndex,
							customButton_gyE1button_Layout.bounds,
							customButton_gyE1button_Layout.bounds,
							customButton_gyE1button_Layout.cornerRadius,
							customButton_gyE1button_Layout.mode);
			String tableName31 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyE1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName31);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName31,
							customButton_gyE1button_Layout.mode,
							customButton_gyE1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyE1button_Layout);
			lastAddedBtn = customButton_gyE1button_Layout;
			break;
		// This is the same half-base fan square, built for GYFANO2.
		case 32:
			CustomShapeView customButton_gyF1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANO2);
			customButton_gyF1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyF1button_Layout.selectedIndex = RemoteButton.GYFANO2
					.getCode();
			customButton_gyF1button_Layout.mode = 1;

			customButton_gyF1button_Layout.bounds.left = startX;
			customButton_gyF1button_Layout.bounds.top = startY;
			customButton_gyF1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyF1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyF1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyF1button_Layout.selectedIndex,
							customButton_gyF1button_Layout.bounds,
							customButton_gyF1button_Layout.bounds,
							customButton_gyF1button_Layout.cornerRadius,
							customButton_gyF1button_Layout.mode);
			String tableName32 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyF1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName32);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName32,
							customButton_gyF1button_Layout.mode,
							customButton_gyF1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyF1button_Layout);
			lastAddedBtn = customButton_gyF1button_Layout;
			break;
		// This is the same half-base fan square, built for GYFANSPEED.
		case 33:
			CustomShapeView customButton_gyG1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANSPEED);
			customButton_gyG1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyG1button_Layout.selectedIndex = RemoteButton.GYFANSPEED
					.getCode();
			customButton_gyG1button_Layout.mode = 1;

			customButton_gyG1button_Layout.bounds.left = startX;
			customButton_gyG1button_Layout.bounds.top = startY;
			customButton_gyG1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyG1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyG1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyG1button_Layout.selectedIndex,
							customButton_gyG1button_Layout.bounds,
							customButton_gyG1button_Layout.bounds,
							customButton_gyG1button_Layout.cornerRadius,
							customButton_gyG1button_Layout.mode);
			String tableName33 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyG1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName33);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName33,
							customButton_gyG1button_Layout.mode,
							customButton_gyG1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyG1button_Layout);
			lastAddedBtn = customButton_gyG1button_Layout;
			break;
		// This is the same half-base fan square, built for GYFANTIME.
		case 34:
			CustomShapeView customButton_gyH1button_Layout = new GYFanButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYFANTIME);
			customButton_gyH1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyH1button_Layout.selectedIndex = RemoteButton.GYFANTIME
					.getCode();
			customButton_gyH1button_Layout.mode = 1;

			customButton_gyH1button_Layout.bounds.left = startX;
			customButton_gyH1button_Layout.bounds.top = startY;
			customButton_gyH1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			customButton_gyH1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyH1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyH1button_Layout.selectedIndex,
							customButton_gyH1button_Layout.bounds,
							customButton_gyH1button_Layout.bounds,
							customButton_gyH1button_Layout.cornerRadius,
							customButton_gyH1button_Layout.mode);
			String tableName34 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyH1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName34);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName34,
							customButton_gyH1button_Layout.mode,
							customButton_gyH1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyH1button_Layout);
			lastAddedBtn = customButton_gyH1button_Layout;
			break;
		// Outlet button, the full base wide with its height scaled by 320/500. On a 330 dp base
		// that is 330 dp wide and 211.2 dp tall.
		case 35:
			CustomShapeView customButton_gyI1button_Layout = new GYOutletButton(
					getApplicationContext(),
					dpToPx());
			customButton_gyI1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyI1button_Layout.selectedIndex = RemoteButton.GYOUTLET
					.getCode();
			customButton_gyI1button_Layout.mode = 1;

			customButton_gyI1button_Layout.bounds.left = startX;
			customButton_gyI1button_Layout.bounds.top = startY;
			// Its width is the full base, which is the screen width less 30 dp. So a startX past
			// about 30 dp from the left pushes right over the edge and triggers the left shift.
			customButton_gyI1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							screenWidth_Dp - 30.0f);
			customButton_gyI1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyI1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyI1button_Layout.selectedIndex,
							customButton_gyI1button_Layout.bounds,
							customButton_gyI1button_Layout.bounds,
							customButton_gyI1button_Layout.cornerRadius,
							customButton_gyI1button_Layout.mode);
			String tableName35 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyI1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName35);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName35,
							customButton_gyI1button_Layout.mode,
							customButton_gyI1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyI1button_Layout);
			lastAddedBtn = customButton_gyI1button_Layout;
			break;
		// GYSW round-shape button, a square the full base on each side, 330 by 330 dp on a 330 dp
		// base. This is the tallest button placed here.
		case 36:
			CustomShapeView customButton_gyJ1button_Layout = new GYRoundShapeButton(
					getApplicationContext(), dpToPx(),
					RemoteButton.GYSW);
			customButton_gyJ1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyJ1button_Layout.selectedIndex = RemoteButton.GYSW
					.getCode();
			customButton_gyJ1button_Layout.mode = 1;

			customButton_gyJ1button_Layout.bounds.left = startX;
			customButton_gyJ1button_Layout.bounds.top = startY;
			customButton_gyJ1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							screenWidth_Dp - 30.0f);
			customButton_gyJ1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyJ1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyJ1button_Layout.selectedIndex,
							customButton_gyJ1button_Layout.bounds,
							customButton_gyJ1button_Layout.bounds,
							customButton_gyJ1button_Layout.cornerRadius,
							customButton_gyJ1button_Layout.mode);
			// This case builds tableNameSw the same way as the numbered table names.
			String tableNameSw = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyJ1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableNameSw);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableNameSw,
							customButton_gyJ1button_Layout.mode,
							customButton_gyJ1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyJ1button_Layout);
			lastAddedBtn = customButton_gyJ1button_Layout;
			break;
		// Transparent button, a rectangle half the base by a quarter, with integer division, 165
		// by 82 dp for a 330 dp base.
		case 37:
			CustomShapeView customButton_gyK1button_Layout = new TransparentButton(
					getApplicationContext(),
					dpToPx());
			customButton_gyK1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			customButton_gyK1button_Layout.selectedIndex = RemoteButton.GYTRANSPARENT
					.getCode();
			customButton_gyK1button_Layout.mode = 1;

			customButton_gyK1button_Layout.bounds.left = startX;
			customButton_gyK1button_Layout.bounds.top = startY;
			customButton_gyK1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2);
			customButton_gyK1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			customButton_gyK1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(
							appendStr,
							customButton_gyK1button_Layout.selectedIndex,
							customButton_gyK1button_Layout.bounds,
							customButton_gyK1button_Layout.bounds,
							customButton_gyK1button_Layout.cornerRadius,
							customButton_gyK1button_Layout.mode);
			String tableName36 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ customButton_gyK1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName36);
			AppState.DeviceDatabase
					.saveKeyLabel(
							tableName36,
							customButton_gyK1button_Layout.mode,
							customButton_gyK1button_Layout.customLabel);
			AppState.neighbours
					.add(customButton_gyK1button_Layout);
			lastAddedBtn = customButton_gyK1button_Layout;
			break;

		// GYABUTTON square half the base on each side, using float division. Its mode is 3, and
		// that 3 goes to both saveButton and the label slot.
		case 42:
			CustomShapeView custom_gyL1button_Layout = new GYAButton(
					getApplicationContext(), dpToPx());
			custom_gyL1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			custom_gyL1button_Layout.selectedIndex = RemoteButton.GYABUTTON
					.getCode();
			// Mode 3 is used in cases 42 to 44; every other case uses mode 1.
			custom_gyL1button_Layout.mode = 3;

			custom_gyL1button_Layout.bounds.left = startX;
			custom_gyL1button_Layout.bounds.top = startY;
			custom_gyL1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 2.0f);
			custom_gyL1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			custom_gyL1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(appendStr,
							custom_gyL1button_Layout.selectedIndex,
							custom_gyL1button_Layout.bounds,
							custom_gyL1button_Layout.bounds,
							custom_gyL1button_Layout.cornerRadius,
							custom_gyL1button_Layout.mode);
			String tableName37 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ custom_gyL1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName37);
			// The label row is written at slot 3, matching the mode saved with the button.
			AppState.DeviceDatabase.saveKeyLabel(tableName37,
					custom_gyL1button_Layout.mode,
					custom_gyL1button_Layout.customLabel);
			// The button joins AppState.neighbours after its mode 3 label row is saved.
			AppState.neighbours.add(custom_gyL1button_Layout);
			lastAddedBtn = custom_gyL1button_Layout;
			break;
		// GYABBUTTON is two thirds of the base wide (base / 1.5) with its height scaled by
		// 300/562. On a 330 dp base that is 220 dp wide and about 117.44 dp tall. Its mode is 3.
		case 43:

			CustomShapeView custom_gyM1button_Layout = new GYABButton(
					getApplicationContext(), dpToPx());
			custom_gyM1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			custom_gyM1button_Layout.selectedIndex = RemoteButton.GYABBUTTON
					.getCode();
			custom_gyM1button_Layout.mode = 3;

			custom_gyM1button_Layout.bounds.left = startX;
			custom_gyM1button_Layout.bounds.top = startY;
			custom_gyM1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this,
							(screenWidth_Dp - 30) / 1.5f);
			// Height is computed as (base / 1.5) * 300 / 562: 220 * 300 = 66000, and 66000 / 562 ≈
			// 117.44.
			custom_gyM1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this,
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
			custom_gyM1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(appendStr,
							custom_gyM1button_Layout.selectedIndex,
							custom_gyM1button_Layout.bounds,
							custom_gyM1button_Layout.bounds,
							custom_gyM1button_Layout.cornerRadius,
							custom_gyM1button_Layout.mode);
			String tableName38 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ custom_gyM1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName38);
			AppState.DeviceDatabase.saveKeyLabel(tableName38,
					custom_gyM1button_Layout.mode,
					custom_gyM1button_Layout.customLabel);
			// The button joins AppState.neighbours after its mode 3 label row is saved.
			AppState.neighbours.add(custom_gyM1button_Layout);
			lastAddedBtn = custom_gyM1button_Layout;
			break;
		// GYABCBUTTON is the full base wide with its height scaled by 300/670. On a 330 dp base
		// that is about 147.76 dp tall. Its mode is 3.
		case 44:
			CustomShapeView custom_gyN1button_Layout = new GYABCButton(
					getApplicationContext(), dpToPx());
			custom_gyN1button_Layout.cornerRadius = ScreenMetrics.defaultCornerRadius;
			custom_gyN1button_Layout.selectedIndex = RemoteButton.GYABCBUTTON
					.getCode();
			custom_gyN1button_Layout.mode = 3;

			custom_gyN1button_Layout.bounds.left = startX;
			custom_gyN1button_Layout.bounds.top = startY;
			custom_gyN1button_Layout.bounds.right = startX
					+ DisplayUtil.dpToPx(this, screenWidth_Dp - 30.0f);
			// Height is computed as base * 300 / 670: 99000 / 670 ≈ 147.76.
			custom_gyN1button_Layout.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30.0f)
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
			custom_gyN1button_Layout.pressedIndex = AppState.DeviceDatabase
					.saveButton(appendStr,
							custom_gyN1button_Layout.selectedIndex,
							custom_gyN1button_Layout.bounds,
							custom_gyN1button_Layout.bounds,
							custom_gyN1button_Layout.cornerRadius,
							custom_gyN1button_Layout.mode);
			String tableName39 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ custom_gyN1button_Layout.pressedIndex;
			AppState.DeviceDatabase.deleteKeys(tableName39);
			System.out.println("GYABCBUTTON key table : " + tableName39);
			AppState.DeviceDatabase.saveKeyLabel(tableName39,
					custom_gyN1button_Layout.mode,
					custom_gyN1button_Layout.customLabel);
			// The button joins AppState.neighbours after its mode 3 label row is saved.
			AppState.neighbours.add(custom_gyN1button_Layout);
			lastAddedBtn = custom_gyN1button_Layout;
			break;
		// PNG view button, a square half the base on each side using integer division, 165 by 165
		// dp for 330. Its mode is 1.
		case 45:

			CustomShapeView gyPngViewButton = new GYPNGViewButton(
					getApplicationContext(), dpToPx(), null);
			
			gyPngViewButton.cornerRadius = ScreenMetrics.defaultCornerRadius;
			gyPngViewButton.selectedIndex = RemoteButton.GYPNGVIEW.getCode();
			gyPngViewButton.mode = 1;

			gyPngViewButton.bounds.left = startX;
			gyPngViewButton.bounds.top = startY;
			gyPngViewButton.bounds.right = startX
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 2);
			gyPngViewButton.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 2);
			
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
			
			// The saveButton result must be stored before tableName40 is built, because the name
			// ends in this index.
			gyPngViewButton.pressedIndex = AppState.DeviceDatabase
					.saveButton(appendStr,
							gyPngViewButton.selectedIndex,
							gyPngViewButton.bounds,
							gyPngViewButton.bounds,
							gyPngViewButton.cornerRadius,
							gyPngViewButton.mode);
			
			String tableName40 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ gyPngViewButton.pressedIndex;

			System.out.println("GYPNGVIEW key table : " + tableName40);
			// The table is cleared before the label row is written, the same order as the other
			// cases.
			AppState.DeviceDatabase.deleteKeys(tableName40);
			AppState.DeviceDatabase.saveKeyLabel(tableName40,
					gyPngViewButton.mode, gyPngViewButton.customLabel);
			AppState.neighbours.add(gyPngViewButton);
			lastAddedBtn = gyPngViewButton;
			break;

		// Text button, half the base by a quarter using integer division, 165 by 82 dp for 330.
		// Its size matches case 1 and case 37.
		case 46:
			CustomShapeView gyTextButton = new GYTextButton(
					getApplicationContext(), dpToPx());

			gyTextButton.cornerRadius = ScreenMetrics.defaultCornerRadius;
			gyTextButton.selectedIndex = RemoteButton.GYTEXT.getCode();
			gyTextButton.mode = 1;

			gyTextButton.bounds.left = startX;
			gyTextButton.bounds.top = startY;
			gyTextButton.bounds.right = startX
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 2);
			gyTextButton.bounds.bottom = startY
					+ DisplayUtil.dpToPx(this, (screenWidth_Dp - 30) / 4);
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
			gyTextButton.pressedIndex = AppState.DeviceDatabase
					.saveButton(appendStr,
							gyTextButton.selectedIndex,
							gyTextButton.bounds,
							gyTextButton.bounds,
							gyTextButton.cornerRadius,
							gyTextButton.mode);
			String tableName41 = "KEY_"
					+ AppState.RemoteSettings.rcCode + "_"
					+ gyTextButton.pressedIndex;
			// The table is cleared before the single mode 1 label row is written.
			AppState.DeviceDatabase.deleteKeys(tableName41);
			AppState.DeviceDatabase.saveKeyLabel(tableName41,
					gyTextButton.mode, gyTextButton.customLabel);
			AppState.neighbours.add(gyTextButton);
			lastAddedBtn = gyTextButton;
			break;

		}
		 // This line needs one of the cases above to have set lastAddedBtn. A code map value with
		 // no matching case leaves it null, and the assignment then throws NullPointerException.
		 // The handled values are 1 to 37 and 42 to 46. The flag is set before the rows are
		 // rebuilt, so restoreComponents already sees it on this button.
		 lastAddedBtn.isNewlyAdded=true;
		// Every row layout is emptied before restoreComponents runs, so the rebuild starts from
		// empty rows. rowLayouts is a raw List and each element is cast, so an element that is not
		// a RelativeLayout throws ClassCastException here.
		for(int i=0; i<rowLayouts.size();i++){
			((RelativeLayout)rowLayouts.get(i)).removeAllViews();
		}
		// This runs once per added button, after the new button is in AppState.neighbours and its
		// rows are written to the database.
		restoreComponents();
	}

}
