/*
 * Draws a five-part direction pad (up, down, left, right and a center button over a background)
 * and scales every part from fixed fractions of its own size. onMeasure sets the part sizes once,
 * from the view's dimensions or from stored bounds, and rebuilds the hit rectangles on every pass.
 * onDraw places each drawable at the same positions those rectangles cover. onTouchEvent marks the
 * touched part on down, cancels it when the finger travels, and on release reports the part's mode
 * code to the touch listener. In silent mode a corner handle is drawn, and dragging it resizes the
 * pad; touch handling depends on onMeasure having run, since the hit rectangles are built only
 * there.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Canvas;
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
 * Direction control built on CustomShapeView, whose inherited fields (pressed, silent, enabled,
 * textSize, bounds, width, height, mode and the listeners) steer drawing, hit-testing and dispatch
 * here.
 */
public class GYDirController extends CustomShapeView {
    /**
     * Fractions applied to the view's width and height: ratioSmall is each arrow's thickness
     * (height of up and down, width of left and right), ratioMedium its length, ratioLarge the
     * background and ratioCenter the center button. For a 300-pixel side, Math.rint gives 71, 140,
     * 159 and 139 pixels.
     */
    final float ratioSmall = 0.23600f;
    final float ratioMedium = 0.46730f;
    final float ratioLarge = 0.53140f;
    final float ratioCenter = 0.46180f;

    /**
     * Kept from the constructor, which loads every drawable through its resources.
     */
    Context context;
    /**
     * The pressed flags pick each part's drawable and decide whether a release is reported; the
     * touched flags only decide whether the release starts the vibration thread. Both are raised
     * together on down and cleared together on up, cancel or a large move, but onReleased clears
     * only the pressed ones.
     */
    boolean centerPressed;
    boolean downPressed;
    boolean rightPressed;
    boolean leftPressed;
    boolean upPressed;
    private boolean centerTouched;
    private boolean downTouched;
    private boolean leftTouched;
    private boolean rightTouched;
    private boolean upTouched;
    /**
     * When set, the next ACTION_UP reports no part and only asks the shape listener to refresh
     * outside silent mode, then clears the flag; it is package-visible, so code outside this class
     * can set it.
     */
    boolean ignoreRelease;
    /**
     * Flipped on each ACTION_DOWN: a down that finds it set clears it and starts a
     * DirControllerHoldThread, one that finds it clear sets it again. The constructor sets it, so
     * with no outside changes the thread starts on the first, third, fifth press and so on.
     */
    boolean pendingTap;
    /**
     * Posted on every ACTION_DOWN with the system long-press timeout and removed on up, cancel or
     * a move past the 40-pixel limit, so it runs only when a press stays put that long.
     */
    Runnable longPressRunnable;
    /**
     * True until the first onMeasure, which reads drawable sizes and computes the part boxes;
     * later passes reuse viewWidth and viewHeight, so a drag resize survives relayout.
     */
    private boolean firstMeasure;
    private int upBoxWidth, upBoxHeight, downBoxWidth, downBoxHeight, rightBoxWidth, rightBoxHeight;
    private int leftBoxWidth, leftBoxHeight, bottomBoxWidth, bottomBoxHeight;
    /**
     * Current pad size in pixels behind every box, every hit rectangle and the measured size after
     * the first pass; the handle drag changes it but never below textSize.
     */
    private int viewWidth, viewHeight;
    private int centerBoxWidth, centerBoxHeight;
    private android.graphics.drawable.Drawable bottomNormal, bottomDisabled, bottomActive;
    private android.graphics.drawable.Drawable centerNormal, centerDisabled, centerSelected;
    private android.graphics.drawable.Drawable upNormal, upDisabled, downNormal, downDisabled;
    private android.graphics.drawable.Drawable rightNormal, rightDisabled, leftNormal, leftDisabled;
    private android.graphics.drawable.Drawable upSelected, downSelected, rightSelected, leftSelected;
    private int bottomNormalHight, bottomNormalWidth, centerNormalHeight, centerNormalWidth;
    private int centerSelectedHeight, centerSelectedWidth, downNormalHeight, downNormalWidth;
    private int upNormalHeight, upNormalWidth, leftNormalHeight, leftNormalWidth;
    private int rightNormalHeight, rightNormalWidth, downSelectedHeight;
    private int downSelectedWidth, upSelectedHeight, upSelectedWidth, leftSelectedHeight;
    private int leftSelectedWidth, rightSelectedHeight, rightSelectedWidth;
    /**
     * View-local position from the last down or handled drag step; each resize step is measured
     * from here.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Screen position from the previous down or move event; each move is judged against the
     * previous event, not the original down.
     */
    private float lastRawX;
    private float lastRawY;
    private final int unitValue = 1;
    private final int clickDelay = 300;
    private android.graphics.drawable.Drawable resizeIcon;
    /**
     * Square of side textSize in the pad's bottom-right corner; the resize icon is drawn there and
     * a silent-mode down inside it starts a drag.
     */
    private Rect handleRect = new Rect();
    /**
     * True from a silent-mode down inside handleRect until an up in silent mode or a cancel; while
     * true, moves resize the pad.
     */
    private boolean handleDragging;
    private int dragDeltaX = 0;
    private int dragDeltaY = 0;
    /**
     * Rebuilt at the end of every onMeasure from the current box sizes, matching the offsets used
     * in onDraw; a drag changes the box sizes, but these rectangles keep their old values until
     * the next measure pass.
     */
    private Rect centerRect;
    private Rect downRect;
    private Rect upRect;
    private Rect rightRect;
    private Rect leftRect;
    public boolean firstState;
    public boolean secondState;
    public boolean thirdState;
    public boolean fourthState;
    public boolean fifthState;

