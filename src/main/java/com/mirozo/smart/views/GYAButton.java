/*
 * Draws and handles touch for a toggle-style button: a pad background, a face image near the top
 * and a label in the pad's lower strip, styled by the global AppState.lastCode value. onMeasure
 * has to run before drawing or touch handling, because it sets the button and face sizes, faceRect
 * and the resize-handle square that those paths read. A tap that starts and ends inside the face
 * sends mode 12 or 13 to touchListener. The selected flag that picks the face image changes only
 * through onValueChanged and onReleased. In silent mode, listener callbacks and vibration are
 * suppressed, and dragging the bottom-right handle resizes the button.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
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

/**
 * Relies on base-class fields width, height, bounds, textSize, mode, silent, pressed, label,
 * customLabel, shapeListener and touchListener.
 */
public class GYAButton extends CustomShapeView {

	Context context;

	// color: normal, select, pad, pressed-pad
	private Drawable normalDrawable, selectDrawable;
	/**
	 * Only padDrawable and pressedPadDrawable are drawn; the pressed pad is also painted into the
	 * offscreen bitmap when lastCode is 2.
	 */
	private Drawable padDrawable, padDrawableAlt, pressedPadDrawable;

	// bounds
	private Rect boundsRect;
	/**
	 * Hit area for taps, rebuilt on every measure pass from the face size and position that onDraw
	 * uses.
	 */
	private Rect faceRect;
	/**
	 * Square of side textSize in the bottom-right corner, e.g. 300x200 with textSize 60 gives
	 * (240,140)-(300,200).
	 */
	private Rect resizeHandleRect = new Rect();

	private Drawable resizeIconDrawable;
	// measured w&h
	private int padMinWidth;
	private int padMinHeight;
	private int pressedPadMinWidth;
	private int pressedPadMinHeight;

	private int normalMinHeight;
	private int normalMinWidth;

	// Face w&h
	private int faceWidth, faceHeight;

	// back ground w&h
	private int buttonWidth;
	private int buttonHeight;

	// text
	private int textWidth, textHeight;

	// resize
	private int deltaX = 0, deltaY = 0;

	/**
	 * Raw screen coordinates of the previous touch event, used to detect movement that cancels the
	 * long press.
	 */
	private float lastRawX, lastRawY;
	/**
	 * Local touch point of the last down or resize step; resizing measures each delta from here.
	 */
	private float downX, downY;
	/**
	 * Set on ACTION_DOWN inside the face and cleared on up or cancel, so a tap counts only if it
	 * both starts and ends on the face.
	 */
	private boolean downInsideFace;

	/**
	 * Package-visible; ACTION_UP reads it and, when true, clears it and sends onRefresh instead of
	 * a tap.
	 */
	boolean longPressHandled;
	private boolean longPressFired;
	/**
	 * True until the first onMeasure pass, which derives sizes from drawables and bounds; later
	 * passes reuse buttonWidth and buttonHeight.
	 */
	private boolean firstMeasure;
	/**
	 * True only while a silent-mode drag that began on the resize handle is under way.
	 */
	private boolean resizing;
	private boolean draggable;
	private boolean touchEnabled;

	private boolean selected;

	// face size as a fraction of the button size
	private float faceWidthRatio = 0.5f;
	// face top offset as a fraction of the button height
	private float faceTopRatio = 0.1f;
	/**
	 * Picks the pressed pad and pressed label styles in onDraw; the constructor starts it false.
	 */
	private boolean pressed12;
	private Paint paint;
	private boolean flagM;

	/**
	 * The attribute set is ignored, so XML attributes have no effect.
	 */
	public GYAButton(Context context, AttributeSet paramAttributeSet) {
		// Built as in code, at CustomShapeView's default textSize.
		this(context, 60);
	}

