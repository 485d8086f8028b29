/*
 * Lays out its children side by side as full-width screens and shows one at a time by horizontal
 * scrolling. onMeasure gives every child the parent's exact size and realigns the scroll to
 * currentScreen, and onLayout places the children left to right. scrollToScreen jumps without
 * animation, while computeScroll follows any running Scroller.
 */
package com.mirozo.smart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

public class EditScrollLayout extends ViewGroup {

	private int initialScreen = 0;
	private int lastScreen = 0;

	public ArrayList screens = new ArrayList();

	private Scroller scroller;

	private int currentScreen;

	private int touchSlop;

	public EditScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		scroller = new Scroller(context);

		currentScreen = initialScreen;

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Clamps t into 0 to childCount-1 and scrolls there at once. With 3 children, t=5 gives screen
	 * 2 and scrollX 2*width; with no children the result is 0.
	 */
	public final void scrollToScreen(int t) {
		currentScreen = Math.max(0, Math.min(t, getChildCount() - 1));
		scrollTo(currentScreen * getWidth(), 0);
	}

	@Override
	public void computeScroll() {

		// While the Scroller is running, each frame moves to its current offset and asks for
		// another redraw.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childLeft = 0;
		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			// Gone children take no space, so later ones shift left into their slot.
			if (childView.getVisibility() != View.GONE) {

				final int childWidth = childView.getMeasuredWidth();

				childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both dimensions must be exact, since every child is measured with the same specs and
		// page offsets come from the width.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Keeps the current screen aligned after a size change.
		scrollTo(currentScreen * width, 0);
	}
}
