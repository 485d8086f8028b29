/*
 * Stand-in for SlidingMenu of the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which
 * no registry here serves. Written from this app's calls only, under the names the app calls: a
 * content view in front of a left and a right menu; opening a menu slides the content aside to
 * show it, closing slides the content back.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private View content, left, right;
	private int mode;            // 0: left menu only, 1: right menu only, 2: both
	private boolean rightShadow; // the right menu casts the shadow too
	private boolean fade;        // a closed menu is dimmed by fadeDegree
	private float fadeDegree;
	private Drawable shadow;
	private int shadowWidth;
	private int behindOffset;    // width of content still shown beside an open menu
	private int touchMode;       // 1: a sideways swipe anywhere moves the menus, 0: only from the edges
	private int open;            // 0 none, -1 left menu, 1 right menu
	private float downX, downY;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setViews(View content, View left, View right) {
		this.content = content;
		this.left = left;
		this.right = right;
		addView(left, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(right, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		left.setVisibility(INVISIBLE);
		right.setVisibility(INVISIBLE);
	}

	/** Which menus slide: 0 left, 1 right, 2 both. */
	public void a(int mode) {
		this.mode = mode;
	}

	/** The right menu casts the shadow as the left one does. */
	public void a() {
		rightShadow = true;
	}

	/** A closed menu is dimmed (by the fade degree) and brightens as it opens. */
	public void h() {
		fade = true;
	}

	public void c(int shadowRes) {
		shadow = getResources().getDrawable(shadowRes);
	}

	/** Shadow width of 15 dp. */
	public void i() {
		shadowWidth = (int) (15 * getResources().getDisplayMetrics().density);
	}

	/** An open menu leaves 60 dp of the content in view. */
	public void g() {
		behindOffset = (int) (60 * getResources().getDisplayMetrics().density);
	}

	public void a(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void b(int touchMode) {
		this.touchMode = touchMode;
	}

	/** Opens the left menu, or closes it when open. */
	public void b() {
		slide(open == -1 || mode == 1 ? 0 : -1);
	}

	/** Opens the right menu, or closes it when open. */
	public void c() {
		slide(open == 1 || mode == 0 ? 0 : 1);
	}

	public void closeMenu() {
		slide(0);
	}

	private void slide(int side) {
		open = side;
		if (side != 0) {
			left.setVisibility(side < 0 ? VISIBLE : INVISIBLE);
			right.setVisibility(side > 0 ? VISIBLE : INVISIBLE);
		}
		View menu = side < 0 ? left : right;
		if (fade)
			menu.setAlpha(1F - fadeDegree);
		menu.animate().alpha(1F).setDuration(250);
		content.animate().translationX(-side * (getWidth() - behindOffset)).setDuration(250)
				.withEndAction(new Runnable() {
					public void run() {
						if (open == 0) {
							left.setVisibility(INVISIBLE);
							right.setVisibility(INVISIBLE);
						}
						invalidate();
					}
				});
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		left.getLayoutParams().width = right.getLayoutParams().width = MeasureSpec.getSize(widthSpec) - behindOffset;
		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int x = (int) content.getTranslationX();
		if (shadow == null || x == 0 || x < 0 && !rightShadow)
			return;
		int edge = x > 0 ? x : getWidth() + x;
		shadow.setBounds(x > 0 ? edge - shadowWidth : edge, 0, x > 0 ? edge : edge + shadowWidth, getHeight());
		shadow.draw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			// a touch on the content beside an open menu closes it
			return open != 0 && (open < 0 ? downX > getWidth() - behindOffset : downX < behindOffset);
		}
		if (ev.getAction() != MotionEvent.ACTION_MOVE)
			return false;
		float dx = ev.getX() - downX;
		boolean fromEdge = touchMode == 1 || downX < behindOffset || downX > getWidth() - behindOffset;
		return fromEdge && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& Math.abs(dx) > Math.abs(ev.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The content does not follow the finger here; it slides only when the finger lifts,
		// unlike SlidingMenu, which drags the content along with the swipe.
		if (ev.getAction() != MotionEvent.ACTION_UP)
			return true;
		float dx = ev.getX() - downX;
		if (Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop())
			closeMenu();
		else if (dx > 0)
			slide(open == 1 || mode == 1 ? 0 : -1);
		else
			slide(open == -1 || mode == 0 ? 0 : 1);
		return true;
	}
}
