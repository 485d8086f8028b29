/*
 * Lets the user reorder rows by dragging a row's drag_handle view, once a() has set the drop
 * listener and c() has turned sorting on. onInterceptTouchEvent claims a gesture that starts on a
 * handle, and onTouchEvent then moves that row with the finger and reports where it was dropped.
 * The two methods share dragFrom, dragRow and downY.
 */
package com.mirozo.smart.dslv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mirozo.smart.R;

/**
 * List whose rows, once c() has turned sorting on, are dragged by their drag_handle view to a new
 * place; the drop reports the row's old and new positions to the ItemDropListener.
 */
public class DragSortListView extends ListView {

	private boolean sortEnabled;
	private ItemDropListener dropListener;
	/**
	 * INVALID_POSITION means no drag is under way, so onTouchEvent hands the event to ListView.
	 */
	private int dragFrom = INVALID_POSITION;
	private View dragRow;
	private float downY;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void a(ItemDropListener listener) {
		dropListener = listener;
	}

	public final void c() {
		sortEnabled = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (sortEnabled && ev.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) {
				// Child index is the adapter position minus the first visible one, e.g. position 7
				// with 5 first visible is child 2.
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.drag_handle);
				if (handle != null) {
					Rect rect = new Rect();
					handle.getDrawingRect(rect);
					// Moves the handle's own rect into list coordinates so it can be compared with
					// the touch point.
					offsetDescendantRectToMyCoords(handle, rect);
					if (rect.contains((int) ev.getX(), (int) ev.getY())) {
						dragFrom = position;
						dragRow = row;
						downY = ev.getY();
						// Returning true takes the gesture, so the following events reach
						// onTouchEvent.
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only the drawing moves; the list's order stays the same until the listener acts.
			dragRow.setTranslationY(ev.getY() - downY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragRow.setTranslationY(0);
			int from = dragFrom;
			// Cleared before the callback so that later gestures go back to ListView.
			dragFrom = INVALID_POSITION;
			// CANCEL puts the row back without reporting a drop.
			if (ev.getAction() == MotionEvent.ACTION_UP && dropListener != null) {
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (to == INVALID_POSITION) {
					// Above the first row or below the last one.
					to = ev.getY() < getChildAt(0).getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();
				}
				dropListener.onDrop(from, to);
			}
			break;
		}
		return true;
	}
}
