/*
 * Shows a switch button whose image follows checked and pressed, and turns taps into on or off
 * requests. The constructor picks one of three image sets from the RemoteButton type. onMeasure
 * fixes width3 and height3 once and keeps bounds4 and resizeRect in step. onTouchEvent turns a tap
 * inside into mode 2 when unchecked or mode 3 when checked and passes it to touchListener, while
 * onValueChanged is what actually sets checked. When silent is set, taps are not reported and
 * dragging the corner handle resizes the view instead.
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

import com.mirozo.smart.R;
import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;

/**
 * 自定义开关按钮控件
 */
public class GYSylarexSwitchButton extends CustomShapeView{
	private Paint paint;
	private Rect bounds4;	
	private float rawDownX;
	private float rawDownY;
	private float downX;
	private float downY;
	/**
	 * Working size used for drawing and later measure passes; changed by a corner drag.
	 */
	private int width3;
	private int height3;
	private int minWidth;
	private int minHeight;
	private int textWidth;
	
	private Drawable offDrawable;
	private Drawable normalDrawable;
	private Drawable selectedDrawable;
	private Drawable resizeIcon;
	
	/**
	 * Only onValueChanged sets this to true; touch movement and onReleased can clear it.
	 */
	private boolean checked;
	private boolean touchEnabled;	
	private boolean firstMeasure;
	
	private boolean dragging;
	
	/**
	 * Square of side textSize at the bottom‑right corner, used as the resize handle while silent.
	 */
	private Rect resizeRect = new Rect();
	private boolean pressedInside;
	Context context;
	/**
	 * In each case the off and normal images are the same resource, so an unchecked switch looks
	 * the same pressed or not.
	 */
	public GYSylarexSwitchButton(Context context,int arraySize,RemoteButton type){
		super(context);
		this.context = context;
		this.pressedInside = false;
		this.checked = false;
		this.touchEnabled = true;
		this.textSize = arraySize;
		switch (type) {
		case GYGEEKLINKA:
			this.normalDrawable = context.getResources().getDrawable(R.drawable.gl_switch_a_normal);
			this.offDrawable = context.getResources().getDrawable(R.drawable.gl_switch_a_normal);
			this.selectedDrawable = context.getResources().getDrawable(R.drawable.gl_switch_a_select);
			break;
		case GYGEEKLINKB:
			this.normalDrawable = context.getResources().getDrawable(R.drawable.gl_switch_b_normal);
			this.offDrawable = context.getResources().getDrawable(R.drawable.gl_switch_b_normal);
			this.selectedDrawable = context.getResources().getDrawable(R.drawable.gl_switch_b_select);
			break;
		case GYGEEKLINKC:
			this.normalDrawable = context.getResources().getDrawable(R.drawable.gl_switch_c_normal);
			this.offDrawable = context.getResources().getDrawable(R.drawable.gl_switch_c_normal);
			this.selectedDrawable = context.getResources().getDrawable(R.drawable.gl_switch_c_select);
			break;
		default:
			break;
		}
		this.resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		this.label = Long.toString(System.currentTimeMillis());
		this.firstMeasure = true;
		this.dragging = false;
	}
	
	public GYSylarexSwitchButton(Context context, AttributeSet attrs) {
		super(context);
	}
	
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
	
	@Override
	public final void onValueChanged(int mode) {
		if(mode == 2){
			checked = true;
		}else if(mode == 3){
			checked = false;
		}
		postInvalidate();
	}

