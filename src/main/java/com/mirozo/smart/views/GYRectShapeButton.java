/*
 * A rectangular remote-control button view that takes three state drawables from the skin set
 * chosen by AppState.lastCode, paints one of them by highlight and press state, and handles touch
 * itself. The first onMeasure fixes viewWidth and viewHeight and places a square resize handle of
 * side textSize in the bottom-right corner; onDraw and onTouchEvent both read these. A touch-down
 * highlights the button and schedules the long-press task, and movement cancels both. Release then
 * calls shapeListener.onRefresh after a long press, or touchListener.onItemChecked otherwise. In
 * silent mode, dragging the handle resizes the view.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mirozo.smart.R;
import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.EventMarker;
import com.mirozo.smart.util.RefreshListener;

public class GYRectShapeButton extends CustomShapeView {
	
	private int normalWidth;
	private int normalHeight;
	private int selectWidth;
	private int selectHeight;
	private Drawable normalDrawable;
	private Drawable selectedDrawable;
	private Drawable disabledDrawable;
	private Drawable resizeIcon;
	private int viewWidth;
	private int viewHeight;
	private boolean firstMeasure;
	private float downX;
	private float downY;
	private Rect touchBounds;
	private Rect resizeHandle;
	private boolean dragging;
	boolean moved;
	private float lastRawX;
	private float lastRawY;
	private int deltaX = 0;
	private int deltaY = 0;
	private final int longPressDelay = 300;
	Runnable longPressRunnable;
	private boolean pendingPress;
	boolean longPressed;
	private boolean touchEnabled;
	boolean highlighted;
	Context context;
	boolean holdToggle;
	private Paint paint;
	private int textWidth;
	private int textHeight;

	/**
	 * Only lastCode 0, 1 or 2 with GYTVEXIT or GYTVRETURN assigns the state drawables, and
	 * onMeasure and onDraw dereference them, so callers must stay within those combinations.
	 */
	public GYRectShapeButton(Context context, int textsize, RemoteButton button) {
		super(context);
		resizeHandle = new Rect();
		longPressRunnable = new RectShapeButtonClickTask(this);
		this.context = context;
		holdToggle = true;
		highlighted = false;
		pendingPress = false;
		longPressed = false;
		touchEnabled = true;
		textSize = textsize;
		int code = AppState.lastCode;
		if (code == 0) {
			switch (button) {
			case GYTVEXIT:
				normalDrawable = context.getResources().getDrawable(R.drawable.gytv_exit_normal);
				disabledDrawable = context.getResources().getDrawable(R.drawable.gytv_exit_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.gytv_exit_select);
				break;
			case GYTVRETURN:
				normalDrawable = context.getResources().getDrawable(R.drawable.gytv_return_normal);
				disabledDrawable = context.getResources().getDrawable(R.drawable.gytv_return_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.gytv_return_select);
				break;
			default:
				break;
			}
		} else if (code == 1) {
			switch (button) {
			case GYTVEXIT:
				normalDrawable = context.getResources().getDrawable(R.drawable.qxtv_exit_normal);
				disabledDrawable = context.getResources().getDrawable(R.drawable.qxtv_exit_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.qxtv_exit_select);
				break;
			case GYTVRETURN:
				normalDrawable = context.getResources().getDrawable(R.drawable.qxtv_return_normal);
				disabledDrawable = context.getResources().getDrawable(R.drawable.qxtv_return_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.qxtv_return_select);
				break;
			default:
				break;
			}
		} else if(code == 2){
			switch (button) {
			case GYTVEXIT:
				normalDrawable = context.getResources().getDrawable(R.drawable.ios7tv_exit_normal);
				disabledDrawable = context.getResources().getDrawable(R.drawable.ios7tv_exit_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.ios7tv_exit_select);
				break;
			case GYTVRETURN:
				normalDrawable = context.getResources().getDrawable(R.drawable.ios7tv_return_normal);
				disabledDrawable = context.getResources().getDrawable(R.drawable.ios7tv_return_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.ios7tv_return_select);
				break;
			default:
				break;
			}
		}
		resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		// The default label is the creation time in milliseconds, so two buttons built in the same
		// millisecond share a label.
		label = Long.toString(System.currentTimeMillis());
		firstMeasure = true;
		dragging = false;
	}

	/**
	 * This constructor allocates only resizeHandle; touchEnabled stays false, so onTouchEvent
	 * consumes events without acting on them.
	 */
	public GYRectShapeButton(Context context, AttributeSet attrs) {
		super(context);
		resizeHandle = new Rect();
	}

	/**
	 * Edges count as inside, and the int casts truncate toward zero, so x = -0.5 becomes 0 and
	 * still hits a rect whose left is 0.
	 */
	private static boolean isInside(float x, float y, Rect bounds) {
		return (int)x >= bounds.left && (int)y >= bounds.top && (int)x <= bounds.right && (int)y <= bounds.bottom;
	}

	@Override
	public final void onPressed() {
		invalidate();
	}

	@Override
	public final void onReleased() {
		if (highlighted) {
			highlighted = false;
			invalidate();
		}
	}

	/**
	 * Id 0 keeps the current drawables; otherwise normal and selected share one bitmap, with
	 * selected drawn at alpha 100 of 255, while the disabled drawable is left unchanged.
	 */
	@Override
	public final void onModeChanged(int imageId) {
		if (imageId == 0) {
			invalidate();
			return;
		}

		Bitmap bitmap = AppState.settings.getImage(imageId);
		normalDrawable = new BitmapDrawable(bitmap);
		selectedDrawable = new BitmapDrawable(bitmap);
		selectedDrawable.setAlpha(100);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect;
		int[] sizes;
		int i;
		
		// Highlight wins over press: highlighted shows selected, else pressed shows normal, else
		// the disabled drawable is shown.
		if (!highlighted)	//normal
		{
			if (!pressed)
			{	
				disabledDrawable.setBounds(0, 0, viewWidth, viewHeight);
				disabledDrawable.draw(canvas);
			}else
			{	
				normalDrawable.setBounds(0, 0, viewWidth, viewHeight);
				normalDrawable.draw(canvas);
			}
		} else {
			selectedDrawable.setBounds(0, 0, viewWidth, viewHeight);
			selectedDrawable.draw(canvas);
		}
		paint = new Paint();
		paint.setColor(Color.WHITE);
		if(AppState.pageIndex == 2)
		{
			paint.setTextSize(40.0f);
		}else if(AppState.pageIndex == 1)
		{
			paint.setTextSize(32.0f);
		}else if(AppState.pageIndex == 0)
		{
			paint.setTextSize(24.0f);
		}
		String str = customLabel;
		rect = new Rect();
		paint.setAntiAlias(true);
		
		sizes = new int[2];
		// The text size comes from the view height and replaces the pageIndex size set above; for
		// viewHeight 100, i = 71, j = 91 - 71 = 20, and sizes[1] = rint(15.06) = 15.
		i = (int) Math.rint(viewHeight * 0.71F);
		int j = (int) Math.rint(viewHeight * 0.91F) - i;
		sizes[0] = (i + (int) Math.rint(j * 0.795D));
		sizes[1] = ((int) Math.rint(j * 0.753D));
		
		float f = sizes[1];
		paint.setTextSize(f);
		paint.getTextBounds(str, 0, str.length(), rect);
		textWidth = rect.width();
		textHeight = rect.height();
		
		int k = viewWidth;
		int n = textWidth;
		Paint.FontMetrics fm = paint.getFontMetrics();
		
		int i1 = textWidth;
		float f1 = fm.bottom;
		float f2 = fm.top;
		// The resize icon is painted only in silent mode, at the handle position with side
		// textSize.
		if (this.silent) {
			canvas.save();
			canvas.translate(this.resizeHandle.left, this.resizeHandle.top);
			this.resizeIcon.setBounds(0, 0, this.textSize, this.textSize);
			this.resizeIcon.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// On the first pass the measured size is the normal drawable's minimum size, but viewWidth
		// and viewHeight come from width and height, or from bounds when its right or bottom is
		// positive; bounds (10,20,110,80) with textSize 20 gives 100 by 60 and a handle at
		// (80,40,100,60).
		if (this.firstMeasure) {
			this.normalHeight = normalDrawable.getMinimumHeight();
			this.normalWidth = normalDrawable.getMinimumWidth();
			this.viewWidth = this.width;
			this.viewHeight = this.height;
			int i;
			if (this.bounds.right > 0
					|| this.bounds.bottom > 0) {
				i = bounds.right - bounds.left;
				this.viewWidth = i;
				this.viewHeight = (bounds.bottom - bounds.top);
			}
			int j = this.viewWidth;
			int k = this.textSize;
			this.resizeHandle.left = (j - k);
			this.resizeHandle.top = (this.viewHeight - k);
			this.resizeHandle.right = (this.resizeHandle.left + k);
			this.resizeHandle.bottom = (this.resizeHandle.top + k);
			this.selectWidth = selectedDrawable.getMinimumWidth();
			this.selectHeight = selectedDrawable.getMinimumHeight();
			this.setMeasuredDimension(this.normalWidth, this.normalHeight);
			this.firstMeasure = false;
			this.touchBounds = new Rect(0, 0, this.viewWidth, this.viewHeight);
		} else {
			// Later passes report viewWidth and viewHeight, which a resize drag in onTouchEvent
			// changes.
			this.setMeasuredDimension(this.viewWidth, this.viewHeight);
		}
		// touchBounds is reset on every pass so that hit tests follow the current resized size.
		this.touchBounds.left = 0;
		this.touchBounds.top = 0;
		this.touchBounds.right = this.viewWidth;
		this.touchBounds.bottom = this.viewHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (this.touchEnabled) {
			float downX = event.getX();
			float downY = event.getY();
			float rawX = event.getRawX();
			float rawY = event.getRawY();
			int i = event.getAction();
			switch (i) {
			default:
				break;
			case MotionEvent.ACTION_DOWN:
				ScrollLayout.scrollState = 0;
				if (!this.silent)
					new RectShapeButtonResetThread(this).start();

				// The handle is tested in view-local coordinates, the same space in which
				// onMeasure placed it.
				if (silent && isInside(downX, downY, resizeHandle))
					dragging = true;

				if (isInside(downX, downY, this.touchBounds)) {
					this.highlighted = true;
					this.pendingPress = true;
				}

				this.downX = downX;
				this.downY = downY;
				this.lastRawX = rawX;
				this.lastRawY = rawY;
				this.moved = false;
				// The long-press task is scheduled on every down event and cancelled on up or
				// cancel, or once movement exceeds 40 px.
				postDelayed(this.longPressRunnable, ViewConfiguration.getLongPressTimeout());
				// holdToggle alternates between downs: a down that finds it true starts the hold
				// thread and clears it, and the next down only sets it back.
				if (holdToggle) {
					holdToggle = false;
					new RectShapeButtonHoldThread(this).start();
					break;
				}
				holdToggle = true;
				if (this.valueListener != null) {
					EventMarker eventMarker = this.valueListener;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Movement is measured against the previous raw position, not the down position,
				// so steps of 30 px each never cancel the press even when they add up.
				if (Math.abs(lastRawX - rawX) > 40.0F) {
					highlighted = false;
					pendingPress = false;
					moved = true;
					removeCallbacks(longPressRunnable);
				}

				if (Math.abs(lastRawY - rawY) > 40.0F) {
					highlighted = false;
					pendingPress = false;
					moved = true;
					removeCallbacks(longPressRunnable);
				}
				lastRawX = rawX;
				lastRawY = rawY;

				// The resize delta is taken from the previous local position; for viewWidth 100,
				// moving from x 90 to 110 gives 120. Sizes are clamped to at least textSize so the
				// handle's origin never goes negative, and downX and downY are updated so each
				// delta stays incremental.
				if (silent && dragging) {
					deltaX = (int) (downX - this.downX);
					deltaY = (int) (downY - this.downY);
					viewWidth += deltaX;
					viewHeight += deltaY;
					if (viewWidth <= textSize)
						viewWidth = textSize;
					if (viewHeight <= textSize)
						viewHeight = textSize;
					resizeHandle.left = (viewWidth - textSize);
					resizeHandle.top = (viewHeight - textSize);
					resizeHandle.right = (resizeHandle.left + textSize);
					resizeHandle.bottom = (resizeHandle.top + textSize);
					this.downX = downX;
					this.downY = downY;
				}
				break;
			case MotionEvent.ACTION_UP:
				removeCallbacks(this.longPressRunnable);
				// A set longPressed wins over a click: release fires onRefresh and never
				// onItemChecked.
				if (longPressed) {
					longPressed = false;
					if ((this.shapeListener != null) && (!this.silent)) {
						RefreshListener refreshListener = this.shapeListener;
						int j = this.mode;
						refreshListener.onRefresh();
					}
				} else if ((highlighted)&& (isInside(downX, downY, touchBounds))
						&& (touchListener != null) && (!silent)) {
					touchListener.onItemChecked(this, mode);
				}

				// The vibrate thread runs only when logged in and the press was not cancelled by
				// movement.
				if ((!silent) && (AppState.isLoggedIn) && (pendingPress))
					new RectShapeButtonVibrateThread(this).start();

				highlighted = false;
				pendingPress = false;
				if (silent)
					dragging = false;
				break;
			// Cancel clears dragging even outside silent mode, and it clears longPressed without
			// notifying any listener.
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(this.longPressRunnable);
				longPressed = false;
				highlighted = false;
				pendingPress = false;
				dragging = false;
				break;
			}
			// Every event repaints, and returning true consumes each event, even with touch
			// disabled, so the view keeps receiving the rest of the gesture.
			postInvalidate();
		}
		return true;
	}
}
