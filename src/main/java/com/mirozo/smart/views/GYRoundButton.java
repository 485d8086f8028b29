/*
 * Draws a themed round button and handles its touches; AppState.lastCode picks the drawables and
 * text style. The constructor loads the drawables for the current theme. The first onMeasure sizes
 * the button, puts a textSize square resize handle at its bottom-right corner and creates the
 * touch area, so it must run before touches arrive. onTouchEvent tracks press, drag cancel, long
 * press and, in silent mode, resizing by dragging the handle; it starts helper threads and posts a
 * long-press task, each given this view. onDraw paints the background and a centred label
 * according to pressed8 and the inherited pressed flag.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mirozo.smart.R;
import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.util.AppState;

public class GYRoundButton extends CustomShapeView {
	private Paint paint;// 画笔
	Context context;
	boolean pressed8;// Button状态，是否处于点击状态
	/**
	 * Set to true only in the constructor; when false, onTouchEvent ignores events but still
	 * returns true.
	 */
	private boolean enabled5;
	private Drawable normalDrawable;//黄动页面正常按钮
	private Drawable selectDrawable;// 点击状态背景图
	private Drawable noStudyDrawable;//非黄动页面正常按钮
	private Drawable resizeIcon;// resize图标
	private Rect resizeHandle = new Rect();// resize句柄区域
	private boolean firstMeasure, resizing;// 第一次measure自动调整大小使辅助控制按钮位于每个控件的右下角，resizing标志位，在resize的过程使用
	private int height5, width6, textWidth, textHeight, selectMinWidth,
			selectMinHeight, normalMinWidth, normalMinHeight;// 高，宽，Text宽度，Text高度，SelectDrawable宽度，SelectDrawable高度，NormalDrawable宽度，NormalDrawable高度
	private float downX, downY;// 触碰下去时的X，Y坐标
	// 完整按压长按的实现过程
	boolean canStart, longPressed;
	/**
	 * Set on ACTION_DOWN inside the touch area and cleared by a large drag step, UP or CANCEL; the
	 * vibrate thread on UP starts only while it is still set.
	 */
	private boolean pendingClick;
	boolean dragCancelled;
	private float lastRawX, lastRawY;
	/**
	 * Null until the first onMeasure; after that it spans 0..width6 and 0..height5.
	 */
	private Rect touchArea;// 响应触摸事件区域
	Runnable longPressTask;

	private final int longPressTimeout = 300;

	/**
	 * Leaves the drawables, flags and longPressTask unset; only the (Context, int) constructor
	 * prepares the view for drawing and touch.
	 */
	public GYRoundButton(Context context, AttributeSet attrs) {
		super(context);
	}

	/**
	 * defaultSee becomes textSize, which is both the resize handle's side length and the smallest
	 * width and height a resize allows.
	 */
	public GYRoundButton(final Context context, int defaultSee) {
		super(context);
		this.context = context;
		canStart = true;
		pressed8 = false;
		pendingClick = false;
		longPressed = false;
		enabled5 = true;
		textSize = defaultSee;
		// For a lastCode other than 0, 1 or 2, the three background drawables stay null.
		if (AppState.lastCode == 0) {
			normalDrawable = context.getResources().getDrawable(
					R.drawable.gy_round_normal);
			noStudyDrawable = context.getResources().getDrawable(
					R.drawable.gy_round_normal);
			selectDrawable = context.getResources().getDrawable(
					R.drawable.gy_round_select);
		} else if (AppState.lastCode == 1) {
			normalDrawable = context.getResources().getDrawable(
					R.drawable.qx_round_normal);
			noStudyDrawable = context.getResources().getDrawable(
					R.drawable.qx_round_nostudy);
			selectDrawable = context.getResources().getDrawable(
					R.drawable.qx_round_select);
		} else if (AppState.lastCode == 2) {
			normalDrawable = context.getResources().getDrawable(
					R.drawable.ios7_round_normal);
			noStudyDrawable = context.getResources().getDrawable(
					R.drawable.ios7_round_nostudy);
			selectDrawable = context.getResources().getDrawable(
					R.drawable.ios7_round_select);
		}
		resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		// The label is taken from the current time in milliseconds.
		label = Long.toString(System.currentTimeMillis());
		firstMeasure = true;
		resizing = false;
		longPressTask = new RoundButtonClickTask(this);
	}

	/**
	 * Coordinates are truncated toward zero, and all four edges count as inside; for example, x =
	 * 9.7 becomes 9 and matches a rect whose right is 9, and x = -0.5 becomes 0 and matches left =
	 * 0.
	 */
	private static boolean isInside(float x, float y, Rect rect) {
		int floorX = (int) x;
		int floorY = (int) y;
		return floorX >= rect.left && floorY >= rect.top
				&& floorX <= rect.right && floorY <= rect.bottom;
	}

	@Override
	public final void onPressed() {
		invalidate();
	}

	@Override
	public final void onReleased() {
		if (pressed8) {
			pressed8 = false;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// When not pressed, the inherited pressed flag chooses normalDrawable over
		// noStudyDrawable. Theme 2 draws no select background here, because its pressed branch
		// below composites selectDrawable itself.
		if (!pressed8) {
			if (!pressed) {
				noStudyDrawable.setBounds(0, 0, width6, height5);
				noStudyDrawable.draw(canvas);
			} else {
				normalDrawable.setBounds(0, 0, width6, height5);
				normalDrawable.draw(canvas);
			}
		} else {
			if (AppState.lastCode != 2) {
				selectDrawable.setBounds(0, 0, width6, height5);
				selectDrawable.draw(canvas);
			}
		}

		paint = new Paint();
		paint.setColor(Color.WHITE);
		if (AppState.pageIndex == 2)
			paint.setTextSize(40);
		else if (AppState.pageIndex == 1)
			paint.setTextSize(32);
		else if (AppState.pageIndex == 0)
			paint.setTextSize(24);
		String str = this.customLabel;
		Rect r = new Rect();
		paint.setAntiAlias(true);
		// 计算文字绘制坐标
		int y_top = (int) Math.rint(0.31F * height5);
		int y_bottom = (int) Math.rint(0.71F * height5);
		int y1 = y_top + (int) Math.rint((y_bottom - y_top) * 0.795);
		int y2 = (int) Math.rint((y_bottom - y_top) * 0.753);
		// This replaces any size set from pageIndex above, so the label size depends only on the
		// height.
		paint.setTextSize(y2);
		paint.getTextBounds(str, 0, str.length(), r);
		textWidth = r.width();
		textHeight = r.height();
		int x = (width6 - textWidth) / 2;
		int y = y1;
		Paint.FontMetrics fontMetricsReal = paint.getFontMetrics();
		// The full font height, from top to bottom, is where the vertical gradients start above
		// the baseline.
		int realTextHeight = (int) (fontMetricsReal.bottom - fontMetricsReal.top);
		if (pressed8) {
			if (AppState.lastCode == 0) {
				Shader mShader1 = null;
				MaskFilter filter = new BlurMaskFilter(15,
						BlurMaskFilter.Blur.NORMAL);
				// Theme 0 draws three layers: a solid green pass, a faint white copy at 30% alpha
				// shifted by one pixel, then a vertical green gradient on top.
				paint.setColor(getResources().getColor(R.color.green_start));
				paint.setTextSize(y2);
				canvas.drawText(str, x, y, paint);
				paint.setColor(Color.WHITE);
				paint.setAlpha(76);
				canvas.drawText(str, x + 1, y + 1, paint);
				paint.setAlpha(255);
				int colorStart = getResources().getColor(R.color.green_start);
				int colorEnd = getResources().getColor(R.color.green_end);
				mShader1 = new LinearGradient(textWidth / 2 + x, y
						- realTextHeight, textWidth / 2 + x, y, colorStart,
						colorEnd, Shader.TileMode.CLAMP);
				paint.setShader(mShader1);
				canvas.drawText(str, x, y, paint);
				paint.setShader(null);
			} else if (AppState.lastCode == 1) {
				paint.setColor(Color.BLACK);
				canvas.drawText(str, x + 1, y + 1, paint);
				paint.setColor(Color.WHITE);
				canvas.drawText(str, x, y, paint);
			} else if (AppState.lastCode == 2) {
				// Theme 2 draws selectDrawable into an offscreen bitmap, then draws the text with
				// DST_OUT. This cuts the letters out as transparent holes, so whatever is under
				// the button shows through the label.
				Bitmap bmpDstIn = Bitmap.createBitmap(width6, height5,
						Bitmap.Config.ARGB_8888);
				Canvas canvasDstIn = new Canvas(bmpDstIn);
				Paint paintDstIn = new Paint();
				paintDstIn.setAntiAlias(true);
				paintDstIn.setTextSize(y2);
				selectDrawable.setBounds(0, 0, width6, height5);
				selectDrawable.draw(canvasDstIn);
				paintDstIn.setXfermode(new PorterDuffXfermode(
						PorterDuff.Mode.DST_OUT));
				canvasDstIn.drawText(str, x, y, paintDstIn);
				canvas.drawBitmap(bmpDstIn, 0, 0, paint);// 最后在canvas上显示效果图
			}
		} else {
			if (AppState.lastCode == 0) {
				Shader mShader2 = null;
				// Theme 0's gradient ends depend on the inherited pressed flag. A black copy one
				// pixel down and right gives a shadow under the gradient text.
				int colorStart = pressed ? getResources().getColor(
						R.color.white_start) : getResources().getColor(
						R.color.white2_start);
				int colorEnd = pressed ? getResources().getColor(
						R.color.white_end) : getResources().getColor(
						R.color.white2_end);
				paint.setShader(null);
				paint.setColor(Color.BLACK);
				canvas.drawText(str, x + 1, y + 1, paint);
				mShader2 = new LinearGradient(textWidth / 2 + x, y
						- realTextHeight, textWidth / 2 + x, y, colorStart,
						colorEnd, Shader.TileMode.CLAMP);
				paint.setShader(mShader2);
				canvas.drawText(str, x, y, paint);
			} else if (AppState.lastCode == 1) {
				// Theme 1 draws black text first, then a tinted copy offset by one pixel, so the
				// black shows as an edge on the top-left side.
				if (!pressed) {
					paint.setColor(Color.BLACK);
					canvas.drawText(str, x, y, paint);
					paint.setColor(this.getResources().getColor(
							R.color.qxgray_start));
					canvas.drawText(str, x + 1, y + 1, paint);
				} else {
					paint.setColor(Color.BLACK);
					canvas.drawText(str, x, y, paint);
					paint.setColor(this.getResources().getColor(
							R.color.qxblue_start));
					canvas.drawText(str, x + 1, y + 1, paint);
				}
			} else if (AppState.lastCode == 2) {
				int color = !pressed ? getResources().getColor(
						R.color.ios7_darkblue) : getResources().getColor(
						R.color.ios7_blue);
				paint.setColor(color);
				canvas.drawText(str, x, y, paint);
			}
		}

		// 如果自定义则显示控制图标
		if (silent) {
			canvas.save();
			// The canvas is translated so the icon can be drawn at bounds starting at 0,0, then
			// restored so later drawing is not shifted.
			canvas.translate(resizeHandle.left, resizeHandle.top);
			resizeIcon.setBounds(0, 0, textSize, textSize);
			resizeIcon.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// On the first measure, size comes from the inherited width and height unless bounds has a
		// positive right or bottom. The handle then sits in the corner: width6 = 200, height5 =
		// 100 and textSize = 30 give (170, 70, 200, 100).
		if (firstMeasure) {// 初始化，根据图片大小设置Button大小
			normalMinHeight = normalDrawable.getMinimumHeight();
			normalMinWidth = normalDrawable.getMinimumWidth();
			width6 = width;
			height5 = height;
			if ((this.bounds.right > 0) || (this.bounds.bottom > 0)) {
				width6 = this.bounds.right - this.bounds.left;
				height5 = this.bounds.bottom - this.bounds.top;
			}
			resizeHandle.left = width6 - textSize;
			resizeHandle.top = height5 - textSize;
			// 修改右边点和低边点
			resizeHandle.right = resizeHandle.left + textSize;
			resizeHandle.bottom = resizeHandle.top + textSize;
			selectMinWidth = selectDrawable.getMinimumWidth();
			selectMinHeight = selectDrawable.getMinimumHeight();
			// The first measured size is normalDrawable's minimum size; later measures report
			// width6 by height5.
			this.setMeasuredDimension(normalMinWidth, normalMinHeight);
			firstMeasure = false;
			touchArea = new Rect(0, 0, width6, height5);
		} else {
			this.setMeasuredDimension(width6, height5);
		}
		// The touch area is reset on every measure, so a resize is reflected in the hit test only
		// after the next measure.
		touchArea.left = 0;
		touchArea.top = 0;
		touchArea.right = this.width6;
		touchArea.bottom = this.height5;

	}

	private int deltaX = 0, deltaY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (enabled5) {
			float x = event.getX();
			float y = event.getY();
			float rawX = event.getRawX();
			float rawY = event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				ScrollLayout.scrollState = 0;// 打开scrollView的lock
				// A reset thread starts on every non-silent press; a press inside the resize
				// handle starts resizing only in silent mode.
				if (!silent) {// 普通状态点击
					new RoundButtonResetThread(this).start();
				}
				if (silent && isInside(x, y, resizeHandle)) {
					resizing = true;
				}
				if (isInside(x, y, touchArea)) {
					pressed8 = true;
					pendingClick = true;
				}
				downX = x;
				downY = y;
				lastRawX = rawX;
				lastRawY = rawY;
				dragCancelled = false;
				// 长按处理
				postDelayed(longPressTask,
						ViewConfiguration.getLongPressTimeout());
				// Here canStart flips on each press: when it is true, it is cleared and a hold
				// thread starts; when it is false, it is only set back to true.
				if (canStart) {
					canStart = false;
					new RoundButtonHoldThread(this).start();
				}else{
					canStart = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The 40 px limit applies to the step since the previous event, not to the
				// distance from the down point. A jump from rawX 100 to 150 cancels the press, but
				// a slow drag of 30 px per event never does.
				if (Math.abs(lastRawX - rawX) > 40) {
					pressed8 = false;
					pendingClick = false;
					dragCancelled = true;
					removeCallbacks(longPressTask);
				}
				if (Math.abs(lastRawY - rawY) > 40) {
					pressed8 = false;
					pendingClick = false;
					dragCancelled = true;
					removeCallbacks(longPressTask);
				}
				lastRawX = rawX;
				lastRawY = rawY;
				// In resizing, the local delta since the last event is added to the size, and each
				// dimension is clamped to at least textSize so the handle never moves above or
				// left of 0. For example, width6 = 200 dragged by -190 becomes 30 when textSize is
				// 30.
				if (silent && resizing) {
					deltaX = (int) (x - downX);
					deltaY = (int) (y - downY);
					width6 += deltaX;
					height5 += deltaY;
					if (width6 <= textSize) {
						width6 = textSize;
					}
					if (height5 <= textSize) {
						height5 = textSize;
					}
					resizeHandle.left = width6 - textSize;
					resizeHandle.top = height5 - textSize;
					resizeHandle.right = resizeHandle.left + textSize;
					resizeHandle.bottom = resizeHandle.top + textSize;
					downX = x;
					downY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
				removeCallbacks(longPressTask);
				// A completed long press calls the refresh listener instead of the click listener,
				// so one gesture never fires both.
				if (longPressed) {
					longPressed = false;
					if (shapeListener != null && !silent) {
						shapeListener.onRefresh();
					}
				}else{
					if (pressed8 && isInside(x, y, touchArea)) {
						if (touchListener != null && !silent) {
							touchListener.onItemChecked(this, mode);
						}
					}
				}
				// Vibration needs a non-silent, logged-in state and a press that no drag has
				// cancelled.
				if(!silent&&AppState.isLoggedIn){
					if (pendingClick) {
						new RoundButtonVibrateThread(this).start();
					}
				}
				pressed8 = false;
				pendingClick = false;
				if (silent) {
					resizing = false;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(longPressTask);
				longPressed = false;
				pressed8 = false;
				pendingClick = false;
				resizing = false;
				break;
			}
			// Every handled event requests a redraw, so pressed8 and resize changes show at once.
			this.postInvalidate();// UI刷新
		}
		return true;
	}

}
