/*
 * Draws the items of a StringWheelAdapter around currentItem, one item being twice the text
 * height, with the middle one on a shaded band and the label to its right. A drag adds to
 * scrollOffset, and each whole item of offset moves currentItem one step through setCurrentItem,
 * which tells the change listeners. Scroll listeners hear when a touch begins and ends. Without an
 * adapter nothing is drawn and touches go to View.
 */
package com.mirozo.smart.settime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: shows a few items of its adapter around the current one, which the user changes by
 * dragging up or down. The current item always stays within the adapter's items.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private StringWheelAdapter adapter;
	private String label;
	/**
	 * Kept by setCurrentItem within 0..count-1, and 0 while the adapter is empty or absent.
	 */
	private int currentItem;
	private final List<SettimeListener> changingListeners = new ArrayList<SettimeListener>();
	private final List<TimeSelectionListener> scrollingListeners = new ArrayList<TimeSelectionListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	// How far the items are dragged from the current item's place, less than one item.
	private float scrollOffset;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAdapter(StringWheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the old index into the new range, e.g. item 30 on a 24-item adapter becomes 23
		// and the listeners are told.
		setCurrentItem(currentItem);
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With count 0 the min gives -1 and the max lifts it back to 0.
		index = Math.max(0, Math.min(index, count - 1));
		// Listeners hear only a real change; the same index just redraws.
		if (index != currentItem) {
			currentItem = index;
			for (SettimeListener listener : changingListeners) {
				listener.onIndexChanged(index);
			}
		}
		invalidate();
	}

	public void addChangingListener(SettimeListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(TimeSelectionListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemHeight() {
		// E.g. 20sp at a scaled density of 2 gives 40px text and 80px items.
		return (int) (paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five items' height, 400px in that example, unless the parent's spec limits it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int height = itemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		paint.setColor(0x22000000);
		canvas.drawRect(0, centerY - height / 2f, getWidth(), centerY + height / 2f, paint);
		paint.setColor(0xff000000);
		paint.setTextAlign(Paint.Align.CENTER);
		// Shifts the baseline so the text is centred on its y.
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		// i runs from -3 to 3: the five visible items plus one on each side, which slides in while
		// dragging.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (index >= 0 && index < adapter.getItemsCount()) {
				canvas.drawText(adapter.getItem(index), centerX, centerY + i * height + scrollOffset + baseline, paint);
			}
		}
		if (label != null) {
			// The label stands after the current item.
			paint.setTextAlign(Paint.Align.LEFT);
			float x = centerX + paint.measureText(adapter.getItem(currentItem)) / 2 + paint.getTextSize() / 4;
			canvas.drawText(label, x, centerY + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (TimeSelectionListener listener : scrollingListeners) {
				listener.onScrollStarted();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			int height = itemHeight();
			// Dragging down by an item brings the item before into the middle.
			int target = currentItem - Math.round(scrollOffset / height);
			int before = currentItem;
			setCurrentItem(target);
			// Removes only the step actually taken after clamping, leaving the rest: 130 - 2*80 =
			// -30.
			scrollOffset -= (before - currentItem) * height;
			// At the first or last item the wheel is not pulled past the end.
			if ((currentItem == 0 && scrollOffset > 0)
					|| (currentItem == adapter.getItemsCount() - 1 && scrollOffset < 0)) {
				scrollOffset = 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing snaps straight to the current item, with no fling.
			scrollOffset = 0;
			invalidate();
			for (TimeSelectionListener listener : scrollingListeners) {
				listener.onScrollFinished();
			}
			break;
		}
		return true;
	}
}