    /**
     * Truncates the coordinates to int and treats every edge as inside, unlike Rect.contains,
     * which excludes the right and bottom edges. With left 80 and right 219, x = 219.7 truncates
     * to 219 and counts as inside, while 220.0 does not.
     */
    private static boolean contains(float x, float y, Rect rect) {
        return ((int) x >= rect.left && (int) y >= rect.top && (int) x <= rect.right && (int) y <= rect.bottom);
    }

    @Override
    public final void onReleased() {
        if (centerPressed || upPressed || downPressed || rightPressed || leftPressed) {
            centerPressed = false;
            downPressed = false;
            rightPressed = false;
            leftPressed = false;
            upPressed = false;
            invalidate();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerPressed || upPressed || downPressed || rightPressed || leftPressed) {
            if (pressed == false) {

                // Centering offsets use integer halves of the spare space: a 300-pixel view with a
                // 159-pixel box is shifted by (300 - 159) / 2 = 70.
                bottomDisabled.setBounds(0, 0, bottomBoxWidth, bottomBoxHeight);
                canvas.save();
                canvas.translate((viewWidth - bottomBoxWidth) / 2, (viewHeight - bottomBoxHeight) / 2);
                bottomDisabled.draw(canvas);
                canvas.restore();
            } else {
                bottomActive.setBounds(0, 0, bottomBoxWidth, bottomBoxHeight);
                canvas.save();
                canvas.translate((viewWidth - bottomBoxWidth) / 2, (viewHeight - bottomBoxHeight) / 2);
                bottomActive.draw(canvas);
                canvas.restore();
            }
            // Up is centered horizontally against the top edge, down against the bottom edge, and
            // left and right against their side edges centered vertically, the same placement the
            // onMeasure rectangles use for hit-testing.
            if (upPressed) {
                upSelected.setBounds(0, 0, upBoxWidth, upBoxHeight);
                canvas.save();
                canvas.translate((viewWidth - upBoxWidth) / 2, 0);
                upSelected.draw(canvas);
                canvas.restore();
            } else {
                if (pressed == false) {
                    upDisabled.setBounds(0, 0, upBoxWidth, upBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - upBoxWidth) / 2, 0);
                    upDisabled.draw(canvas);
                    canvas.restore();
                } else {
                    upNormal.setBounds(0, 0, upBoxWidth, upBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - upBoxWidth) / 2, 0);
                    upNormal.draw(canvas);
                    canvas.restore();
                }
            }
            if (downPressed) {
                downSelected.setBounds(0, 0, downBoxWidth, downBoxHeight);
                canvas.save();
                canvas.translate((viewWidth - downBoxWidth) / 2, viewHeight - downBoxHeight);
                downSelected.draw(canvas);
                canvas.restore();
            } else {
                if (pressed == false) {
                    downDisabled.setBounds(0, 0, downBoxWidth, downBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - downBoxWidth) / 2, viewHeight - downBoxHeight);
                    downDisabled.draw(canvas);
                    canvas.restore();

                } else {
                    downNormal.setBounds(0, 0, downBoxWidth, downBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - downBoxWidth) / 2, viewHeight - downBoxHeight);
                    downNormal.draw(canvas);
                    canvas.restore();
                }
            }
            if (leftPressed) {
                leftSelected.setBounds(0, 0, leftBoxWidth, leftBoxHeight);
                canvas.save();
                canvas.translate(0, (viewHeight - leftBoxHeight) / 2);
                leftSelected.draw(canvas);
                canvas.restore();
            } else {
                if (pressed == false) {
                    leftDisabled.setBounds(0, 0, leftBoxWidth, leftBoxHeight);
                    canvas.save();
                    canvas.translate(0, (viewHeight - leftBoxHeight) / 2);
                    leftDisabled.draw(canvas);
                    canvas.restore();
                } else {
                    leftNormal.setBounds(0, 0, leftBoxWidth, leftBoxHeight);
                    canvas.save();
                    canvas.translate(0, (viewHeight - leftBoxHeight) / 2);
                    leftNormal.draw(canvas);
                    canvas.restore();
                }
            }
            if (rightPressed) {
                rightSelected.setBounds(0, 0, rightBoxWidth, rightBoxHeight);
                canvas.save();
                canvas.translate(viewWidth - rightBoxWidth, (viewHeight - rightBoxHeight) / 2);
                rightSelected.draw(canvas);
                canvas.restore();
            } else {
                if (pressed == false) {
                    rightDisabled.setBounds(0, 0, rightBoxWidth, rightBoxHeight);
                    canvas.save();
                    canvas.translate(viewWidth - rightBoxWidth, (viewHeight - rightBoxHeight) / 2);
                    rightDisabled.draw(canvas);
                    canvas.restore();
                } else {
                    rightNormal.setBounds(0, 0, rightBoxWidth, rightBoxHeight);
                    canvas.save();
                    canvas.translate(viewWidth - rightBoxWidth, (viewHeight - rightBoxHeight) / 2);
                    rightNormal.draw(canvas);
                    canvas.restore();
                }
            }
            if (centerPressed) {
                centerSelected.setBounds(0, 0, centerBoxWidth, centerBoxHeight);
                canvas.save();
                canvas.translate((viewWidth - centerBoxWidth) / 2, (viewHeight - centerBoxHeight) / 2);
                centerSelected.draw(canvas);
                canvas.restore();
            } else {
                if (pressed == false) {
                    centerDisabled.setBounds(0, 0, centerBoxWidth, centerBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - centerBoxWidth) / 2, (viewHeight - centerBoxHeight) / 2);
                    centerDisabled.draw(canvas);
                    canvas.restore();
                } else {
                    centerNormal.setBounds(0, 0, centerBoxWidth, centerBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - centerBoxWidth) / 2, (viewHeight - centerBoxHeight) / 2);
                    centerNormal.draw(canvas);
                    canvas.restore();
                }
            }
        } else {
            // With no part pressed, the background follows only the inherited pressed field:
            // bottomDisabled when it is false, bottomNormal when it is true.
            if (pressed == false) {
                bottomDisabled.setBounds(0, 0, bottomBoxWidth, bottomBoxHeight);
                canvas.save();
                canvas.translate((viewWidth - bottomBoxWidth) / 2, (viewHeight - bottomBoxHeight) / 2);
                bottomDisabled.draw(canvas);
                canvas.restore();
            } else {
                bottomNormal.setBounds(0, 0, bottomBoxWidth, bottomBoxHeight);
                canvas.save();
                canvas.translate((viewWidth - bottomBoxWidth) / 2, (viewHeight - bottomBoxHeight) / 2);
                bottomNormal.draw(canvas);
                canvas.restore();
            }

            if (upPressed) {
                upSelected.setBounds(0, 0, upBoxWidth, upBoxHeight);
                canvas.save();
                canvas.translate((viewWidth - upBoxWidth) / 2, 0);
                upSelected.draw(canvas);
                canvas.restore();
            } else {
                if (pressed == false) {
                    upDisabled.setBounds(0, 0, upBoxWidth, upBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - upBoxWidth) / 2, 0);
                    upDisabled.draw(canvas);
                    canvas.restore();
                } else {
                    upNormal.setBounds(0, 0, upBoxWidth, upBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - upBoxWidth) / 2, 0);
                    upNormal.draw(canvas);
                    canvas.restore();
                }
            }
            if (downPressed) {
                downSelected.setBounds(0, 0, downBoxWidth, downBoxHeight);
                canvas.save();
                canvas.translate((viewWidth - downBoxWidth) / 2, viewHeight - downBoxHeight);
                downSelected.draw(canvas);
                canvas.restore();
            } else {
                if (pressed == false) {
                    downDisabled.setBounds(0, 0, downBoxWidth, downBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - downBoxWidth) / 2, viewHeight - downBoxHeight);
                    downDisabled.draw(canvas);
                    canvas.restore();

                } else {
                    downNormal.setBounds(0, 0, downBoxWidth, downBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - downBoxWidth) / 2, viewHeight - downBoxHeight);
                    downNormal.draw(canvas);
                    canvas.restore();
                }
            }
            if (leftPressed) {
                leftSelected.setBounds(0, 0, leftBoxWidth, leftBoxHeight);
                canvas.save();
                canvas.translate(0, (viewHeight - leftBoxHeight) / 2);
                leftSelected.draw(canvas);
                canvas.restore();
            } else {
                if (pressed == false) {
                    leftDisabled.setBounds(0, 0, leftBoxWidth, leftBoxHeight);
                    canvas.save();
                    canvas.translate(0, (viewHeight - leftBoxHeight) / 2);
                    leftDisabled.draw(canvas);
                    canvas.restore();
                } else {
                    leftNormal.setBounds(0, 0, leftBoxWidth, leftBoxHeight);
                    canvas.save();
                    canvas.translate(0, (viewHeight - leftBoxHeight) / 2);
                    leftNormal.draw(canvas);
                    canvas.restore();
                }
            }
            if (rightPressed) {
                rightSelected.setBounds(0, 0, rightBoxWidth, rightBoxHeight);
                canvas.save();
                canvas.translate(viewWidth - rightBoxWidth, (viewHeight - rightBoxHeight) / 2);
                rightSelected.draw(canvas);
                canvas.restore();
            } else {
                if (pressed == false) {
                    rightDisabled.setBounds(0, 0, rightBoxWidth, rightBoxHeight);
                    canvas.save();
                    canvas.translate(viewWidth - rightBoxWidth, (viewHeight - rightBoxHeight) / 2);
                    rightDisabled.draw(canvas);
                    canvas.restore();
                } else {
                    rightNormal.setBounds(0, 0, rightBoxWidth, rightBoxHeight);
                    canvas.save();
                    canvas.translate(viewWidth - rightBoxWidth, (viewHeight - rightBoxHeight) / 2);
                    rightNormal.draw(canvas);
                    canvas.restore();
                }
            }
            if (centerPressed) {
                centerSelected.setBounds(0, 0, centerBoxWidth, centerBoxHeight);
                canvas.save();
                canvas.translate((viewWidth - centerBoxWidth) / 2, (viewHeight - centerBoxHeight) / 2);
                centerSelected.draw(canvas);
                canvas.restore();
            } else {
                if (pressed == false) {
                    centerDisabled.setBounds(0, 0, centerBoxWidth, centerBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - centerBoxWidth) / 2, (viewHeight - centerBoxHeight) / 2);
                    centerDisabled.draw(canvas);
                    canvas.restore();
                } else {
                    centerNormal.setBounds(0, 0, centerBoxWidth, centerBoxHeight);
                    canvas.save();
                    canvas.translate((viewWidth - centerBoxWidth) / 2, (viewHeight - centerBoxHeight) / 2);
                    centerNormal.draw(canvas);
                    canvas.restore();
                }
            }
        }

        // In silent mode the resize icon is drawn as a textSize square at handleRect's top-left
        // corner, over the parts already drawn.
        if (silent) {
            canvas.save();
            canvas.translate(handleRect.left, handleRect.top);
            resizeIcon.setBounds(0, 0, textSize, textSize);
            resizeIcon.draw(canvas);
            canvas.restore();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (firstMeasure) {
            bottomNormalHight = bottomNormal.getMinimumHeight();
            bottomNormalWidth = bottomNormal.getMinimumWidth();
            centerNormalHeight = centerNormal.getMinimumHeight();
            centerNormalWidth = centerNormal.getMinimumWidth();
            centerSelectedHeight = centerSelected.getMinimumHeight();
            centerSelectedWidth = centerSelected.getMinimumWidth();
            downNormalHeight = downNormal.getMinimumHeight();
            downNormalWidth = downNormal.getMinimumWidth();
            upNormalHeight = upNormal.getMinimumHeight();
            upNormalWidth = upNormal.getMinimumWidth();
            leftNormalHeight = leftNormal.getMinimumHeight();
            leftNormalWidth = leftNormal.getMinimumWidth();
            rightNormalHeight = rightNormal.getMinimumHeight();
            rightNormalWidth = rightNormal.getMinimumWidth();
            downSelectedHeight = downSelected.getMinimumHeight();
            downSelectedWidth = downSelected.getMinimumWidth();
            upSelectedHeight = upSelected.getMinimumHeight();
            upSelectedWidth = upSelected.getMinimumWidth();
            leftSelectedHeight = leftSelected.getMinimumHeight();
            leftSelectedWidth = leftSelected.getMinimumWidth();
            rightSelectedHeight = rightSelected.getMinimumHeight();
            rightSelectedWidth = rightSelected.getMinimumWidth();

            setMeasuredDimension(bottomNormalWidth, bottomNormalHight);

            firstMeasure = false;
            // The boxes come from the inherited width and height, not from the measured size just
            // reported, so the two can differ on this pass; the drawable-based box values assigned
            // first are replaced by the ratio-based ones below.
            viewWidth = width;
            viewHeight = height;
            centerBoxWidth = centerNormalWidth;
            centerBoxHeight = centerNormalHeight;
            upBoxWidth = upNormalWidth;
            upBoxHeight = upNormalHeight;
            downBoxWidth = downNormalWidth;
            downBoxHeight = downNormalHeight;
            rightBoxWidth = rightNormalWidth;
            rightBoxHeight = rightNormalHeight;
            leftBoxWidth = leftNormalWidth;
            leftBoxHeight = leftNormalHeight;
            bottomBoxWidth = bottomNormalWidth;
            bottomBoxHeight = bottomNormalHight;
            // With a 240-pixel height, the up and down boxes are rint(240 × 0.236) = 57 tall and
            // the side boxes rint(240 × 0.4673) = 112 tall.
            centerBoxWidth = (int) Math.rint(viewWidth * ratioCenter);
            centerBoxHeight = (int) Math.rint(viewHeight * ratioCenter);
            upBoxWidth = (int) Math.rint(viewWidth * ratioMedium);
            upBoxHeight = (int) Math.rint(viewHeight * ratioSmall);
            downBoxWidth = (int) Math.rint(viewWidth * ratioMedium);
            downBoxHeight = (int) Math.rint(viewHeight * ratioSmall);
            rightBoxWidth = (int) Math.rint(viewWidth * ratioSmall);
            rightBoxHeight = (int) Math.rint(viewHeight * ratioMedium);
            leftBoxWidth = (int) Math.rint(viewWidth * ratioSmall);
            leftBoxHeight = (int) Math.rint(viewHeight * ratioMedium);
            bottomBoxWidth = (int) Math.rint(viewWidth * ratioLarge);
            bottomBoxHeight = (int) Math.rint(viewHeight * ratioLarge);

            // The handle covers the last textSize pixels of each dimension: with viewWidth 300 and
            // textSize 48 it spans x 252 to 300.
            handleRect.left = viewWidth - textSize;
            handleRect.top = viewHeight - textSize;
            handleRect.right = handleRect.left + textSize;
            handleRect.bottom = handleRect.top + textSize;

            // Stored bounds, when present, override the measured size
            if (bounds.right > 0 || bounds.bottom > 0) {
                // Size is the bounds' extent, so (20,30)-(320,330) gives a 300 by 300 pad whatever
                // the inherited size; bounds with right and bottom both zero are treated as
                // absent.
                viewWidth = bounds.right - bounds.left;
                viewHeight = bounds.bottom - bounds.top;
                centerBoxWidth = (int) Math.rint(viewWidth * ratioCenter);
                centerBoxHeight = (int) Math.rint(viewHeight * ratioCenter);
                upBoxWidth = (int) Math.rint(viewWidth * ratioMedium);
                upBoxHeight = (int) Math.rint(viewHeight * ratioSmall);
                downBoxWidth = (int) Math.rint(viewWidth * ratioMedium);
                downBoxHeight = (int) Math.rint(viewHeight * ratioSmall);
                rightBoxWidth = (int) Math.rint(viewWidth * ratioSmall);
                rightBoxHeight = (int) Math.rint(viewHeight * ratioMedium);
                leftBoxWidth = (int) Math.rint(viewWidth * ratioSmall);
                leftBoxHeight = (int) Math.rint(viewHeight * ratioMedium);
                bottomBoxWidth = (int) Math.rint(viewWidth * ratioLarge);
                bottomBoxHeight = (int) Math.rint(viewHeight * ratioLarge);

                handleRect.left = viewWidth - textSize;
                handleRect.top = viewHeight - textSize;
                handleRect.right = handleRect.left + textSize;
                handleRect.bottom = handleRect.top + textSize;
            }
        } else {
            // After the first pass the view reports its own current size, which the drag updates;
            // the drawable minimums are not read again.
            setMeasuredDimension(viewWidth, viewHeight);
        }
        // At a 300-pixel side the center spans x 80 to 219 and the left arrow ends at x 71, so the
        // regions don't meet; the order of tests in onTouchEvent decides only where rectangles
        // share points.
        centerRect = new Rect((viewWidth - centerBoxWidth) / 2, (viewHeight - centerBoxHeight) / 2,
                (viewWidth - centerBoxWidth) / 2 + centerBoxWidth, (viewHeight - centerBoxHeight) / 2
                + centerBoxHeight);
        downRect = new Rect((viewWidth - downBoxWidth) / 2, viewHeight - downBoxHeight,
                (viewWidth - downBoxWidth) / 2 + downBoxWidth, viewHeight);
        upRect = new Rect((viewWidth - upBoxWidth) / 2, 0, (viewWidth - upBoxWidth) / 2 + upBoxWidth,
                upBoxHeight);
        rightRect = new Rect(viewWidth - rightBoxWidth, (viewHeight - rightBoxHeight) / 2,
                viewWidth, (viewHeight - rightBoxHeight) / 2 + rightBoxHeight);
        leftRect = new Rect(0, (viewHeight - leftBoxHeight) / 2, leftBoxWidth, (viewHeight - leftBoxHeight) / 2
                + leftBoxHeight);
    }

    /**
     * Reset to false on each down and set to true when a move passes the 40-pixel limit.
     */
    boolean moved;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (enabled == false) return true;
        float x = ev.getX();
        float y = ev.getY();
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Written on every down, silent or not, before any hit-testing.
                ScrollLayout.scrollState = 0;
                // The reset thread starts on every non-silent down before the hit test, so it runs
                // even when the touch misses all five parts.
                if (silent == false) {
                    Thread localThread = new DirControllerResetThread(this);
                    localThread.start();
                }

                // Only in silent mode can a down start a resize drag, and only inside the corner
                // handle; the part hit test below runs either way.
                if(silent)
                {
                    float xx = ev.getX();
                    float yy = ev.getY();
                    boolean b1 = contains(xx, yy, handleRect);
                    if (b1 == true) {
                        handleDragging = true;
                    }
                }

                // The first matching rectangle wins, tested in the order center, down, up, left,
                // right. Each match sets both of its flags and the inherited mode to its code
                // (center 9, down 7, up 5, left 8, right 6). A down outside all five sets no flag
                // and leaves mode unchanged.
                if (contains(x, y, centerRect)) {
                    centerPressed = true;
                    centerTouched = true;
                    mode=9;
                } else if (contains(x, y, downRect)) {
                    downPressed = true;
                    downTouched = true;
                    mode = 7;


                } else if (contains(x, y, upRect)) {
                    upPressed = true;
                    upTouched = true;
                    mode = 5;
                } else if (contains(x, y, leftRect)) {
                    leftPressed = true;
                    leftTouched = true;
                    mode=8;
                } else if (contains(x, y, rightRect)) {
                    rightPressed = true;
                    rightTouched = true;
                    mode=6;
                }

                // View coordinates serve the resize drag; screen coordinates serve the travel
                // check, which stays stable when the view itself moves or resizes under the
                // finger.
                lastTouchX = x;
                lastTouchY = y;
                lastRawX = rawX;
                lastRawY = rawY;
                moved = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                if (pendingTap) {
                    pendingTap = false;
                    new DirControllerHoldThread(this).start();
                } else {
                    pendingTap = true;
                    if (this.valueListener != null) {
                        EventMarker marker = valueListener;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The long-press task is dropped first, so a release before the timeout keeps it
                // from running.
                removeCallbacks(longPressRunnable);
                // ignoreRelease takes priority: while it is set, no part is reported even if the
                // finger is still on a pressed part.
                if (ignoreRelease) {
                    ignoreRelease = false;
                    if (shapeListener != null && !silent) {
                        this.shapeListener.onRefresh();
                    }
                } else if (contains(x, y, centerRect) && centerPressed) {
                    mode=9;
                    if (this.touchListener != null && !silent) {
                        touchListener.onItemChecked(this, this.mode);
                    }
                } else if (contains(x, y, downRect) && downPressed) {
                    mode=7;
                    if (this.touchListener != null && !silent) {
                        touchListener.onItemChecked(this, this.mode);
                    }
                } else if (contains(x, y, upRect) && upPressed) {
                    mode=5;
                    if (this.touchListener != null && !silent) {
                        touchListener.onItemChecked(this, this.mode);
                    }
                } else if (contains(x, y, leftRect) && leftPressed) {
                    mode=8;
                    if (this.touchListener != null && !silent) {
                        touchListener.onItemChecked(this, this.mode);
                    }
                } else if (contains(x, y, rightRect) && rightPressed) {
                    mode=6;
                    if (this.touchListener != null && !silent) {
                        touchListener.onItemChecked(this, this.mode);
                    }
                }



                // Vibration runs only outside silent mode, only while AppState.isLoggedIn is set,
                // and only if some part was touched in this gesture; touched flags survive
                // onReleased, so such a release still qualifies.
                if (silent == false && AppState.isLoggedIn == true) {
                    if (centerTouched || downTouched || upTouched || leftTouched || rightTouched) {
                        Thread localThread2 = new SwitchButtonVibrateThread(this);
                        localThread2.start();
                    }
                }
                // Flags are cleared only after dispatch and the vibration check, both of which
                // read them; the handle drag ends here only in silent mode, whereas cancel ends it
                // in any mode.
                centerPressed = false;
                downPressed = false;
                upPressed = false;
                leftPressed = false;
                rightPressed = false;
                centerTouched = false;
                downTouched = false;
                leftTouched = false;
                rightTouched = false;
                upTouched = false;
                if(silent)
                {
                    handleDragging = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Each axis is checked against the previous event's screen position; a jump of
                // more than 40 pixels on either axis cancels the press and the long-press, so the
                // later up reports nothing. Raw x going from 100 to 145 in one event cancels, but
                // 100 to 130 to 160 over two events does not.
                if (Math.abs(lastRawX - rawX) > 40.0F) {
                    centerPressed = false;
                    downPressed = false;
                    upPressed = false;
                    leftPressed = false;
                    rightPressed = false;
                    centerTouched = false;
                    downTouched = false;
                    leftTouched = false;
                    rightTouched = false;
                    upTouched = false;
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                if (Math.abs(lastRawY - rawY) > 40.0F) {
                    centerPressed = false;
                    downPressed = false;
                    upPressed = false;
                    leftPressed = false;
                    rightPressed = false;
                    centerTouched = false;
                    downTouched = false;
                    leftTouched = false;
                    rightTouched = false;
                    upTouched = false;
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                // Updated on every move, so the limit applies to the jump between events rather
                // than to total travel since the down.
                lastRawX = rawX;
                lastRawY = rawY;

                if(silent)
                {
                    if (handleDragging == true) {
                        // The pad grows by the finger's step in view coordinates since the last
                        // handled step: dragging from x 280 to 310 adds 30, turning a 300 width
                        // into 330 and the center box into rint(330 × 0.4618) = 152.
                        dragDeltaX = (int) (x - lastTouchX);
                        dragDeltaY = (int) (y - lastTouchY);

                        viewWidth = viewWidth + dragDeltaX;
                        viewHeight = viewHeight + dragDeltaY;

                        // Neither dimension can fall below textSize, so the handle square always
                        // fits; a width of 40 with textSize 48 becomes 48, which puts the handle
                        // at x 0.
                        if (viewWidth <= textSize) {
                            viewWidth = textSize;
                        }
                        if (viewHeight <= textSize) {
                            viewHeight = textSize;
                        }
                        // Boxes and handle use the same fractions as onMeasure; the hit rectangles
                        // keep their old values until the next measure pass.
                        centerBoxWidth = (int) Math.rint(viewWidth * ratioCenter);
                        centerBoxHeight = (int) Math.rint(viewHeight * ratioCenter);
                        upBoxWidth = (int) Math.rint(viewWidth * ratioMedium);
                        upBoxHeight = (int) Math.rint(viewHeight * ratioSmall);
                        downBoxWidth = (int) Math.rint(viewWidth * ratioMedium);
                        downBoxHeight = (int) Math.rint(viewHeight * ratioSmall);
                        rightBoxWidth = (int) Math.rint(viewWidth * ratioSmall);
                        rightBoxHeight = (int) Math.rint(viewHeight * ratioMedium);
                        leftBoxWidth = (int) Math.rint(viewWidth * ratioSmall);
                        leftBoxHeight = (int) Math.rint(viewHeight * ratioMedium);
                        bottomBoxWidth = (int) Math.rint(viewWidth * ratioLarge);
                        bottomBoxHeight = (int) Math.rint(viewHeight * ratioLarge);

                        handleRect.left = viewWidth - textSize;
                        handleRect.top = viewHeight - textSize;
                        handleRect.right = handleRect.left + textSize;
                        handleRect.bottom = handleRect.top + textSize;

                        // Updated only while dragging, so each step's delta is taken from the
                        // previous handled position.
                        lastTouchX = x;
                        lastTouchY = y;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel clears every flag and the drag without reporting a part or starting
                // vibration.
                removeCallbacks(longPressRunnable);
                centerPressed = false;
                downPressed = false;
                upPressed = false;
                leftPressed = false;
                rightPressed = false;
                centerTouched = false;
                downTouched = false;
                leftTouched = false;
                rightTouched = false;
                upTouched = false;
                handleDragging = false;
                break;
        }
        postInvalidate();
        return true;
    }

    /**
     * Builds a pad whose resize handle and minimum size are defaultSize pixels, loads the drawable
     * set chosen by AppState.lastCode (0, 1 or 2), and sets up the first-measure, tap and
     * long-press state. Every flag starts cleared except pendingTap, which starts set so that the
     * first down starts the hold thread.
     */
    public GYDirController(Context context, int defaultSize) {
        super(context);
        this.context=context;
        centerPressed = false;
        this.enabled = true;
        this.textSize=defaultSize;
        // For code 0 all three background variants load the same drawable, so the background looks
        // the same in every state; codes 1 and 2 load a separate disabled background but share one
        // drawable for normal and active.
        if(AppState.lastCode==0) {
            bottomNormal = context.getResources().getDrawable(R.drawable.gytv_dir_bottom);
            bottomDisabled = context.getResources().getDrawable(R.drawable.gytv_dir_bottom);
            bottomActive = context.getResources().getDrawable(R.drawable.gytv_dir_bottom);
            centerNormal = context.getResources().getDrawable(R.drawable.gytv_dir_center_normal);
            centerDisabled = context.getResources().getDrawable(R.drawable.gytv_dir_center_nostudy);
            centerSelected = context.getResources().getDrawable(R.drawable.gytv_dir_center_select);
            upNormal = context.getResources().getDrawable(R.drawable.gytv_dir_up_normal);
            upDisabled = context.getResources().getDrawable(R.drawable.gytv_dir_up_nostudy);
            downNormal = context.getResources().getDrawable(R.drawable.gytv_dir_down_normal);
            downDisabled = context.getResources().getDrawable(R.drawable.gytv_dir_down_nostudy);
            rightNormal = context.getResources().getDrawable(R.drawable.gytv_dir_right_normal);
            rightDisabled = context.getResources().getDrawable(R.drawable.gytv_dir_right_nostudy);
            leftNormal = context.getResources().getDrawable(R.drawable.gytv_dir_left_normal);
            leftDisabled = context.getResources().getDrawable(R.drawable.gytv_dir_left_nostudy);
            upSelected = context.getResources().getDrawable(R.drawable.gytv_dir_up_select);
            downSelected = context.getResources().getDrawable(R.drawable.gytv_dir_down_select);
            rightSelected = context.getResources().getDrawable(R.drawable.gytv_dir_right_select);
            leftSelected = context.getResources().getDrawable(R.drawable.gytv_dir_left_select);
        }
        else if(AppState.lastCode==1)
        {

            bottomNormal = context.getResources().getDrawable(R.drawable.qxtv_dir_bottom_normal);
            bottomDisabled = context.getResources().getDrawable(R.drawable.qxtv_dir_bottom_nostudy);
            bottomActive = context.getResources().getDrawable(R.drawable.qxtv_dir_bottom_normal);
            centerNormal = context.getResources().getDrawable(R.drawable.qxtv_dir_center_normal);
            centerDisabled = context.getResources().getDrawable(R.drawable.qxtv_dir_center_nostudy);
            centerSelected = context.getResources().getDrawable(R.drawable.qxtv_dir_center_select);
            upNormal = context.getResources().getDrawable(R.drawable.qxtv_dir_up_normal);
            upDisabled = context.getResources().getDrawable(R.drawable.qxtv_dir_up_nostudy);
            downNormal = context.getResources().getDrawable(R.drawable.qxtv_dir_down_normal);
            downDisabled = context.getResources().getDrawable(R.drawable.qxtv_dir_down_nostudy);
            rightNormal = context.getResources().getDrawable(R.drawable.qxtv_dir_right_normal);
            rightDisabled = context.getResources().getDrawable(R.drawable.qxtv_dir_right_nostudy);
            leftNormal = context.getResources().getDrawable(R.drawable.qxtv_dir_left_normal);
            leftDisabled = context.getResources().getDrawable(R.drawable.qxtv_dir_left_nostudy);
            upSelected = context.getResources().getDrawable(R.drawable.qxtv_dir_up_select);
            downSelected = context.getResources().getDrawable(R.drawable.qxtv_dir_down_select);
            rightSelected = context.getResources().getDrawable(R.drawable.qxtv_dir_right_select);
            leftSelected = context.getResources().getDrawable(R.drawable.qxtv_dir_left_select);
        }
        else if(AppState.lastCode==2)
        {
            bottomNormal = context.getResources().getDrawable(R.drawable.ios7tv_dir_bottom_normal);
            bottomDisabled = context.getResources().getDrawable(R.drawable.ios7tv_dir_bottom_nostudy);
            bottomActive = context.getResources().getDrawable(R.drawable.ios7tv_dir_bottom_normal);
            centerNormal = context.getResources().getDrawable(R.drawable.ios7tv_dir_center_normal);
            centerDisabled = context.getResources().getDrawable(R.drawable.ios7tv_dir_center_nostudy);
            centerSelected = context.getResources().getDrawable(R.drawable.ios7tv_dir_center_select);
            upNormal = context.getResources().getDrawable(R.drawable.ios7tv_dir_up_normal);
            upDisabled = context.getResources().getDrawable(R.drawable.ios7tv_dir_up_nostudy);
            downNormal = context.getResources().getDrawable(R.drawable.ios7tv_dir_down_normal);
            downDisabled = context.getResources().getDrawable(R.drawable.ios7tv_dir_down_nostudy);
            rightNormal = context.getResources().getDrawable(R.drawable.ios7tv_dir_right_normal);
            rightDisabled = context.getResources().getDrawable(R.drawable.ios7tv_dir_right_nostudy);
            leftNormal = context.getResources().getDrawable(R.drawable.ios7tv_dir_left_normal);
            leftDisabled = context.getResources().getDrawable(R.drawable.ios7tv_dir_left_nostudy);
            upSelected = context.getResources().getDrawable(R.drawable.ios7tv_dir_up_select);
            downSelected = context.getResources().getDrawable(R.drawable.ios7tv_dir_down_select);
            rightSelected = context.getResources().getDrawable(R.drawable.ios7tv_dir_right_select);
            leftSelected = context.getResources().getDrawable(R.drawable.ios7tv_dir_left_select);
        }
        // The resize icon is loaded whatever the code, since silent mode draws it with every
        // drawable set.
        resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
        centerPressed = false;
        downPressed = false;
        rightPressed = false;
        leftPressed = false;
        upPressed = false;
        centerTouched = false;
        downTouched = false;
        leftTouched = false;
        rightTouched = false;
        upTouched = false;
        // Each instance's label is its creation time in milliseconds, as decimal text.
        label = Long.toString(System.currentTimeMillis());
        ignoreRelease = false;
        pendingTap = true;
        // The long-press task receives this view; setting firstMeasure makes the next onMeasure
        // read the drawable sizes.
        longPressRunnable = new DirControllerClickTask(this);
        firstMeasure = true;
        handleDragging = false;
        firstState = false;
        secondState = false;
        thirdState = false;
        fourthState = false;
        fifthState = false;
    }

    /**
     * Has the standard XML-inflation signature but passes only the context to the superclass and
     * does not read attrs.
     */
    public GYDirController(Context context, AttributeSet attrs) {
        super(context);
    }


}
