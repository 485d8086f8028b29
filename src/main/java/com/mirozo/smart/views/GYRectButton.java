/*
 * A rectangular button view that draws one of three themed drawable sets, chosen by
 * AppState.lastCode, or a settings bitmap when onModeChanged gets a nonzero mode, with its label
 * text styled per theme and touch state. The first onMeasure pass fixes the drawn size from the
 * inherited bounds or width and height, and places a square resize handle at the bottom-right
 * corner and a touch rectangle over the whole area. onTouchEvent updates the highlighted, armed,
 * moved and resizing flags, and onDraw reads them on the redraw that each handled event posts. In
 * silent mode, drags that start on the handle change the drawn size instead of sending commands.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mirozo.smart.R;
import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.EventMarker;
import com.mirozo.smart.util.RefreshListener;

public class GYRectButton extends CustomShapeView {
	Context context;
	private Drawable normalDrawable;
	private Drawable disabledDrawable;
	private Drawable selectedDrawable;
	private Drawable resizeDrawable;
	private Paint paint;

	/**
	 * Flips on every ACTION_DOWN, so the hold thread starts only on every other press.
	 */
	boolean toggle;
	private boolean touchEnabled;
	/**
	 * Set on a down inside touchBounds and cleared on up, cancel, a large move or onReleased; it
	 * selects the selected drawable and the highlighted text styles.
	 */
	boolean highlighted;
	private boolean needsLayout;
	/**
	 * Set and cleared together with highlighted; on release it decides whether the vibrate thread
	 * starts.
	 */
	private boolean armed;
	private boolean resizing;
	boolean moved;
	/**
	 * When true at ACTION_UP, the shape listener's refresh runs in place of the item-checked
	 * callback; up and cancel both clear it.
	 */
	boolean actionPending;

	/**
	 * The view coordinates of the previous resize step; each move measures its delta from here and
	 * then moves the anchor forward.
	 */
	private float touchStartX;
	private float touchStartY;
	/**
	 * Screen coordinates of the previous event, used only for the 40 px movement check.
	 */
	private float lastRawX;
	private float lastRawY;

	/**
	 * Drawn size, set on the first measure and then changed only by resize drags.
	 */
	private int viewWidth;
	private int viewHeight;
	private int minHeight;
	private int minWidth;
	private int selectedMinHeight;
	private int selectedMinWidth;

	private int textHeight;
	private int textWidth;

	/**
	 * Created only in the first onMeasure pass, so measuring must happen before any touch reaches
	 * hitTest.
	 */
	private Rect touchBounds;
	/**
	 * A square with sides of textSize whose bottom-right corner is the bottom-right of the drawn
	 * area.
	 */
	private Rect resizeHandle = new Rect();

	private int deltaX = 0;
	private int deltaY = 0;

	private final int longPressDelay = 300;


	public GYRectButton(Context context, AttributeSet attrs) {
		super(context);
	}

	/**
	 * textSize also sets the side of the resize handle and its icon; the label starts as the
	 * current time in milliseconds.
	 */
	public GYRectButton(Context context, int textSize) {
		super(context);
		this.longPressRunnable = new RectButtonClickTask(this);
		this.context = context;
		this.toggle = true;
		this.highlighted = false;
		this.armed = false;
		this.actionPending = false;
		this.touchEnabled = true;
		this.textSize = textSize;

		// For a lastCode other than 0, 1 or 2 the three drawables stay null, and the later measure
		// and draw calls depend on them.
		if (AppState.lastCode == 0) {
			this.normalDrawable = context.getResources().getDrawable(R.drawable.gyrect_normal);
			this.disabledDrawable = context.getResources().getDrawable(R.drawable.gyrect_normal);
			this.selectedDrawable = context.getResources().getDrawable(R.drawable.gyrect_select);
		} else if (AppState.lastCode == 1) {
			this.normalDrawable = context.getResources().getDrawable(R.drawable.qxrect_normal);
			this.disabledDrawable = context.getResources().getDrawable(R.drawable.qxrect_nostudy);
			this.selectedDrawable = context.getResources().getDrawable(R.drawable.qxrect_select);
		} else if (AppState.lastCode == 2) {
			this.normalDrawable = context.getResources().getDrawable(R.drawable.ios7rect_normal);
			this.disabledDrawable = context.getResources().getDrawable(R.drawable.ios7rect_nostudy);
			this.selectedDrawable = context.getResources().getDrawable(R.drawable.ios7rect_select);
		}

		this.resizeDrawable = context.getResources().getDrawable(R.drawable.icon_resize);
		label = Long.toString(System.currentTimeMillis());

		this.needsLayout = true;
		this.resizing = false;
	}

	@Override
	public final void onModeChanged(int mode) {
		if (mode == 0) {
			if (AppState.lastCode == 0) {
				this.normalDrawable = context.getResources().getDrawable(R.drawable.gyrect_normal);
				this.disabledDrawable = context.getResources().getDrawable(R.drawable.gyrect_normal);
				this.selectedDrawable = context.getResources().getDrawable(R.drawable.gyrect_select);
			} else if (AppState.lastCode == 1) {
				this.normalDrawable = context.getResources().getDrawable(R.drawable.qxrect_normal);
				this.disabledDrawable = context.getResources().getDrawable(R.drawable.qxrect_nostudy);
				this.selectedDrawable = context.getResources().getDrawable(R.drawable.qxrect_select);
			} else if (AppState.lastCode == 2) {
				this.normalDrawable = context.getResources().getDrawable(R.drawable.ios7rect_normal);
				this.disabledDrawable = context.getResources().getDrawable(R.drawable.ios7rect_nostudy);
				this.selectedDrawable = context.getResources().getDrawable(R.drawable.ios7rect_select);
			}
			invalidate();
		} else {
			Bitmap bmp = AppState.settings.getImage(mode);
			this.normalDrawable = new BitmapDrawable(bmp);
			this.disabledDrawable = new BitmapDrawable(bmp);
			this.disabledDrawable.setAlpha(100);
			this.selectedDrawable = new BitmapDrawable(bmp);
			this.selectedDrawable.setAlpha(100);
			invalidate();
		}
	}


	@Override
	public final void onReleased() {
		if (this.highlighted) {
			this.highlighted = false;
			this.invalidate();
		}
	}

	@Override
	public final void onPressed() {
		this.invalidate();
	}


	/**
	 * Both coordinates are cut to whole numbers before the compare and all four edges count as
	 * inside, so x = 99.7 against right = 99 is a hit.
	 */
	private static boolean hitTest(float x, float y, Rect rect) {
		return ((x = (int)x) >= rect.left) && ((y = (int)y) >= rect.top)
				&& (x <= rect.right) && (y <= rect.bottom);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The pressed flag picks the normal image, and otherwise the disabled one is drawn; a
		// highlighted button under theme 2 draws its background later, into an offscreen bitmap.
		if (!this.highlighted) {
			if (!this.pressed) {
				this.disabledDrawable.setBounds(0, 0, viewWidth, viewHeight);
				this.disabledDrawable.draw(canvas);
			} else {
				this.normalDrawable.setBounds(0, 0, viewWidth, viewHeight);
				this.normalDrawable.draw(canvas);
			}
		} else {
			if (AppState.lastCode != 2) {
				this.selectedDrawable.setBounds(0, 0, viewWidth, viewHeight);
				this.selectedDrawable.draw(canvas);
			}
		}

		paint = new Paint();
		paint.setColor(Color.WHITE);
		
		if (AppState.pageIndex == 2) {
			paint.setTextSize(40.0F);
		} else if (AppState.pageIndex == 1) {
			paint.setTextSize(32.0F);
		} else if (AppState.pageIndex == 0) {
			paint.setTextSize(24.0F);
		}

		// Get text size
		String buttonText = this.customLabel;
		Rect textBounds = new Rect();
		paint.setAntiAlias(true);

		// The label lives in a band from 31% to 71% of the height, with its baseline 79.5% down
		// that band and a text size of 75.3% of the band. For a height of 100 the band is 71 − 31
		// = 40, the baseline is 31 + 32 = 63 and the size is 30.
		final float textStartPad = 0.31F;
		final float textEndPad = 0.71F;
		final int interRegionHeight = this.viewHeight;
		final int textRegionHeight = (int) Math.rint(textEndPad * interRegionHeight)
				- (int) Math.rint(textStartPad * interRegionHeight);
		final int[] coord = { (int) Math.rint(textStartPad * interRegionHeight)
				+ (int) Math.rint(0.795 * textRegionHeight),
				(int) Math.rint(0.753 * textRegionHeight) };

		paint.setTextSize(coord[1]);
		paint.getTextBounds(buttonText, 0, buttonText.length(), textBounds);
		this.textWidth = textBounds.width();
		this.textHeight = textBounds.height();

		// Centered across the view using the measured text width; textH, from the font metrics top
		// to bottom, sets the vertical span of the gradients.
		int textL = (this.viewWidth - this.textWidth) / 2;
		int textT = coord[0];
		int textW = this.textWidth;
		int textH = 0;
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		textH = (int) (fontMetrics.bottom - fontMetrics.top);
		
		if (this.highlighted) {
			// Solid green text, then a white copy at alpha 0x4C moved 1 px down-right, then the
			// green gradient drawn over it from textT − textH down to the baseline.
			if (AppState.lastCode == 0) {
				new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL);
				paint.setColor(this.getResources().getColor(R.color.green_start));
				paint.setTextSize(coord[1]);
				canvas.drawText(buttonText, textL, textT, paint);
				paint.setColor(Color.WHITE);
				paint.setAlpha(0x4C);
				canvas.drawText(buttonText, textL + 1, textT + 1, paint);
				paint.setAlpha(0xFF);
				int startColor = this.getResources().getColor(R.color.green_start);
				int endColor = this.getResources().getColor(R.color.green_end);
				LinearGradient shader = new LinearGradient(
						textL + (textW / 2), textT - textH, textL + (textW / 2), textT,
						startColor, endColor, Shader.TileMode.CLAMP);
				paint.setShader(shader);
				canvas.drawText(buttonText, textL, textT, paint);
				paint.setShader(null);
			} else if (AppState.lastCode == 1) {
				paint.setColor(Color.BLACK);
				canvas.drawText(buttonText, textL + 1, textT + 1, paint);
				paint.setColor(Color.WHITE);
				canvas.drawText(buttonText, textL, textT, paint);
			} else if (AppState.lastCode == 2) {
				// Draws the selected drawable into an offscreen ARGB bitmap and then draws the
				// text with DST_OUT, which clears the background where the glyphs are. The label
				// therefore shows as a see-through cutout.
				Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bitmap);
				Paint mPaint = new Paint();
				mPaint.setAntiAlias(true);
				mPaint.setTextSize(coord[1]);
				selectedDrawable.setBounds(0, 0, viewWidth, viewHeight);
				selectedDrawable.draw(c);
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				c.drawText(buttonText, textL, textT, mPaint);
				canvas.drawBitmap(bitmap, 0, 0, this.paint);
			}
		} else {
			if (AppState.lastCode == 0) {
				// Both branches draw a black copy 1 px down-right first; the pressed flag picks
				// the white pair of gradient colors over the white2 pair.
				int startColor = this.pressed ? this.getResources().getColor(R.color.white_start)
						: this.getResources().getColor(R.color.white2_start);
				int endColor = this.pressed ? this.getResources().getColor(R.color.white_end)
						: this.getResources().getColor(R.color.white2_end);

				paint.setShader(null);
				paint.setColor(Color.BLACK);
				canvas.drawText(buttonText, textL + 1, textT + 1, paint);
				LinearGradient shader = new LinearGradient(
						textL + (textW / 2), textT - textH, textL + (textW / 2), textT,
						startColor, endColor, Shader.TileMode.CLAMP);
				paint.setShader(shader);
				canvas.drawText(buttonText, textL, textT, paint);
			} else if (AppState.lastCode == 1) {
				// Black text is drawn first, with a colored copy 1 px down-right on top: gray when
				// not pressed, blue when pressed.
				if (!this.pressed) {
					paint.setColor(Color.BLACK);
					canvas.drawText(buttonText, textL, textT, paint);
					paint.setColor(this.getResources().getColor(R.color.qxgray_start));
					canvas.drawText(buttonText, textL + 1, textT + 1, paint);
				} else {
					paint.setColor(Color.BLACK);
					canvas.drawText(buttonText, textL, textT, paint);
					paint.setColor(this.getResources().getColor(R.color.qxblue_start));
					canvas.drawText(buttonText, textL + 1, textT + 1, paint);
				}
			} else if (AppState.lastCode == 2) {
				int color = 0;
				color = this.pressed ? this.getResources().getColor(R.color.ios7_blue)
						: this.getResources().getColor(R.color.ios7_darkblue);
				
				paint.setColor(color);
				canvas.drawText(buttonText, textL, textT, paint);
			}
		}

		// In silent mode the resize icon is drawn at the handle's top-left corner, as a square
		// with sides of textSize.
		if (this.silent) {
			canvas.save();
			canvas.translate(resizeHandle.left, resizeHandle.top);
			resizeDrawable.setBounds(0, 0, this.textSize, this.textSize);
			resizeDrawable.draw(canvas);
			canvas.restore();
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass reports the drawable's minimum size as the measured size; every later
		// pass reports viewWidth and viewHeight, so a resize becomes the measured size from the
		// next measure onward.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.needsLayout) {
			this.minHeight = this.normalDrawable.getMinimumHeight();
			this.minWidth = this.normalDrawable.getMinimumWidth();
			this.viewWidth = this.width;
			this.viewHeight = this.height;

			// Bounds take over when either edge is positive; for example, bounds (10, 20, 210,
			// 120) give 200 × 100.
			if (this.bounds.right > 0 || this.bounds.bottom > 0) {
				this.viewWidth = this.bounds.right - this.bounds.left;
				this.viewHeight = this.bounds.bottom - this.bounds.top;
			}

			// With textSize 30 on a 200 × 100 view, the handle is (170, 70, 200, 100).
			resizeHandle.left = viewWidth - this.textSize;
			resizeHandle.top = viewHeight - this.textSize;
			resizeHandle.right = resizeHandle.left + this.textSize;
			resizeHandle.bottom = resizeHandle.top + this.textSize;

			this.selectedMinWidth = this.selectedDrawable.getMinimumWidth();
			this.selectedMinHeight = this.selectedDrawable.getMinimumHeight();
			this.setMeasuredDimension(this.minWidth, this.minHeight);
			this.needsLayout = false;
			this.touchBounds = new Rect(0, 0, viewWidth, viewHeight);
		} else {
			this.setMeasuredDimension(viewWidth, viewHeight);
		}
		// Runs on every pass so the touch rectangle keeps up with resize drags.
		this.touchBounds.left = 0;
		this.touchBounds.top = 0;
		this.touchBounds.right = viewWidth;
		this.touchBounds.bottom = viewHeight;
	}

	Runnable longPressRunnable;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.touchEnabled) {
			float x = event.getX();     /** Coordinates relative to this button. */
			float y = event.getY();
			float rawX = event.getRawX();   /** Coordinates relative to the screen. */
			float rawY = event.getRawY();

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					/** Reset the ScrollLayout state. */
					ScrollLayout.scrollState = 0;
	
					// The reset thread runs only outside silent mode.
					if (!this.silent) {
						new RectButtonResetThread(this).start();
					}
	
					/** Resize button. */
					if (this.silent && (hitTest(x, y, resizeHandle))) {
						resizing = true;
					}
					/** Go into the press state. */
					if (hitTest(x, y, touchBounds)) {
						this.highlighted = true;
						armed = true;
					}
	
					/** General touch logic. */
					touchStartX = x;
					touchStartY = y;
					lastRawX = rawX;
					lastRawY = rawY;
					moved = false;
					// The long-press callback is cancelled on ACTION_UP or ACTION_CANCEL and
					// whenever a move exceeds the threshold. If neither happens, it fires after the system
					// long-press timeout.
					postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());

					if (this.toggle) {
						this.toggle = false;
						new RectButtonHoldThread(this).start();
					} else {
						this.toggle = true;
						if (this.valueListener != null) {
							EventMarker listener = this.valueListener;
						}
					}
					break;
	
				case MotionEvent.ACTION_UP:
					removeCallbacks(longPressRunnable);

					/** General touch logic. */
					if (this.actionPending) {
						this.actionPending = false;
						if (this.shapeListener != null && !this.silent) {
							RefreshListener listener = this.shapeListener;
							int buttonMode = this.mode;
							listener.onRefresh();
						}
					} else {
						/** Send command. */
						if (this.highlighted && hitTest(x, y, this.touchBounds)) {
							if (this.touchListener != null && !this.silent) {
								this.touchListener.onItemChecked(this, this.mode);
							}
						}
					}

					if (!this.silent) {
						// Vibration needs a logged-in state and a press that is still armed.
						if (AppState.isLoggedIn && armed) {
							new RectButtonVibrateThread(this).start();
						}
					}

					this.highlighted = false;
					this.armed = false;
					
					if (this.silent) {
						this.resizing = false;
					}
					break;
	
				case MotionEvent.ACTION_MOVE:
					// The 40 px limit is compared between consecutive events, not against the down
					// position. A drag of 30 px per event therefore never cancels the press,
					// however far it goes.
					if (Math.abs(lastRawX - rawX) > 40) {
						this.highlighted = false;
						this.armed = false;
						moved = true;
						removeCallbacks(longPressRunnable);
					}
					if (Math.abs(lastRawY - rawY) > 40) {
						this.highlighted = false;
						this.armed = false;
						moved = true;
						removeCallbacks(longPressRunnable);
					}
					lastRawX = rawX;
					lastRawY = rawY;
	
					if (this.silent) {
						// Each step adds the change since the last anchor and then re-anchors. For
						// example, width 200 with x going from 150 to 170 gives 220, and sizes
						// stop at a minimum of textSize.
						if (resizing) {
							deltaX = (int) (x - touchStartX);
							deltaY = (int) (y - touchStartY);
							viewWidth = viewWidth + deltaX;
							viewHeight = viewHeight + deltaY;
							viewWidth = viewWidth <= this.textSize ? this.textSize : viewWidth;
							viewHeight = viewHeight <= this.textSize ? this.textSize : viewHeight;
							resizeHandle.left = viewWidth - this.textSize;
							resizeHandle.top = viewHeight - this.textSize;
							resizeHandle.right = resizeHandle.left + this.textSize;
							resizeHandle.bottom = resizeHandle.top + this.textSize;
							touchStartX = x;
							touchStartY = y;
						}
					}
					break;

				// moved is left as it is; every other touch flag goes back to idle and the
				// long-press callback is dropped.
				case MotionEvent.ACTION_CANCEL:
					removeCallbacks(longPressRunnable);
					this.actionPending = false;
					this.highlighted = false;
					this.armed = false;
					this.resizing = false;
					break;

				default:
					break;
			}

			// Posts a redraw after every handled event, so flag changes show without further
			// calls.
			this.postInvalidate();
		}

		return true;		/** Always consume the event. */
	}

}
