/*
 * Draws a rounded-rectangle button and handles its touches, with its background drawables and
 * label styling taken from one of three themes selected by AppState.lastCode. The constructor and
 * onModeChanged load the drawables. onMeasure fixes viewWidth and viewHeight on its first pass and
 * derives the touch and resize-handle rectangles from them. onDraw paints the background, then the
 * label, then the resize icon when silent. onTouchEvent updates the highlighted, pendingPress and
 * resizing flags that onDraw reads, fires the listeners on release, and in silent mode resizes the
 * view by dragging the bottom-right handle, posting a redraw after each handled event.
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

public class GYRoundRectButton extends CustomShapeView
{
	private Drawable normalDrawable;
	private Drawable disabledDrawable;
	private Drawable selectedDrawable;
	private Drawable resizeIcon;
	private int normalMinWidth;
	private int normalMinHeight;
	private int selectedMinWidth;
	private int selectedMinHeight;
	private Paint textPaint;
	private int textWidth;
	private int textHeight;
	/**
	 * True until the first onMeasure pass, which reads the drawable sizes and initial dimensions
	 * and then clears it; later passes reuse viewWidth and viewHeight so a resize made by dragging
	 * is kept.
	 */
	private boolean needsLayout;
	/**
	 * Current drawn size; set by onMeasure, grown or shrunk by the resize drag, and used for every
	 * drawable bound and for the label position.
	 */
	private int viewWidth;
	private int viewHeight;
	private int deltaX;
	private int deltaY;
	/**
	 * Whole-view hit rectangle, created on the first onMeasure pass, so touches are only handled
	 * after measuring has happened.
	 */
	private Rect touchBounds;
	/**
	 * Square of side textSize in the bottom-right corner; a down inside it while silent starts a
	 * resize, and the resize icon is drawn there.
	 */
	private Rect handleBounds;
	boolean highlighted;
	private boolean pendingPress;
	/**
	 * Raw screen position of the previous event, compared on each move to detect a jump of more
	 * than 40 pixels.
	 */
	private float lastRawX;
	private float lastRawY;
	private boolean touchEnabled;
	boolean moved;
	Runnable longPressTask;
	private final int pressDelay = 300;
	Context context;
	boolean holdReady;
	boolean suppressClick;
	/**
	 * View-local position of the down or of the last resize step; each move resizes by the
	 * distance from here and then resets it.
	 */
	private float touchDownX;
	private float touchDownY;
	private boolean resizing;
	
	public GYRoundRectButton(Context context, AttributeSet attrs)
	{
		// Built as in code, at CustomShapeView's default textSize.
		this(context, 60);
	}
	
	public GYRoundRectButton(Context context, int textSize)
	{
		super(context);
		handleBounds = new Rect();
		deltaX = 0;
		deltaY = 0;
		longPressTask = new RoundRectButtonClickTask(this);
		this.context = context;
		holdReady = true;
		highlighted = false;
		pendingPress = false;
		suppressClick = false;
		touchEnabled = true;
		this.textSize = textSize;
		// Each theme code picks a matching set of normal, disabled and selected drawables; a code
		// other than 0, 1 or 2 leaves all three null.
		if(AppState.lastCode == 0)
		{
			normalDrawable = context.getResources().getDrawable(R.drawable.gy_roundrect_normal);
			disabledDrawable = context.getResources().getDrawable(R.drawable.gy_roundrect_normal);
			selectedDrawable = context.getResources().getDrawable(R.drawable.gy_roundrect_select);
		}
		else if(AppState.lastCode == 1)
		{
			normalDrawable = context.getResources().getDrawable(R.drawable.qx_roundrect_normal);
			disabledDrawable = context.getResources().getDrawable(R.drawable.qx_roundrect_nostudy);
			selectedDrawable = context.getResources().getDrawable(R.drawable.qx_roundrect_select);
		}
		else if(AppState.lastCode == 2)
		{
			normalDrawable = context.getResources().getDrawable(R.drawable.ios7_roundrect_normal);
			disabledDrawable = context.getResources().getDrawable(R.drawable.ios7_roundrect_nostudy);
			selectedDrawable = context.getResources().getDrawable(R.drawable.ios7_roundrect_select);
		}
		
		resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		// label gets the creation time in milliseconds, which gives each button its own label
		// value.
		label = Long.toString(
				System.currentTimeMillis());
		needsLayout = true;
		resizing = false;
	}
	
	/**
	 * Edges count as inside, and the floats are truncated first, so x = 99.9 with right = 99 is
	 * still a hit.
	 */
	private static boolean isInside(float x, float y, Rect bounds)
	{
		int xx = (int) x;
		int yy = (int) y;
			if (xx >= bounds.left &&
				yy >= bounds.top && 
				xx <= bounds.right &&
				yy <= bounds.bottom) return true;
			return false;
	}
	
	@Override
	public final void onPressed()
	{
		invalidate();
	}
	
	@Override
	public final void onReleased()
	{	
		// Only redraws when the highlight was actually on, so repeated releases cost nothing.
		if (highlighted)
		{
			highlighted = false;
			invalidate();
		}
	}
	
	@Override
	public final void onModeChanged(int mode)
	{
		// Mode 0 reloads the theme drawables; any other mode uses the settings image for both
		// normal and selected states, with selected at alpha 100 of 255. That branch leaves
		// disabledDrawable as it was, and onDraw still uses it when not pressed.
		if(mode == 0)
		{
			if(AppState.lastCode == 0)
			{
				normalDrawable = context.getResources().getDrawable(R.drawable.gy_roundrect_normal);
				disabledDrawable = context.getResources().getDrawable(R.drawable.gy_roundrect_normal);
				selectedDrawable = context.getResources().getDrawable(R.drawable.gy_roundrect_select);
			}
			else if(AppState.lastCode == 1)
			{
				normalDrawable = context.getResources().getDrawable(R.drawable.qx_roundrect_normal);
				disabledDrawable = context.getResources().getDrawable(R.drawable.qx_roundrect_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.qx_roundrect_select);
			}
			else if(AppState.lastCode == 2)
			{
				normalDrawable = context.getResources().getDrawable(R.drawable.ios7_roundrect_normal);
				disabledDrawable = context.getResources().getDrawable(R.drawable.ios7_roundrect_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.ios7_roundrect_select);
			}
			invalidate();
		}
		else
		{
			Bitmap bmp;
			bmp = AppState.settings.getImage(mode);
			normalDrawable = new BitmapDrawable(bmp);
			selectedDrawable = new BitmapDrawable(bmp);
			selectedDrawable.setAlpha(100);
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Background choice: highlighted uses selectedDrawable, pressed uses normalDrawable, and
		// otherwise disabledDrawable is drawn.
		if (!highlighted)
		{
			if(!pressed)
			{
				disabledDrawable.setBounds(0, 0, viewWidth, viewHeight);
				disabledDrawable.draw(canvas);
			}
			else
			{
				normalDrawable.setBounds(0, 0, viewWidth, viewHeight);
				normalDrawable.draw(canvas);
			}
		}
		else
		{
			// Theme 2 draws its highlighted background further down, into an offscreen bitmap with
			// the label cut out of it.
			if(AppState.lastCode == 2)
			{
				
			}
			else
			{
				selectedDrawable.setBounds(0, 0, viewWidth, viewHeight);
				selectedDrawable.draw(canvas);
			}
		}
		
		textPaint = new Paint();
		String text = this.customLabel;
		Rect bounds = new Rect();
		textPaint.setAntiAlias(true);

		//startY
		int totalPadding = (int)Math.rint(0.31f*viewHeight);
		int fontHeight = (int)Math.rint(0.71f*viewHeight) - totalPadding;
		int topPadding = (int)Math.rint(fontHeight*0.795);
		int fontSize = (int)Math.rint(fontHeight*0.753);
		int startY = topPadding + totalPadding;
		textPaint.setTextSize(fontSize);
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		textWidth = bounds.width();
		textHeight = bounds.height();
		// Centres the label horizontally from the measured bounds of customLabel at this font
		// size.
		int startX = (viewWidth - textWidth) / 2;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Full line height from the font metrics, used as the height of the gradient that ends at
		// the baseline.
		int text_height = (int) (fm.bottom - fm.top);
		
		if (!highlighted)
		{
			if(AppState.lastCode == 0)
			{
				int start_color = pressed ? getResources().getColor(R.color.white_start) : getResources().getColor(R.color.white2_start);
				int end_color = pressed ? getResources().getColor(R.color.white_end) : getResources().getColor(R.color.white2_end);
				textPaint.setShader(null);
				textPaint.setColor(Color.BLACK);
				// A black copy one pixel down and to the right acts as a shadow beneath the
				// gradient text drawn next.
				canvas.drawText(text, startX+1, startY+1, textPaint);	
				LinearGradient lg = new LinearGradient(startX+textWidth/2,
						startY - ((int)(text_height)), startX+textWidth/2,
						startY, start_color, end_color, Shader.TileMode.CLAMP);
				textPaint.setShader(lg);
				canvas.drawText(text, startX, startY, textPaint);
			}
			else if(AppState.lastCode == 1)
			{
				if(!pressed)
				{
					textPaint.setColor(Color.BLACK);
					canvas.drawText(text, startX, startY, textPaint);
					// In theme 1 the black copy is drawn first and the coloured copy offset by one
					// pixel over it, the reverse of the theme 0 shadow order.
					textPaint.setColor(getResources().getColor(R.color.qxgray_start));
					canvas.drawText(text, startX+1, startY+1, textPaint);
				}
				else
				{
					textPaint.setColor(Color.BLACK);
					canvas.drawText(text, startX, startY, textPaint);
					textPaint.setColor(getResources().getColor(R.color.qxblue_start));
					canvas.drawText(text, startX+1, startY+1, textPaint);
				}				
			}
			else if(AppState.lastCode == 2)
			{
				int color;
				if(!pressed)
					color = getResources().getColor(R.color.ios7_darkblue);
				else
					color = getResources().getColor(R.color.ios7_blue);
				textPaint.setColor(color);
				canvas.drawText(text, startX, startY, textPaint);
			}
		}
		else
		{
			if(AppState.lastCode == 0)
			{
				new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL);
				textPaint.setColor(getResources().getColor(R.color.green_start));
				textPaint.setTextSize(fontSize);
				canvas.drawText(text, startX, startY, textPaint);
				textPaint.setColor(Color.WHITE);	
				textPaint.setAlpha(76);
				canvas.drawText(text, startX + 1, startY + 1, textPaint);
				textPaint.setAlpha(255);
				int start_color = getResources().getColor(R.color.green_start);
				int end_color = getResources().getColor(R.color.green_end);
				LinearGradient lg = new LinearGradient(startX+textWidth/2, startY - ((int)(text_height)), startX+textWidth/2, startY, start_color, end_color, Shader.TileMode.CLAMP);
				textPaint.setShader(lg);
				canvas.drawText(text, startX, startY, textPaint);
				textPaint.setShader(null);
			}
			else if(AppState.lastCode == 1)
			{
				textPaint.setColor(Color.BLACK);
				canvas.drawText(text, startX + 1, startY + 1, textPaint);
				textPaint.setColor(Color.WHITE);
				canvas.drawText(text, startX, startY, textPaint);
			}
			else if(AppState.lastCode == 2)
			{
				// A highlighted theme 2 button renders selectedDrawable into a bitmap, and DST_OUT
				// text clears those pixels, so the label shows as transparent letters through to
				// whatever lies behind the view.
				Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
				Canvas bitmap_canvas = new Canvas(bitmap);
				Paint bitmap_paint = new Paint();
				bitmap_paint.setAntiAlias(true);
				bitmap_paint.setTextSize(fontSize);
				selectedDrawable.setBounds(0, 0, viewWidth, viewHeight);
				selectedDrawable.draw(bitmap_canvas);
				bitmap_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				bitmap_canvas.drawText(text, startX, startY, bitmap_paint);
				canvas.drawBitmap(bitmap, 0, 0, textPaint);
			}
		}
		// The resize icon is drawn only in silent mode, translated to the handle corner and sized
		// textSize by textSize to match handleBounds.
		if (silent)
		{
			canvas.save();
			canvas.translate(handleBounds.left, handleBounds.top);
			resizeIcon.setBounds(0, 0, textSize, textSize);
			resizeIcon.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		super.onMeasure(widthSpec, heightSpec);
		// On the first pass the size comes from width and height, unless bounds has a positive
		// right or bottom, in which case the bounds rectangle wins.
		if (needsLayout)
		{
			normalMinHeight = normalDrawable.getMinimumHeight();
			normalMinWidth = normalDrawable.getMinimumWidth();
			viewWidth = this.width;
			viewHeight = this.height;
			
			if (bounds.right > 0 || bounds.bottom > 0)
			{
				viewWidth = bounds.right - bounds.left;
				viewHeight = bounds.bottom - bounds.top;
			}	

			// Example: viewWidth 200, viewHeight 120 and textSize 60 give a handle at (140, 60) to
			// (200, 120).
			handleBounds.left = viewWidth - textSize;
			handleBounds.top = viewHeight - textSize;
			handleBounds.right = handleBounds.left + textSize;
			handleBounds.bottom = handleBounds.top + textSize;	
			selectedMinWidth = selectedDrawable.getMinimumWidth();
			selectedMinHeight = selectedDrawable.getMinimumHeight();
			// The first pass reports the normal drawable's minimum size, while later passes report
			// the current viewWidth and viewHeight.
			setMeasuredDimension(normalMinWidth, normalMinHeight);
			needsLayout = false;
			touchBounds = new Rect(0, 0, viewWidth, viewHeight);
		}
		else
		{
			setMeasuredDimension(viewWidth, viewHeight);
		}
		// The touch rectangle is refreshed on every pass so it follows a size changed by resizing.
		touchBounds.left = 0;
		touchBounds.top = 0;
		touchBounds.right = viewWidth;
		touchBounds.bottom = viewHeight;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// When touch is disabled the event is still consumed by returning true, so it does not
		// pass to views behind.
		if (touchEnabled)
		{
			float x = event.getX();
			float y = event.getY();
			float rawX = event.getRawX();
			float rawY = event.getRawY();

			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					// Sets the shared ScrollLayout.scrollState to 0 at the start of every touch.
					ScrollLayout.scrollState = 0;
					if(!silent)
					{
						RoundRectButtonResetThread r = new RoundRectButtonResetThread(this);
						r.start();
					}
					// A down on the handle while silent starts a resize, and the same down also
					// highlights the button when it lands inside touchBounds.
					if (silent && isInside(x, y, handleBounds)) this.resizing = true;
					if (isInside(x, y, touchBounds))
					{
						highlighted = true;
						pendingPress = true;
					}
					touchDownX = x;
					touchDownY = y;
					lastRawX = rawX;
					lastRawY = rawY;
					moved = false;
					// The long-press task is queued at the system long-press timeout, and up,
					// cancel or a large move remove it.
					postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
					// The hold thread starts only when holdReady is set, and it clears the flag; a
					// down that finds it clear sets it again instead.
					if(holdReady)
					{
						holdReady = false;
						RoundRectButtonHoldThread r = new RoundRectButtonHoldThread(this);
						r.start();
					}
					else
					{
						holdReady = true;
						if(valueListener!= null)
						{
						}
					}
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					removeCallbacks(longPressTask);
					// When suppressClick is set, the release is swallowed and the flag cleared,
					// and outside silent mode the shape listener's onRefresh runs instead of the
					// item callback.
					if (suppressClick)
					{
						suppressClick = false;
						if (shapeListener != null && !silent) shapeListener.onRefresh();
					}
					else
					{
						// A click needs the highlight to have survived the gesture and the finger
						// to lift inside the view, and it never fires in silent mode.
						if (highlighted && isInside(x, y, touchBounds) && touchListener != null && !silent)
							touchListener.onItemChecked(this, mode);
					}
					// The vibrate thread runs only while AppState.isRunning and when pendingPress
					// survived, meaning no large move cancelled it.
					if(!silent && AppState.isRunning && pendingPress)
					{
						RoundRectButtonVibrateThread r = new RoundRectButtonVibrateThread(this);
						r.start();
					}
					
					highlighted = false;
					pendingPress = false;
					if (silent) resizing = false;
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				{
					removeCallbacks(longPressTask);
					highlighted = false;
					pendingPress = false;
					resizing = false;
					break;
				}
				case MotionEvent.ACTION_MOVE:
				{
					System.out.println("com move!");
					// The 40-pixel test compares consecutive events, not the down point, because
					// lastRawX and lastRawY update on every move; a slow drag of any length
					// therefore never cancels the press.
					if(Math.abs(lastRawX - rawX) > 40)
					{
						highlighted = false;
						pendingPress = false;
						moved = true;
						removeCallbacks(longPressTask);
					}
					if(Math.abs(lastRawY - rawY) > 40)
					{
						highlighted = false;
						pendingPress = false;
						moved = true;
						removeCallbacks(longPressTask);
					}
					
					lastRawX = rawX;
					lastRawY = rawY;
					if (silent && resizing)
					{
						// Resizes by the step since the last move. For example, textSize 60,
						// viewWidth 200, and x going from 150 to 170 gives deltaX 20, width 220
						// and handle left 160. Neither side can shrink below textSize, so the
						// handle always fits.
						deltaX = (int) (x - touchDownX);
						deltaY = (int) (y - touchDownY);
						viewWidth += deltaX;
						viewHeight += deltaY;
						if (viewWidth <= textSize) viewWidth = textSize;
						if (viewHeight <= textSize) viewHeight = textSize;
						handleBounds.left = viewWidth - textSize;
						handleBounds.top = viewHeight - textSize;
						handleBounds.right = handleBounds.left + textSize;
						handleBounds.bottom = handleBounds.top + textSize;
						touchDownX = x;
						touchDownY = y;
					}
					break;
				}
			}
			// postInvalidate redraws after every handled action, so onDraw sees the new flags and
			// size.
			postInvalidate();
		}
		else return true;
		return true;
	}
	

}
