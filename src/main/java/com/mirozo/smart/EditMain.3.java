package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DialogFactory;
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
 * Editing screen for a remote layout. Its buttons live in the shared AppState.neighbours list, and
 * the RelativeLayouts in rowLayouts hold them.
 */
public class EditMain extends Activity implements
		View.OnClickListener, TriggerListener, TimePickedListener {
	
	public LinearLayout container;
	List rowLayouts = new ArrayList();
	public Dialog dialog;
	int columnCount;

	int cellWidth, cellHeight;

	public final String mimeType;
	public HorizontalScrollView scrollView;

	public final int cellWidth2;
	public final int cellHeight2;

	public final int cellHeight3;
	int cropAspectY;

	public Handler handler;
	
	
	/**
	 * Replaces the button at selectedIndex with a new view of the type that button has selected,
	 * keeps its settings, and rebuilds every row. A type code with no case here leaves cb null and
	 * changes nothing.
	 */
	final void createButton(Rect bounds, int selectedIndex) {
		int j = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).selectedIndex;
		DisplayUtil.pxToDip(this, ScreenMetrics.width);
		CustomShapeView cb =null;
				 
		// The screen size is refreshed before the bounds are clamped against ScreenMetrics below.
		updateScreenSize();
		
		// the table maps the button type's ordinal to its case number
		switch(buttonTypeSwitchTable()[RemoteButton.values()[j].ordinal()]) {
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
		case 5:
			cb = new GYTwoButton(getApplicationContext(), dpToPx(), RemoteButton.GYTVVOL);			
			break;
		case 6:
			cb = new GYTwoButton(getApplicationContext(),dpToPx(), RemoteButton.GYTVCH);			
			break;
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
			
		case 45:
			cb = new GYPNGViewButton(getApplicationContext(), dpToPx(), null);
			break;
			
		case 46:
			cb = new GYTextButton(getApplicationContext(), dpToPx());
			break;
			
		}
		
		if(cb==null)
			return;

		cb.bounds = bounds;
		
		// keep the button inside the screen
		if(cb.bounds.right>ScreenMetrics.width) {
			// Only the overflow is moved and the size is kept. With right 1200 on a 1080-px
			// screen, offs is 120, so left 1000 becomes 880 and right becomes 1080.
			int offs = cb.bounds.right-ScreenMetrics.width;
			cb.bounds.left-=offs;
			cb.bounds.right-=offs;
		} else if(cb.bounds.left<0) {
			//negative left 
			int offs = 0-cb.bounds.left;
			cb.bounds.left+=offs;
			cb.bounds.right+=offs;			
		}
		
		if(cb.bounds.bottom>ScreenMetrics.height) {
			int offs = cb.bounds.bottom-ScreenMetrics.height;
			cb.bounds.top-=offs;
			cb.bounds.bottom-=offs;
		} else if(cb.bounds.top<0) {
			//negative top
			int offs = 0-cb.bounds.top;
			cb.bounds.top+=offs;
			cb.bounds.bottom+=offs;			
		}
		
		// These fields come from the old view, so the new one keeps its corner radius, mode,
		// pressed slot and label.
		cb.cornerRadius = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).cornerRadius;	
		cb.selectedIndex = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).selectedIndex;
		cb.mode = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).mode;
		cb.pressedIndex = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).pressedIndex;		
		cb.customLabel = ((CustomShapeView) (AppState.neighbours.get(selectedIndex))).customLabel;

		// pressedRef is the old view's pressedIndex. Every list entry that shares it is swapped
		// for this same new instance.
		int pressedRef = cb.pressedIndex;
		
		for(int m=0; m<AppState.neighbours.size(); m++) {
			if(((CustomShapeView) AppState.neighbours.get(m)).pressedIndex==pressedRef){
				AppState.neighbours.set(m, cb);
			}
		}
		
		// All rows are emptied so that restoreComponents starts from empty rows.
		for(int m=0; m<rowLayouts.size(); m++) {
			((RelativeLayout)rowLayouts.get(m)).removeAllViews();		
		}
		restoreComponents();
	}

	private void startCrop(Uri uri) {
		// The cropped image is written back to the same uri. Request code 14 identifies this
		// result in onActivityResult.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");
		// The aspect ratio is columnCount : cropAspectY, and the output is scaled to one cell of
		// cellWidth by cellHeight.
		cropIntent.putExtra("aspectX", columnCount);
		cropIntent.putExtra("aspectY", cropAspectY);
		cropIntent.putExtra("outputX", cellWidth);
		cropIntent.putExtra("outputY", cellHeight);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("output", uri);
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		cropIntent.putExtra("noFaceDetection", true);
		startActivityForResult(cropIntent, 14);
	}

	static void showWaitDialog(EditMain main, String message, boolean cancelable) {
		main.dialog = DialogFactory.createWaitDialog(main, main.handler, message, cancelable);
		main.dialog.show();
		// The dialog is kept in main.dialog, and its cancel listener is attached after show().
		main.dialog.setOnCancelListener(new DialogCancelListener(main));
	}

	public static boolean contains(final float x, final float y, final Rect rect) {
		// coordinates are truncated to whole pixels before the test
		float px = (int) x;
		float py = (int) y;
        // Both edges count as inside, and the cast truncates toward zero. x = 10.9 tests as 10,
        // and x = -0.5 tests as 0, which is inside a rect whose left is 0.
        return px >= rect.left && py >= rect.top && px <= rect.right && py <= rect.bottom;
	}
	
	
    /**
     * This only sets pressed where the stored value is above 0 and never clears it. postInvalidate
     * allows the call from a non-UI thread.
     */
    public static void updateButtonStates() {
  	  for(int m=0; m<AppState.neighbours.size(); m++) {
			CustomShapeView cb = (CustomShapeView) AppState.neighbours.get(m);
			
			// For example, id 3 and pressedIndex 7 give the key "KEY_3_7".
			String key = "KEY_" + AppState.settingsA.id + "_" + cb.pressedIndex;
			int val = AppState.deviceGroup.getInt(key);
			if(val>0) {
				cb.pressed = true;
				cb.postInvalidate();
			}
		}
  }

	// shifts the button's bounds and lays out every view of its parent again
	static void moveButton(int dx, int dy, int index) {
		// Every child of the parent row is cast to CustomShapeView, so the row must hold nothing
		// else.
		int childCount = ((RelativeLayout) ((CustomShapeView) AppState.neighbours.get(index)).getParent()).getChildCount();
		((CustomShapeView) AppState.neighbours.get(index)).bounds.left += dx;
		((CustomShapeView) AppState.neighbours.get(index)).bounds.top += dy;
		((CustomShapeView) AppState.neighbours.get(index)).bounds.right += dx;
		((CustomShapeView) AppState.neighbours.get(index)).bounds.bottom += dy;
		for (int child = 0; child < childCount; child++) {
			Rect childBounds = ((CustomShapeView) ((RelativeLayout) ((CustomShapeView) AppState.neighbours.get(index)).getParent()).getChildAt(child)).bounds;
			// -1 is MATCH_PARENT for both sizes. Margins come from each child's current bounds, so
			// only the moved button changes place.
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
 * This is the size passed to every button constructor: 18 dp converted by DisplayUtil for this
 * context, computed again on each call.
 */
final int dpToPx()  {
		int px = DisplayUtil.dipToPx(this.getApplicationContext(), 18.0F);
		return px;
	}

}
