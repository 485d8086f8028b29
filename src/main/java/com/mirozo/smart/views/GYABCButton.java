/*
 * Draws a pad with the letters A, B and C side by side in thirds and a centred label beneath them,
 * and turns taps on each letter into mode codes. onMeasure fixes the draw size once, from the
 * inherited width/height or bounds, and builds the hit rectangles aRect, bRect and cRect.
 * onTouchEvent tests touches against those rectangles, sets mode to 12/13, 14/15 or 16/17 and
 * passes it to touchListener. onValueChanged and onReleased update the three selection flags,
 * which onDraw uses to pick each letter's drawable. While silent, listeners are not called, a
 * resize icon is drawn in the bottom-right corner, and dragging from it changes the draw size.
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
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mirozo.smart.R;
import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.util.AppState;

public class GYABCButton extends CustomShapeView
{
	Context context;
	private boolean glowing;
	/**
	 * Set false in the constructor and not changed here; when true, a non-silent ACTION_UP while
	 * AppState.isLoggedIn starts an ABCButtonVibrateThread.
	 */
	private boolean animateOnRelease; 
	private boolean touchEnabled; 
	/**
	 * Not set to true in this class; an ACTION_UP that finds it true calls shapeListener.onRefresh
	 * instead of checking the letters, then clears it.
	 */
	boolean longPressTriggered;
	private Drawable aNormalDrawable,aSelectedDrawable;	
	private Drawable bNormalDrawable,bSelectedDrawable;
	private Drawable cNormalDrawable,cSelectedDrawable;
	private Drawable pressedPad,normalPad,glowPad,resizeIcon;
	private int padMinWidth;
	private int padMinHeight;
	/**
	 * Current drawn size: taken on the first measure, changed by resize drags, and reported by
	 * every later onMeasure.
	 */
	private int drawWidth;
	private int drawHeight;	
	private int glowPadMinWidth;
	private int glowPadMinHeight;
	private int aNormalMinWidth;
	private int aNormalMinHeight;
	private int bNormalMinWidth;
	private int bNormalMinHeight;
	private int cNormalMinWidth;
	private int cNormalMinHeight;	
	/**
	 * Hit rectangles built in onMeasure from the same formulas onDraw uses to place each letter.
	 */
	private Rect aRect;
	private int aWidth;
	private int aHeight;
	private Rect bRect;
	private int bWidth;
	private int bHeight;
	private Rect cRect;
	private int cWidth;
	private int cHeight;
	
	private float lastRawY; 	
	private Rect contentRect; 
	private Paint textPaint;
	private int textWidth;
	private int textHeight;
	private float lastTouchX;
	private float lastTouchY;	
	private boolean moved;	
	private float lastRawX;
	/**
	 * Square of side textSize in the bottom-right corner, used both to draw the resize icon and to
	 * test whether a down starts a resize.
	 */
	private Rect iconRect = new Rect();	
	/**
	 * The *Selected flags choose which drawable onDraw shows; the *Touched flags record that the
	 * down landed on a letter, so an up counts only when it was preceded by a down on that same
	 * letter.
	 */
	private boolean cSelected;	
	private boolean cTouched;	
	/**
	 * Finger movement between two move events while resizing, in view coordinates.
	 */
	private int deltaX = 0;
	private int deltaY = 0;
	/**
	 * Lets onMeasure read drawable sizes and set up contentRect only on the first pass.
	 */
	private boolean firstMeasure; 	
	private boolean resizing; 
	/**
	 * Each letter is a square with side drawHeight * letterScale; with a height of 120 that gives
	 * 60 px.
	 */
	private float letterScale = 0.5f; 
	/**
	 * Top edge of every letter as a fraction of the height; 0.1 of 120 puts it at y = 12.
	 */
	private float letterTopRatio = 0.1f;
	private boolean aSelected,aTouched;
	private boolean bSelected,bTouched;
	/**
	 * Posted on ACTION_DOWN after the long-press timeout, and removed on up, cancel or a large
	 * move.
	 */
	public Runnable longPressRunnable = new ABCButtonClickTask(this);
	
	
	/**
	 * size is stored as textSize. This sets the side of the resize icon and the smallest width and
	 * height a resize may reach. The inherited label field gets the current time in milliseconds
	 * as text; onDraw shows customLabel instead.
	 */
	public GYABCButton(Context context, int size){
		super(context);
		this.context = context;
		glowing = false;
		animateOnRelease = false;
		longPressTriggered = false;
		aSelected=false;aTouched=false;cSelected=false;
		bSelected=false;bTouched=false;
		cTouched=false;
		touchEnabled = true;
		this.textSize = size;
		
		aNormalDrawable = context.getResources().getDrawable(R.drawable.gy_a_normal);
		aSelectedDrawable = context.getResources().getDrawable(R.drawable.gy_a_select);
		bNormalDrawable = context.getResources().getDrawable(R.drawable.gy_b_normal);
		bSelectedDrawable = context.getResources().getDrawable(R.drawable.gy_b_select);
		cNormalDrawable = context.getResources().getDrawable(R.drawable.gy_c_normal);
		cSelectedDrawable = context.getResources().getDrawable(R.drawable.gy_c_select);		
		pressedPad = context.getResources().getDrawable(R.drawable.gy_abc_pad);
		normalPad = context.getResources().getDrawable(R.drawable.gy_abc_pad);
		glowPad = context.getResources().getDrawable(R.drawable.gy_abc_pad);
		resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		label = Long.toString(System.currentTimeMillis());
		
		firstMeasure = true;
		resizing = false;
	}
	/**
	 * Only calls super. No drawables, flags or rectangles are set up.
	 */
	public GYABCButton(Context context, AttributeSet attrs) {
		super(context);
	}

	/**
	 * Coordinates are truncated to int and every edge counts as inside: for rect (20,12,80,72), x
	 * = 80.9 becomes 80 and is a hit.
	 */
	private static boolean hitTest(float x, float y, Rect rect) {
		int i = (int) x;
		int j = (int) y;
		return (i >= rect.left) && (j >= rect.top) && (i <= rect.right) 	&& (j <= rect.bottom);
	}
	
	@Override
	public final void onPressed() {
		
		invalidate();
	}
	
	// 12/13, 14/15 and 16/17 select and deselect the A, B and C letters
	@Override
	public final void onValueChanged(int value) {
		
		if(value==12){
			aSelected = true;	
		}else if(value == 13){
			aSelected = false;	
		}
		
		if(value==14){
			bSelected = true;	
		}else if(value == 15){
			bSelected = false;	
		}
		
		if(value==16){
			cSelected = true;	
		}else if(value == 17){
			cSelected = false;	
		}
		
		// postInvalidate rather than invalidate, so this can be called from a thread other than
		// the UI thread.
		this.postInvalidate();
	}	
	
	@Override
	public final void onReleased() {
		
		if(mode == 13 && aSelected == true){
			aSelected = false;
			invalidate();			
		}
		if(mode == 15 && bSelected == true){
			bSelected = false;
			invalidate();
		}
		if(mode == 17 && cSelected == true){
			cSelected = false;
			invalidate();
		}		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
				
		if(glowing == false){
		
			if(!pressed){	
				normalPad.setBounds(0, 0, drawWidth, drawHeight);
				normalPad.draw(canvas);
			}else{
				pressedPad.setBounds(0, 0, drawWidth, drawHeight);
				pressedPad.draw(canvas);
			}
		}else if(glowing == true){
			 // Under statusCode 2 the glow pad is drawn later instead, into a bitmap with the
			 // label cut out.
			 if(AppState.statusCode!=2){
			glowPad.setBounds(0, 0, drawWidth, drawHeight);
			glowPad.draw(canvas);
			 }
		}
		
		
		//### draw a
		if(aSelected == false){
			aNormalDrawable.setBounds(0, 0, aWidth, aHeight);
			canvas.save();
			// Centres A in the left third. With drawWidth 300 and drawHeight 120, the letter is 60
			// wide and the third is 100, so A is at x = 20; B adds 100 (x = 120) and C adds 200 (x
			// = 220), all at y = 12.
			canvas.translate((drawWidth/3 - aWidth)/2, letterTopRatio*drawHeight);
			aNormalDrawable.draw(canvas);
			canvas.restore();
		}else {
			aSelectedDrawable.setBounds(0, 0, aWidth, aHeight);
			canvas.save();
			canvas.translate((drawWidth/3 - aWidth)/2, letterTopRatio*drawHeight);
			aSelectedDrawable.draw(canvas);
			canvas.restore();
		}
		if(bSelected == false){
			bNormalDrawable.setBounds(0, 0, bWidth, bHeight);
			canvas.save();	
			canvas.translate((drawWidth/3 - bWidth)/2+drawWidth/3, letterTopRatio*drawHeight);			
			bNormalDrawable.draw(canvas);
			canvas.restore();
		}else {
			bSelectedDrawable.setBounds(0, 0, bWidth, bHeight);
			canvas.save();	
			canvas.translate((drawWidth/3 - bWidth)/2+drawWidth/3,letterTopRatio*drawHeight);
			bSelectedDrawable.draw(canvas);
			canvas.restore();
		}


		if(cSelected == false){
			cNormalDrawable.setBounds(0, 0, cWidth, cHeight);
			canvas.save();	
			canvas.translate((drawWidth/3 - cWidth)/2+2*drawWidth/3, letterTopRatio*drawHeight);
			cNormalDrawable.draw(canvas);
			canvas.restore();
		}else {
			cSelectedDrawable.setBounds(0, 0, cWidth, cHeight);
			canvas.save();	
			canvas.translate((drawWidth/3 - cWidth)/2+2*drawWidth/3, letterTopRatio*drawHeight);
			cSelectedDrawable.draw(canvas);
			canvas.restore();
		}
		
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);	
				
		if(AppState.pageIndex == 2)
			textPaint.setTextSize(40);
		else if(AppState.pageIndex==1)
			textPaint.setTextSize(32);
		else if(AppState.pageIndex==0)
			textPaint.setTextSize(24);
		
		// This local hides the inherited label. With no customLabel it is empty, so the measured
		// width is 0 and textX becomes drawWidth / 2.
		String label = "";
		
		if(customLabel !=null )
			label = customLabel;
		
		Rect rect = new Rect();
		textPaint.setAntiAlias(true);
		
		// the label sits in the band between 71% and 91% of the height
		int textTop = (int) Math.rint(drawHeight * 0.71f);
		int textBottom = (int) Math.rint(drawHeight * 0.91f);
		int textBand = textBottom - textTop;
		// With drawHeight 120: textTop = rint(85.2) = 85, textBottom = rint(109.2) = 109, band 24,
		// baseline = rint(19.08) + 85 = 104, fontSize = rint(18.072) = 18.
		int baseline = (int) Math.rint(textBand * 0.795);
		baseline += textTop;
		int fontSize = (int) Math.rint(textBand * 0.753);
		int[] textMetrics = new int[2];
		textMetrics[0] = baseline;
		textMetrics[1] = fontSize;
		// The band-based size replaces the one picked from pageIndex above, so the label scales
		// with the height.
		textPaint.setTextSize((float) textMetrics[1]);
		textPaint.getTextBounds(label, 0, label.length(), rect);
		textWidth = rect.width();
		textHeight = rect.height();

		// Centres the label; with drawWidth 300 and a 60 px label, textX = 120.
		int textX = (drawWidth - textWidth) / 2;
		int textY = textMetrics[0];
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		int measuredWidth = textWidth;
		// Full line height from the font metrics; the gradients below start one line above the
		// baseline and end at the baseline.
		int lineHeight = (int) (fontMetrics.bottom - fontMetrics.top);
			
		if(glowing == true){
			// Green fill, then a white copy offset by 1 px at alpha 76 of 255, then a vertical
			// green_start to green_end gradient on top. The shader is cleared afterwards.
			if (AppState.statusCode == 0) {
				new BlurMaskFilter(15.0F,
						BlurMaskFilter.Blur.NORMAL);

				textPaint.setColor(getResources().getColor(R.color.green_start));
				textPaint.setTextSize((float) textMetrics[1]);
				canvas.drawText(label, textX, textY, textPaint);

				textPaint.setColor(-1);
				textPaint.setAlpha(76);
				canvas.drawText(label, textX + 1, textY + 1, textPaint);
				textPaint.setAlpha(255);
				
				int gradientColorStart = getResources().getColor(R.color.green_start);
				int gradientColorEnd = getResources().getColor(R.color.green_end);
				
				LinearGradient localLinearGradient = new LinearGradient(textX + measuredWidth
						/ 2, textY - lineHeight, textX + measuredWidth / 2, textY, gradientColorStart, gradientColorEnd, Shader.TileMode.CLAMP);

				textPaint.setShader(localLinearGradient);
				canvas.drawText(label, textX, textY, textPaint);
				textPaint.setShader(null);
			} else if (AppState.statusCode == 1) {
				// As ARGB ints, -16777216 is opaque black and -1 is opaque white, so this draws a
				// black copy 1 px down-right under a white label.
				textPaint.setColor(-16777216);
				canvas.drawText(label, textX + 1, textY + 1, textPaint);
				textPaint.setColor(-1);
				canvas.drawText(label, textX, textY, textPaint);
			} else if (AppState.statusCode == 2) {
				int width = drawWidth;
				int height = drawHeight;
				
				// the label is cut out of the pad
				Bitmap alphaMask = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				Canvas localCanvas2 = new Canvas(alphaMask);
				Paint localPaint2 = new Paint();
				localPaint2.setAntiAlias(true);
				localPaint2.setTextSize((float) textMetrics[1]);
				glowPad.setBounds(0, 0, width, height);
				glowPad.draw(localCanvas2);
				// With DST_OUT, the glyphs erase the pad pixels they cover. Whatever lies under
				// the view then shows through the letter shapes when the bitmap is drawn. The
				// bitmap is sized to drawWidth by drawHeight on each draw.
				localPaint2.setXfermode(new PorterDuffXfermode(
						PorterDuff.Mode.DST_OUT));
				localCanvas2.drawText(label, textX, textY, localPaint2);
				
				canvas.drawBitmap(alphaMask, 0.0F, 0.0F, textPaint);
			}
		} else {
			if (AppState.statusCode == 0) {
				
				int gradientColorStart = getResources().getColor(R.color.white_start);
				int gradientColorEnd = getResources().getColor(R.color.white_end);
				
				textPaint.setShader(null);
				// Black shadow 1 px down-right, then the label again with a white_start to
				// white_end vertical gradient.
				textPaint.setColor(-16777216);
				canvas.drawText(label, textX + 1, textY + 1, textPaint);
				LinearGradient localLinearGradient = new LinearGradient(textX
						+ textWidth / 2, textY - lineHeight, textX + textWidth / 2, textY,
						gradientColorStart, gradientColorEnd, Shader.TileMode.CLAMP);
				
				textPaint.setShader(localLinearGradient);
				canvas.drawText(label, textX, textY, textPaint);
			} else if (AppState.statusCode == 1) {
			
				// A black label with a coloured copy 1 px down-right drawn on top. The copy is
				// blue when pressed and gray otherwise.
				if (!pressed) {
					textPaint.setColor(-16777216);
					canvas.drawText(label, textX, textY, textPaint);
					textPaint.setColor(getResources().getColor(R.color.qxgray_start));
					canvas.drawText(label, textX + 1, textY + 1, textPaint);
				} else {
					textPaint.setColor(-16777216);
					canvas.drawText(label, textX, textY, textPaint);
					textPaint.setColor(getResources().getColor(R.color.qxblue_start));
					canvas.drawText(label, textX + 1, textY + 1, textPaint);
				}
			} else if (AppState.statusCode == 2) {
				// Flat single colour: ios7_blue while pressed, ios7_darkblue otherwise.
				int color = 0;
				if(pressed){
					color = getResources().getColor(R.color.ios7_blue);
				}else{
					color = getResources().getColor(R.color.ios7_darkblue);
				}

				textPaint.setColor(color);
				canvas.drawText(label, textX, textY, textPaint);
			}
		}
			
			
		// The icon is drawn at iconRect, textSize on each side, in the bottom-right corner.
		if(silent){
		canvas.save();
		canvas.translate(iconRect.left, iconRect.top);
		resizeIcon.setBounds(0, 0, textSize, textSize);
		resizeIcon.draw(canvas);
		canvas.restore();
		}
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
		
		if (firstMeasure){			
			
			this.padMinHeight = pressedPad.getMinimumHeight();
			this.padMinWidth = pressedPad.getMinimumWidth();
			this.drawWidth=width;
			this.drawHeight=height;
			
			this.aNormalMinHeight = aNormalDrawable.getMinimumHeight();
			this.aNormalMinWidth = aNormalDrawable.getMinimumWidth();
			this.bNormalMinHeight = bNormalDrawable.getMinimumHeight();
			this.bNormalMinWidth = bNormalDrawable.getMinimumWidth();
			this.cNormalMinHeight = cNormalDrawable.getMinimumHeight();
			this.cNormalMinWidth = cNormalDrawable.getMinimumWidth();

			this.aWidth = aNormalMinWidth;
			this.aHeight = aNormalMinHeight;
			this.bWidth = bNormalMinWidth;
			this.bHeight = bNormalMinHeight;
			this.cWidth = cNormalMinWidth;
			this.cHeight = cNormalMinHeight;
			
			this.aWidth = (int) Math.rint(drawHeight * letterScale);
			this.aHeight = (int) Math.rint(drawHeight * letterScale);
			this.bWidth = (int) Math.rint(drawHeight * letterScale);
			this.bHeight = (int) Math.rint(drawHeight * letterScale);
			this.cWidth = (int) Math.rint(drawHeight * letterScale);
			this.cHeight = (int) Math.rint(drawHeight * letterScale);
			
			// Non-empty inherited bounds take precedence over width/height, and the letter sizes
			// are recomputed from the new height.
			if(bounds.right>0 || bounds.bottom>0){
				this.drawWidth=bounds.right-bounds.left;
				this.drawHeight=bounds.bottom-bounds.top;
				
				this.aWidth = (int) Math.rint(drawHeight * letterScale);
				this.aHeight = (int) Math.rint(drawHeight * letterScale);
				this.bWidth = (int) Math.rint(drawHeight * letterScale);
				this.bHeight = (int) Math.rint(drawHeight * letterScale);
				this.cWidth = (int) Math.rint(drawHeight * letterScale);
				this.cHeight = (int) Math.rint(drawHeight * letterScale);
			}
			
			// Keeps the icon square flush with the bottom-right corner: with 300x120 and textSize
			// 30 it spans (270,90)-(300,120).
			iconRect.left = drawWidth-textSize;
			iconRect.top = drawHeight-textSize;
			iconRect.right = iconRect.left + textSize;
			iconRect.bottom = iconRect.top + textSize;
			
			this.glowPadMinWidth = glowPad.getMinimumWidth();
			this.glowPadMinHeight = glowPad.getMinimumHeight();
			
			setMeasuredDimension(padMinWidth, padMinHeight);

			firstMeasure = false;
			contentRect = new Rect(0, 0, drawWidth, drawHeight);
		} else {
			setMeasuredDimension(drawWidth, drawHeight);
		}

		// contentRect is created on the first pass and refreshed on every pass to match the
		// current draw size.
		contentRect.left = 0;
		contentRect.top = 0;
		contentRect.right = drawWidth;
		contentRect.bottom = drawHeight;

		//# set bounds
		aRect = new Rect((drawWidth/3 -aWidth)/2, (int) Math.rint(letterTopRatio*drawHeight),  (drawWidth/3 -aWidth)/2+aWidth, (int) Math.rint(letterTopRatio*drawHeight+aHeight));
		// B and C reuse A's rectangle shifted by one and two thirds of the width. The top uses
		// rint, so it can differ by a pixel from the float translate in onDraw.
		bRect = new Rect((drawWidth/3 -bWidth)/2+drawWidth/3, (int) Math.rint(letterTopRatio*drawHeight), (drawWidth/3 -bWidth)/2+bWidth+drawWidth/3, (int) Math.rint(letterTopRatio*drawHeight+bHeight));
		cRect = new Rect((drawWidth/3 -cWidth)/2+2*drawWidth/3, (int) Math.rint(letterTopRatio*drawHeight), (drawWidth/3 -cWidth)/2+cWidth+2*drawWidth/3, (int) Math.rint(letterTopRatio*drawHeight+cHeight));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {	 
		int action = (event.getAction());
		float x = event.getX();
		float y = event.getY();
		float rawX = event.getRawX();
		float rawY = event.getRawY();
		
		if (touchEnabled) {

			switch (action) {
			
			case MotionEvent.ACTION_DOWN: {
			
				// Resets the shared ScrollLayout.scrollState to 0 on each down.
				ScrollLayout.scrollState = 0;
				
				// A resize starts only when silent and the down lands on the icon square.
				if (silent == true && hitTest(x, y, iconRect) == true) {	
					resizing = true;
				}
				
				if (hitTest(event.getX(),
						event.getY(), aRect) == true) {
					aTouched = true;
				}

				if (hitTest(event.getX(),
						event.getY(), bRect) == true) {
					bTouched = true;
				}
				
				if (hitTest(event.getX(),
						event.getY(), cRect) == true) {
					cTouched = true;
				}							

				// The view coordinates feed resize deltas; the raw screen coordinates feed the
				// long-press movement check.
				lastTouchX = x;
				lastTouchY = y;
				lastRawX = rawX;
				lastRawY = rawY;
				moved = false;
				// Long press fires after the system timeout unless the finger moves more than 40
				// px on raw screen coordinates, lifts or is cancelled first.
				postDelayed(this.longPressRunnable,
						ViewConfiguration.getLongPressTimeout());
				break;
			}

			case MotionEvent.ACTION_UP:
				// A pending long press is cancelled first. If it has already run, the up reports a
				// refresh and skips the letter checks.
				removeCallbacks(this.longPressRunnable);
				if (longPressTriggered == true) {
					longPressTriggered = false;
					if (shapeListener != null && silent == false) {
						shapeListener.onRefresh();
					}

				} else {
				
					// Counts only if both down and up hit A. The code is 12 to select or 13 to
					// deselect, based on the current flag. This method sets mode and notifies
					// touchListener but does not change aSelected; onValueChanged and onReleased
					// do that.
					if (hitTest(x, y, aRect) == true && aTouched == true) {

						if (aSelected == false) {
							this.mode = 12;
							if(touchListener!=null && silent==false){
								touchListener.onItemChecked(this, mode);
							}
							
						}else{
							this.mode = 13;
							if(touchListener!=null && silent==false){
								touchListener.onItemChecked(this, mode);
							}
						
						}
					}
					if (hitTest(x, y, bRect) == true && bTouched == true) {
						if (bSelected == false) {
							this.mode = 14;
							if(touchListener!=null && silent==false){
								touchListener.onItemChecked(this, mode);
							}
						
						}else{
							this.mode = 15;
							if(touchListener!=null && silent==false){
								touchListener.onItemChecked(this, mode);
							}
						
						}
					}
					if (hitTest(x, y, cRect) == true && cTouched == true) {
						if (cSelected == false) {
							this.mode = 16;
							if(touchListener!=null && silent==false){
								touchListener.onItemChecked(this, mode);
							}
						
						}else{
							this.mode = 17;
							if(touchListener!=null && silent==false){
								touchListener.onItemChecked(this, mode);
							}						
						}
					}
					
				}
				if (silent == false && AppState.isLoggedIn == true
						&& animateOnRelease == true) {
					(new ABCButtonVibrateThread(this)).start();
				}
				// Cleared so the next up needs its own down on a letter.
				aTouched = false;
				bTouched = false;
				cTouched = false;
				
				// resizing is cleared here only while silent; ACTION_CANCEL clears it in every
				// case.
				if(silent == true){				
					resizing = false;
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(this.longPressRunnable);
				longPressTriggered = false;
				aTouched = false;
				bTouched = false;
				cTouched = false;
				resizing = false;
				break;

			case MotionEvent.ACTION_MOVE:
				// lastRawX/lastRawY are updated after the check. The long press is therefore
				// cancelled when a single step between two move events exceeds 40 px, not the
				// total distance from the down.
				if (Math.abs(lastRawX - rawX) > 40.0F) {
					removeCallbacks(this.longPressRunnable);
				}

				if (Math.abs(lastRawY - rawY) > 40.0F) {
					removeCallbacks(this.longPressRunnable);
				}

				lastRawX = rawX;
				lastRawY = rawY;
				
				if (silent == true) {
					if(resizing == true){
						// The size grows by the drag step and is clamped at textSize. With
						// drawHeight 120 and a 30 px downward step, the height becomes 150 and
						// each letter 75. The icon square follows the new corner. No layout is
						// requested here; onMeasure reports the new size when a measure pass runs.
						deltaX = (int) (x - lastTouchX);
						deltaY = (int) (y - lastTouchY);
						
						drawWidth+=deltaX;
						drawHeight+=deltaY;
						
						if(drawWidth<=this.textSize) drawWidth = this.textSize;
						if(drawHeight<=this.textSize) drawHeight = this.textSize;
						
						aWidth = (int) Math.rint(drawHeight * letterScale);
						aHeight = (int) Math.rint(drawHeight * letterScale);
						bWidth = (int) Math.rint(drawHeight * letterScale);
						bHeight = (int) Math.rint(drawHeight * letterScale);
						cWidth = (int) Math.rint(drawHeight * letterScale);
						cHeight = (int) Math.rint(drawHeight * letterScale);				
						
						iconRect.left = drawWidth-textSize;
						iconRect.top = drawHeight-textSize;
						iconRect.right = iconRect.left + textSize;
						iconRect.bottom = iconRect.top + textSize;
						
						lastTouchX = x;
						lastTouchY = y;
					}				
				}
						
				break;
			}
			// Runs after every handled event while touch is enabled, so selection, pressed and
			// resize changes are repainted.
			postInvalidate();
		}
		return true;
	}
}
