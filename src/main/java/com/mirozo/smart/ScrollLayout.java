/*
 * Vertically paged container: each child is measured to the layout's exact size and stacked below
 * the previous one, and the view scrolls in whole-page steps. onInterceptTouchEvent decides from
 * the vertical distance and the shared AppState.isEditing flag whether to take over a gesture;
 * onTouchEvent then drags by each move's delta and, on release, flings or snaps to a page. Page
 * moves run through a Scroller that computeScroll advances, and they are published to the static
 * ScreenMetrics.currentPage and to the listener given to setOnPageChangeListener. Touches also
 * flip AppState.isDebug and release the CustomShapeView items in AppState.neighbours when the
 * finger lifts.
 */
package com.mirozo.smart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.views.CustomShapeView;

import java.util.ArrayList;

public class ScrollLayout extends ViewGroup {
	private Scroller scroller;
	private int currentPage;
	private int startPage = 0;// 起始屏，默认屏幕
	/**
	 * Static, so every instance of this class reads and writes the same state.
	 */
	public static int scrollState = 0; // 屏幕滑动状态，0 - 静止屏, 1 - 滑动屏
	private VelocityTracker velocityTracker; // 用于判断甩动手势
	private float downX;
	private float downY;
	private int touchSlop;
	private ActionCallback pageListener;
	
	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.scroller = new Scroller(context);
		this.currentPage = startPage;
		
		touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
	}
	public ArrayList pages = new ArrayList();
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int childCount = this.getChildCount();

		for (int i = 0; i < childCount; i++) {
			final View childView = this.getChildAt(i);
			
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				final int childHeight = childView.getMeasuredHeight();
				// GONE children take no space; childLeft holds the running top edge, so two 800-px
				// pages sit at 0 and 800.
				childView.layout(0, childLeft, childView.getMeasuredWidth(), childLeft+childHeight);
				childLeft += childHeight;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Both dimensions must be EXACTLY because a page is the layout's own size; any other spec
		// mode throws.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}

		// The children are given the same width and height as the scrollLayout
		final int childCount = this.getChildCount();
		
        
		for (int i = 0; i < childCount; i++) {
			// Passing the parent's own specs gives each child the full page size.
			this.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-measuring keeps the current page in view; for example, page 2 at height 900 scrolls
		// to 1800.
		this.scrollTo(0, this.currentPage * height);
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's next offset, and postInvalidate schedules another
		// frame until the animation is finished.
		if (this.scroller.computeScrollOffset()) {
			this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			this.postInvalidate();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Once a drag has begun, every later move is taken away from the children.
		if ((action == MotionEvent.ACTION_MOVE) && (scrollState != 0))
			return true;

		float eventX = ev.getX();
		float eventY = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			AppState.isDebug=false;
			downX =eventX;
			downY = eventY;
			// scrollState会在手离开屏幕时变0，先看是否在滚动屏中，是则直接用它
			scrollState = scroller.isFinished() ? 0 : 1;
			break;
			
		case MotionEvent.ACTION_MOVE:
			int deltaY = (int) Math.abs(downY - eventY);
			
			// 判断是否可以开始拖动
			if (!AppState.isEditing && deltaY > touchSlop) {
				scrollState = 1;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			AppState.isEditing = false;
			AppState.isDebug=true;
			scrollState = 0;
			break;
		}
		// Down events and small moves still reach the children; interception starts on the first
		// move after scrollState becomes 1.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int action = event.getAction();
		event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			AppState.isDebug=false;
			// A touch during an animation stops it where it is, so the finger carries on from that
			// offset.
			if(!scroller.isFinished()){   
	            scroller.abortAnimation();   
	         }   
			downY = y;
			
			break;
			
		case MotionEvent.ACTION_MOVE:
			// downY is reset on every move, so the scroll follows only the step since the previous
			// event: going from 500 to 480 gives scrollBy(0, 20).
			int deltaY = (int) (downY - y);
			downY = y;
			scrollBy(0, deltaY);
			break;
			
		case MotionEvent.ACTION_CANCEL:
			scrollState = 0;
			break;
			
		case MotionEvent.ACTION_UP:
			AppState.isEditing = false;
			AppState.isDebug=true;
			for(int i=0;i<AppState.neighbours.size();i++){
				((CustomShapeView) AppState.neighbours.get(i)).onReleased();
			}
			final VelocityTracker tracker = velocityTracker;
			// Velocity is in pixels per second; a positive Y velocity means the finger is moving
			// down.
			tracker.computeCurrentVelocity(1000);
			// 判断是否为甩动手势
			int velocityY = (int) tracker.getYVelocity();

			// Beyond 600 px/s the gesture changes one page: a downward fling goes to the previous
			// page and an upward fling to the next, unless already at the first or last page.
			if (velocityY > 600 && currentPage > 0) {   
                // 上滑
				this.smoothScrollToPage(currentPage - 1);   
            }else if (velocityY < -600 && currentPage < getChildCount() - 1) {    
            	// 下滑
 				this.smoothScrollToPage(currentPage + 1);   
            }else {    
                // 恢复原位   
            	int centerY=getWidth();
            	int scrollY=this.getScrollY();
            	int height=getHeight();
            	// Otherwise it snaps to the page holding the view's vertical centre: scrollY 1300
            	// with height 1000 gives (1300+500)/1000 = 1.
            	int whichScreen = (scrollY + (height / 2)) / height;   
            	smoothScrollToPage(whichScreen);   
            }   
              
            // The tracker is recycled here, so the next gesture obtains a fresh one.
            if (velocityTracker != null) {   
            	velocityTracker.recycle();   
                velocityTracker = null;   
            }
             
            // 手指离开时恢复成初始状态   
            scrollState = 0;
			break;
		}
		return true;
	}
	
	private void smoothScrollToPage(int whichScreen) {   
		// The target is clamped to existing pages; if the view already sits at its offset, nothing
		// animates and no listener fires.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollY() != (whichScreen * getHeight())) {
			final int delta = whichScreen * getHeight() - getScrollY();   
			// The duration is 2 ms per pixel; for example, a 1000-px move takes 2000 ms.
			scroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta) * 2);   
	        currentPage = whichScreen;  
	        
	        // 触发滚屏监听器   
	        if (currentPage > ScreenMetrics.currentPage) {   
	        	ScreenMetrics.currentPage = whichScreen;
	        	pageListener.perform();   
	        } else if (currentPage < ScreenMetrics.currentPage) { 
	        	ScreenMetrics.currentPage = whichScreen;
	        	pageListener.perform();   
	        }
			invalidate();
		}

	}
	
	public final void scrollToPage(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollY() != (whichScreen * getHeight())) {
			final int delta = whichScreen * getHeight() - getScrollY();   
			// Same steps as smoothScrollToPage, but the move finishes in 10 ms.
			scroller.startScroll(0, getScrollY(), 0, delta, 10);   
	        currentPage = whichScreen;  
	        
	        // 触发滚屏监听器   
	        if (currentPage > ScreenMetrics.currentPage) {   
	        	ScreenMetrics.currentPage = whichScreen;
	        	pageListener.perform();   
	        } else if (currentPage < ScreenMetrics.currentPage) { 
	        	ScreenMetrics.currentPage = whichScreen;
	        	pageListener.perform();   
	        }
	        
			invalidate();
		}
	}
	
	public final void setOnPageChangeListener(ActionCallback pageListener) {   
        this.pageListener = pageListener;   
    } 
}
