/*
 * Hosts a left and a right menu view behind a full-size content view and uncovers one by scrolling
 * the content horizontally: negative scrollX shows the left menu, positive the right. A gesture
 * becomes a drag once onInterceptTouchEvent sees horizontal travel past the touch slop that beats
 * vertical travel; onTouchEvent also runs that check itself on move events it gets before the drag
 * is claimed. Drags are clamped to the menu widths, and on release the content settles open or
 * closed by fling speed or the halfway point, animated through a Scroller stepped in
 * computeScroll. setLeftMenu, setRightMenu and setContentView must run before touches arrive.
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

public class SlidingMenuChoose extends RelativeLayout {

	/**
	 * Only contentView is scrolled; the menus stay in place underneath and are uncovered as it
	 * moves.
	 */
	private View contentView, leftMenu, rightMenu;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float downX, downY;
	private int touchSlop, screenWidth, screenHeight;
	private boolean moved = true, movingRight = false, movingLeft = false;
	private boolean leftLock = true, rightLock = false;
	
	private RelativeLayout shadowLayout;
	/**
	 * Edge flags record a drag returning toward zero from one side; blocked flags then stop it at
	 * zero so it cannot open the opposite menu.
	 */
	private boolean atLeftEdge = false, atRightEdge = false;
	private boolean rightBlocked = false, leftBlocked = false;
	private boolean savedLeftLock = true, savedRightLock = false;
	private boolean leftMenuOpened = false, rightMenuOpened = false;
	
	private Context context;

	public SlidingMenuChoose(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SlidingMenuChoose(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlidingMenuChoose(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * An Activity context is required by the cast below.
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
	 * A missing menu counts as width 0, so its side has no room to open.
	 */
	private int getLeftWidth() {
		return (leftMenu == null) ? 0 : leftMenu.getWidth();
	}
	
	private int getRightWidth() {
		return (rightMenu == null) ? 0 : rightMenu.getWidth();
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
	
	/**
	 * ALIGN_PARENT_RIGHT keeps this menu against the right edge, where positive scrollX uncovers
	 * it.
	 */
	public final void setRightMenu(View rightMenu) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(rightMenu, params);
		this.rightMenu = rightMenu;
	}
	
	/**
	 * Call after both menus: bringToFront only lifts the content above children already added.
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
		// The third argument is a delta, not a target; from scrollX 200, passing -200 animates
		// over 500 ms back to 0.
		scroller.startScroll(scrollX, 
				this.contentView.getScrollY(), 
				destX, 
				this.contentView.getScrollY(), 
				500);
		invalidate();
	}
	
	/**
	 * Each frame copies the Scroller's position to the content, keeping the shadow layer 20 px
	 * nearer zero, and invalidates again until the animation finishes.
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
	
	/**
	 * The result is the moved flag, so once a drag is claimed every later event of the gesture
	 * goes to onTouchEvent.
	 */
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
				
				leftMenu.setVisibility(View.VISIBLE);
				rightMenu.setVisibility(View.VISIBLE);
			break;
			case MotionEvent.ACTION_MOVE:
				// While AppState.isEditing is set, move events are never claimed.
				if (AppState.isEditing) return false;
				float currentX = ev.getX();
				float deltaX = currentX - downX;
				float xDiff = Math.abs(deltaX);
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
				// A vertical-leaning move never sets moved, leaving the gesture to the children.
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
				if (downScrollX == -getLeftWidth() && downX < getLeftWidth()) {
					return false;
				}
				// A touch over a fully open right menu, that is beyond getWidth() minus its width,
				// is given up along with the rest of its gesture.
				if (downScrollX == getRightWidth() && downX > getWidth() - getRightWidth()) {
					return false;
				}
			break;
			case MotionEvent.ACTION_MOVE:
				// Events that reach here before a drag is claimed run the same slop and direction
				// checks, so a gesture this layout received directly can still become a drag.
				if (!moved) {
					onInterceptTouchEvent(ev);
				}
				if (moved) {
					// Positive when the finger moves left, the same sign in which scrollX grows.
					float deltaX = downX - x;
					downX = x;
					float currentScrollX = contentView.getScrollX();
					float wantedTo = currentScrollX + deltaX;
					float newScrollX = wantedTo;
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
						// Clamp on the right side: rightWidth 250, scrollX 200 and a 100 px move
						// left give 300, held at 250.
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
						// The break skips the scroll for this event; the blocked flag is read
						// again on release.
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
					// Units are pixels per 100 ms, so 50 equals 500 px per second.
					vt.computeCurrentVelocity(100);
					float xVelocity = vt.getXVelocity();
					
					int scrollX = contentView.getScrollX();
					int destX = 0;
					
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
					
					// Fling left opens the right menu, fling right closes it, else the halfway
					// mark decides; at scrollX 0 this block runs after the left one and overrides
					// it.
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
					// A release that would carry a blocked drag past zero becomes a return to zero
					// instead.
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
						// The second smoothScrollTo supersedes the first, since both start from
						// the same offset.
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
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		postInvalidate();
	}

}
