/*
 * Draws a text label over a background drawable and turns touches on it into item checks, refresh
 * calls and resizes, depending on inherited state from CustomShapeView. AppState.lastCode picks
 * one of three text styles, and AppState.pageIndex, AppState.settings and AppState.isLoggedIn are
 * also read. On the first measure, onMeasure fixes viewWidth/viewHeight and the hit rectangle
 * bounds11, which onDraw and onTouchEvent then use. While the inherited silent flag is set, a drag
 * that starts in the bottom-right handle grows or shrinks the view instead of clicking it. The
 * flags pressed11 and armed carry a touch from ACTION_DOWN to ACTION_UP.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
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

public class GYTextButton extends CustomShapeView {
	/**
	 * Background images picked by lastCode or by onModeChanged; which one onDraw paints depends on
	 * pressed11 and the inherited pressed flag.
	 */
	private Drawable normalDrawable;
	private Drawable pressedDrawable;
	private Drawable activeDrawable;
	private Drawable resizeIcon;
	/**
	 * Square of side textSize in the view's bottom-right corner; a drag that starts inside it
	 * while silent resizes the view.
	 */
	private Rect handleRect;
	/**
	 * Set with pressed11 on a down inside bounds11 and cleared with it on a large move, up or
	 * cancel; unlike pressed11, onReleased leaves it set, and only armed decides whether ACTION_UP
	 * starts the vibrate thread.
	 */
	private boolean armed;
	private boolean resizing;
	/**
	 * True until the first onMeasure, which takes the starting size and creates bounds11.
	 */
	private boolean firstMeasure;
	/**
	 * Current drawn size; the first onMeasure sets it and resize drags change it, with textSize as
	 * the lower limit.
	 */
	private int viewWidth;
	private int viewHeight;
	private int minWidth;
	private int minHeight;
	private int handleWidth;
	private int handleHeight;
	private int textWidth;
	private int textHeight;
	/**
	 * Last local touch point, used as the origin for each resize step.
	 */
	private float downX;
	private float downY;
	/**
	 * Last raw screen point; each ACTION_MOVE overwrites it.
	 */
	private float rawDownX;
	private float rawDownY;
	private final int holdDelay = 300;
	private int deltaX;
	private int deltaY;
	private Paint textPaint;
	/**
	 * Hit area for press and release, kept equal to 0,0,viewWidth,viewHeight; it is null until the
	 * first onMeasure.
	 */
	private Rect bounds11;
	boolean pressed11;
	private boolean touchEnabled;
	boolean ready;
	/**
	 * When set, the next ACTION_UP calls shapeListener.onRefresh instead of onItemChecked and then
	 * clears the flag.
	 */
	boolean suppressClick;
	boolean moved;
	Runnable longPressRunnable;
	Context context;

	public GYTextButton(Context context, int textSize) {
		super(context);
		handleRect = new Rect();
		deltaX = 0;
		deltaY = 0;
		longPressRunnable = new TextButtonClickTask(this);
		this.context = context;
		ready = true;
		pressed11 = false;
		armed = false;
		suppressClick = false;
		touchEnabled = true;
		this.textSize = textSize;
		// Each of lastCode 0, 1 and 2 loads the same transparent drawable at alpha 0 for all three
		// states; for any other value the drawables stay null.
		if (AppState.lastCode == 0) {
			normalDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
			normalDrawable.setAlpha(0x00);
			pressedDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
			pressedDrawable.setAlpha(0x00);
			activeDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
			activeDrawable.setAlpha(0x00);
		} else if (AppState.lastCode == 1) {
			normalDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
			normalDrawable.setAlpha(0x00);
			pressedDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
			pressedDrawable.setAlpha(0x00);
			activeDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
			activeDrawable.setAlpha(0x00);
		} else if (AppState.lastCode == 2) {
			normalDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
			normalDrawable.setAlpha(0x00);
			pressedDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
			pressedDrawable.setAlpha(0x00);
			activeDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
			activeDrawable.setAlpha(0x00);
		}
		resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		// The label starts as the current time in milliseconds.
		label = Long.toString(System.currentTimeMillis());
		firstMeasure = true;
		resizing = false;
	}

	public GYTextButton(Context context, AttributeSet attr) {
		// Built as in code, at CustomShapeView's default textSize.
		this(context, 60);
	}

	/**
	 * Coordinates are truncated to int, and all four edges count as inside.
	 */
	private static boolean isInside(float x, float y, Rect r) {
		return ((int) x >= r.left && (int) y >= r.top && (int) x <= r.right && (int) y <= r.bottom);
	}

	@Override
	public final void onPressed() {
		invalidate();
	}

	@Override
	public final void onReleased() {
		if (pressed11) {
			pressed11 = false;
			invalidate();
		}
	}

	/**
	 * Mode 0 restores the transparent drawables for the current lastCode; any other mode wraps the
	 * bitmap from AppState.settings three times, with full alpha for the normal state and alpha
	 * 100 of 255 for the pressed and active states.
	 */
	@Override
	public final void onModeChanged(int newMode) {
		if (newMode == 0) {
			if (AppState.lastCode == 0) {
				normalDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
				normalDrawable.setAlpha(0x00);
				pressedDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
				pressedDrawable.setAlpha(0x00);
				activeDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
				activeDrawable.setAlpha(0x00);
			} else if (AppState.lastCode == 1) {
				normalDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
				normalDrawable.setAlpha(0x00);
				pressedDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
				pressedDrawable.setAlpha(0x00);
				activeDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
				activeDrawable.setAlpha(0x00);
			} else if (AppState.lastCode == 2) {
				normalDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
				normalDrawable.setAlpha(0x00);
				pressedDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
				pressedDrawable.setAlpha(0x00);
				activeDrawable = context.getResources().getDrawable(R.drawable.view_preview_transparent1);
				activeDrawable.setAlpha(0x00);
			}
			invalidate();
		} else {
			Bitmap imgNormal = AppState.settings.getImage(newMode);
			normalDrawable = new BitmapDrawable(imgNormal);
			pressedDrawable = new BitmapDrawable(imgNormal);
			pressedDrawable.setAlpha(100);
			activeDrawable = new BitmapDrawable(imgNormal);
			activeDrawable.setAlpha(100);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// When pressed11 is false, pressedDrawable is drawn while pressed is false and
		// normalDrawable while it is true.
		if (!pressed11) {
			if (!pressed) {
				pressedDrawable.setBounds(0, 0, viewWidth, viewHeight);
				pressedDrawable.draw(canvas);
			} else {
				normalDrawable.setBounds(0, 0, viewWidth, viewHeight);
				normalDrawable.draw(canvas);
			}
		} else {
			// With lastCode 2, activeDrawable is drawn later, into the cut-out bitmap, not here.
			if (AppState.lastCode != 2) {
				activeDrawable.setBounds(0, 0, viewWidth, viewHeight);
				activeDrawable.draw(canvas);
			}
		}
		
		textPaint = new Paint();
		textPaint.setColor(0xffffffff);
		if (com.mirozo.smart.util.AppState.pageIndex == 2) {
			textPaint.setTextSize(40.0f);
		} else if (com.mirozo.smart.util.AppState.pageIndex == 1) {
			textPaint.setTextSize(32.0f);
		} else if (com.mirozo.smart.util.AppState.pageIndex == 0) {
			textPaint.setTextSize(24.0f);
		}
		
		String showText = customLabel;
		Rect bounds = new Rect();
		textPaint.setAntiAlias(true);
		// The pageIndex sizes above are replaced by a size taken from the height; for viewHeight
		// 100, centerGap is 71 - 31 = 40, the baseline centerY is 31 + 32 = 63 and textSize is
		// round(30.12) = 30.
		int centerGap = (int) Math.rint(viewHeight * 0.71f) - (int) Math.rint(viewHeight * 0.31f);
		int centerY = (int) Math.rint(viewHeight * 0.31f) + (int) Math.rint(centerGap * 0.795);

		// This local textSize shadows the field, which stays the handle and icon size.
		int textSize = (int) Math.rint(centerGap * 0.753);
		int textX = centerY;
		
		textPaint.setTextSize(textSize);
		textPaint.getTextBounds(showText, 0, showText.length(), bounds);
		textWidth = bounds.width();
		textHeight = bounds.height();
		// Centres the text across the width; for viewWidth 200 and text 80 wide, px is 60.
		int px = (viewWidth - textWidth) / 2;
		int py = textX;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// The full line height from the font metrics, so each gradient runs from py - hw down to
		// the baseline.
		int hw = (int) (fm.bottom - fm.top);
		if (pressed11) {
			// pressed
			if (AppState.lastCode == 0) {
				BlurMaskFilter usualFilter = new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL);
				textPaint.setColor(getResources().getColor(R.color.green_start));
				textPaint.setTextSize(textSize);
				canvas.drawText(showText, px, py, textPaint);
				
				// A white copy at alpha 76, one pixel down and right, sits between the green base
				// and the gradient layer.
				textPaint.setColor(0xffffffff);
				textPaint.setAlpha(76);
				canvas.drawText(showText, px + 1, py + 1, textPaint);
				textPaint.setAlpha(255);

				int startColor = getResources().getColor(R.color.green_start);
				int endColor = getResources().getColor(R.color.green_end);
				Shader shader = new LinearGradient(px + textWidth / 2, py - hw, px + textWidth / 2, py, startColor,
						endColor, Shader.TileMode.CLAMP);
				textPaint.setShader(shader);
				canvas.drawText(showText, px, py, textPaint);
				textPaint.setShader(null);
			} else if (AppState.lastCode == 1) {
				textPaint.setColor(0xff000000);
				canvas.drawText(showText, px + 1, py + 1, textPaint);
				textPaint.setColor(0xffffffff);
				canvas.drawText(showText, px, py, textPaint);
			} else if (AppState.lastCode == 2) {
				// the text is cut out of the background as a transparent hole
				Bitmap textBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas1 = new Canvas(textBitmap);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setTextSize(textSize);
				activeDrawable.setBounds(0, 0, viewWidth, viewHeight);
				activeDrawable.draw(canvas1);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				canvas1.drawText(showText, px, py, paint);
				// A new ARGB_8888 bitmap the size of the view is allocated on every draw in this
				// state.
				canvas.drawBitmap(textBitmap, 0, 0, textPaint);
			}
		} else {
			// not pressed
			if (AppState.lastCode == 0) {
				int startColor = pressed ? getResources().getColor(R.color.white_start) : getResources().getColor(
						R.color.white2_start);
				int endColor = pressed ? getResources().getColor(R.color.white_end) : getResources().getColor(
						R.color.white2_end);
					
				textPaint.setShader(null);
				// A black copy one pixel down and right acts as a shadow under the gradient text.
				textPaint.setColor(0xff000000);
				canvas.drawText(showText, px + 1, py + 1, textPaint);
				Shader shader = new LinearGradient(px + textWidth / 2, py - hw, px + textWidth / 2, py, startColor,
						endColor, Shader.TileMode.CLAMP);
				textPaint.setShader(shader);
				canvas.drawText(showText, px, py, textPaint);
			} else if (AppState.lastCode == 1) {
				// Black is drawn at the base position first, then a gray or blue copy one pixel
				// over it, blue while pressed is set.
				if (!pressed) {
					textPaint.setColor(0xff000000);
					canvas.drawText(showText, px, py, textPaint);
					textPaint.setColor(getResources().getColor(R.color.qxgray_start));
					canvas.drawText(showText, px + 1, py + 1, textPaint);
				} else {
					textPaint.setColor(0xff000000);
					canvas.drawText(showText, px, py, textPaint);
					textPaint.setColor(getResources().getColor(R.color.qxblue_start));
					canvas.drawText(showText, px + 1, py + 1, textPaint);
				}
			} else if (AppState.lastCode == 2) {
				int endColor = pressed ? getResources().getColor(R.color.ios7_blue) : getResources().getColor(
						R.color.ios7_darkblue);
				textPaint.setColor(endColor);
				canvas.drawText(showText, px, py, textPaint);
			}
		}
		// The icon is drawn at the handle's top-left corner at the field textSize, not at the text
		// size computed above.
		if (silent) {
			canvas.save();
			canvas.translate(handleRect.left, handleRect.top);
			resizeIcon.setBounds(0, 0, this.textSize, this.textSize);
			resizeIcon.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (firstMeasure) {
			minHeight = normalDrawable.getMinimumHeight();
			minWidth = normalDrawable.getMinimumWidth();
			viewWidth = width;
			viewHeight = height;
			// A non-empty inherited bounds takes precedence over width and height.
			if (bounds.right > 0 || bounds.bottom > 0) {
				viewWidth = bounds.right - bounds.left;
				viewHeight = bounds.bottom - bounds.top;
			}
			handleRect.left = viewWidth - textSize;
			handleRect.top = viewHeight - textSize;
			handleRect.right = handleRect.left + textSize;
			handleRect.bottom = handleRect.top + textSize;
			handleWidth = activeDrawable.getMinimumWidth();
			handleHeight = activeDrawable.getMinimumHeight();
			// The first pass reports the drawable's minimum size, and later passes report
			// viewWidth/viewHeight, so resizes reach the layout only when it measures again.
			setMeasuredDimension(minWidth, minHeight);
			firstMeasure = false;
			bounds11 = new Rect(0, 0, viewWidth, viewHeight);
		} else {
			setMeasuredDimension(viewWidth, viewHeight);
		}
		bounds11.left = 0;
		bounds11.top = 0;
		bounds11.right = viewWidth;
		bounds11.bottom = viewHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are still consumed while disabled, so views underneath never get them.
		if (!touchEnabled) {
			return true;
		}
		float x = event.getX();
		float y = event.getY();
		float rx = event.getRawX();
		float ry = event.getRawY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				ScrollLayout.scrollState = MotionEvent.ACTION_DOWN;
				if (!silent)
					new TextButtonResetThread(this).start();
				// A down on the handle both starts a resize and, since the handle lies inside
				// bounds11, sets pressed11.
				if (silent && isInside(x, y, handleRect)) {
					resizing = true;
				}
				if (isInside(x, y, bounds11)) {
					pressed11 = true;
					armed = true;
				}
				downX = x;
				downY = y;
				rawDownX = rx;
				rawDownY = ry;
				moved = false;
				// Runs after the system long-press timeout unless a large move, an up or a cancel
				// removes it first.
				postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
				// ready flips on every down, so the hold thread starts on every other one.
				if (ready) {
					ready = false;
					new TextButtonHoldThread(this).start();
				} else {
					ready = true;
					if (valueListener != null) {
					}

				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The raw point is replaced after each move, so the 40-pixel limit applies per
				// event, not to the total drag; ten moves of 10 pixels never cancel the press.
				if (Math.abs(rawDownX - rx) > 40.0f) {
					pressed11 = false;
					armed = false;
					moved = true;
					removeCallbacks(longPressRunnable);
				}
				if (Math.abs(rawDownY - ry) > 40.0f) {
					pressed11 = false;
					armed = false;
					moved = true;
					removeCallbacks(longPressRunnable);
				}
				rawDownX = rx;
				rawDownY = ry;
				// Deltas are local and measured from the previous move; with viewWidth 200 and a
				// +15 drag, viewWidth becomes 215 and the handle shifts with it.
				if (silent && resizing) {
					deltaX = (int) (x - downX);
					deltaY = (int) (y - downY);
					viewWidth += deltaX;
					viewHeight += deltaY;
					// With textSize 60, viewWidth 70 and a -30 step, the width would be 40 and is
					// raised to 60.
					if (viewWidth <= textSize) {
						viewWidth = textSize;
					}
					if (viewHeight <= textSize) {
						viewHeight = textSize;
					}
					handleRect.left = viewWidth - textSize;
					handleRect.top = viewHeight - textSize;
					handleRect.right = handleRect.left + textSize;
					handleRect.bottom = handleRect.top + textSize;
					downX = x;
					downY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
			{
				removeCallbacks(longPressRunnable);
				if (suppressClick) {
					suppressClick = false;
					if (shapeListener != null && !silent) {
						shapeListener.onRefresh();
					}
				} else {
					// A click counts only if the press survived every move and the finger lifts
					// inside bounds11.
					if (pressed11) {
						if (isInside(x, y, bounds11)) {
							if (touchListener != null && !silent) {
								touchListener.onItemChecked(this, mode);
							}
						}
					}
				}
				if (!silent && AppState.isLoggedIn && armed) {
					new TextButtonVibrateThread(this).start();
				}
				pressed11 = false;
				armed = false;
				if (silent) {
					resizing = false;
				}
			}
				break;
			// Only the press state is reset here; resizing is left unchanged.
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(longPressRunnable);
				pressed11 = false;
				armed = false;
				break;
			default:
				break;
		}
		// Every handled event, including moves, triggers a redraw.
		postInvalidate();
		return true;
	}
}
