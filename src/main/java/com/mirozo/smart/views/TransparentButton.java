/*
 * Draws a single-area button that reports a tap to the touch listener when the finger lifts inside
 * it. Its images are drawn fully transparent unless the inherited silent flag is set. onMeasure
 * sets the view size and bodyRect, onTouchEvent hit-tests bodyRect and sets bodyPressed, and
 * onDraw picks the normal or selected image from that flag. In silent mode, listeners are skipped
 * and dragging the corner handle resizes the view through viewWidth and viewHeight. onMeasure must
 * run before the first touch, since it creates bodyRect.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.R;
import com.mirozo.smart.util.AppState;

public class TransparentButton extends CustomShapeView {

	/**
	 * 元件高度
	 */
	private int viewHeight;
	/**
	 * 元件宽度
	 */
	private int viewWidth;

	/**
	 * touch start x coord
	 */
	private float touchDownX;
	/**
	 * touch start y coord
	 */
	private float touchDownY;
	private int deltaX = 0;
	private int deltaY = 0;

	private final int longPressDelay = 300;
	Runnable longPressRunnable;
	boolean longPressed;
	boolean moved;
	boolean clickEnabled;
	// touch event x coord on last frame
	private float lastRawX;
	// touch event y coord on last frame
	private float lastRawY;

	/**
	 * 按钮矩形区域
	 */
	private Rect bodyRect;

	/***
	 * 按钮选中图片
	 */

	private Drawable selectedDrawable;
	/***
	 * 正常显示图片
	 */
	private Drawable normalDrawable;

	/****
	 * 按钮 正常显示宽度
	 */
	private int normalWidth;
	/****
	 * 按钮正常显示高度
	 */
	private int normalHeight;
	/***
	 * 按钮选中显示宽度
	 */
	private int selectedWidth;
	/***
	 * 按钮选中显示高度
	 */
	private int selectedHeight;
	/**
	 * 是否调整大小
	 */
	private boolean resizing;

	private Drawable resizeIcon;
	/**
	 * Square of side textSize in the bottom-right corner of the view; in silent mode a touch that
	 * starts inside it begins a resize.
	 */
	private Rect resizeHandleRect = new Rect();

	private boolean touchEnabled; // whether the touch events are enabled or not

	/**
	 * Set on a down inside bodyRect and cleared by release, cancel or a large move; onDraw uses it
	 * to choose the selected image.
	 */
	private boolean bodyPressed; // flag for button pressed

	Context context;

	private boolean firstMeasure; // flag for whether the onMeasure() is called
	// for the first time

	public TransparentButton(Context context, int text) {
		super(context);
		longPressRunnable = new TransparentButtonClickTask(this);
		this.context = context;
		clickEnabled = true;
		bodyPressed = false;
		longPressed = false;
		touchEnabled = true;
		this.textSize = text;
		normalDrawable = context.getResources().getDrawable(
				R.drawable.view_button_transparent);
		selectedDrawable = context.getResources().getDrawable(
				R.drawable.view_button_transparent_select);

		resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		this.label = Long.toString(System.currentTimeMillis()); // set label

		firstMeasure = true;
		resizing = false;

	}

	public TransparentButton(Context context, AttributeSet attrs) {
		// Built as in code, at CustomShapeView's default textSize.
		this(context, 60);
	}

	/**
	 * Edges are inclusive and the floats are truncated toward zero, so the point (-0.5, 0) becomes
	 * (0, 0) and counts as inside.
	 */
	private static boolean contains(float x, float y, Rect rect) {
		return ((int) x >= rect.left && (int) y >= rect.top
				&& (int) x <= rect.right && (int) y <= rect.bottom);
	}

	@Override
	public final void onPressed() {
		invalidate(); // force a redraw of the button shape
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Outside silent mode, both images get alpha 0, so nothing shows. In silent mode, the
		// normal image ends at alpha 255 because the later call overrides 200, and the selected
		// image stays at 200.
		if (!bodyPressed) {
			if (silent) {
				normalDrawable.setAlpha(200);
			} else {
				normalDrawable.setAlpha(0);
			}

			if (silent) {
				normalDrawable.setAlpha(255);
			}
			normalDrawable.setBounds(0, 0, viewWidth, viewHeight);
			normalDrawable.draw(canvas);

		} else {

			selectedDrawable.setAlpha(200);

			if (!silent) {
				selectedDrawable.setAlpha(0);
			}

			selectedDrawable.setBounds(0, 0, viewWidth, viewHeight);
			selectedDrawable.draw(canvas);
		}

		if (silent) {
			canvas.save(); // save canvas
			canvas.translate(resizeHandleRect.left, resizeHandleRect.top);

			resizeIcon.setBounds(0, 0, textSize, textSize); // set shape bounds
			resizeIcon.draw(canvas); // draw on canvas
			canvas.restore(); // restore canvas
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The first pass reports the normal image's minimum size, and later passes report
		// viewWidth by viewHeight. The view size comes from stored bounds if either edge is
		// positive, and from width and height otherwise.
		if (firstMeasure) {
			normalHeight = normalDrawable.getMinimumHeight();

			normalWidth = normalDrawable.getMinimumWidth();

			viewWidth = width;
			viewHeight = height;

			if (bounds.right > 0 || bounds.bottom > 0) {
				// bounds have been stored previously
				viewWidth = bounds.right - bounds.left;
				viewHeight = bounds.bottom - bounds.top;
			}

			resizeHandleRect.left = viewWidth - textSize;
			resizeHandleRect.top = viewHeight - textSize;
			resizeHandleRect.right = resizeHandleRect.left + textSize;
			resizeHandleRect.bottom = resizeHandleRect.top + textSize;

			selectedWidth = selectedDrawable.getMinimumWidth();
			selectedHeight = selectedDrawable.getMinimumHeight();

			// set measurements
			setMeasuredDimension(normalWidth, normalHeight);

			// set position of rectangles

			firstMeasure = false;
			bodyRect = new Rect(0, 0, viewWidth, viewHeight);

		} else {
			// set measurements
			setMeasuredDimension(viewWidth, viewHeight);
		}

		// Rewritten on every pass so hit-testing follows a resized view.
		bodyRect.left = 0;
		bodyRect.top = 0;
		bodyRect.right = viewWidth;
		bodyRect.bottom = viewHeight;

	}

	/**
	 * Always returns true, so the view consumes each gesture even while touch is disabled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEnabled) {
			float x = event.getX();
			float y = event.getY();
			float rawX = event.getRawX();
			float rawY = event.getRawY();

			// switch on the event type
			switch (event.getAction()) {

			// when user first touches the screen
			case MotionEvent.ACTION_DOWN: {
				ScrollLayout.scrollState = 0;
				if (!silent) {
					new TransparentButtonResetThread(this).start();
				}

				if (silent && contains(x, y, resizeHandleRect)) {
					resizing = true;
				}

				if (contains(x, y, bodyRect)) {
					bodyPressed = true;
				}

				touchDownX = x;
				touchDownY = y;
				lastRawX = rawX;
				lastRawY = rawY;
				moved = false;

				postDelayed(longPressRunnable, ViewConfiguration
						.getLongPressTimeout());
				// This toggles on each down, so the hold thread starts only on every other down.
				if (clickEnabled) {
					clickEnabled = false;
					new TransparentButtonHoldThread(this).start();
				} else {
					clickEnabled = true;
				}
				break;
			}

			// when user lifts his finger
			case MotionEvent.ACTION_UP: {

				removeCallbacks(longPressRunnable);
				if (longPressed) {
					longPressed = false;
					if (shapeListener != null && !silent) {
						shapeListener.onRefresh();
					}
				} else if (bodyPressed && contains(x, y, bodyRect)) {
					if (touchListener != null && !silent) {
						touchListener.onItemChecked(this, mode);
					}
				}

				// Unlike the press-gated feedback on release, this vibration starts on every
				// release outside silent mode while logged in, even after a cancelled press.
				if (!silent) {
					if (AppState.isLoggedIn) {
						( new TransparentButtonVibrateThread(this)).start();
					}

				}

				bodyPressed = false;

				if (silent) {
					resizing = false;
				}
				break;
			}

			// Drops press, long-press and resize state without notifying any listener.
			case MotionEvent.ACTION_CANCEL: {
				removeCallbacks(longPressRunnable);
				longPressed = false;
				bodyPressed = false;
				resizing = false;
				break;
			}

			// when user's finger swipes across the screen
			case MotionEvent.ACTION_MOVE: {

				// The 40-pixel limit compares consecutive events, so small steps never cancel the
				// press.
				if (Math.abs(lastRawX - rawX) > 40) {
					bodyPressed = false;
					moved = true;
					removeCallbacks(longPressRunnable);
				}
				if (Math.abs(lastRawY - rawY) > 40) {
					bodyPressed = false;
					moved = true;
					removeCallbacks(longPressRunnable);

				}

				lastRawX = rawX;
				lastRawY = rawY;

				// The drag is applied in steps from the last move point, and each size is clamped
				// to at least textSize.
				if (silent && resizing) {
					deltaX = (int) (x - touchDownX);
					deltaY = (int) (y - touchDownY);

					viewWidth += deltaX;
					viewHeight += deltaY;

					if (viewWidth <= textSize) {
						viewWidth = textSize;
					}
					if (viewHeight <= textSize) {
						viewHeight = textSize;
					}

					resizeHandleRect.left = viewWidth - textSize;
					resizeHandleRect.top = viewHeight - textSize;
					resizeHandleRect.right = resizeHandleRect.left + textSize;
					resizeHandleRect.bottom = resizeHandleRect.bottom + textSize;

					touchDownX = x;
					touchDownY = y;
				}
				break;
			}
			}

			// Repaints after every event so the drawn image follows bodyPressed.
			postInvalidate();
		}
		return true;
	}

}
