/*
 * Provides a slide-out container: a left and a right menu view sit behind a full-size content
 * view, and shifting the content's horizontal scroll uncovers one of them, negative scrollX for
 * the left menu and positive for the right. onInterceptTouchEvent watches each gesture and claims
 * it once horizontal travel passes the touch slop and beats vertical travel, latching one
 * direction. onTouchEvent then drags the content within the menu widths and, on release, settles
 * open or closed by fling speed or the halfway point, animated by a Scroller stepped in
 * computeScroll. All three views must be set before any touch or toggleLeftMenu call, since those
 * dereference them.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import com.mirozo.smart.util.AppState;

public class SlidingMenu extends RelativeLayout {

	private View contentView, leftMenu, rightMenu;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Reference touch point; downX is moved to the current x after each drag step, so onTouchEvent
	 * works with per-event deltas.
	 */
	private float downX, downY;
	private int touchSlop, screenWidth, screenHeight;
	/**
	 * moved turns true once a gesture is claimed as a horizontal drag and stays so until the next
	 * ACTION_DOWN reaches onInterceptTouchEvent; of movingLeft and movingRight only the first to
	 * pass the slop is set per gesture.
	 */
	private boolean moved = true, movingRight = false, movingLeft = false;
	private boolean leftLock = true, rightLock = false;
	
	private RelativeLayout shadowLayout;
	/**
	 * An edge flag marks a drag heading back toward zero from one menu's side; the matching
	 * blocked flag is set when the content reaches zero, so the drag stops there instead of
	 * opening the other menu.
	 */
	private boolean atLeftEdge = false, atRightEdge = false;
	private boolean rightBlocked = false, leftBlocked = false;
	/**
	 * Lock values held while toggleLeftMenu has the left menu open, put back when it closes.
	 */
	private boolean savedLeftLock = true, savedRightLock = false;
	private boolean leftMenuOpened = false, rightMenuOpened = false;
	
	private Context context;

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlidingMenu(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * The cast means the view must be built with an Activity context or a ClassCastException is
	 * thrown; the screen size is read once here.
	 */
	private void init(Context context) {
		this.context = context;
		shadowLayout = new RelativeLayout(context);
		scroller = new Scroller(this.getContext());
		touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
		Display d = ((Activity) context).getWindow().getWindowManager().getDefaultDisplay();
		screenWidth = d.getWidth();
		screenHeight = d.getHeight();
		LayoutParams shadowParams = new LayoutParams(screenWidth, screenHeight);
		shadowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		shadowLayout.setLayoutParams(shadowParams);
	}
	
	/**
	 * Returns 0 while no menu is set, which turns every bound and halfway threshold for that side
	 * into 0.
	 */
	private int getLeftWidth() {
		return (leftMenu == null) ? 0 : leftMenu.getWidth();
	}
	
	private int getRightWidth() {
		return (rightMenu == null) ? 0 : rightMenu.getWidth();
	}
	
	/**
	 * Acts only when the content is exactly closed or exactly showing the whole left menu;
	 * mid-drag or mid-animation it does nothing. With a 300 px menu, one call animates 0 to -300
	 * and forces left-only locks, the next animates back by +300 and restores the saved locks.
	 */
	public final void toggleLeftMenu() {
		int leftWidth = this.leftMenu.getWidth();
		int scrollX = this.contentView.getScrollX();
		if (scrollX == 0) {
			leftMenu.setVisibility(View.VISIBLE);
			rightMenu.setVisibility(View.INVISIBLE);
			smoothScrollTo(-leftWidth);
			savedLeftLock = leftLock;
			savedRightLock = rightLock;
			leftMenuOpened = true;
			this.setMenuLocks(true, false);
		} else if (scrollX == -leftWidth) {
			smoothScrollTo(leftWidth);
			if (leftMenuOpened) {
				leftMenuOpened = false;
				this.setMenuLocks(savedLeftLock, savedRightLock);
			}
		}
	}
	
	public final void setLeftMenu(View leftMenu) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		this.addView(leftMenu, params);
		this.leftMenu = leftMenu;
	}
	
	public final void setMenuLocks(boolean leftLock, boolean rightLock) {
		this.leftLock = leftLock;
		this.rightLock = rightLock;
	}
	
	public final void setRightMenu(View rightMenu) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(rightMenu, params);
		this.rightMenu = rightMenu;
	}
	
	/**
	 * bringToFront stacks the content above the menus; a menu added after this call would be drawn
	 * over it.
	 */
	public final void setContentView(View contentView) {
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		LayoutParams shadowParams = new LayoutParams(screenWidth, screenHeight);
		shadowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		this.addView(contentView, params);
		this.contentView = contentView;
		this.contentView.bringToFront();
	}
	
	// the argument is passed to the scroller as the scroll distance
	private void smoothScrollTo(int destX) {
		int scrollX = this.contentView.getScrollX();
		// Runs for 500 ms from the current offset; from -300, an argument of 300 ends at 0.
		scroller.startScroll(scrollX, 
				this.contentView.getScrollY(), 
				destX, 
				this.contentView.getScrollY(), 
				500);
		invalidate();
	}
	
	/**
	 * Called during drawing; while the Scroller runs, each frame's offset is copied onto the
	 * content and invalidate asks for the next frame.
	 */
	@Override
	public void computeScroll() {
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int oldX = this.contentView.getScrollX();
				int oldY = this.contentView.getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				if (oldX != x || oldY != y) {
					if (contentView != null) {
						contentView.scrollTo(x, y);
						if (x < 0) {
							// The shadow layer trails the content by 20 px toward zero: content at
							// -300 puts it at -280.
							shadowLayout.scrollTo(x + 20, y);
						} else {
							shadowLayout.scrollTo(x - 20, y);
						}
					}
				}
				invalidate();
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				moved = false;
				movingRight = false;
				movingLeft = false;
				
				atLeftEdge = false;
				atRightEdge = false;
				rightBlocked = false;
				leftBlocked = false;
				
				// Both menus become visible at the start of each gesture, undoing the right menu
				// hidden by toggleLeftMenu.
				leftMenu.setVisibility(View.VISIBLE);
				rightMenu.setVisibility(View.VISIBLE);
			break;
			case MotionEvent.ACTION_MOVE:
				if (AppState.isEditing) return false;
				float currentX = ev.getX();
				float deltaX = currentX - downX;
				float xDiff = Math.abs(deltaX);
				// Direction latch: with a 16 px slop, going from x 100 to 80 sets movingLeft, and
				// a later swing right cannot set movingRight in the same gesture.
				if (deltaX < 0 && xDiff > touchSlop) {
					if (!movingRight) {
						movingLeft = true;
					}
				} else if (deltaX > 0 && xDiff > touchSlop) {
					if (!movingLeft) {
						movingRight = true;
					}
				}
				float yDiff = Math.abs(y - downY);
				// downX is reset here so the first drag delta in onTouchEvent starts from the
				// point where the drag was claimed.
				if (xDiff > touchSlop && xDiff > yDiff) {
					contentView.getScrollX();
					moved = true;
					downX = x;
				}
			break;
			default:
		}
		intercepted = moved;
		return intercepted;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				downX = x;
				downY = y;
				int downScrollX = contentView.getScrollX();
				// Returning false on ACTION_DOWN gives up the whole gesture: a touch inside a
				// fully open left menu, or right of the left menu's width while the right menu is
				// fully open, is left to other views.
				if (downScrollX == -getLeftWidth() && downX < getLeftWidth()) {
					return false;
				}
				if (downScrollX == getRightWidth() && downX > getLeftWidth()) {
					return false;
				}
			break;
			case MotionEvent.ACTION_MOVE:
				if (moved) {
					float deltaX = downX - x;
					downX = x;
					float currentScrollX = contentView.getScrollX();
					float wantedTo = currentScrollX + deltaX;
					float newScrollX = wantedTo;
					// Clamp on the left side: leftWidth 300, scrollX -250 and a finger move of 80
					// px right give wantedTo -330, held at -300.
					if (deltaX < 0 && currentScrollX < 0) {
						if (movingRight) {
							final float leftBound = getLeftWidth();
							if (wantedTo > 0) {
								newScrollX = 0;
							} else if (wantedTo < -leftBound) {
								newScrollX = -leftBound;
							} else {
								newScrollX = wantedTo;
							}
						}
					} else if (deltaX > 0 && currentScrollX > 0) {
						if (movingLeft) {
							final int rightBound = getRightWidth();
							if (wantedTo < 0) {
								newScrollX = 0;
							} else if (wantedTo > rightBound) {
								newScrollX = rightBound;
							} else {
								newScrollX = wantedTo;
							}
						}
					}
					if (contentView != null) {
						if (atRightEdge) {
							if (contentView.getScrollX() >= 0) {
								rightBlocked = true;
								break;
							}
						} else if (atLeftEdge) {
							if (contentView.getScrollX() <= 0) {
								leftBlocked = true;
								break;
							}
						}
						if (newScrollX < 0 && movingRight) {
							contentView.scrollTo((int) newScrollX, contentView.getScrollY());
						} else if (newScrollX > 0 && movingLeft) {
							contentView.scrollTo((int) newScrollX, contentView.getScrollY());
						} else if (currentScrollX < 0 && deltaX > 0 && movingLeft) {
							if (!atLeftEdge) {
								atRightEdge = true;
								contentView.scrollTo((int) newScrollX, contentView.getScrollY());
							}
						} else if (currentScrollX > 0 && deltaX < 0 && movingRight) {
							if (!atRightEdge) {
								atLeftEdge = true;
								contentView.scrollTo((int) newScrollX, contentView.getScrollY());
							}
						}
						if (newScrollX < 0) {
							shadowLayout.scrollTo((int) newScrollX + 20, contentView.getScrollY());
						} else {
							shadowLayout.scrollTo((int) newScrollX - 20, contentView.getScrollY());
						}
					}
				}
			break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (moved) {
					VelocityTracker vt = velocityTracker;
					// Velocity is in pixels per 100 ms, so the 50 threshold means 500 px per
					// second.
					vt.computeCurrentVelocity(100);
					float xVelocity = vt.getXVelocity();
					
					int scrollX = contentView.getScrollX();
					int destX = 0;
					
					// destX is a distance: leftWidth 300 and a slow release at -200 give -200 <
					// -150, so destX is -100 and the content ends at -300.
					if (scrollX <= 0) {
						if (xVelocity > 50) {
							destX = -getLeftWidth() - scrollX;
						} else if (xVelocity < -50) {
							destX = -scrollX;
							if (leftMenuOpened) {
								leftMenuOpened = false;
								this.setMenuLocks(savedLeftLock, savedRightLock);
							}
						} else if (scrollX < -getLeftWidth() / 2) {
							destX = -getLeftWidth() - scrollX;
						} else if (scrollX >= -getLeftWidth() / 2) {
							destX = -scrollX;
							if (leftMenuOpened) {
								leftMenuOpened = false;
							}
						}
					} 
					
					// At scrollX exactly 0 both blocks run and this one's result is kept.
					if (scrollX >= 0) {
						if (xVelocity < -50) {
							destX = getRightWidth() - scrollX;
						} else if (xVelocity > 50) {
							destX = -scrollX;
							if (rightMenuOpened) {
								rightMenuOpened = false;
							}
						} else if (scrollX > getRightWidth() / 2) {
							destX = getRightWidth() - scrollX;
						} else if (scrollX <= getRightWidth() / 2) {
							destX = -scrollX;
							if (rightMenuOpened) {
								rightMenuOpened = false;
							}
						}
					}
					if (leftBlocked) {
						if (destX < 0) {
							smoothScrollTo(-contentView.getScrollX());
							break;
						}
					}
					if (rightBlocked) {
						if (destX > 0) {
							smoothScrollTo(-contentView.getScrollX());
							break;
						}
					}
					
					/* final smooth scroll */
					smoothScrollTo(destX);
					/* condition blocked */
					if (atRightEdge) {
						// A second smoothScrollTo replaces the animation just started, since the
						// Scroller restarts from the still unchanged offset; break skips the
						// left-side check.
						if (scrollX > 0) {
							if (!rightBlocked) {
								smoothScrollTo(-getRightWidth() + destX);
							}
							break;
						}
					}
					if (atLeftEdge) {
						if (scrollX < 0) {
							if (!leftBlocked) {
								smoothScrollTo(getLeftWidth() + destX);
							}
						}
					}
				}
			break;
		}
		return true;
	}
	
	/**
	 * Only scrolls of this layout itself pass here; the drag moves contentView instead.
	 */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		postInvalidate();
	}

}
