/*
 * Shows an outlet button whose picture switches between three images, and handles taps, long
 * presses and, while silent is set, resizing by dragging a corner handle. The constructor picks an
 * image set from AppState.lastCode. onMeasure fixes the working size once and keeps bounds5 and
 * resizeRect in step with it. onTouchEvent updates selected, pressedInside and the size, and
 * onDraw paints from those fields. A tap that starts and ends inside is passed to touchListener,
 * and a release after longPressed is set calls shapeListener.onRefresh. onMeasure must run before
 * any touch or draw, because bounds5 is only created there.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mirozo.smart.R;
import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.EventMarker;

/**
 * 自定义插座控件
 */
public class GYOutletButton extends CustomShapeView{
	private Paint paint;
	private Rect bounds5;	
	private float downX;
	private float downY;
	boolean moved;
	/**
	 * Working size used for drawing and for later measure passes; a corner drag grows or shrinks
	 * it.
	 */
	private int currentWidth;
	private int currentHeight;
	private float rawDownX;
	private float rawDownY;
	private int selectedWidth;
	private int selectedHeight;
	private int textWidth;
	private int textHeight;
	private int minWidth;
	private int minHeight;
	private final int interval = 300;
	private Drawable noStudyDrawable;
	private Drawable selectedDrawable;
	private Drawable normalDrawable;
	private Drawable resizeIcon;
	private boolean firstMeasure;
	/**
	 * Square of side textSize at the bottom‑right corner, in view coordinates; a touch that starts
	 * inside it while silent begins a resize.
	 */
	private Rect resizeRect = new Rect();
	private boolean dragging;
	private int deltaX = 0;
	private int deltaY = 0;
	Runnable longPressTask;
	Context context;
	/**
	 * Flips on every ACTION_DOWN, so odd and even presses take different branches.
	 */
	boolean firstClick;
	boolean selected;
	private boolean pressedInside;
	boolean longPressed;
	private boolean touchEnabled;
	
	/**
	 * arraySize becomes textSize, which sets both the handle's side and the smallest width or
	 * height a drag allows; the label is the creation time in milliseconds, so two buttons made in
	 * the same millisecond share it.
	 */
	public GYOutletButton(Context context,int arraySize){
		super(context);
		this.longPressTask = new LongPressTask(this);
		this.context = context;
		this.firstClick = true;
		this.selected = false;
		this.pressedInside = false;		
		this.longPressed = false;
		this.touchEnabled = true;
		this.textSize = arraySize;
		
		if(AppState.lastCode==0){
			this.normalDrawable = context.getResources().getDrawable(R.drawable.gyoutlet_normal);
			this.noStudyDrawable = context.getResources().getDrawable(R.drawable.gyoutlet_nostudy);
			this.selectedDrawable = context.getResources().getDrawable(R.drawable.gyoutlet_select);
		}else if(AppState.lastCode==1){
			this.normalDrawable = context.getResources().getDrawable(R.drawable.qxoutlet_normal);
			this.noStudyDrawable = context.getResources().getDrawable(R.drawable.qxoutlet_nostudy);
			this.selectedDrawable = context.getResources().getDrawable(R.drawable.qxoutlet_select);
		}else if(AppState.lastCode==2){
			this.normalDrawable = context.getResources().getDrawable(R.drawable.ios7outlet_normal);
			this.noStudyDrawable = context.getResources().getDrawable(R.drawable.ios7outlet_nostudy);
			this.selectedDrawable = context.getResources().getDrawable(R.drawable.ios7outlet_select);
		}
		this.resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		this.label = Long.toString(System.currentTimeMillis());
		this.firstMeasure = true;
		this.dragging = false;
	}
	
	public GYOutletButton(Context context, AttributeSet attrs) {
		super(context);
	}
	
	/**
	 * Truncates toward zero and counts the edges as inside: with right = 200, x = 199.7 becomes
	 * 199 and x = 200.5 becomes 200, and both hit.
	 */
	private static boolean containsPoint(float x, float y, Rect r){
		x = (int) x;
		y = (int) y;
		if(x >= r.left && y >= r.top && x <= r.right && y<=r.bottom){
			return true;
		}
		return false;
	}