	/**
	 * Only an off request (mode 3) that found the switch checked clears it here.
	 */
	public @Override void onReleased() {
		if(this.mode == 3 && this.checked){
			checked = false;
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!checked){
			if(!this.pressed){
				this.offDrawable.setBounds(0, 0, this.width3, this.height3);
				this.offDrawable.draw(canvas);
			}else{
				this.normalDrawable.setBounds(0, 0, this.width3, this.height3);
				this.normalDrawable.draw(canvas);
			}
		}else{
			this.selectedDrawable.setBounds(0, 0, this.width3, this.height3);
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
		// With height3 100: min 71, max 91, difference 20, so the text size used is rint(20 ×
		// 0.753) = 15.
		int minTypefaceSize = (int) Math.rint(0.71f * height3);
		int maxTypefaceSize = (int) Math.rint(0.91f * height3);
		int defaultTypefaceSize = (maxTypefaceSize - minTypefaceSize);
		double textScorer = 0.795;
		double textHeight = 0.753;
		int[] typefaceSizes = new int[]{minTypefaceSize + (int) Math.rint(defaultTypefaceSize*textScorer),
										(int) Math.rint(defaultTypefaceSize*textHeight)
										};
		paint.setTextSize(typefaceSizes[1]);
		// A missing label is drawn as empty text, so measuring it cannot fail.
		if(text==null){
			text = "";
		}
		paint.getTextBounds(text, 0, text.length(), rect);
		textWidth = rect.width();
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
		// Centres the text: the baseline sits half the font box below the middle, less its
		// descent; with top −14, bottom 4 and height3 100 it is 50 + 9 − 4 = 55.
		canvas.drawText(text, (this.width3 - textWidth) / 2f, this.height3 / 2f + fontTotalHeight / 2f - fontMetrics.bottom, paint);
		
		// The handle is drawn in a moved and then restored canvas so it lands at resizeRect
		// without shifting other drawing.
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
			this.width3 = this.width;
			this.height3 = this.height;
			// A saved rectangle is any with right or bottom above zero; (0, 0, 240, 100) gives 240
			// by 100.
			if(this.bounds.right > 0 || this.bounds.bottom > 0){
				this.width3 = this.bounds.right - this.bounds.left;
				this.height3 = this.bounds.bottom - this.bounds.top;
			}
			this.resizeRect.left = this.width3 - this.textSize;
			this.resizeRect.top = this.height3 - this.textSize;
			this.resizeRect.right = this.resizeRect.left + this.textSize;
			this.resizeRect.bottom = this.resizeRect.top + this.textSize;
			this.setMeasuredDimension(minWidth, minHeight);
			this.firstMeasure = false;
			this.bounds4 = new Rect(0,0,this.width3,this.height3);
		}else{
			this.setMeasuredDimension(this.width3, this.height3);
		}
		
		this.bounds4.left = 0;
		this.bounds4.top = 0;
		this.bounds4.right = this.width3;
		this.bounds4.bottom = this.height3;
	}
	
	/**
	 * Step since the previous move event, added to the working size on each drag move.
	 */
	private int deltaX = 0;//x方向偏移量
	private int deltaY = 0;//y方向偏移量
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(!this.touchEnabled){
			return true;
		}
		float x = event.getX();
    	float y = event.getY();
    	float X = event.getRawX();
    	float Y = event.getRawY();
    	
    	switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ScrollLayout.scrollState = 0;
			// Only a touch that starts on the handle while silent begins a resize.
			if(this.silent && GYSylarexSwitchButton.containsPoint(x, y, this.resizeRect)){
				dragging = true;
			}
			downX = x;
			downY = y;
			rawDownX = X;
			rawDownY = Y;
			if(GYSylarexSwitchButton.containsPoint(x, y, this.bounds4)){
				pressedInside = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Each event's movement is compared with the previous one; a step over 40 px clears
			// checked but keeps pressedInside, so a later release inside still reports, now as
			// mode 2.
			if(Math.abs(rawDownX - X) > 40){
				checked = false;
			}
			if(Math.abs(rawDownY - Y) > 40){
				checked = false;
			}
			rawDownX = X;
			rawDownY = Y;
			// Each move adds the step since the last event, then clamps to textSize so the handle
			// never leaves the view's top‑left quarter of negative coordinates.
			if(this.silent && dragging){
				deltaX = (int)(x-downX);//x方向偏移量
				deltaY = (int)(y-downY);//y方向偏移量
				width3 = width3 + deltaX;
				height3 = height3 + deltaY;
				if(width3 <= this.textSize){
					width3 = this.textSize;
				}
				if(height3 <= this.textSize){
					height3 = this.textSize;
				}
				this.resizeRect.left = width3 - this.textSize;
				this.resizeRect.top = height3 - this.textSize;
				this.resizeRect.right = this.resizeRect.left + this.textSize;
				this.resizeRect.bottom = this.resizeRect.top + this.textSize;
				downX = x;
				downY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			// The request direction depends on checked at release: unchecked sends 2, checked
			// sends 3; checked itself changes only when onValueChanged is called back.
			if(GYSylarexSwitchButton.containsPoint(x, y, this.bounds4) && pressedInside){
				if(!checked){
					this.mode = 2;
					if(this.touchListener != null && !this.silent){
						this.touchListener.onItemChecked(this, mode);
					}
				}else{
					this.mode = 3;
					if(this.touchListener != null && !this.silent){
						this.touchListener.onItemChecked(this, this.mode);
					}
				}
			}
			pressedInside = false;
			// Unlike the tap report, this runs on every release when not silent and logged in,
			// wherever the finger was.
			if(!this.silent && AppState.isLoggedIn){
				new SwitchButtonVibrateThread(this).start();
			}
			if(this.silent){
				dragging = false;
			}
			break;
		default:
			break;
		}
		this.postInvalidate();
        return true;
	}
	
}
