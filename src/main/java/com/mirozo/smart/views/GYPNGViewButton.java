/*
 * Draws a resizable, image-backed button whose background and label styling change with press
 * state and a global style code, and turns touch gestures into press, long-press and resize
 * handling. The background comes from a file path, a resource, or AppState.settings by mode, held
 * in three drawables that onDraw picks between using pressed5 and the inherited pressed flag.
 * onMeasure fixes the view size and the hit and resize rectangles, which onTouchEvent then reads
 * and, in silent mode, changes by dragging the handle. Touch handling sets the pressed5 and
 * inBounds flags, posts a long-press callback, starts helper threads and reports taps to the
 * inherited listeners. bounds6 is created on the first measure pass, so a measure must come before
 * any touch.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mirozo.smart.R;
import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.util.AppState;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class GYPNGViewButton extends CustomShapeView {
    private final int defaultSize3 = 300;
    /**
     * bounds6 is the touch hit area in view-local coordinates; it is null until the first
     * onMeasure and is then reset to 0,0,viewWidth,viewHeight on every pass. handleRect is the
     * textSize-square resize handle in the bottom-right corner.
     */
    private Rect bounds6, handleRect = new Rect();
    private Paint textPaint;
    /**
     * When built from an image path, all three share one BitmapDrawable, so a color filter or
     * alpha set on one shows on the others; from a resource or onModeChanged each is a separate
     * object.
     */
    private Drawable normalDrawable;
    private Drawable pressedDrawable;
    private Drawable dimmedDrawable;
    private Drawable resizeIcon;


    private boolean firstMeasure;
    /**
     * Flips on every ACTION_DOWN; the hold thread starts only on downs that find it true, that is
     * the first, third, fifth and so on.
     */
    boolean toggle;
    boolean moved;
    private float downX, downY, lastRawX, lastRawY;
    private boolean touchEnabled;
    /**
     * pressed5 marks a press that began inside bounds6 and has not moved past the threshold; it
     * selects the pressed drawing in onDraw and gates onItemChecked on release.
     */
    boolean tapPending, pressed5;
    /**
     * Set and cleared together with pressed5 in onTouchEvent, but onReleased leaves it alone; on
     * ACTION_UP it alone decides the vibrate thread.
     */
    private boolean inBounds;
    /**
     * viewWidth and viewHeight are the size onMeasure reports after the first pass and onDraw
     * fills; dragging the resize handle changes them directly.
     */
    private int minWidth, minHeight, viewWidth, viewHeight, pressedMinWidth,
            pressedMinHeight, textWidth, textHeight, deltaX = 0, deltaY = 0;
    private boolean resizing;

    /**
     * Posted on each down with the system long-press timeout and removed on up, on cancel, or on a
     * move past the threshold.
     */
    Runnable longPressTask;

    Context context;

    /**
     * initialSize becomes the inherited textSize, which sets the resize handle's side and the
     * smallest width and height a resize allows; label is set to the current time in milliseconds
     * as a decimal string.
     */
    public GYPNGViewButton(Context context, int initialSize, String imagePath) {
        super(context);
        this.longPressTask = new LongPressRunnable(this);
        this.context = context;
        this.toggle = true;
        this.pressed5 = false;
        this.inBounds = false;
        this.tapPending = false;
        this.touchEnabled = true;
        this.textSize = initialSize;

        // Treating "" as null sends it to the resource branch instead of opening a file with an
        // empty name.
        if (imagePath != null && imagePath.equals("")) {
            imagePath = null;
        }

        if (imagePath != null) {
            Bitmap backgroundImage = loadBitmap(imagePath);
            normalDrawable = dimmedDrawable = pressedDrawable = new BitmapDrawable(
                    backgroundImage);
        } else {
            this.normalDrawable = context.getResources().getDrawable(
                    R.drawable.gypng_view);

            dimmedDrawable = context.getResources().getDrawable(
                    R.drawable.gypng_view);

            pressedDrawable = context.getResources().getDrawable(
                    R.drawable.gypng_view);
        }

        this.resizeIcon = context.getResources().getDrawable(
                R.drawable.icon_resize);

        this.label = Long.toString(System.currentTimeMillis());

        this.firstMeasure = true;
        this.resizing = false;
    }

    /**
     * Only the superclass is set up here; the drawables, longPressTask and context stay null and
     * touchEnabled stays false.
     */
    public GYPNGViewButton(Context context, AttributeSet attr) {
        super(context);
    }

    /**
     * Coordinates are truncated to int and all four edges count as inside, so for a 0,0,200,100
     * rect the point (200.7, 100.0) is inside because it becomes (200, 100).
     */
    private static boolean isInside(float x, float y, Rect bounds) {
        return ((int) x >= bounds.left && (int) y >= bounds.top
                && (int) x <= bounds.right && (int) y <= bounds.bottom) ? true
                : false;
    }

    /**
     * Returns null when the file is missing, after printing the stack trace, or when BitmapFactory
     * cannot decode it.
     */
    private static Bitmap loadBitmap(String imagePath) {
        Bitmap data = null;

        try {
            data = BitmapFactory
                    .decodeStream(new FileInputStream(imagePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Only redraws; the pressed state itself is read from the inherited flag in onDraw.
     */
    @Override
    public final void onPressed() {
        invalidate();
    }

    /**
     * null, "0" and "" all select the resource drawable; any other string is opened as a file
     * path. postInvalidate lets this be called off the UI thread.
     */
    public final void setImagePath(String path) {
        if (path == null || path.equals("0") || path.equals("")) {
            normalDrawable = context.getResources().getDrawable(
                    R.drawable.gypng_view);

            dimmedDrawable = context.getResources().getDrawable(
                    R.drawable.gypng_view);

            pressedDrawable = context.getResources().getDrawable(
                    R.drawable.gypng_view);
            Log.i("gypng_view", "gypng_viewgypng_viewgypng_viewgypng_viewgypng_view");
        } else {
            Bitmap backgroundImage = loadBitmap(path);
            normalDrawable = dimmedDrawable = pressedDrawable = new BitmapDrawable(
                    backgroundImage);
        }

        postInvalidate();
    }

    @Override
    public final void onReleased() {
        // Redraws only when pressed5 was set.
        if (pressed5) {
            pressed5 = false;
            invalidate();
        }
    }

    @Override
    public final void onModeChanged(int mode) {
        // Mode 0 restores the resource drawable; any other mode wraps the bitmap AppState.settings
        // returns for it in three separate drawables.
        if (mode == 0) {
            this.normalDrawable = context.getResources().getDrawable(
                    R.drawable.gypng_view);

            dimmedDrawable = context.getResources().getDrawable(
                    R.drawable.gypng_view);

            pressedDrawable = context.getResources().getDrawable(
                    R.drawable.gypng_view);

            invalidate();
        } else {
            Bitmap backgroundImage = AppState.settings.getImage(mode);

            normalDrawable = new BitmapDrawable(backgroundImage);

            dimmedDrawable = new BitmapDrawable(backgroundImage);
            // Alpha 100 of 255 draws the dimmed and pressed states at about 39% opacity while the
            // normal one stays opaque.
            dimmedDrawable.setAlpha(100);

            pressedDrawable = new BitmapDrawable(backgroundImage);
            pressedDrawable.setAlpha(100);

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!pressed5) {
            if (!pressed) {
                dimmedDrawable.setBounds(0, 0, viewWidth, viewHeight);
                // clearColorFilter acts only on normalDrawable; when all three are one shared
                // drawable, this also removes the gray filter set on an earlier pressed frame.
                normalDrawable.clearColorFilter();
                dimmedDrawable.draw(canvas);
            } else {
                normalDrawable.setBounds(0, 0, viewWidth, viewHeight);
                normalDrawable.clearColorFilter();
                normalDrawable.draw(canvas);
            }
        } else {
            pressedDrawable.setBounds(0, 0, viewWidth, viewHeight);
            // MULTIPLY by gray darkens each channel to about half, and the filter stays on
            // pressedDrawable after this frame.
            pressedDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            pressedDrawable.draw(canvas);
        }

        // For style codes other than 2 the pressed drawable is drawn over the whole view, on top
        // of whichever background was chosen.
        if (AppState.lastCode != 2) {
            pressedDrawable.setBounds(0, 0, viewWidth, viewHeight);
            pressedDrawable.draw(canvas);
        }
        
        // textPaint is rebuilt every frame, so no color, alpha or shader carries over between
        // frames.
        textPaint = new Paint();
    	textPaint.setColor(Color.WHITE);
   		if (AppState.pageIndex == 2) {
   			textPaint.setTextSize(40f);
   		}else if (AppState.pageIndex == 1) {
   			textPaint.setTextSize(32f);
   		} else if (AppState.pageIndex == 0){
   			textPaint.setTextSize(24f);
   		}
            String label1 = this.customLabel;
            if (label1 == null) {
                Log.i("uuuu", "------------------------------"+label1);
                 label1 = "";
            }
    		Rect rect = new Rect();
    		textPaint.setAntiAlias(true);
    		

            // Baseline and text size follow the view height
            final int top = (int) Math.rint(viewHeight * 0.31f);
            // The label band runs from 31% to 71% of the height, and bottom holds the band's
            // height, not an edge. For viewHeight 100: top 31, bottom 71 - 31 = 40, baseline 31 +
            // round(31.8) = 63, font size round(30.12) = 30.
            final int bottom = (int) Math.rint(viewHeight * 0.71f) - top;

            final int[] values = new int[2];

            values[0] = top + (int) Math.rint(bottom * 0.795);
            // This local shadows the inherited int textSize, so it only sets the font size,
            // replacing the one chosen from AppState.pageIndex; the resize icon below uses
            // this.textSize.
            float textSize = (int) Math.rint(bottom * 0.753);
          
            textPaint.setTextSize(textSize);

            String label = label1;
            textPaint.getTextBounds(label, 0, label.length(), rect);
            
            textWidth = rect.width();
            textHeight = rect.height();
            // Centers on the measured glyph bounds: for viewWidth 200 and text 80 px wide, textX
            // is 60.
            int textX = ((int) (viewWidth - textWidth) / 2);
	       	 int textY = values[0];
            
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
	       	 int textW = textWidth;
	       	 // textH is the font's full top-to-bottom extent and sets the reach of the gradients,
	       	 // which run from textY - textH down to the baseline.
	       	 int textH = (int) (fontMetrics.bottom - fontMetrics.top);

            if (pressed5) {
                // Pressed, style 0: green base, a faint white copy 1 px down-right, then the green
                // gradient over the base position.
                if (AppState.lastCode == 0) {
                    BlurMaskFilter blurMask = new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL);

                    textPaint.setColor(getResources().getColor(R.color.green_start));
                    textPaint.setTextSize(textSize);
                    canvas.drawText(label, textX, textY, textPaint);

                    textPaint.setColor(Color.WHITE);
                    // Alpha 76 of 255 gives the offset copy about 30% opacity.
                    textPaint.setAlpha(76);
                    canvas.drawText(label, textX + 1, textY + 1, textPaint);
                    textPaint.setAlpha(255);


                    int start = getResources().getColor(R.color.green_start);
        	 		int end = getResources().getColor(R.color.green_end);
        	 
                    Shader shader = new LinearGradient(textX + (textW/2),textY - textH,textX + (textW/2),textY,start,end,Shader.TileMode.CLAMP);
                    textPaint.setShader(shader);
                    canvas.drawText(label, textX , textY, textPaint);

                    textPaint.setShader(null);
                } else if (AppState.lastCode == 1) {
                    textPaint.setColor(Color.BLACK);
                    canvas.drawText(label, textX + 1, textY + 1, textPaint);

                    textPaint.setColor(Color.WHITE);
                    canvas.drawText(label, textX, textY, textPaint);
                } else if (AppState.lastCode == 2) {
                    // A new view-sized ARGB bitmap is allocated on every pressed frame in this
                    // style.
                    Bitmap finalBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

                    Canvas paintCanvas = new Canvas(finalBitmap);

                    Paint newPaint = new Paint();
                    newPaint.setAntiAlias(true);

                    newPaint.setTextSize(textSize);

                    // pressedDrawable still carries the gray filter set above, so the offscreen
                    // copy is darkened too.
                    pressedDrawable.setBounds(0, 0, viewWidth, viewHeight);
                    pressedDrawable.draw(paintCanvas);

                    // Punch the text out of the background
                    newPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    // DST_OUT clears the destination wherever the glyphs paint, so the label
                    // becomes a transparent hole showing the background already drawn on canvas.
                    paintCanvas.drawText(label, textX, textY, newPaint);

                    canvas.drawBitmap(finalBitmap, 0, 0, textPaint);
                }
            } else {
        		// Style codes other than 0, 1 and 2 draw no label.
        		if (AppState.lastCode == 0) {
        			int start;
        			int end;
        			if (pressed) {
        	 			start = getResources().getColor(R.color.white_start);
        	 	 		end = getResources().getColor(R.color.white_end);
        			}else {
        				start = getResources().getColor(R.color.white2_start);
        	 	 		end = getResources().getColor(R.color.white2_end);
        			}
        			
        	 			// The shader is cleared so the black offset shadow is solid before the
        	 			// gradient label goes on top.
        	 			textPaint.setShader(null);
                        textPaint.setColor(Color.BLACK);
                        canvas.drawText(label, textX+1, textY+1, textPaint);
        	 			Shader shader = new LinearGradient(textX +(textW/2),textY - textH,textX +(textW/2),textY,start,end,Shader.TileMode.CLAMP);
    	 				textPaint.setShader(shader);
    	 				canvas.drawText(label, textX , textY, textPaint);
        		
        		} else if (AppState.lastCode == 1) {
                // Black goes at the base position and the colored copy 1 px down-right over it,
                // gray when not pressed and blue when pressed.
                if (!pressed) {
                	textPaint.setColor(Color.BLACK);
           			canvas.drawText(label, textX, textY, textPaint);
                    textPaint.setColor(getResources().getColor(R.color.qxgray_start));
                    canvas.drawText(label, textX+1, textY+1, textPaint);
                } else {
                	textPaint.setColor(Color.BLACK);
           			canvas.drawText(label, textX, textY, textPaint);
                    textPaint.setColor(getResources().getColor(R.color.qxblue_start));
                    canvas.drawText(label, textX+1, textY+1, textPaint);
                }
            } else if (AppState.lastCode == 2) {
                int color;
                
                if (!pressed) {
                    color = getResources().getColor(R.color.ios7_darkblue);
                } else {
                    color = getResources().getColor(R.color.ios7_blue);
                }
            	textPaint.setColor(color);
            	canvas.drawText(label, textX, textY, textPaint);
        		}

            }
        
        
        // In silent mode the resize icon is drawn as a textSize square at handleRect; save and
        // restore undo the translate.
        if (silent) {
            canvas.save();
            canvas.translate(handleRect.left, handleRect.top);
            resizeIcon.setBounds(0, 0, this.textSize, this.textSize);
            resizeIcon.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The first pass reports the normal drawable's minimum size, not viewWidth by viewHeight;
     * every later pass reports viewWidth by viewHeight whatever the measure specs say.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        if (firstMeasure) {
            minHeight = normalDrawable.getMinimumHeight();
            minWidth = normalDrawable.getMinimumWidth();
            
            viewWidth = width;
            viewHeight = height;
            
            // A nonzero inherited bounds right or bottom overrides the inherited width and height.
            if (bounds.right > 0 || bounds.bottom > 0) {
                viewWidth = bounds.right - bounds.left;
                viewHeight = bounds.bottom - bounds.top;
            }
            
            // Example: viewWidth 200, viewHeight 100 and textSize 40 give handleRect
            // 160,60,200,100.
            handleRect.left = viewWidth - textSize;
            handleRect.top = viewHeight - textSize;
            handleRect.right = handleRect.left + textSize;
            handleRect.bottom = handleRect.top + textSize;
        	
            pressedMinWidth = pressedDrawable.getMinimumWidth();
            pressedMinHeight = pressedDrawable.getMinimumHeight();
            
            setMeasuredDimension(minWidth, minHeight);
            
            firstMeasure = false;
    		
    		bounds6 = new Rect(0, 0, viewWidth, viewHeight);
    	} else {
    		setMeasuredDimension(this.viewWidth, this.viewHeight);
    	}
        // Resetting bounds6 on every pass keeps the hit area matched to the current size after a
        // resize.
        bounds6.left = 0;
        bounds6.top = 0;
        bounds6.right = this.viewWidth;
        bounds6.bottom = this.viewHeight;
    }

    /**
     * Always returns true, so this view consumes every event of a gesture, even when touchEnabled
     * is false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            float x = event.getX(), y = event.getY(), rawX = event.getRawX(), rawY = event
                    .getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ScrollLayout.scrollState = 0;

                    if (!silent) {
                        new PngButtonResetThread(this).start();
                    }

                    // A down on the handle starts a resize only in silent mode; a down inside
                    // bounds6 arms the press.
                    if (silent && isInside(x, y, handleRect)) {
                        resizing = true;
                    }

                    if (isInside(x, y, bounds6)) {
                        pressed5 = inBounds = true;
                    }
                    
                    // downX and downY are view-local and serve as the resize drag origin; lastRawX
                    // and lastRawY are screen coordinates for the move threshold.
                    downX = x;
                    downY = y;

                    lastRawX = rawX;
                    lastRawY = rawY;

                    moved = false;

                    // If the finger moves more than 40 px, lifts or is cancelled first, this
                    // long-press callback is cancelled.
                    postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());

                    if (toggle) {
                        toggle = false;
                        new PngButtonHoldThread(this).start();
                    } else {
                        toggle = true;
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    // The 40 px check compares with the previous event's raw position, not the
                    // down point, because lastRawX and lastRawY are updated on every move; a slow
                    // drag made of small steps never disarms the press.
                    if (Math.abs(lastRawX - rawX) > 40.0f) {
                        pressed5 = inBounds = false;
                        moved = true;
                        
                        removeCallbacks(longPressTask);
                    }

                    if (Math.abs(lastRawY - rawY) > 40.0f) {
                        pressed5 = inBounds = false;
                        moved = true;
                        
                        removeCallbacks(longPressTask);
                    }

                    lastRawX = rawX;
                    lastRawY = rawY;

                    if (silent && resizing) {
                        // Each move adds the step since the last move to the size, then makes this
                        // point the new origin. Example: viewWidth 50, textSize 40, deltaX -20
                        // gives 30, clamped to 40.
                        deltaX = (int) (x - downX);
                        deltaY = (int) (y - downY);

                        viewWidth += deltaX;
                        viewHeight += deltaY;
                        
                        if (viewWidth <= textSize)
                            viewWidth = textSize;

                        if (viewHeight <= textSize)
                            viewHeight = textSize;
                        
                        handleRect.left = viewWidth - textSize;
                        handleRect.top = viewHeight - textSize;
                        handleRect.right = handleRect.left + textSize;
                        handleRect.bottom = handleRect.top + textSize;

                        downX = x;
                        downY = y;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    removeCallbacks(longPressTask);

                    // When tapPending is set, it is cleared and only onRefresh is reported;
                    // otherwise onItemChecked fires only if the press is still armed and the
                    // finger lifts inside bounds6. Silent mode suppresses both.
                    if (tapPending) {
                        tapPending = false;

                        if (shapeListener != null && !silent)
                            shapeListener.onRefresh();
                    } else if (pressed5 && isInside(x, y, bounds6)) {
                        if (touchListener != null && !silent)
                            touchListener.onItemChecked(this, mode);
                    }
                    
                    // The vibrate thread depends on inBounds, not on which callback fired, so it
                    // also runs after a refresh; it needs AppState.isLoggedIn and a view that is
                    // not silent.
                    if (!silent) {
                        if (AppState.isLoggedIn && inBounds) {
                            new PngButtonVibrateThread(this)
                                    .start();
                        }
                    }

                    pressed5 = inBounds = false;

                    if (silent) {
                        resizing = false;
                    }

                    break;

                // Clears the same state as ACTION_UP without firing any callback, and ends a
                // resize whether or not the view is silent.
                case MotionEvent.ACTION_CANCEL:
                    removeCallbacks(longPressTask);
                    tapPending = false;
                    pressed5 = inBounds = false;
                    resizing = false;
                    break;

                default:
                    break;
            }
            // A redraw is requested for every handled event, including moves that change nothing.
            postInvalidate();
        }
        return true;
    }

}