	@Override
	public final void onPressed() {
		invalidate();		
	}
	
	/**
	 * Clearing selected makes the next draw fall back to the normal or no‑study image.
	 */
	public @Override void onReleased() {
		if(selected){
			selected = false;
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!selected){
			if(!this.pressed){
				this.noStudyDrawable.setBounds(0, 0, this.currentWidth, this.currentHeight);
				this.noStudyDrawable.draw(canvas);
			}else{
				this.normalDrawable.setBounds(0, 0, this.currentWidth, this.currentHeight);
				this.normalDrawable.draw(canvas);
			}
		}else{
			this.selectedDrawable.setBounds(0, 0, this.currentWidth, this.currentHeight);
			this.selectedDrawable.draw(canvas);
		}
		/*按新的尺寸计算Label字体大小*/
		paint = new Paint();
		paint.setColor(Color.WHITE);
		if(AppState.pageIndex==2){
			paint.setTextSize(40f);
		}else if(AppState.pageIndex==1){
			paint.setTextSize(32f);
		}else if(AppState.pageIndex==0){
			paint.setTextSize(24f);
		}
		String text = this.customLabel;
		Rect rect = new Rect();
		paint.setAntiAlias(true);
		// With currentHeight 100: min 71, max 91, difference 20, so typefaceSizes[1] = rint(15.06)
		// = 15, and that replaces the page‑based size set above.
		int minTypefaceSize = (int) Math.rint(0.71f * currentHeight);
		int maxTypefaceSize = (int) Math.rint(0.91f * currentHeight);
		int defaultTypefaceSize = (maxTypefaceSize - minTypefaceSize);
		double textScorer = 0.795;
		double textHeightRatio = 0.753;
		int[] typefaceSizes = new int[]{minTypefaceSize + (int) Math.rint(defaultTypefaceSize*textScorer),
										(int) Math.rint(defaultTypefaceSize*textHeightRatio)
										};
		paint.setTextSize(typefaceSizes[1]);
		paint.getTextBounds(text, 0, text.length(), rect);
		textWidth = rect.width();
		textHeight = rect.height();
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
		
		// The canvas is moved to the handle's top‑left so the icon can be drawn at 0,0 as a
		// textSize square, and restored so later drawing is not shifted.
		if(this.silent){
			canvas.save();
			canvas.translate((float) this.resizeRect.left, (float) this.resizeRect.top);
			this.resizeIcon.setBounds(0, 0, textSize, textSize);
			this.resizeIcon.draw(canvas);
			canvas.restore();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(this.firstMeasure){
			this.minHeight = this.normalDrawable.getMinimumHeight();
			this.minWidth = this.normalDrawable.getMinimumWidth();
			this.currentWidth = this.width;
			this.currentHeight= this.height;
			// Either edge being positive counts as a saved rectangle: bounds (10, 20, 210, 140)
			// gives a 200 by 120 working size.
			if(this.bounds.right > 0 || this.bounds.bottom > 0){
				this.currentWidth = this.bounds.right - this.bounds.left;
				this.currentHeight = this.bounds.bottom - this.bounds.top;
			}
			// With size 200 by 120 and textSize 48 the handle spans left 152, top 72, right 200,
			// bottom 120.
			this.resizeRect.left = (int) (this.currentWidth - this.textSize);
			this.resizeRect.top = (int) (this.currentHeight - this.textSize);
			this.resizeRect.right = this.resizeRect.left + this.textSize;
			this.resizeRect.bottom = this.resizeRect.top + this.textSize;
			this.selectedWidth = this.selectedDrawable.getMinimumWidth();
			this.selectedHeight = this.selectedDrawable.getMinimumHeight();
			this.setMeasuredDimension(minWidth, minHeight);
			this.firstMeasure = false;
			bounds5 = new Rect(0,0,currentWidth,currentHeight);
		}else{
			this.setMeasuredDimension(currentWidth, currentHeight);
		}
		
		// Refreshed on every pass so the hit area follows the size a drag left behind.
		bounds5.left = 0;
		bounds5.top = 0;
		bounds5.right = currentWidth;
		bounds5.bottom = currentHeight;
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(!this.touchEnabled){
			return true;
		}
		float x = event.getX();
    	float y = event.getY();
    	float X = event.getRawX();
    	float Y = event.getRawY();
    	float interval_x = 0;
    	float interval_y = 0;
    	switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ScrollLayout.scrollState = 0;
			if(!this.silent){
				new DelayedPressThread(this).start();
			}
			// Resizing only happens when the touch starts on the handle; a touch elsewhere leaves
			// dragging false.
			if(this.silent && GYOutletButton.containsPoint(x, y, resizeRect)){
				dragging = true;
			}
			
			if(GYOutletButton.containsPoint(x, y, this.bounds5)){
				selected = true;
				pressedInside = true;
			}
			
			this.downX = x;
			this.downY = y;
			this.rawDownX = X;
			this.rawDownY = Y;
			this.moved = false;
			// Uses the system long‑press delay; a large move, a release or a cancel removes it.
			this.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
			if(this.firstClick){
				this.firstClick = false;
				new ResetThread(this).start();
			}else{
				this.firstClick = true;
				if(this.valueListener!=null){
					EventMarker marker = this.valueListener;
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			// Distance is measured from the previous event, not the first touch, because rawDownX
			// and rawDownY are reset below; many moves of 30 px each never cross the 40 px limit.
			interval_x = Math.abs(this.rawDownX - X);
			interval_y = Math.abs(this.rawDownY - Y);
			if(interval_x > 40){ 
				this.selected = false;
				this.pressedInside = false;
				this.moved = true;
				this.removeCallbacks(longPressTask);
			}
			if(interval_y > 40){ 
				this.selected = false;
				this.pressedInside = false;
				this.moved = true;
				this.removeCallbacks(longPressTask);
			}
			
			this.rawDownX = X;
			this.rawDownY = Y;
			if(this.silent && this.dragging){
				// Each move adds only the step since the last event: a finger going from x 190 to
				// 170 gives −20, shrinking a 200 width to 180.
				this.deltaX = (int)(x-downX);//x方向偏移量
				this.deltaY = (int)(y-downY);//y方向偏移量
				this.currentWidth = this.currentWidth + deltaX;
				this.currentHeight = this.currentHeight + deltaY;
				// Clamping at textSize keeps the handle's left and top at zero or more.
				if(this.currentWidth <= this.textSize){
					this.currentWidth = this.textSize;
				}
				if(this.currentHeight <= this.textSize){
					this.currentHeight = this.textSize;
				}
				this.resizeRect.left = this.currentWidth - this.textSize;
				this.resizeRect.top = this.currentHeight - this.textSize;
				this.resizeRect.right = this.resizeRect.left + this.textSize;
				this.resizeRect.bottom = this.resizeRect.top + this.textSize;
				downX = x;
				downY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPressTask);
			// A long press takes precedence, so the same release never also sends onItemChecked.
			if(this.longPressed){
				this.longPressed = false;
				if(this.shapeListener != null && !this.silent){
					this.shapeListener.onRefresh();
				}
			}else if(this.pressedInside && this.selected){
				// The tap is reported only if the finger is still within bounds5 on release, using
				// the mode inherited from the base view.
				if(GYOutletButton.containsPoint(x, y, this.bounds5)){
					if(this.touchListener != null && !this.silent){
						touchListener.onItemChecked(this, this.mode);
					}
				}
			}
			// The vibrate thread starts only if the press was not cancelled by movement.
			if(!this.silent && AppState.isLoggedIn && this.pressedInside){
				new SwitchButtonVibrateThread(this).start();
			}
			// Press state is cleared on every release, so the next draw shows the unselected
			// image.
			this.selected = false;
			this.pressedInside = false;
			if(this.silent){
				this.dragging = false;
			}
			break;
		// A cancel drops the pending long press and the press state without reporting anything.
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPressTask);
			this.selected = false;
			this.pressedInside = false;
			break;
		default:
			break;
		}
		// postInvalidate is used so the redraw is queued for the UI thread.
		this.postInvalidate();
        return true;
	}	
}
