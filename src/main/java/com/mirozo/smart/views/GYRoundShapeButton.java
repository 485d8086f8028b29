/*
 * A custom Android view that acts as a round remote-control button, picks three drawables (normal,
 * "nostudy", "select") once in the constructor from AppState.lastCode and the RemoteButton type,
 * and paints one of them according to the highlighted and pressed flags. onMeasure fixes the drawn
 * size once, from the inherited bounds if set and otherwise from width and height, and lays out
 * the bottom-right resize handle and the touch rectangle. onTouchEvent drives the shared state: it
 * sets highlight flags, posts a long-press task, starts hold, reset and vibrate threads, reports
 * taps to listeners, and, while the inherited silent flag is set, grows or shrinks drawWidth and
 * drawHeight by dragging the handle. Every event ends in postInvalidate, so onDraw repaints with
 * the sizes and flags the touch code just changed. touchRect is created only in the first
 * onMeasure, so a measure pass must run before touch events arrive.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mirozo.smart.R;
import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;

public class GYRoundShapeButton extends CustomShapeView {
	/**
	 * Recreated on every onDraw call, so no paint settings carry over between frames.
	 */
	private Paint paint;
	/**
	 * Pixel size of customLabel at the dynamic text size, refreshed on every draw.
	 */
	private int textWidth;
	private int textHeight;

	/**
	 * Drawn when the button is neither highlighted nor pressed is true; disabledDrawable is drawn
	 * when both are false.
	 */
	private Drawable normalDrawable;
	private Drawable disabledDrawable;
	
	/**
	 * Drawn whenever highlighted is true, whatever the pressed state.
	 */
	private Drawable selectedDrawable;
	private Drawable resizeIcon;
	
	/**
	 * Minimum size of normalDrawable, used as the measured size on the first measure pass only.
	 */
	private int minimumWidth;
	private int minimumHeight;
	/**
	 * Size the drawables are painted at and the extent of the touch area; resizing keeps each at
	 * least textSize.
	 */
	private int drawWidth;
	private int drawHeight;
	/**
	 * Minimum size of selectedDrawable, recorded on the first measure pass.
	 */
	private int selectedWidth;
	private int selectedHeight;
	
	/**
	 * True until the first onMeasure; afterwards the measured size follows drawWidth and
	 * drawHeight.
	 */
	private boolean needsMeasure;
	/**
	 * Set on ACTION_DOWN inside the handle while silent, and cleared on up or cancel; only while
	 * it is true do move events resize.
	 */
	private boolean resizing;
	/**
	 * Set true in the constructor; when false, every touch event is consumed with no effect.
	 */
	private boolean touchEnabled;
	/**
	 * View-local point of the previous resize step; it is moved forward on each resize move so
	 * every delta is the change since the last event.
	 */
	private float downX;
	private float downY;
	/**
	 * Screen coordinates of the previous event, compared against the next one to detect a drag.
	 */
	private float lastRawX, lastRawY;
	private final int fixedSize = 300;
	/**
	 * Square of side textSize at the bottom-right corner of the drawn area; it is both the resize
	 * hit zone and where resizeIcon is drawn.
	 */
	private Rect handleRect = new Rect();
	/**
	 * Hit area for taps, created on the first measure pass and reset to 0,0,drawWidth,drawHeight
	 * on every pass after it.
	 */
	private Rect touchRect;
	
	/**
	 * Per-event change in view-local position applied to the drawn size while resizing.
	 */
	private int deltaX = 0;
	private int deltaY = 0;
	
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
	 * Truncates both coordinates toward zero, then tests all four edges inclusively. With bounds
	 * 0,0,100,100, x = 100.7 becomes 100 and counts as inside, and x = -0.5 becomes 0 and also
	 * counts as inside.
	 */
	private static boolean isInside(final float xx, final float yy, final Rect bounds) {
		final int x = (int) xx;
		final int y = (int) yy;
		if (x >= bounds.left && y >= bounds.top && x <= bounds.right && y <= bounds.bottom) {
			return true;
		} else {
			return false;
		}

	}
	Context context;
	/**
	 * Flips on each ACTION_DOWN, so a hold thread starts only on every other press: the first
	 * press starts one and sets it false, the next sets it back to true without starting one. It
	 * is package-visible, so other classes in the package can also change it.
	 */
	boolean holdReady;
	boolean highlighted;
	/**
	 * True only when the current press began inside touchRect and has not been dragged away; it
	 * gates the vibrate thread on ACTION_UP.
	 */
	private boolean pressedInside;
	Runnable longPressRunnable;
	/**
	 * dragged becomes true once a move jumps more than 40 px on either axis. handleReleased is
	 * only cleared in this class; when it is true at ACTION_UP, shapeListener.onRefresh runs
	 * instead of the tap callback.
	 */
	boolean dragged, handleReleased;
	
	
	public GYRoundShapeButton(Context ctx, int size, RemoteButton type) {
        super(ctx);
        // Created once and reused, so removeCallbacks can cancel the exact instance that
        // postDelayed queued.
        longPressRunnable = new RoundShapeButtonClickTask(this);
        context = ctx;
        // Starts as true, so the very first press starts a hold thread.
        holdReady = true;
        highlighted = false;
        pressedInside = false;
        handleReleased = false;
		touchEnabled = true;
		// Stores size in the inherited textSize field, which then sets the side of the resize
		// handle and of its icon.
		textSize = size;
		// the drawable set depends on the selected skin
		if(AppState.lastCode == 0){
			// Each case loads the normal, "nostudy" and "select" drawables for one button type
			// from the resources with the first prefix.
			switch(type){
			case GYDVDPLAYSTOP:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_playstop_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_playstop_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_playstop_select);
				break;
			case GYDVDFORWARD:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_forward_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_forward_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_forward_select);
				break;
			case GYDVDBACKWARD:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_backward_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_backward_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_backward_select);
				break;
			case GYDVDNEXT:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_next_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_next_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_next_select);
				break;
			case GYDVDPREVIOUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_previous_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_previous_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_previous_select);
				break;
			case GYDVDPLUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_plus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_plus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_plus_select);
				break;
			case GYDVDMINUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_minus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_minus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_minus_select);
				break;
			case GYDVDVOLPLUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_volplus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_volplus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_volplus_select);
				break;
			case GYDVDVOLMINUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_volminus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_volminus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_volminus_select);
				break;
			case GYDVDRANDOM:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_random_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_random_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_random_select);
				break;
			case GYDVDREPEAT:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_repeat_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_repeat_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_repeat_select);
				break;
			case GYROUNDSW:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gytv_sw_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gytv_sw_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gytv_sw_select);
				break;
			case GYTVROUNDNOSOUND:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gytv_nosound_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gytv_nosound_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gytv_nosound_select);
				break;
			case GYDVDMOVEOUT:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_moveout_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_moveout_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gydvd_moveout_select);
				break;
			case GYOUTLET:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gyoutlet_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gyoutlet_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gyoutlet_select);
				break;
			case GYSW:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.gysw_sw_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.gysw_sw_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.gysw_sw_select);
				break;

			}
	        
		}else if(AppState.lastCode == 1){
			// Covers the same button types as the first switch, loading drawables whose names use
			// a second prefix.
			switch(type){
			case GYDVDPLAYSTOP:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_playstop_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_playstop_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_playstop_select);
				break;
			case GYDVDFORWARD:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_forward_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_forward_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_forward_select);
				break;
			case GYDVDBACKWARD:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_backward_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_backward_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_backward_select);
				break;
			case GYDVDNEXT:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_next_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_next_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_next_select);
				break;
			case GYDVDPREVIOUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_previous_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_previous_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_previous_select);
				break;
			case GYDVDPLUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_plus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_plus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_plus_select);
				break;
			case GYDVDMINUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_minus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_minus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_minus_select);
				break;
			case GYDVDVOLPLUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_volplus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_volplus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_volplus_select);
				break;
			case GYDVDVOLMINUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_volminus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_volminus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_volminus_select);
				break;
			case GYDVDRANDOM:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_random_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_random_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_random_select);
				break;
			case GYDVDREPEAT:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_repeat_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_repeat_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_repeat_select);
				break;
			case GYROUNDSW:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxtv_sw_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxtv_sw_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxtv_sw_select);
				break;
			case GYTVROUNDNOSOUND:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxtv_nosound_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxtv_nosound_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxtv_nosound_select);
				break;
			case GYDVDMOVEOUT:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_moveout_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_moveout_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxdvd_moveout_select);
				break;
			case GYOUTLET:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxoutlet_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxoutlet_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxoutlet_select);
				break;
			case GYSW:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.qxsw_sw_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.qxsw_sw_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.qxsw_sw_select);
				break;

			}
		}else if(AppState.lastCode == 2){
			// Covers the same button types again, loading drawables whose names use a third
			// prefix.
			switch(type){
			case GYDVDPLAYSTOP:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_playstop_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_playstop_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_playstop_select);
				break;
			case GYDVDFORWARD:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_forward_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_forward_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_forward_select);
				break;
			case GYDVDBACKWARD:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_backward_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_backward_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_backward_select);
				break;
			case GYDVDNEXT:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_next_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_next_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_next_select);
				break;
			case GYDVDPREVIOUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_previous_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_previous_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_previous_select);
				break;
			case GYDVDPLUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_plus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_plus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_plus_select);
				break;
			case GYDVDMINUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_minus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_minus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_minus_select);
				break;
			case GYDVDVOLPLUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_volplus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_volplus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_volplus_select);
				break;
			case GYDVDVOLMINUS:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_volminus_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_volminus_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_volminus_select);
				break;
			case GYDVDRANDOM:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_random_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_random_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_random_select);
				break;
			case GYDVDREPEAT:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_repeat_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_repeat_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_repeat_select);
				break;
			case GYROUNDSW:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7tv_sw_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7tv_sw_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7tv_sw_select);
				break;
			case GYTVROUNDNOSOUND:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7tv_nosound_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7tv_nosound_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7tv_nosound_select);
				break;
			case GYDVDMOVEOUT:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_moveout_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_moveout_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7dvd_moveout_select);
				break;
			case GYOUTLET:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7outlet_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7outlet_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7outlet_select);
				break;
			case GYSW:
				normalDrawable = ctx.getResources().getDrawable(R.drawable.ios7sw_sw_normal);
				disabledDrawable = ctx.getResources().getDrawable(R.drawable.ios7sw_sw_nostudy);
				selectedDrawable = ctx.getResources().getDrawable(R.drawable.ios7sw_sw_select);
				break;

			}
		}

		// Loaded for every button type; it is drawn at handleRect only while silent is set.
		resizeIcon = ctx.getResources().getDrawable(R.drawable.icon_resize);
		// Sets the inherited label to the current time in milliseconds as a decimal string.
		this.label = Long.toString(System.currentTimeMillis());
		
		// Forces the first onMeasure to compute the sizes, the handle and touchRect.
		needsMeasure = true;
		resizing = false;
		
	}
	/**
	 * Only calls super: attrs is ignored and no drawables, runnable or touchEnabled flag are set,
	 * so the draw, measure and touch paths that rely on them need the other constructor.
	 */
	public GYRoundShapeButton(Context ctx, AttributeSet attrs) {
        super(ctx);
	}
	@Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawable is chosen from two flags: highlighted wins, otherwise pressed picks normal
        // over disabled. All three are stretched to 0,0,drawWidth,drawHeight.
        if(!highlighted){
    		if(!pressed){
    			disabledDrawable.setBounds(0, 0, drawWidth, drawHeight);
    			disabledDrawable.draw(canvas);
    		}
    		else{
    			normalDrawable.setBounds(0, 0, drawWidth, drawHeight);
    			normalDrawable.draw(canvas);
    		}
        }
		else{
			selectedDrawable.setBounds(0, 0, drawWidth, drawHeight);
			selectedDrawable.draw(canvas);
		}
		paint = new Paint();
        paint.setColor(0xFFFFFFFF);
    	if(AppState.pageIndex == 2){
    		paint.setTextSize(40);
    	}else if(AppState.pageIndex == 1){
    		paint.setTextSize(32);
    	}else if(AppState.pageIndex == 0){
    		paint.setTextSize(24);
    	}
        String text = customLabel;   
        Rect bounds = new Rect();   
        paint.setAntiAlias(true);
        // text size is derived from the lower part of the button height
        float ypoint = 0.71f*drawHeight;
        ypoint = (int)Math.rint(ypoint);
        float ypointmax = 0.91f*drawHeight;
        ypointmax = (int)Math.rint(ypointmax);
        // Worked example with drawHeight 200: ypoint is 142, ypointmax is 182 and ydelta is 40.
        // ypoint then becomes 142 plus rint(31.8), which is 174, and the text size becomes
        // rint(30.12), which is 30.
        float ydelta = ypointmax - ypoint;
        ypoint = ypoint + (int)Math.rint(ydelta*0.795);
        float dynamicTextSize = (int)Math.rint(ydelta*0.753);
        paint.setTextSize(dynamicTextSize);
        // customLabel must be non-null here because its length is read.
        paint.getTextBounds(text, 0, text.length(), bounds);   
        textWidth = bounds.width();
        textHeight = bounds.height();
        
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // save and restore keep the translation to the handle corner from leaking into later
        // drawing on the same canvas.
        if(silent){
        	canvas.save();
        	canvas.translate(handleRect.left, handleRect.top);
        	resizeIcon.setBounds(0, 0, textSize, textSize);
        	resizeIcon.draw(canvas);
        	canvas.restore();
        }
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call runs first so the inherited measurement is done before this class
		// overrides the measured size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(needsMeasure){
			minimumHeight = normalDrawable.getMinimumHeight();
			minimumWidth = normalDrawable.getMinimumWidth();
			drawWidth = width;
			drawHeight = height;
			
			// The inherited bounds take priority when either their right or bottom edge is
			// positive. For example, bounds 10,20,110,70 give a 100 by 50 drawing area.
			if(bounds.right > 0 || bounds.bottom > 0){
				drawWidth = bounds.right - bounds.left;
				drawHeight = bounds.bottom - bounds.top;
			}
			
			// The handle is placed flush with the bottom-right corner. With drawWidth 100,
			// drawHeight 50 and textSize 30, handleRect becomes 70,20,100,50.
			handleRect.left = drawWidth - textSize;
			handleRect.top = drawHeight - textSize;
			handleRect.right = handleRect.left + textSize;
			handleRect.bottom = handleRect.top + textSize;
			
			selectedWidth = selectedDrawable.getMinimumWidth();
			selectedHeight = selectedDrawable.getMinimumHeight();
			// On the first pass the view reports the normal drawable's minimum size, not drawWidth
			// and drawHeight.
			setMeasuredDimension(minimumWidth, minimumHeight);
			
			needsMeasure = false;
			touchRect = new Rect(0, 0, drawWidth, drawHeight);
		}
		
		else{
			// On later passes the measured size tracks drawWidth and drawHeight, so a resize takes
			// effect in the layout at the next measure.
			setMeasuredDimension(drawWidth,drawHeight);
		}
		
		// Keeps the tap area equal to the drawn area; it catches up with a resize only when a
		// measure pass runs.
		touchRect.left = 0;
		touchRect.top = 0;
		touchRect.right = drawWidth;
		touchRect.bottom = drawHeight;
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!touchEnabled)
			return true;
		final float x = event.getX();
		final float y = event.getY();
		// Raw screen coordinates are used for drag detection and view-local ones for hit tests and
		// resizing.
		final float rawX = event.getRawX();
		final float rawY = event.getRawY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Writes the static scroll state on ScrollLayout, which is shared with any code that
			// reads that field.
			ScrollLayout.scrollState = MotionEvent.ACTION_DOWN;
			if(!silent)
				new RoundShapeButtonResetThread(this).start();
			
			// A resize starts only while silent and only when the press lands inside the handle
			// square.
			if (silent && isInside(x, y, handleRect)){
				resizing = true;
			}
			
			if (isInside(x, y, touchRect)){
				highlighted = true;
				pressedInside = true;
			}
			downX = x;
			downY = y;
			lastRawX = rawX;
			lastRawY = rawY;
			dragged = false;
			// Uses the system long-press delay; the task is cancelled on a large move, on up and
			// on cancel.
			postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
            if (holdReady) {
			   holdReady = false;
			   new RoundShapeButtonHoldThread(this).start();
			} else {
			   holdReady = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Only the jump between two consecutive events is checked, because lastRawX and
			// lastRawY advance on every move. A jump from 100 to 145 is 45 and counts as a drag,
			// while a slow drag of 30 px per event never does.
			if(Math.abs(lastRawX - rawX) > 40){
				highlighted = false;
				pressedInside = false;
				dragged = true;
				removeCallbacks(longPressRunnable);
			}
			if(Math.abs(lastRawY - rawY) > 40){
				highlighted = false;
				pressedInside = false;
				dragged = true;
				removeCallbacks(longPressRunnable);
			}
			lastRawX = rawX;
			lastRawY = rawY;
			// Worked example: with drawWidth 200, downX 190 and x 205, deltaX is 15 and drawWidth
			// becomes 215. The handle follows the new corner and downX becomes 205 for the next
			// step.
			if (silent && resizing) {
				deltaX = (int) (x - downX);
				deltaY = (int) (y - downY);
				
				drawWidth = drawWidth + deltaX;
				drawHeight = drawHeight + deltaY;
				
				// The clamp keeps the area at least one handle wide and high, so the handle never
				// leaves the drawing area.
				if (drawWidth <= textSize) {
					drawWidth = textSize;
				}
				if(drawHeight <= textSize){
					drawHeight = textSize;
				}
				
				handleRect.left = drawWidth - textSize;
				handleRect.top = drawHeight - textSize;
				handleRect.right = handleRect.left + textSize;
				handleRect.bottom = handleRect.top + textSize;
				
				downX = x;
				downY = y;
			}
			break;

		case MotionEvent.ACTION_UP:
			removeCallbacks(longPressRunnable);
			// A handle release takes priority: it is reported as a refresh and no tap is reported.
			if (handleReleased) {
				handleReleased = false;
				if (this.shapeListener != null && !silent) {
					shapeListener.onRefresh();
				}
			} else {
				// A tap counts only if the press was not dragged away and the finger lifts inside
				// touchRect. While silent, no listener is called on either path.
				if (highlighted && isInside(x, y, touchRect)) {
					if (touchListener != null && !silent) {
						touchListener.onItemChecked(this, this.mode);
					}
				}
			}
			// Vibration needs all three conditions: not silent, AppState.isLoggedIn and a press
			// still counted as inside.
			if(!silent && AppState.isLoggedIn && pressedInside){
				new RoundShapeButtonVibrateThread(this).start();
			}
			highlighted = false;
			pressedInside = false;
			// resizing can only have been set while silent, so clearing it only in that case
			// leaves no resize running.
			if (silent) {
				resizing = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture clears every flag and the pending long press without calling any
			// listener.
			removeCallbacks(longPressRunnable);
			highlighted = false;
			pressedInside = false;
			resizing = false;
			break;
		}

		// postInvalidate redraws after every event, including untouched actions.
		postInvalidate();
		return true;
	}

}
