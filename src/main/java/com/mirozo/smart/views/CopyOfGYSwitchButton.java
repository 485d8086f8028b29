/*
 * Renders a switch-style shape view from one of three drawables, chosen by its checked and
 * inherited pressed flags, and reports taps to the inherited touch listener as mode values.
 * onMeasure must run before the first touch or draw, because it sizes the view and builds
 * hitBounds and dragBounds. In silent mode, touches on the bottom-right handle resize the view
 * instead of reporting. The checked flag is changed by onValueChanged, by onReleased, and by large
 * finger movement during ACTION_MOVE; a tap alone only reports mode 2 or 3.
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

import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.util.AppState;

public class CopyOfGYSwitchButton extends CustomShapeView 
{
	//绘制区域
	private int viewWidth;
	private int viewHeight;
	private Rect hitBounds;
	//触摸状态
	private boolean pressed2;
	private boolean enabled2 = true;
	private boolean checked;
	private float downX,lastRawX;
	private float downY,lastRawY;
	private int deltaX=0;
	private int deltaY=0;
	//底部图片
	private Drawable padDrawable;
	private Drawable pressedDrawable;
	private Drawable onDrawable;
	private Drawable offDrawable;
	//文字
	private Paint textPaint;
	private int textWidth;
	//resize
	private boolean dragging;
	/**
	 * Resize handle, a textSize square in the bottom-right corner; a 200x100 view with textSize 60
	 * gives (140,40,200,100).
	 */
	private Rect dragBounds=new Rect();
	//onMeasure
	private boolean needsMeasure = true;
	private int minWidth;
	private int minHeight;
	Context context;
	public CopyOfGYSwitchButton(Context context, AttributeSet attrs) 
	{
		super(context);
	}
	/**
	 * Edges are inclusive and coordinates are truncated first, so x=199.7 counts as 199 and hits a
	 * rectangle whose right edge is 199.
	 */
	private static boolean isInside(float x, float y, Rect bounds) 
	{
		return ((int) x >= bounds.left && (int) y >= bounds.top) && ((int) x <= bounds.right && (int) y <= bounds.bottom);
	}
	
	@Override
	public final void onPressed() {
		 invalidate();} 
	@Override
	public final void onValueChanged(int mode) 
	{
	    // Mode 2 sets checked and mode 3 clears it; any other mode leaves it unchanged;
	    // postInvalidate lets this be called from a non-UI thread.
	    if(mode == 2)
	    	checked = true;
	    else if(mode == 3)
	    	checked = false;
	    postInvalidate();
	} 
	@Override
	public final void onReleased() {
	    // Only clears checked when the last reported mode was 3, the mode this view sends when a
	    // checked switch is tapped.
	    if(this.mode == 3) 
	    {
	    	if(checked)
	    	{
	    		checked = false;
				invalidate();
	    	}
	    }
	} 
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		//如果没有被选中
		if(!checked)
		{
			// While unchecked, the pressed state picks onDrawable and the released state picks
			// pressedDrawable; a checked switch always shows offDrawable.
			if(!pressed)
			{
				pressedDrawable.setBounds(0, 0, viewWidth, viewHeight);
				pressedDrawable.draw(canvas);
			}else
			{
				onDrawable.setBounds(0, 0, viewWidth, viewHeight);
				onDrawable.draw(canvas);
			}	
		}else
		{
			offDrawable.setBounds(0,0,viewWidth,viewHeight);
			offDrawable.draw(canvas);
		}
		//绘制文字
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		if(AppState.pageIndex==2)
		{
			textPaint.setTextSize(40);
		}else
		if(AppState.pageIndex==1)
		{
			textPaint.setTextSize(32);
		}else
		if(AppState.pageIndex==0)
		{
			textPaint.setTextSize(24);
		}
		String text = this.customLabel;
		Rect bounds = new Rect();
		textPaint.setAntiAlias(true);//抗锯齿
		// Text size ends up derived from viewHeight, replacing the page-based size: at height 100,
		// up=71, down=91, padding=20, so baseline slot is 71+16=87 and size is rint(15.06)=15.
		int textUpPaddingInPad = (int)Math.rint(0.71f*viewHeight);
	    int textDownPaddingInPad = (int)Math.rint(0.91f*viewHeight);
	    int totalPadding = textDownPaddingInPad-textUpPaddingInPad;
		int[] textPixelSize = new int[]{textUpPaddingInPad+(int)Math.rint(totalPadding*0.795),(int)Math.rint(totalPadding*0.753)};
		textPaint.setTextSize(textPixelSize[1]);
		textPaint.getTextBounds(text != null ? text : "",0,text!=null?text.length():0,bounds);
		textWidth = bounds.width();
		int textHeight = viewWidth;
		int textLeft = textWidth;
		
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		int textWidth = bounds.width();//根据字串获取字串总宽度
		int textHeight2 = (int)(fontMetrics.bottom-fontMetrics.top);
		
		// Silent mode draws padDrawable as the resize handle at dragBounds, translated so its
		// bounds can start at the origin.
		if (silent) 
		{
		canvas.save();
		canvas.translate(dragBounds.left, dragBounds.top);
		padDrawable.setBounds(0, 0, textSize, textSize);
		padDrawable.draw(canvas);
		canvas.restore();
		} 
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The first pass reports the drawable's minimum size; later passes report viewWidth and
		// viewHeight, which touch resizing may have changed.
		if(needsMeasure) 
		{
		//按照图片的原始尺寸进行绘制
		minHeight = onDrawable.getMinimumHeight();
		minWidth = onDrawable.getMinimumWidth();
		viewWidth = width;
		viewHeight = height;
		// A non-empty inherited bounds rectangle takes precedence over the inherited width and
		// height.
		if(this.bounds.right>0||this.bounds.bottom>0)
		{
			viewWidth = this.bounds.right-bounds.left;
			viewHeight = this.bounds.bottom-bounds.top;	
		}
		//dragBounds表示拖拽的小钮（resize handle）,放在右下角
		dragBounds.left = viewWidth-textSize;
		dragBounds.top = viewHeight-textSize;
		dragBounds.right = dragBounds.left+textSize;
		dragBounds.bottom = dragBounds.top+textSize;
		setMeasuredDimension(minWidth, minHeight);
		needsMeasure = false;
		hitBounds = new Rect(0,0,viewWidth,viewHeight);//hitbouuds default
		}else
		{
			setMeasuredDimension(viewWidth,viewHeight);
		}
		// Runs on every pass so hitBounds follows any size changed by dragging.
		hitBounds.left = 0;
		hitBounds.top = 0;
		hitBounds.right = viewWidth;
		hitBounds.bottom = viewHeight;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!enabled2) return true;//直接忽略事件，不做任何处理
		final float x = event.getX();
		final float y = event.getY();
		final float rawX = event.getRawX();
		final float rawY = event.getRawY();
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Storing both local and raw coordinates lets MOVE compare raw screen movement and
			// resize with local deltas.
			ScrollLayout.scrollState = 0;
			if(silent && isInside(x, y, dragBounds))
			{
				dragging = true;//如果是拖拽，并且在右下角范围内的点击
			}
			downX = x; 
			downY = y;
			lastRawX = rawX;
			lastRawY = rawY;
			if(isInside(x, y, hitBounds)) 
				this.pressed2 = true;
			break;
		case MotionEvent.ACTION_UP:
			// Reports mode 2 for an unchecked switch and 3 for a checked one only if the press
			// began and ended inside the view; silent mode suppresses the report.
			if(isInside(x, y, hitBounds) && pressed2) 
			{
			    if(!(this.checked)) 	 
			    {
			      mode = 2;//方便值更新
				  if(this.touchListener != null&&!silent) 
				  {
					  this.touchListener.onItemChecked(this, this.mode);
				  }
			    }
			    else
			    {
			    	mode = 3;//方便值更新
			    	if(this.touchListener != null&&!silent) 
					  {
						  this.touchListener.onItemChecked(this, this.mode);
					  }
			    }
			  }
			this.pressed2 = false;//设置按钮松开
			// Feedback thread runs only outside silent mode and while AppState.isLoggedIn is set.
			if(!silent&&AppState.isLoggedIn)
			{
				SwitchButtonVibrateThread vibrate = new SwitchButtonVibrateThread(this);
				vibrate.start();
			}
			if(silent)
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Compares against the previous event, not the down point, so only a jump over 40 raw
			// pixels between two moves clears checked.
			if(Math.abs(lastRawX-rawX)>40)
			{
				this.checked = false;
			}
			if(Math.abs(lastRawY-rawY)>40)
			{
				this.checked = false;
			}
			lastRawX = rawX;
			lastRawY = rawY;
			if(silent && dragging) 
			{
				// downX and downY are reset after each step, so deltas are per event: width 200
				// plus a 15 px move gives 215.
				deltaX = (int)(x-downX);
				deltaY = (int)(y-downY);
				viewWidth+=deltaX;
				viewHeight+=deltaY;
				// Keeps the view at least one handle wide: height 70 shrunk by 20 becomes 50, then
				// is raised to 60 when textSize is 60.
				if(viewWidth<=textSize)
				{
					viewWidth = textSize; 
				}
				if(viewHeight<=textSize)
				{
					viewHeight = textSize;
				}
				dragBounds.left = viewWidth-textSize;
				dragBounds.top = viewHeight-textSize;
				dragBounds.right = dragBounds.left+textSize;
				dragBounds.bottom = dragBounds.top+textSize;
				downX = x;
				downY = y;
			}
			break;
		default:break;
		}
		// Every event triggers a redraw and is consumed, so parent views never receive it.
		this.postInvalidate();
		return true;
	}
}
