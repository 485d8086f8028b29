/*
 * Draws a two-half rocker button and reports which half was tapped to the touch listener: the
 * upper half reports mode 10 and the lower half mode 11. The image set is chosen at construction
 * from AppState.lastCode and the RemoteButton type. onMeasure sizes the view and splits it into
 * upperRect and lowerRect. onTouchEvent hit-tests those rects, sets the press flags that onDraw
 * reads to pick an image, and posts the long-press task. When the inherited silent flag is set,
 * listeners are not notified and dragging the corner handle resizes the view; onMeasure must run
 * before the first touch, since it creates the rects.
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
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;

public class GYTwoButton extends CustomShapeView {
	/**
	 * 元件高度
	 */
	private int viewHeight;

	/**
	 * 元件宽度
	 */
	private int viewWidth;

	private boolean downPending = false;

	/**
	 * touch start x coord
	 */
	private float touchDownX;
	/**
	 * touch start y coord
	 */
	private float touchDownY;
	/**
	 * Size of the last resize drag step in view pixels, measured from the previous move event
	 * rather than from the first touch.
	 */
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

	/***
	 * 音量或节目+的矩形区域
	 */
	private Rect upperRect;
	/***
	 * 音量或节目-的矩形区域
	 */
	private Rect lowerRect;

	/***
	 * 音量或节目未学习时的图片
	 */

	private Drawable noStudyDrawable;
	/***
	 * 正常显示图片
	 */
	private Drawable normalDrawable;

	/***
	 * 音量或节目+图片
	 */

	private Drawable plusDrawable;

	/***
	 * 音量或节目-图片
	 */

	private Drawable minusDrawable;
	/****
	 * 按钮宽度
	 */
	private int buttonWidth;
	/****
	 * 按钮高度
	 */
	private int buttonHeight;
	/***
	 * 音量加宽度
	 */
	private int plusWidth;
	/**
	 * 音量加高度
	 */
	private int plusHeight;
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
	 * upPressed and downPressed pick the highlighted image in onDraw; the pending flags record
	 * that a press has not been cancelled by a large move, and they decide whether a vibration
	 * starts on release.
	 */
	boolean upPressed; // flag for button being pressed

	boolean downPressed;
	private boolean upPending; // flag for button pending based on touch event
	// (when finger is down but not moved)
	public boolean buttonPressed;

	Context context;

	public boolean visible;

	private boolean firstMeasure; // flag for whether the onMeasure() is called
	// for the first time

	public GYTwoButton(Context context, int text, RemoteButton type) {
		// textSize is used both as the side of the resize handle and as the smallest width and
		// height a resize may reach.
		super(context);
		longPressRunnable = new TwoButtonClickTask(this);
		this.context = context;
		clickEnabled = true;
		upPressed = false;
		downPressed = false;
		upPending = false;
		downPending = false;
		longPressed = false;
		touchEnabled = true;
		this.textSize = text;

		// Drawables are assigned only for lastCode 0, 1 or 2 combined with GYTVVOL or GYTVCH;
		// onMeasure and onDraw dereference them, so a caller must pass one of those combinations.
		if (AppState.lastCode == 0) {
			switch (type) {
			case GYTVVOL:
				this.normalDrawable = context.getResources().getDrawable(
						R.drawable.gytv_volumn_normal);
				noStudyDrawable = context.getResources().getDrawable(
						R.drawable.gytv_volumn_nostudy);
				plusDrawable = context.getResources().getDrawable(
						R.drawable.gytv_volumn_plus_select);
				minusDrawable = context.getResources().getDrawable(
						R.drawable.gytv_volumn_minus_select);
				break;

			case GYTVCH:
				this.normalDrawable = context.getResources().getDrawable(
						R.drawable.gytv_channel_normal);
				noStudyDrawable = context.getResources().getDrawable(
						R.drawable.gytv_channel_nostudy);
				plusDrawable = context.getResources().getDrawable(
						R.drawable.gytv_channel_plus_select);
				minusDrawable = context.getResources().getDrawable(
						R.drawable.gytv_channel_minus_select);
				break;

			default:
				break;
			}
		} else if (AppState.lastCode == 1) {
			switch (type) {
			case GYTVVOL:
				this.normalDrawable = context.getResources().getDrawable(
						R.drawable.qxtv_volumn_normal);
				noStudyDrawable = context.getResources().getDrawable(
						R.drawable.qxtv_volumn_nostudy);
				plusDrawable = context.getResources().getDrawable(
						R.drawable.qxtv_volumn_plus_select);
				minusDrawable = context.getResources().getDrawable(
						R.drawable.qxtv_volumn_minus_select);
				break;

			case GYTVCH:
				this.normalDrawable = context.getResources().getDrawable(
						R.drawable.qxtv_channel_normal);
				noStudyDrawable = context.getResources().getDrawable(
						R.drawable.qxtv_channel_nostudy);
				plusDrawable = context.getResources().getDrawable(
						R.drawable.qxtv_channel_plus_select);
				minusDrawable = context.getResources().getDrawable(
						R.drawable.qxtv_channel_minus_select);
				break;

			default:
				break;
			}
		} else if (AppState.lastCode == 2) {
			switch (type) {
			case GYTVVOL:

				this.normalDrawable = context.getResources().getDrawable(
						R.drawable.ios7tv_volumn_normal);
				noStudyDrawable = context.getResources().getDrawable(
						R.drawable.ios7tv_volumn_nostudy);
				plusDrawable = context.getResources().getDrawable(
						R.drawable.ios7tv_volumn_plus_select);
				minusDrawable = context.getResources().getDrawable(
						R.drawable.ios7tv_volumn_minus_select);
				break;

			case GYTVCH:
				this.normalDrawable = context.getResources().getDrawable(
						R.drawable.ios7tv_channel_normal);
				noStudyDrawable = context.getResources().getDrawable(
						R.drawable.ios7tv_channel_nostudy);
				plusDrawable = context.getResources().getDrawable(
						R.drawable.ios7tv_channel_plus_select);
				minusDrawable = context.getResources().getDrawable(
						R.drawable.ios7tv_channel_minus_select);
				break;

			default:
				break;
			}
		}
		resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		// The label is the creation time in milliseconds, so two buttons built in the same
		// millisecond get the same label.
		this.label = Long.toString(System.currentTimeMillis()); // set label

		firstMeasure = true;

		resizing = false;

		visible = false;
		buttonPressed = false;
	}

	public GYTwoButton(Context context, AttributeSet attrs) {
		super(context);
	}

	/**
	 * Edges are inclusive and the floats are truncated toward zero, so for a rect (0,0,100,50) the
	 * point (100.7, -0.4) becomes (100, 0) and counts as inside.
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
	public final void onReleased() {
		// Clears both halves so the next onDraw falls back to the base image.
		upPressed = false;
		downPressed = false;

		invalidate(); // force a redraw of the button shape
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The base image is drawn only while the upper half is not pressed: noStudyDrawable if the
		// inherited pressed flag is false, normalDrawable if it is true. The minus image is drawn
		// over the base image, while the plus image replaces it.
		if (!upPressed) {
			// plus half not pressed: draw the idle image
			if (!pressed) {
				noStudyDrawable.setBounds(0, 0, viewWidth, viewHeight);
				noStudyDrawable.draw(canvas);
			} else {
				normalDrawable.setBounds(0, 0, viewWidth, viewHeight);
				normalDrawable.draw(canvas);

			}
		}

		if (upPressed) {
			// draw the plus-selected image
			plusDrawable.setBounds(0, 0, viewWidth, viewHeight);
			plusDrawable.draw(canvas);

		}

		if (downPressed) {
			minusDrawable.setBounds(0, 0, viewWidth, viewHeight);
			minusDrawable.draw(canvas);
		}

		if (silent) {
			canvas.save(); // save canvas
			// The translate is wrapped in save and restore so that only the icon shifts to the
			// handle corner, not anything drawn after it.
			canvas.translate(resizeHandleRect.left, resizeHandleRect.top);

			resizeIcon.setBounds(0, 0, textSize, textSize); // set shape bounds
			resizeIcon.draw(canvas); // draw on canvas
			canvas.restore(); // restore canvas
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The first pass reports the normal image's minimum size to the parent. Later passes
		// report viewWidth by viewHeight, which is how a resize drag reaches layout.
		if (firstMeasure) {
			buttonHeight = normalDrawable.getMinimumHeight();

			buttonWidth = normalDrawable.getMinimumWidth();

			viewWidth = width;
			viewHeight = height;

			// A stored bounds value wins over width and height when either edge is positive; for
			// example, bounds (10,20,210,120) gives a 200 by 100 view.
			if (bounds.right > 0 || bounds.bottom > 0) {
				// bounds have been stored previously
				viewWidth = bounds.right - bounds.left;
				viewHeight = bounds.bottom - bounds.top;
			}

			resizeHandleRect.left = viewWidth - textSize;
			resizeHandleRect.top = viewHeight - textSize;
			resizeHandleRect.right = resizeHandleRect.left + textSize;
			resizeHandleRect.bottom = resizeHandleRect.top + textSize;

			plusWidth = plusDrawable.getMinimumWidth();
			plusHeight = plusDrawable.getMinimumHeight();

			// set measurements
			setMeasuredDimension(buttonWidth, buttonHeight);

			// set position of rectangles

			firstMeasure = false;
			// Integer halving splits the height: with viewHeight 101, upper covers rows 0 to 50
			// and lower covers rows 50 to 101, so row 50 falls in both.
			upperRect = new Rect(0, 0, viewWidth, viewHeight / 2);
			lowerRect = new Rect(0, viewHeight / 2, viewWidth, viewHeight);

		} else {
			// set measurements
			setMeasuredDimension(viewWidth, viewHeight);
		}

		// The rects are rewritten on every pass so that hit-testing follows the size changed by a
		// resize drag.
		upperRect.left = 0;
		upperRect.top = 0;
		upperRect.right = viewWidth;
		upperRect.bottom = viewHeight / 2;

		lowerRect.left = 0;
		lowerRect.top = viewHeight / 2;
		lowerRect.right = viewWidth;
		lowerRect.bottom = viewHeight;
	}

	/**
	 * Always returns true, even when touch is disabled, so the view keeps receiving the rest of
	 * each gesture.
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
					new TwoButtonResetThread(this).start();
				}

				// A resize starts only in silent mode, and only when the touch begins on the
				// handle.
				if (silent && contains(x, y, resizeHandleRect)) {
					resizing = true;
				}

				// The upper rect is tested first, so a touch on the shared middle row counts as
				// the upper half.
				if (contains(x, y, upperRect)) {
					upPressed = true;
					upPending = true;
					mode = 10;

				} else if (contains(x, y, lowerRect)) {
					downPressed = true;
					downPending = true;
					mode = 11;

				}

				touchDownX = x;
				touchDownY = y;
				lastRawX = rawX;
				lastRawY = rawY;
				moved = false;

				// The delay is the platform's long-press timeout; every later branch that ends or
				// spoils the gesture removes this callback.
				postDelayed(longPressRunnable, ViewConfiguration
						.getLongPressTimeout());
				// This toggles on each down, so the hold thread starts on the first down, on the
				// third, and so on, while the downs in between only re-enable it.
				if (clickEnabled) {
					clickEnabled = false;
					new TwoButtonHoldThread(this).start();
				} else {
					clickEnabled = true;
				}
				break;
			}

			// when user lifts his finger
			case MotionEvent.ACTION_UP: {

				removeCallbacks(longPressRunnable);
				// A gesture marked as a long press only triggers onRefresh, and the tap branches
				// are skipped.
				if (longPressed) {
					longPressed = false;
					if (shapeListener != null && !silent) {
						shapeListener.onRefresh();
					}
				} else if (contains(x, y, upperRect) && upPressed) {
					mode = 10;
					if (touchListener != null && !silent) {
						touchListener.onItemChecked(this, mode);
					}
				} else if (contains(x, y, lowerRect) && downPressed) {
					mode = 11;
					if (touchListener != null && !silent) {
						touchListener.onItemChecked(this, mode);
					}
				}

				if (!silent) {
					// Vibration needs a press that was still pending, so a release after a large
					// move gives no feedback.
					if (AppState.isLoggedIn && (upPending || downPending)) {
						( new TwoButtonVibrateThread(this)).start();
					}
				}

				upPressed = false;
				downPressed = false;
				upPending = false;
				downPending = false;

				if (silent) {
					resizing = false;
				}
				break;
			}

			// when user's finger swipes across the screen
			case MotionEvent.ACTION_MOVE: {

				// The 40-pixel limit is checked between consecutive events, not against the first
				// touch; a slow drag made of 30-pixel steps never cancels the press.
				if (Math.abs(lastRawX - rawX) > 40) {
					upPressed = false;
					downPressed = false;
					upPending = false;
					downPending = false;

					moved = true;
					removeCallbacks(longPressRunnable);
				}
				if (Math.abs(lastRawY - rawY) > 40) {
					upPressed = false;
					downPressed = false;
					upPending = false;
					downPending = false;
					moved = true;
					removeCallbacks(longPressRunnable);

				}

				lastRawX = rawX;
				lastRawY = rawY;

				if (silent && resizing) {
					// The drag is applied step by step: with viewWidth 100 and a step of -50, the
					// width becomes 50 and is then clamped up to textSize.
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

					// Moving the anchor to the current point keeps the next step relative, so a
					// drag is not added twice.
					touchDownX = x;
					touchDownY = y;
				}
				break;
			}

			// when a parent takes over the gesture
			case MotionEvent.ACTION_CANCEL: {
				// On a cancel, all press, long-press and resize state is dropped without notifying
				// any listener.
				removeCallbacks(longPressRunnable);
				longPressed = false;
				upPressed = false;
				downPressed = false;
				upPending = false;
				downPending = false;
				resizing = false;
				break;
			}
			}

			// Repaints after every event so the press images follow the flags just changed.
			postInvalidate();
		}
		return true;
	}

}
