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
import com.mirozo.smart.util.EditData;
import com.mirozo.smart.util.TimePickedListener;
import com.mirozo.smart.util.TriggerListener;
import com.mirozo.smart.views.ButtonItem;
import java.util.ArrayList;
import java.util.List;

public class EditMain extends Activity implements View.OnClickListener,TriggerListener,TimePickedListener{
	private static int[] buttonCodes;

	/**
	 * The gy, qx and ios7 tables each hold the same 42 slots in the same order, and only the theme
	 * artwork differs. The first three entries and the last three are shared by all themes.
	 * Adding, removing or reordering an entry in one table means doing the same in the other two.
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
	 * Keep this table in step with gyPreviewIcons, entry for entry.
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
	 * Keep this table in step with gyPreviewIcons, entry for entry.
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

	public EditScrollLayout scrollLayout;
	public HorizontalScrollView scrollView;
	public LinearLayout container;
	public Dialog dialog;
	List rowLayouts = new ArrayList();
	ArrayList pageItems = new ArrayList();
	private ArrayList optionItems = new ArrayList();
	ArrayList cachedItems = new ArrayList();
	ArrayList rowItems = new ArrayList();
	ArrayList bindingItems = new ArrayList();
	ArrayList confirmItems = new ArrayList();
	ArrayList actionItems= new ArrayList();
	ArrayList historyItems = new ArrayList();
	int currentPage;
	boolean dirty;
	boolean loading;
	public final String mimeType = "image/*";
	String imagePath2;
	private String imagePath;
	int columnCount = 2;
	int cropAspectY = 1;
	int cellWidth = 480;
	int pendingIndex;
	int pendingCount;
	TextView headerTitle;
	EditController editController;
	Runnable delayedTask;
	int cellHeight = 480;
	List pageList = new ArrayList();
	List itemList;
	LayoutInflater inflater;
	private DragGridView dragGridView;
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
	
	AdapterView.OnItemClickListener itemClickListener = new EditMenuItemClickListener(this);
    
	Runnable refreshTask = new DelayedRefreshTask(this);

	public Handler handler = new EditMainHandler(this);

	DeviceService deviceService;
	private ServiceConnection serviceConnection = new BinderServiceConnection(this);

	String broadcastAction = "com.mirozo.smart.jiajiazhienng";

	private BroadcastReceiver broadcastReceiver = new IrStudyReceiver(this);

	// Gives every other item on the current item's page whose type falls in the same
	// group as the current item the current item's size, keeping that item's centre.
	static void resizeMatchingItems(EditMain main) {
		for(int i = 0; i < EditData.items.size(); i ++) {
			// Every entry of EditData.items must be a ButtonItem, or this cast throws.
			ButtonItem item = (ButtonItem)EditData.items.get(i);
			// Items on other pages are skipped, and so is the current item, matched by id rather
			// than by reference. EditData.currentItem must be set before this runs.
			if(item.page == EditData.currentItem.page && item.id != EditData.currentItem.id) {
				int type = item.type;
				int currentType = EditData.currentItem.type;
				// Types 0 to 3 and 34 to 36 match only themselves, while 4–5, 6–16, 17–18, 19–21
				// and 22–33 each form one group. A type outside 0–36 never matches, not even an
				// item of the same type.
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
					// Math.abs keeps the size positive even if the current item's rect has its
					// edges swapped.
					int width = Math.abs(EditData.currentItem.rect.right - EditData.currentItem.rect.left);
					int height = Math.abs(EditData.currentItem.rect.bottom - EditData.currentItem.rect.top);
					// The centre comes from the target's own rect and rounds down, so only the
					// size changes while the position stays put, give or take a pixel.
					int centerX = item.rect.left + (item.rect.right - item.rect.left) / 2;
					int top = item.rect.top;
					int centerY = (item.rect.bottom - item.rect.top) / 2 + top;
					Rect rect = new Rect();
					// Halving rounds down, so an odd size shrinks by one pixel. A width of 101
					// gives left = centerX - 50 and right = centerX + 50, a width of 100. Repeated
					// calls do not shrink it further.
					rect.left = centerX - width / 2;
					rect.right = width / 2 + centerX;
					rect.top = centerY - height / 2;
					rect.bottom = centerY + height / 2;
					// Here i is the item's index in EditData.items, not its id, so the list must
					// not be reordered while this loop runs.
					main.setItemRect(rect, i);
				}
			}
		}
	}
}
