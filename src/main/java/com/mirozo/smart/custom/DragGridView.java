/*
 * GridView whose items can be long-pressed and dragged as a floating image. Each down event
 * installs an ItemLongClickListener bound to it, and the long click records offsets and calls
 * showDragView. showDragView adds an ImageView through WindowManager, hides the scroll view and
 * fires the start listener. onTouchEvent then moves that image and, on release, removes it and
 * passes the drop point to the drop listener when the finger is inside dragItem. setDragViews and
 * both listeners must be set first.
 */
package com.mirozo.smart.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.TimePickedListener;
import com.mirozo.smart.util.TriggerListener;

public class DragGridView extends GridView {

	int downPosition;
	/**
	 * Adapter position of the dragged item, set together with downPosition by the long-click
	 * listener and passed to the drop listener; -1 turns off drag handling in onTouchEvent.
	 */
	int dragPosition;
	int touchOffsetX;
	int touchOffsetY;
	int rawOffsetX;
	int rawOffsetY;
	/**
	 * Where the floating image goes on the next move event: the raw finger position minus half the
	 * item size, so the image is centred on the finger.
	 */
	int dragX;
	int dragY;
	int halfWidth;
	int halfHeight;
	WindowManager.LayoutParams dragParams; 
	WindowManager windowManager;
	private View dragItem;
	ImageView dragView;
	HorizontalScrollView scrollView;
	private LinearLayout parentLayout;
	private TimePickedListener dropListener;
	TriggerListener startListener;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	// Returns a copy of the item snapshot enlarged by 10%.
	static Bitmap scaleBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale((float)1.1, (float)1.1);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Shows the scroll view again and detaches the floating image; with no image attached only the
	 * visibility changes, so a second call removes nothing more.
	 */
	final void clearDragView() {
		scrollView.setVisibility(View.VISIBLE);
		if(dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	// Shows the floating drag image at the given window position and hides the scroll view.
	static void showDragView(DragGridView gridView, Bitmap bitmap, int x, int y) {
		gridView.clearDragView();
		gridView.dragParams = new WindowManager.LayoutParams();
		gridView.dragParams.gravity = 51;
		gridView.dragParams.x = x;
		gridView.dragParams.y = y;
		gridView.dragParams.height = -2;
		gridView.dragParams.width = -2;
		gridView.dragParams.flags = 408;
		gridView.dragParams.format = -3;
		gridView.dragParams.windowAnimations = 0;
		ImageView imageview = new ImageView(gridView.getContext());
		imageview.setImageBitmap(bitmap);
		gridView.windowManager = (WindowManager)gridView.getContext().getSystemService("window");
		gridView.windowManager.addView(imageview, gridView.dragParams);
		gridView.dragView = imageview;
		gridView.scrollView.setVisibility(View.GONE);
		// startListener must be set, because it is called unconditionally.
		gridView.startListener.onTrigger();
	}

	public final void setDragViews(View dragItem, HorizontalScrollView scrollView, LinearLayout parentLayout) {
		this.dragItem = dragItem;
		this.scrollView = scrollView;
		this.parentLayout = parentLayout;
	}

	public final void setDragStartListener(TriggerListener listener) {
		startListener = listener;
	}

	public final void setDropListener(TimePickedListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean output;
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A fresh listener is set for each press so the long click reads this down event's
			// coordinates.
			setOnItemLongClickListener(new ItemLongClickListener(this, ev));
			output = super.onInterceptTouchEvent(ev);
		} else {
			output = super.onInterceptTouchEvent(ev);
		}
		
		return output;		
	}

	private int activePosition = -1;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Until a long click has created the floating image, touches get ordinary GridView
		// handling.
		if(dragView == null || dragPosition == -1) {
			return super.onTouchEvent(ev);
		}

		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_MOVE:
				// The position computed on the previous move event is applied first, so the image
				// trails the finger by one event.
				int x = dragX;
				int y = dragY;

				if(dragView != null) {
					float f = (float)0.8;

	                dragParams.alpha = f;
	                dragParams.x = x;
	                dragParams.y = y;
	                View view = dragItem;
	                int ai[] = new int[2];
	                view.getLocationInWindow(ai);
	                int startx = ai[0];
	                int starty = ai[1];
	                // The image is clamped so it never moves left of or above dragItem's top-left
	                // corner in the window.
	                if (dragParams.x < startx)
	                    dragParams.x = startx;
	                if (dragParams.y < starty)
	                    dragParams.y = starty;
	                windowManager.updateViewLayout(dragView, dragParams);
				}
				dragX = (int)ev.getRawX() - halfWidth;
				dragY = (int)ev.getRawY() - halfHeight;
				break;

			case MotionEvent.ACTION_CANCEL:
				clearDragView();
				break;

			case MotionEvent.ACTION_UP:
				clearDragView();
				int top = 0, toppx = 0, toppy = 0;
				boolean valid = true;
				int rawX = 0, rawY = 0;
				
				Rect rect = new Rect();
				AppState.mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect); 
				top = rect.top;
				
				int buttonHeaderHeight = parentLayout.getHeight(); 
				// Drop point measured below the status bar and the parentLayout header. Example:
				// raw (300, 900), half size 40x40, top 50 and header height 100 give toppx 260 and
				// toppy 900 - 50 - 100 - 40 = 710.
				toppx = (int)ev.getRawX() - halfWidth;
				toppy = (int)ev.getRawY() - top - buttonHeaderHeight - halfHeight;
				rawX = (int)ev.getRawX();
				rawY = (int)ev.getRawY();

				View view = dragItem;
				if(view != null) {
					int left = 0, toppos = 0, right = 0, bottom = 0;
					int viewloc[] = new int[2];
					view.getLocationInWindow(viewloc);
					left = viewloc[0];
					toppos = viewloc[1];
					right = view.getWidth();
					bottom = view.getHeight();
					// The raw finger point must lie strictly inside dragItem's window rectangle; a
					// point on its edge, or a null dragItem, skips the drop callback.
					if(left >= rawX || rawX >= left + right || toppos >= rawY || rawY >= toppos + bottom) {
						valid = false;
					}

				} else {
					valid = false;
				}
				if(valid) {
					dropListener.onTimeChanged(toppx, toppy, dragPosition);
				}

				break;
			}
		return super.onTouchEvent(ev);
	}
}
