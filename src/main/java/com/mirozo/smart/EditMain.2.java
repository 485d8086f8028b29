package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.util.TimePickedListener;
import com.mirozo.smart.util.TriggerListener;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that lays remote buttons out in rows; it also receives clicks, triggers and picked
 * times through the interfaces it implements.
 */
public class EditMain extends Activity implements View.OnClickListener,
	TriggerListener, TimePickedListener 
{
	public HorizontalScrollView scrollView;
	public LinearLayout container;
	
	public Dialog dialog;

	/**
	 * Raw list of the row containers. Each element must be a RelativeLayout, because placeButton
	 * casts every entry to one.
	 */
	List rowLayouts = new ArrayList();
	public final int cellHeight2;
	public final int cellHeight3;
	
	// Rebuilds the selected button with a size of a third, half or full row (id 1, 2, 3)
	private void placeButton(int id){
		CustomShapeView newObj = null;
		int remoteid = AppState.timerView.selectedIndex;
		// Usable width in dp: 30 less than the screen width converted by toDp. Sizes below divide
		// it with integer arithmetic unless an f suffix is used. With gap 330, gap/3 is 110, gap/4
		// is 82 and gap/6 is 55.
		int gap = DisplayUtil.toDp(this, CustomApp.svWidth) - 30; 
		// gap has already been taken from svWidth at this point. The edge checks further down read
		// svWidth and svHeight after this call.
		updateScreenSize();
		// RemoteButton.values()[remoteid].ordinal() equals remoteid. So selectedIndex must be a
		// valid RemoteButton ordinal and a valid index into the code map, or this line throws
		// ArrayIndexOutOfBoundsException.
		int btncode = getButtonCodeMap()[RemoteButton.values()[remoteid].ordinal()];
		// Codes 1 to 36, 45 and 46 each build one view type. Any other code leaves newObj null, so
		// nothing is resized, replaced or redrawn.
		switch(btncode)
		{
		case 1:
			newObj = new GYRectButton(getApplicationContext(), dpToPx());
			// The new view gets the same bounds object as AppState.timerView, not a copy. Every
			// resize and shift below therefore also changes timerView's bounds. Left and top are
			// kept, and only right and bottom are recomputed.
			newObj.bounds = AppState.timerView.bounds;
			// Width to height is 2:1 for id 1 and 2, and 3:1 for id 3. With gap 330 the sizes
			// before toPixels are 110x55, 165x82 and 330x110. An id other than 1, 2 or 3 leaves
			// the current size unchanged.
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
		case 3:
			newObj = new GYRoundButton(getApplicationContext(), dpToPx());
			newObj.bounds = AppState.timerView.bounds;
			// Round buttons are square and step through a quarter, a third and half of gap. With
			// gap 330 the sides are 82, 110 and 165.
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
		case 4:
			newObj = new GYDirController(getApplicationContext(), dpToPx());
			newObj.bounds = AppState.timerView.bounds;
			// Square, sized to a third, half or all of gap, so id 3 fills the whole usable width.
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
		case 5:
			// Codes 5 and 6 build the same class. Only the RemoteButton argument tells the two
			// apart.
			newObj = new GYTwoButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVVOL);
			newObj.bounds = AppState.timerView.bounds;
			// Float division keeps the 135:400 width to height shape without truncation. With gap
			// 330 and id 1, the width is about 36.7 and the height about 108.6.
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
		case 7:
			// Codes 7 to 22 share the round sizing of code 3. Only the view class and the
			// RemoteButton passed in differ.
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
		case 23:
			// Codes 23 to 34 and 36 use square sides of a third, half or all of gap. With gap 330
			// those are 110, 165 and 330.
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
			newObj = new GYOutletButton(getApplicationContext(), dpToPx());
			newObj.bounds = AppState.timerView.bounds;
			// Height is width times 320/500. With gap 330 and id 3 that gives 330 by 211.2. For id
			// 2 both sides use gap/2 scaled by 320/500, so that size comes out square at 105.6.
			if(id == 1){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/3f);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/3f * 320f / 500f);
			}else if(id == 2){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/2f * 320f / 500f);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/2f * 320f / 500f);				
			}else if(id == 3){
				newObj.bounds.right = newObj.bounds.left + DisplayUtil.toPixels(this, gap/1);
				newObj.bounds.bottom = newObj.bounds.top + DisplayUtil.toPixels(this, gap/1 * 320f / 500f);
			}
			break;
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
		case 45:
			// The third argument is passed as null here, where the shaped buttons get a
			// RemoteButton.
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
		
		// newObj is null only when the button code matched no case above.
		if(newObj != null){
			
			//shift the button back inside the screen
			if(newObj.bounds.right > CustomApp.svWidth){
				// With right 500 and svWidth 480, xdiff is 20, so the view ends up spanning
				// left-20 to 480.
				int xdiff = newObj.bounds.right - CustomApp.svWidth;
				newObj.bounds.left -= xdiff;
				newObj.bounds.right -= xdiff;				
			} else if(newObj.bounds.left < 0){
				// With left -15, xdiff is 15, and the view moves right so it starts at 0.
				int xdiff = 0 - newObj.bounds.left;
				newObj.bounds.left += xdiff;
				newObj.bounds.right += xdiff;
			}
			
			// Same rule vertically. With bottom 900 and svHeight 860, the view moves up by 40.
			if(newObj.bounds.bottom > CustomApp.svHeight){
				int ydiff = newObj.bounds.bottom - CustomApp.svHeight;
				newObj.bounds.top -= ydiff;
				newObj.bounds.bottom -= ydiff;				
			} else if(newObj.bounds.top < 0){
				int ydiff = 0 - newObj.bounds.top;
				newObj.bounds.top += ydiff;
				newObj.bounds.bottom += ydiff;
			}			
			
			// Copies the selected view's state so the rebuilt view stands in for it. pressedIndex
			// must be set before the loop below, which matches on it.
			newObj.cornerRadius = AppState.timerView.cornerRadius;
			newObj.selectedIndex = AppState.timerView.selectedIndex;
			newObj.mode = AppState.timerView.mode;
			newObj.pressedIndex = AppState.timerView.pressedIndex;
			newObj.customLabel = AppState.timerView.customLabel;
			
			// Every entry whose pressedIndex equals the new one is replaced by the same new view.
			// If none matches, the new view never enters buttonViews. Each element must be a
			// CustomShapeView, or the cast throws ClassCastException.
			for(int i=0; i<AppState.buttonViews.size(); i++) {
				CustomShapeView pngView = (CustomShapeView)AppState.buttonViews.get(i);
				if(pngView.pressedIndex == newObj.pressedIndex) {
					AppState.buttonViews.set(i, newObj);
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
}