	public GYAButton(Context context, int textSize) {

		super(context);
		this.context = context;
		pressed12 = false;
		downInsideFace = false;
		longPressHandled = false;
		selected = false;
		flagM = false;
		touchEnabled = true;
		// textSize also sets the resize-handle side and the smallest width and height a resize can
		// reach.
		this.textSize = textSize;

		normalDrawable = context.getResources().getDrawable(R.drawable.gy_a_normal);
		normalDrawable = context.getResources().getDrawable(R.drawable.gy_a_normal);
		selectDrawable = context.getResources().getDrawable(R.drawable.gy_a_select);
		padDrawable = context.getResources().getDrawable(R.drawable.gy_a_pad);
		padDrawableAlt = context.getResources().getDrawable(R.drawable.gy_a_pad);
		pressedPadDrawable = context.getResources().getDrawable(R.drawable.gy_a_pad);
		resizeIconDrawable = context.getResources().getDrawable(R.drawable.icon_resize);

		// The base-class label is set to the creation time in milliseconds; the text drawn on
		// screen comes from customLabel.
		label = Long.toString(System.currentTimeMillis());

		firstMeasure = true;
		resizing = false;
	}

	/**
	 * Inclusive on all four edges, with coordinates cut toward zero first, so x 10.9 tests as 10.
	 */
	private static boolean isInsideRect(float ex, float ey, Rect rect) {

		int x = (int) ex;
		int y = (int) ey;
		boolean xyhit = (x < rect.left || y < rect.top || x > rect.right || y > rect.bottom) ? false : true;
		return xyhit;
	}

	/**
	 * Posted on ACTION_DOWN after the system long-press timeout and removed on up, cancel or a
	 * large move.
	 */
	public Runnable longPressRunnable = new AButtonClickTask(this);

	@Override
	public final void onPressed() {
		invalidate();
	}

	/**
	 * Code 12 selects and 13 deselects; any other code leaves selection unchanged but still
	 * repaints. postInvalidate lets this be called off the UI thread.
	 */
	@Override
	public final void onValueChanged(int code) {

		if (code == 12) {
			selected = true;
		} else if (code == 13) {
			selected = false;
		}
		postInvalidate();
	}

