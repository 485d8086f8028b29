/*
 * Draws a two-part shape view with an A icon centred in the left half and a B icon centred in the
 * right half over a pad drawable, with a label below them. The label style follows the highlighted
 * flag, the pressed flag and AppState.lastCode. A tap on either icon reports one of modes 12 to 15
 * to the touch listener, and a held press routes through longPressTask. onMeasure computes the
 * icon sizes and hit rectangles that onDraw and onTouchEvent use, so it must run before either of
 * them. In silent mode, a bottom-right handle resizes the view and listener calls are suppressed.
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

public class GYABButton extends CustomShapeView
{
	/**
	 * Bottom-right square of side textSize used for silent-mode resizing; recomputed whenever the
	 * size changes.
	 */
	private Rect resizeHandleBounds=new Rect();
	private int viewWidth;
	private int viewHeight;
	private int aDrawWidth;
	private int aDrawHeight;
	private int bDrawWidth;
	private int bDrawHeight;
	private int padWidth;
	private int padHeight;
	private int buttonAHeight;
	private int buttonAWidth;
	private int buttonBHeight;
	private int buttonBWidth;
	private int deltaX=0;
	private int deltaY=0;
	/**
	 * Icon side length as a fraction of view height; both icons are square.
	 */
	private float buttonScale = 0.5F;
	/**
	 * Top offset of both icons as a fraction of view height.
	 */
	private float verticalOffsetRatio = 0.1F;
	private Rect viewBounds;
	private Rect aBounds;
	private Rect bBounds;
	private float downX,lastRawX;
	private float downY,lastRawY;
	private Paint textPaint;
	private int textWidth;
	private boolean highlighted;
	private int textHeight;
	/**
	 * Gates the vibration thread on touch-up; the constructor sets it false, and nothing shown
	 * here sets it true.
	 */
	private boolean clickEffectEnabled;
	//GYAB，必要的几个图标
	private Drawable aSelectDrawable;
	private Drawable aNormalDrawable;
	private Drawable bSelectDrawable;
	private Drawable bNormalDrawable;
	private Drawable padDrawable;
	private Drawable padPressedDrawable;
	private Drawable padOverlayDrawable;
	//长按
	boolean longPressed;
	//状态
	private boolean aTouched;
	private boolean bTouched;
	private boolean touchEnabled = true;
	//是否触发
	private boolean aSelected;
	private boolean bSelected;
	//resize
	private boolean resizing;
	private Drawable resizeIcon;
	private boolean needsMeasure;
	private int minWidth;
	private int minHeight;
	Context context;
	/**
	 * textSize sets the resize handle's side length.
	 */
	public GYABButton(Context context,int textSize) 
	{
		super(context);
		this.context = context;	
		highlighted = false;//默认高亮为false
		clickEffectEnabled = false;
		longPressed = false;
		aSelected = false;
		bSelected = false;
		aTouched = false;
		bTouched = false;
		bTouched = false;
		aTouched = false;
		touchEnabled = true;
		this.textSize = textSize;
		aNormalDrawable = context.getResources().getDrawable(R.drawable.gy_a_normal);
		aSelectDrawable = context.getResources().getDrawable(R.drawable.gy_a_select);
		bNormalDrawable = context.getResources().getDrawable(R.drawable.gy_b_normal);
		bSelectDrawable = context.getResources().getDrawable(R.drawable.gy_b_select);
		// All three pad drawables load the same resource, so the pad looks the same pressed,
		// released or highlighted unless they are replaced.
		padPressedDrawable = context.getResources().getDrawable(R.drawable.gy_ab_pad);
		padDrawable = context.getResources().getDrawable(R.drawable.gy_ab_pad);
		padOverlayDrawable = context.getResources().getDrawable(R.drawable.gy_ab_pad);
		resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		// The label is set to the current time in milliseconds as a string.
		this.label= Long.toString(System.currentTimeMillis());
		needsMeasure = true;
		this.resizing = false;
	}
	public GYABButton(Context context, AttributeSet attrs) {
		// Built as in code, at CustomShapeView's default textSize.
		this(context, 60);
	}
	
	/**
	 * Inclusive edges after truncating to int, as in the switch view.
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
	    // Modes 12 and 13 set and clear A; modes 14 and 15 set and clear B; other modes change
	    // nothing.
	    if(mode == 12)
	    	aSelected = true;
	    else if(mode == 13)
	    	aSelected = false;
	    if(mode==14)
	    {
	    	bSelected = true;
	    }   
	    else if(mode == 15)
	    {
	    	bSelected = false;
	    }
	    postInvalidate();
	} 
	@Override
	public final void onReleased() {
	    // Clears A only after a mode-13 report and B only after a mode-15 report, undoing a
	    // selection the user tapped off.
	    if(this.mode == 13) 
	    {
	    	if(aSelected)
	    	{
	    		aSelected = false;
				invalidate();
	    	}
	    }
	    if(this.mode == 15)
	    {
	    	if(bSelected)
	    	{
	    		bSelected = false;
	    		invalidate();
	    	}
	    }
	} 
	//思路，先绘制底板，然后根据被选中的状态，分别绘制左右两个图标
	protected void onDraw(Canvas canvas)
	{
	 super.onDraw(canvas);
	 // Unhighlighted views swap the pad on press; highlighted views use the overlay, except that
	 // style 2 leaves the background empty.
	 if(!highlighted)//位于非高亮状态,采用另一个皮肤
	 {
		 if(!pressed)//如果按钮被松开
		 {
			padDrawable.setBounds(0, 0, viewWidth, viewHeight);
			padDrawable.draw(canvas);
		 }else
		 {
			padPressedDrawable.setBounds(0, 0, viewWidth, viewHeight);
			padPressedDrawable.draw(canvas);
		 }
	 }else
	 {
		 //样式2不绘制底板
		 if(AppState.lastCode!=2)
		 {
			 padOverlayDrawable.setBounds(0, 0, viewWidth, viewHeight);
			 padOverlayDrawable.draw(canvas);
		 }
		
	 }
	 //绘制A图
	 if(!aSelected)
	 {
	    aNormalDrawable.setBounds(0, 0, aDrawWidth, aDrawHeight);
	    canvas.save();
		// Centres the icon in the left half: width 300, height 100 gives icon 50 and
		// x=(150-50)/2=50, y=10.
		canvas.translate((viewWidth/2-aDrawWidth)/2, verticalOffsetRatio*viewHeight);
		aNormalDrawable.draw(canvas);
		canvas.restore();
	 }else
	 {
		 aSelectDrawable.setBounds(0, 0, aDrawWidth, aDrawHeight);
		 canvas.save();
		 canvas.translate((viewWidth/2-aDrawWidth)/2, verticalOffsetRatio*viewHeight);
		 aSelectDrawable.draw(canvas);
		 canvas.restore();
	 }
	 //绘制B图
	 if(!bSelected)
	 {
		 bNormalDrawable.setBounds(0,0,bDrawWidth,bDrawHeight);
		 canvas.save();
		 // The right half is viewWidth minus viewWidth/2, so an odd width 301 gives halves of 150
		 // and 151; with width 300, B sits at x=(150-50)/2+150=200.
		 canvas.translate((viewWidth-viewWidth/2-bDrawWidth)/2+viewWidth/2, verticalOffsetRatio*viewHeight);
		 bNormalDrawable.draw(canvas);
		 canvas.restore();
	 }else
	 {
		 bSelectDrawable.setBounds(0,0,bDrawWidth,bDrawHeight);
		 canvas.save();
		 canvas.translate((viewWidth-viewWidth/2-bDrawWidth)/2+viewWidth/2, verticalOffsetRatio*viewHeight);
		 bSelectDrawable.draw(canvas);
		 canvas.restore();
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
		// A null customLabel is drawn as an empty string.
		String text = this.customLabel!=null?this.customLabel:"";
		Rect bounds = new Rect();
		textPaint.setAntiAlias(true);//抗锯齿
		// As in the switch view, the final size comes from viewHeight: height 100 gives baseline
		// 87 and size 15, so the page-based sizes above are overwritten.
		int textUpPaddingInPad = (int)Math.rint(0.71f*viewHeight);
	    int textDownPaddingInPad = (int)Math.rint(0.91f*viewHeight);
	    int totalPadding = textDownPaddingInPad-textUpPaddingInPad;
		int[] textPixelSize = new int[]{textUpPaddingInPad+(int)Math.rint(totalPadding*0.795),(int)Math.rint(totalPadding*0.753)};
		textPaint.setTextSize(textPixelSize[1]);
		textPaint.getTextBounds(text != null ? text : "",0,text!=null?text.length():0,bounds);
		textWidth = bounds.width();
		textHeight = bounds.height();
		// Centres the measured text horizontally; the baseline sits at textPixelSize[0].
		int textLeft = (viewWidth-textWidth)/2;
		int textUp = textPixelSize[0];		
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		int textWidth = this.textWidth;//根据字串获取字串总宽度
		int textHeight2 = (int)(fontMetrics.bottom-fontMetrics.top);
		if(highlighted)
		{
			if(AppState.lastCode==0)
			{
				new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL);
				// Highlighted style 0 draws green text, then a faint white copy offset by one
				// pixel, then a vertical green gradient spanning one font height above the
				// baseline.
				textPaint.setColor(getResources().getColor(R.color.green_start));
				textPaint.setTextSize(textPixelSize[1]);
				canvas.drawText(text, textLeft, textUp, textPaint);
				textPaint.setColor(Color.WHITE);
				textPaint.setAlpha(76);
				canvas.drawText(text, textLeft+1, textUp+1, textPaint);
				textPaint.setAlpha(255);
				int startColor = getResources().getColor(R.color.green_start);
				int endColor = getResources().getColor(R.color.green_end);
				Shader shader = new LinearGradient(textWidth/2+textLeft,textUp-textHeight2,textWidth/2+textLeft,textUp,startColor,endColor,Shader.TileMode.CLAMP);
				textPaint.setShader(shader);
				canvas.drawText(text, textLeft, textUp, textPaint);
				textPaint.setShader(null);
			}else
			if(AppState.lastCode==1)
			{
				// Black copy offset one pixel down-right acts as a shadow under white text.
				textPaint.setColor(Color.BLACK);
				canvas.drawText(text, textLeft+1, textUp+1, textPaint);
				textPaint.setColor(Color.WHITE);
				canvas.drawText(text, textLeft, textUp, textPaint);
			}else
			if(AppState.lastCode==2)
			{
				// Renders the overlay into an offscreen bitmap and punches the text out with
				// DST_OUT, so the label shows as transparent letters in the overlay.
				Bitmap textBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
				Canvas  bitCanvas = new Canvas(textBitmap);
				Paint tPaint = new Paint();
				tPaint.setAntiAlias(true);
				tPaint.setTextSize(textPixelSize[1]);
				padOverlayDrawable.setBounds(0, 0, viewWidth, viewHeight);
				padOverlayDrawable.draw(bitCanvas);
				tPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				bitCanvas.drawText(text, textLeft, textUp, tPaint);
				canvas.drawBitmap(textBitmap, 0, 0, textPaint);
			}
			
		}else
		{
			if(AppState.lastCode==0)
			{
				// Black shadow drawn first without a shader, then the white gradient on top at the
				// baseline.
				int startColor = getResources().getColor(R.color.white_start);
				int endColor = getResources().getColor(R.color.white_end);
				Shader shader = null;
				textPaint.setShader(shader);
				textPaint.setColor(Color.BLACK);
				canvas.drawText(text, textLeft+1, textUp+1, textPaint);
				shader = new LinearGradient(textWidth/2+textLeft,textUp-textHeight2,textWidth/2+textLeft,textUp,startColor,endColor,Shader.TileMode.CLAMP);
				textPaint.setShader(shader);
				canvas.drawText(text, textLeft, textUp, textPaint);
			}else
			if(AppState.lastCode==1)
			{
				// Black text underneath, then a one-pixel-offset copy in gray when released or
				// blue when pressed.
				if(!pressed)
				{
					textPaint.setColor(Color.BLACK);
					canvas.drawText(text, textLeft, textUp, textPaint);
					textPaint.setColor(getResources().getColor(R.color.qxgray_start));
					canvas.drawText(text, textLeft+1, textUp+1, textPaint);
				}else
				{
					textPaint.setColor(Color.BLACK);
					canvas.drawText(text, textLeft, textUp, textPaint);
					textPaint.setColor(getResources().getColor(R.color.qxblue_start));
					canvas.drawText(text, textLeft+1, textUp+1, textPaint);
				}
			}else
			if(AppState.lastCode==2)
			{
				// Single-colour text whose shade depends on the pressed flag; any lastCode other
				// than 0, 1 or 2 draws no label.
				int textColor=-1;
				if(!pressed)
				{
					textColor = getResources().getColor(R.color.ios7_darkblue);
				}else
				{
					textColor = getResources().getColor(R.color.ios7_blue);
				}
				textPaint.setColor(textColor);
				canvas.drawText(text, textLeft, textUp, textPaint);
			}
		}
		
		// The handle is drawn only in silent mode, on top of everything else.
		if (silent) 
		{
		canvas.save();
		// We save this in onMeasure so we don't have to recalculate every time
		canvas.translate(resizeHandleBounds.left, resizeHandleBounds.top);
		// We take advantage of width/height being equal in onMeasure
		resizeIcon.setBounds(0, 0, textSize, textSize);
		resizeIcon.draw(canvas);
		canvas.restore();
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(needsMeasure) 
		{
		//按照图片的原始尺寸进行绘制,自动设置了宽度和高度
		minHeight = padPressedDrawable.getMinimumHeight();
		minWidth = padPressedDrawable.getMinimumWidth();
		viewWidth = width;
		viewHeight = height;
		buttonAHeight = aNormalDrawable.getMinimumHeight();
		buttonAWidth = aNormalDrawable.getMinimumWidth();
		buttonBHeight = bNormalDrawable.getMinimumHeight();
		buttonBWidth = bNormalDrawable.getMinimumWidth(); 
		aDrawWidth = buttonAWidth;
		aDrawHeight = buttonAHeight;
		bDrawWidth = buttonBWidth;
		bDrawHeight = buttonBHeight;
		aDrawWidth = (int)Math.rint(viewHeight*buttonScale);
		aDrawHeight =(int)Math.rint(viewHeight*buttonScale);
		bDrawWidth = (int)Math.rint(viewHeight*buttonScale);
		bDrawHeight = (int)Math.rint(viewHeight*buttonScale);
		// A non-empty inherited bounds overrides the size, and the icon sizes are recomputed from
		// the new height.
		if(this.bounds.right>0||this.bounds.bottom>0)
		{
			viewWidth = this.bounds.right-bounds.left;
			viewHeight = this.bounds.bottom-bounds.top;	
			aDrawWidth = (int)Math.rint(viewHeight*buttonScale);
			aDrawHeight =(int)Math.rint(viewHeight*buttonScale);
			bDrawWidth = (int)Math.rint(viewHeight*buttonScale);
			bDrawHeight = (int)Math.rint(viewHeight*buttonScale);
		}
		//resizeHandleBounds表示拖拽的小钮（resize handle）,放在右下角
		resizeHandleBounds.left = viewWidth-textSize;
		resizeHandleBounds.top = viewHeight-textSize;
		resizeHandleBounds.right = resizeHandleBounds.left+textSize;
		resizeHandleBounds.bottom = resizeHandleBounds.top+textSize;
		padWidth = padOverlayDrawable.getMinimumWidth();
		padHeight = padOverlayDrawable.getMinimumHeight();
		setMeasuredDimension(minWidth, minHeight);
		needsMeasure = false;
		viewBounds = new Rect(0,0,viewWidth,viewHeight);//hitbouuds default
		}else
		{
			setMeasuredDimension(viewWidth,viewHeight);
		}
		// Hit rectangles are rebuilt on every pass so that they match the translate offsets used
		// in onDraw; touch resizing does not update them, so they change only on the next
		// onMeasure.
		viewBounds.left = 0;
		viewBounds.top = 0;
		viewBounds.right = viewWidth;
		viewBounds.bottom = viewHeight;
		// With width 300 and height 100, aBounds is (50,10,100,60) and bBounds is (200,10,250,60).
		aBounds = new Rect((viewWidth/2-aDrawWidth)/2,(int)Math.rint(verticalOffsetRatio*viewHeight),(viewWidth/2-aDrawWidth)/2+aDrawWidth,(int)Math.rint(verticalOffsetRatio*viewHeight+aDrawHeight));
		bBounds  = new Rect((viewWidth-viewWidth/2-bDrawWidth)/2+viewWidth/2,(int)Math.rint(verticalOffsetRatio*viewHeight),(viewWidth-viewWidth/2-bDrawWidth)/2+viewWidth/2+bDrawWidth,(int)Math.rint((verticalOffsetRatio*viewHeight+bDrawHeight)));
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(!touchEnabled) return true;
		final float x = event.getX();
		final float y = event.getY();
		final float rawX = event.getRawX();
		final float rawY = event.getRawY();
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// A touch may mark the resize handle and either icon at the same time; each flag is
			// checked independently.
			ScrollLayout.scrollState = 0;
			if(silent && isInside(x, y, resizeHandleBounds)) 
			{
				resizing = true;
			}
			if(isInside(x,y,aBounds))
			{
				aTouched= true;
			}
			if(isInside(x,y,bBounds))
			{
				bTouched = true;
			}
			downX = x; 
			downY = y;
			lastRawX = rawX;
			lastRawY = rawY;
			// longPressTask fires after the system long-press timeout unless UP, CANCEL or a large
			// move removes it first.
			postDelayed(this.longPressTask,ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(this.longPressTask);
			// A completed long press replaces the tap: only shapeListener.onRefresh is called, and
			// no mode is reported.
			if(this.longPressed)
			{
				longPressed = false;
				if(this.shapeListener!=null&&!silent)
				{
					shapeListener.onRefresh();
				}
			}else
			{
				// A tap counts only if it started and ended inside the same icon; it reports 12
				// for an unselected A and 13 for a selected one.
				if(isInside(x,y,aBounds)&&aTouched)//区分是在A按钮按下，还是在B按钮按下
				{
					if(!(this.aSelected)) 	 
					{
						mode = 12;//方便值更新
						if(this.touchListener != null&&!silent) 
						{
							this.touchListener.onItemChecked(this, this.mode);
						}
					}
					else
					{
						mode = 13;//方便值更新
						if(this.touchListener != null&&!silent) 
						{
							this.touchListener.onItemChecked(this, this.mode);
						}
					}
				}
				// B is tested independently of A and reports 14 or 15.
				if(isInside(x,y,bBounds)&&this.bTouched)
				{
					if(!this.bSelected)
					{
						mode = 14;
						if(this.touchListener != null&&!silent) 
						{
							this.touchListener.onItemChecked(this, this.mode);
						}
					}else
					{
						mode = 15;
						if(this.touchListener != null&&!silent) 
						{
							this.touchListener.onItemChecked(this, this.mode);
						}
					}
				}
			}
			// Vibration also requires the non-silent and logged-in conditions.
			if(!silent&&AppState.isLoggedIn&&clickEffectEnabled)
			{
				ABButtonVibrateThread vibrate = new ABButtonVibrateThread(this);
				vibrate.start();
			}
			aTouched = false;
			bTouched = false;
			
			if(silent)
			this.resizing = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The 40-pixel test compares consecutive raw positions, not the distance from the down
			// point.
			if(Math.abs(lastRawX-rawX)>40)//获得当前前手指移动的距离
			{
				removeCallbacks(this.longPressTask);
			}
			if(Math.abs(lastRawY-rawY)>40)
			{
				removeCallbacks(this.longPressTask);
			}
			lastRawX = rawX;
			lastRawY = rawY;
			if(silent && resizing) 
			{
				// Per-event delta growth with the same textSize floor as the switch view.
				deltaX = (int)(x-downX);
				deltaY = (int)(y-downY);
				viewWidth+=deltaX;
				viewHeight+=deltaY;
				if(viewWidth<=textSize)
				{
					viewWidth = textSize; 
				}
				if(viewHeight<=textSize)
				{
					viewHeight = textSize;
				}
				// Icon sizes follow the new height immediately, while aBounds and bBounds keep
				// their last measured values.
				aDrawWidth = (int)Math.rint(viewHeight*buttonScale);
				aDrawHeight = (int)Math.rint(viewHeight*buttonScale);
				bDrawWidth = (int)Math.rint(viewHeight*buttonScale);
				bDrawHeight = (int)Math.rint(viewHeight*buttonScale);
				resizeHandleBounds.left = viewWidth-textSize;
				resizeHandleBounds.top = viewHeight-textSize;
				resizeHandleBounds.right = resizeHandleBounds.left+textSize;
				resizeHandleBounds.bottom = resizeHandleBounds.top+textSize;
				downX = x;
				downY = y;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Clears every per-gesture flag so that the next DOWN starts clean.
			removeCallbacks(this.longPressTask);
			longPressed = false;
			aTouched = false;
			bTouched = false;
			this.resizing = false;
			break;
		default:break;
		}
		// Every event is consumed and triggers a redraw.
		this.postInvalidate(); 
		return true;
	}
	/**
	 * Field initialisers run after super(context) and before the constructor body, so the task
	 * exists before any touch arrives.
	 */
	public Runnable longPressTask = new ABButtonClickTask(this);
}
