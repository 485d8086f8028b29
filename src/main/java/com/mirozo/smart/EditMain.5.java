package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mirozo.smart.custom.DragGridView;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.settime.StringWheelAdapter;
import com.mirozo.smart.settime.WheelView;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.TimePickedListener;
import com.mirozo.smart.util.TriggerListener;
import com.mirozo.smart.views.CustomShapeView;
import java.util.ArrayList;
import java.util.List;

public class EditMain extends Activity implements View.OnClickListener,
		TriggerListener, TimePickedListener {

	public final int heightCode;
	public final int cellWidth2;

	public final int cellHeight2;
	public final int cellHeight3;

	private DragGridView gridView;
	LayoutInflater inflater;

	private WheelView wheelView;

	List pageList;
	public LinearLayout container;

	boolean dirty;

	List itemList;
	int currentPage;
	public EditScrollLayout scrollLayout;
	public HorizontalScrollView scrollView;
	List rowLayouts = new ArrayList();
	public Dialog dialog;

	private void updateScreenSize() {
		Rect localRect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(localRect);
		int y = localRect.top;
		int height = AppState.mainActivity.contentLayout.headerView
				.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		AppState.mainActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int h = dm.heightPixels;

		ScreenMetrics.screenWidth = dm.widthPixels;
		// Usable height is the display height minus the header and the status area above the
		// visible frame, e.g. 1920 - 150 - 75 = 1695 px.
		ScreenMetrics.screenHeight = (h - height - y);
	}

	static void dismissDialog(EditMain main) {
		if (main.dialog != null) {
			main.dialog.dismiss();
		}
	}

	final void restoreComponents() {

		int i = 0;
		while (i < AppState.neighbours.size()) {
			CustomShapeView view = (CustomShapeView) AppState.neighbours
					.get(i);

			// Labels are stored per remote as "RC_<rcId>" and looked up by each view's
			// pressedIndex.
			String key = "RC_" + AppState.settingsA.rcId;
			String result = AppState.deviceGroup.getString(key,
					view.pressedIndex);

			if (view.selectedIndex == 44) {
				System.out.println("===> result : " + result);
			}
			view.hint = result;

			ViewGroup.LayoutParams param = new RelativeLayout.LayoutParams(-1,
					-1);
			((RelativeLayout.LayoutParams) param).leftMargin = view.bounds.left;
			((RelativeLayout.LayoutParams) param).topMargin = view.bounds.top;
			((RelativeLayout.LayoutParams) param).width = (view.bounds.right - view.bounds.left);
			((RelativeLayout.LayoutParams) param).height = (view.bounds.top - view.bounds.bottom);

			// The view's cornerRadius field picks its row layout, so it must be a valid index into
			// rowLayouts.
			RelativeLayout layout = (RelativeLayout) this.rowLayouts
					.get(view.cornerRadius);

			view.setOnTouchListener(new ViewDragTouchListener(this));

			view.silent = true;
			layout.addView(view, param);

			// The pressed state is restored only when the stored "KEY_<rcId>_<pressedIndex>" count
			// is above zero.
			if (AppState.deviceGroup.getInt("KEY_" + AppState.settingsA.rcId
					+ "_" + view.pressedIndex) > 0) {
				view.pressed = true;
			}

			i++;
		}
	}

	private void initViews() {
		this.gridView = ((DragGridView) findViewById(R.id.gridview));
		this.scrollView = ((HorizontalScrollView) findViewById(R.id.scroll_view));

		gridView.setScrollViews(this.scrollLayout, this.scrollView, this.container);

		gridView.setTriggerListener(this);
		gridView.setTimePickedListener(this);

		scrollView.setOnTouchListener(new ScrollTouchListener(this));

		String[] arrayOfString = getResources().getStringArray(
				R.array.component_name_array);
		for (int i = 0; i < arrayOfString.length; i++) {
			this.pageList.add(arrayOfString[i]);

		}

		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = ((LayoutInflater) getSystemService("layout_inflater"));
		GridIconAdapter localGridIconAdapter = new GridIconAdapter(this);
		this.gridView.setAdapter(localGridIconAdapter);

		int i = this.pageList.size();

		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		float f = localDisplayMetrics.density;
		// Width gives 110 dp per component name, e.g. 5 names at density 2.0 give 1100 px, so
		// every item fits on one scrolling row.
		int j = (int) (110 * i * f);

		this.gridView.setLayoutParams(new LinearLayout.LayoutParams(j, -1));
		this.gridView.setColumnWidth((int) (100.0F * f));
		// This spacing is in raw pixels, not dp.
		this.gridView.setHorizontalSpacing(10);
		// 0 is NO_STRETCH, so columns keep the 100 dp width set above.
		this.gridView.setStretchMode(0);
		// One column per component name keeps all items in a single row.
		this.gridView.setNumColumns(i);
		// 4 is View.INVISIBLE, so the scroll view keeps its layout space while hidden.
		this.scrollView.setVisibility(4);
	}

	// Reapplies each child's stored bounds on the current page
	final void relayoutChildren() {

		RelativeLayout layout = (RelativeLayout) this.rowLayouts
				.get(ScreenMetrics.currentPage);
		int i = layout.getChildCount();
		int j = 0;
		while (j < i) {
			CustomShapeView view = (CustomShapeView) layout.getChildAt(j);
			Rect rect = view.bounds;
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

	static void clearDirty(EditMain main) {
		main.dirty = false;
	}

	/**
	 * Returns null and shows managed dialog 13 when the device group has no devices.
	 */
	public final Dialog createTimeDialog(Context context) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
		Dialog localDialog = new Dialog(context, R.style.CustomDialogNew);

		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialogsw_layout, null);		

		layout.addView(layout1);
		currentPage = 0;

		itemList = AppState.deviceGroup.getDevices();
		List devLabelList = new ArrayList();

		for (int i = 0; i < itemList.size(); i++) {
			DeviceNode node = (DeviceNode) itemList.get(i);
			
			String modeName = "";
			if(node.mode == 1) {
				modeName = getResources().getString(R.string.text_one_way);
			} else if(node.mode == 2) {
				modeName = getResources().getString(R.string.text_two_way);
			} else if(node.mode == 3) {
				modeName = getResources().getString(R.string.text_three_way);
			}
			
			String label1 = node.label;
			// Only modes 1 to 3 get a suffix; other modes show the bare label.
			if (!modeName.equals("")) {
				label1 += "(" + modeName + ")" ;
			}
			devLabelList.add(label1);
			System.out.println("e : " + (int) node.mode);
		}
		this.wheelView = (WheelView) layout1.findViewById(R.id.hour);
		if (devLabelList.size() > 0) {
			// The wheel has one more entry than there are devices, the last one being blank
			// spaces.
			String[] strs = new String[devLabelList.size() + 1];
			for (int i = 0; i < devLabelList.size(); i++) {
				String label = (String) devLabelList.get(i);
				strs[i] = label;
			}
			strs[devLabelList.size()] = "               ";
			this.wheelView.setAdapter(new StringWheelAdapter(strs, (byte) 0));
			this.wheelView.setCurrentItem(0);

			this.wheelView.addChangingListener(new SetTimeListener(this));

			TextView okBtn = (TextView) layout1.findViewById(R.id.settime_ok);
			TextView cancelBtn = (TextView) layout1
					.findViewById(R.id.settime_cancle);

			okBtn.setOnClickListener(new ItemSelectListener(this, localDialog));
			cancelBtn.setOnClickListener(new DialogCloseClickListener(this,
					localDialog));

			Window localWindow = localDialog.getWindow();
			WindowManager.LayoutParams localLayoutParams3 = localWindow
					.getAttributes();
			localLayoutParams3.x = 0;
			// With BOTTOM gravity the negative y offset is applied relative to the bottom edge.
			localLayoutParams3.y = -1000;
			localLayoutParams3.gravity = Gravity.BOTTOM;
			// The minimum width is larger than any display, so the content takes the widest width
			// the window allows.
			layout.setMinimumWidth(10000);

			localDialog.onWindowAttributesChanged(localLayoutParams3);
			localDialog.setCanceledOnTouchOutside(true);
			localDialog.setCancelable(true);
			localDialog.setContentView(layout);

			// A dialog shown on a finishing activity has no valid window token, so it is built but
			// not shown then.
			if (context instanceof Activity
					&& !((Activity) context).isFinishing()) {
				localDialog.show();
			}
		} else {
			showDialog(13);
			localDialog = null;
		}
		return localDialog;
	}

	@Override
	public final void onTrigger() {
		relayoutChildren();

	}

	@Override
	public final void onTimeChanged(int paramInt1, int paramInt2,
			int paramInt3) {
		addButton(paramInt1, paramInt2, paramInt3);
	}

}