	/**
	 * Clears selection only when the last tap reported mode 13 while selected.
	 */
	@Override
	public final void onReleased() {

		if (mode == 13 && selected) {

			selected = false;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// When pressed12 is set and lastCode is 2, the pad is skipped here because the offscreen
		// bitmap below draws it with the text cut out.
		if (!pressed12) {
			padDrawable.setBounds(0, 0, buttonWidth, buttonHeight);

			padDrawable.draw(canvas);
		} else if(AppState.lastCode!=2){
			pressedPadDrawable.setBounds(0, 0, buttonWidth, buttonHeight);
			pressedPadDrawable.draw(canvas);
		}

		if (!selected) {
			normalDrawable.setBounds(0, 0, faceWidth, faceHeight);
			canvas.save();
			// Centers the face horizontally and offsets it by faceTopRatio of the height, e.g.
			// 300x200 with a 100-wide face gives (100, 20).
			canvas.translate((buttonWidth - faceWidth) / 2, faceTopRatio * buttonHeight);
			normalDrawable.draw(canvas);
			canvas.restore();
		} else {
			// selected.

			selectDrawable.setBounds(0, 0, faceWidth, faceHeight);
			canvas.save();
			canvas.translate((buttonWidth - faceWidth) / 2, faceTopRatio * buttonHeight);
			selectDrawable.draw(canvas);
			canvas.restore();
		}
		
		// A new Paint is built on each draw, so shaders and alpha set below never carry over to
		// the next frame.
		paint=new Paint();
		paint.setColor(Color.WHITE);
		if(AppState.pageIndex==2)
		paint.setTextSize(40);
		else if(AppState.pageIndex==1){
			paint.setTextSize(32);	
		} else if(AppState.pageIndex==0){
			paint.setTextSize(24);	
		}
		// A null customLabel is drawn as an empty string.
		String label = customLabel;
		if (label == null) {
			label = "";
		}
		// text
		Rect textBounds = new Rect();
		paint.setAntiAlias(true); 
		final float PAD_TOP_RATIO = 0.71f;
		final float PAD_BOTTOM_RATIO = 0.91f;

		final double TEXT_TOP_RATIO = 0.795;
		final double TEXT_HEIGHT_RATIO = 0.753;
		// The label band spans 71% to 91% of the height. For height 200, that is rows 142 to 182,
		// a 40-pixel band.
		int textTop = (int) Math.rint(PAD_TOP_RATIO * buttonHeight);
		int textBottom = (int) Math.rint(PAD_BOTTOM_RATIO * buttonHeight);
		int padHeight = textBottom - textTop;

		// The baseline sits 79.5% down the band, e.g. 142 + rint(31.8) = 174, and the size is
		// rint(30.12) = 30.
		int text_top = textTop + (int) Math.rint(padHeight * TEXT_TOP_RATIO);
		int text_height = (int) Math.rint(padHeight * TEXT_HEIGHT_RATIO);

		// This size, taken from the band height, is the one measured and drawn.
		paint.setTextSize(text_height);
		paint.getTextBounds(label, 0, label.length(), textBounds);

		textWidth = textBounds.width();
		textHeight = textBounds.height();
		
		// Centers the measured text bounds horizontally in the button.
		int text_left = (buttonWidth - textWidth) / 2;

		FontMetrics fm = paint.getFontMetrics();
		// Full font height from top to bottom; the gradients below run from this far above the
		// baseline down to the baseline.
		int text_height1 = (int) (fm.bottom - fm.top);
		
		if (pressed12) {
			
			// Green text, then a faint white copy one pixel down and right at alpha 76 out of 255,
			// then a vertical green gradient drawn over the original position.
			if(AppState.lastCode==0){
				BlurMaskFilter bf =   new BlurMaskFilter(15,Blur.NORMAL);
				paint.setColor(getResources().getColor(R.color.green_start));
				paint.setTextSize(text_height);
				canvas.drawText(label, text_left, text_top, paint);
				paint.setColor(Color.WHITE);
				paint.setAlpha(76);
				canvas.drawText(label,text_left+1, text_top+1, paint);
				paint.setAlpha(0xFF);
			
				int start = getResources().getColor(R.color.green_start);
				int end = getResources().getColor(R.color.green_end);
				//固定button里文字的宽高
				LinearGradient lin = new LinearGradient(textWidth/2+text_left, text_top-text_height1,textWidth/2+ text_left,text_top, start, end, Shader.TileMode.CLAMP);
				paint.setShader(lin);
				canvas.drawText(label, text_left, text_top, paint);
				paint.setShader(null);
			}else if(AppState.lastCode==1){
				paint.setColor(Color.BLACK);
				canvas.drawText(label, text_left+1, text_top+1, paint);
				paint.setColor(Color.WHITE);
				canvas.drawText(label, text_left, text_top, paint);
			}else if(AppState.lastCode==2){
				/*
				1.在canvas之外创建一个bitmap；
				2.将pressedPadDrawable画到bitmap中；
				3.设置setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT))，使文字部分镂空；
				4.将bitmap画到canvas中。
				*/
				int width = buttonWidth;
				int height = buttonHeight;
				// ARGB_8888 keeps an alpha channel, so the erased text pixels become transparent.
				Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
				Canvas mcanvas = new Canvas(bitmap);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setTextSize(text_height);
				pressedPadDrawable.setBounds(0,0,buttonWidth, buttonHeight);
				pressedPadDrawable.draw(mcanvas);
				// DST_OUT removes the pad's pixels wherever the text is drawn, so the label
				// appears as holes through the pad.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				mcanvas.drawText(label, text_left, text_top, paint);
				// The local Paint shadows the field; the bitmap is drawn with the field's paint,
				// which has no xfermode set.
				canvas.drawBitmap(bitmap, 0, 0, this.paint);
				
			}
		} else {
			// Black shadow one pixel down and right, then text filled with a vertical gradient
			// from white_start to white_end.
			if(AppState.lastCode==0){
				int start = getResources().getColor(R.color.white_start);
				int end = getResources().getColor(R.color.white_end);
			paint.setShader(null);
			paint.setColor(Color.BLACK);
			canvas.drawText(label,text_left+1, text_top+1, paint);
			//固定button里文字的宽高
			LinearGradient lin = new LinearGradient(textWidth/2+text_left, text_top-text_height1,textWidth/2+ text_left,text_top, start, end, Shader.TileMode.CLAMP);
			paint.setShader(lin);
			canvas.drawText(label,text_left, text_top, paint);
			}else if(AppState.lastCode==1){
				  // The base-class pressed flag chooses a gray or blue copy drawn one pixel down
				  // and right over the black text.
				  if (!pressed) {
					  	paint.setColor(Color.BLACK);
						canvas.drawText(label,text_left, text_top, paint);
						paint.setColor(getResources().getColor(R.color.qxgray_start));
						canvas.drawText(label,text_left+1, text_top+1, paint);
			      }else{
			    	 	paint.setColor(Color.BLACK);
						canvas.drawText(label,text_left, text_top, paint);
						paint.setColor(getResources().getColor(R.color.qxblue_start));
						canvas.drawText(label,text_left+1, text_top+1, paint);
			      }
			}else if(AppState.lastCode==2){
				 // A single unshadowed draw, dark blue when not pressed and blue when pressed.
				 if (!pressed) {
					 paint.setColor(getResources().getColor(R.color.ios7_darkblue));
					  canvas.drawText(label,text_left, text_top, paint);
				  } else {
					  paint.setColor(getResources().getColor(R.color.ios7_blue));
					  canvas.drawText(label,text_left, text_top, paint);
				  }  
			}
		}
		// Resize handle
		if (silent) {
			canvas.save();
			canvas.translate(resizeHandleRect.left, resizeHandleRect.top);
			// The resize icon is drawn textSize square at the handle's corner, matching the hit
			// area used in onTouchEvent.
			resizeIconDrawable.setBounds(0, 0, textSize, textSize);
			resizeIconDrawable.draw(canvas);
			canvas.restore();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Both branches set the measured size, and the code after them needs boundsRect, which
		// only the first pass creates.
		if (firstMeasure) {

			padMinHeight = padDrawable.getMinimumHeight();
			padMinWidth = padDrawable.getMinimumWidth();

			buttonWidth = this.width;// width is from base class
			buttonHeight = this.height;// height is from base class

			normalMinHeight = normalDrawable.getMinimumHeight();
			normalMinWidth = normalDrawable.getMinimumWidth();
			faceWidth = normalMinWidth;

			faceHeight = normalMinHeight;
			// Face width and height both come from the button height, e.g. height 200 gives a
			// 100x100 face.
			faceWidth = (int) Math.rint(buttonHeight * faceWidthRatio);
			faceHeight = (int) Math.rint(buttonHeight * faceWidthRatio);

			// Nonzero base-class bounds override the base width and height, and the face is
			// recomputed from the new height.
			if (bounds.right > 0 || bounds.bottom > 0) {
				buttonWidth = bounds.right - bounds.left;
				buttonHeight = bounds.bottom - bounds.top;
				faceWidth = (int) Math.rint(buttonHeight * faceWidthRatio);
				faceHeight = (int) Math.rint(buttonHeight * faceWidthRatio);
			}

			// Places the handle flush with the bottom-right corner; the same formula is repeated
			// on every resize step.
			resizeHandleRect.left = buttonWidth - this.textSize;
			resizeHandleRect.top = buttonHeight - this.textSize;
			resizeHandleRect.right = resizeHandleRect.left + this.textSize;
			resizeHandleRect.bottom = resizeHandleRect.top + this.textSize;

			pressedPadMinWidth = pressedPadDrawable.getMinimumWidth();
			pressedPadMinHeight = pressedPadDrawable.getMinimumHeight();
			// On the first pass the view reports the pad's minimum size, while buttonWidth and
			// buttonHeight keep the sizes computed above.
			setMeasuredDimension(padMinWidth, padMinHeight);

			firstMeasure = false;
			boundsRect = new Rect(0, 0, buttonWidth, buttonHeight);

		} else {
			setMeasuredDimension(buttonWidth, buttonHeight);
		}

		boundsRect.left = 0;
		boundsRect.top = 0;
		boundsRect.right = buttonWidth;
		boundsRect.bottom = buttonHeight;

		// Same position as the face drawn in onDraw, with the vertical values rounded to whole
		// pixels.
		faceRect = new Rect((buttonWidth - faceWidth) / 2, (int) Math.rint(faceTopRatio * buttonHeight),
				(buttonWidth - faceWidth) / 2 + faceWidth,
				(int) Math.rint(faceTopRatio * buttonHeight + faceHeight));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// With touch disabled, events are consumed without any effect.
		if (touchEnabled == false) {
			return true;
		}

		float ex = event.getX();
		float ey = event.getY();
		final float MOVE_THRESHOLD = 40.0f;
		float rawX = event.getRawX();
		float rawY = event.getRawY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			// Resets the shared static scrollState on each new touch.
			ScrollLayout.scrollState = 0;

			// The handle is checked only in silent mode, so resizing is never armed otherwise.
			if (silent) {
				if (isInsideRect(ex, ey, resizeHandleRect)) {
					resizing = true;
				}
			}

			if (isInsideRect(ex, ey, faceRect)) {
				downInsideFace = true;
			}

			downX = ex;
			downY = ey;
			lastRawX = rawX;
			lastRawY = rawY;
			longPressFired = false;
			// Every down clears longPressFired and schedules the long-press task.
			postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
			break;

		case MotionEvent.ACTION_UP:

			removeCallbacks(longPressRunnable);
			// A handled long press replaces the tap, so no mode is reported for this release.
			if (longPressHandled) {

				longPressHandled = false;
				if (shapeListener != null && !silent) {
					shapeListener.onRefresh();					 
				}
			} else {
				// mode records which change was requested, but selected itself changes only when
				// onValueChanged later receives 12 or 13.
				if (isInsideRect(ex, ey, faceRect) && downInsideFace) {

					if (!selected) {
						mode = 12;
						if (touchListener != null && !silent) {
							touchListener.onItemChecked(this, mode);
						}
					} else {
						// selected.
						mode = 13;
						if (touchListener != null && !silent) {
							touchListener.onItemChecked(this, mode);
						}
					}
				}
			}
			// The vibration thread starts on every release when not silent, logged in and
			// draggable, whether or not a tap was reported.
			if (!silent && AppState.isLoggedIn && draggable == true) {
				new AButtonVibrateThread(this).start();
			}
			downInsideFace = false;
			if (silent) {
				resizing = false;
			}
			break;

		case MotionEvent.ACTION_MOVE:

			// Compares against the previous event rather than the down point, so a slow drag never
			// cancels the long press.
			if (Math.abs(lastRawX - rawX) > MOVE_THRESHOLD) {
				removeCallbacks(longPressRunnable);
			}
			if (Math.abs(lastRawY - rawY) > MOVE_THRESHOLD) {
				removeCallbacks(longPressRunnable);
			}

			lastRawX = rawX;
			lastRawY = rawY;

			if (silent) {
				if (resizing) {
					// Each delta is taken from the previous step and downX and downY are reset
					// below, so the size grows step by step.
					deltaX = (int) (ex - downX);
					deltaY = (int) (ey - downY);
					buttonWidth += deltaX;
					buttonHeight += deltaY;
					// Clamped to textSize, e.g. width 70 dragged by -20 becomes 50 and then 60
					// with textSize 60.
					if (buttonWidth <= textSize) {
						buttonWidth = textSize;
					}
					if (buttonHeight <= textSize) {
						buttonHeight = textSize;
					}
					// While resizing, face width follows button width, unlike onMeasure where both
					// face sides follow the height.
					faceWidth = (int) Math.rint(buttonWidth * faceWidthRatio);
					faceHeight = (int) Math.rint(buttonHeight * faceWidthRatio);

					resizeHandleRect.left = buttonWidth - this.textSize;
					resizeHandleRect.top = buttonHeight - this.textSize;
					resizeHandleRect.right = resizeHandleRect.left + this.textSize;
					resizeHandleRect.bottom = resizeHandleRect.top + this.textSize;

					downX = ex;
					downY = ey;
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:

			removeCallbacks(longPressRunnable);
			downInsideFace = false;
			resizing = false;
			break;
		}

		// Every handled event schedules a redraw, and returning true keeps this view receiving the
		// rest of the gesture.
		postInvalidate();
		return true;
	}

}
