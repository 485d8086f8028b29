/*
 * A touch-driven fan remote button view that picks one of three icon and caption styles from
 * AppState.lastCode, draws a caption over the icon, and reports taps to the listeners it inherits.
 * The constructor loads a normal, selected and disabled drawable for the RemoteButton type, and
 * onMeasure fixes viewWidth and viewHeight once, from stored bounds or the inherited size, and
 * builds the hit rectangle bounds3 and the square resize handle. bounds3 exists only after that
 * first measure, so touch handling relies on layout having run. onTouchEvent sets pressed4 and
 * armed on a down inside bounds3, clears them on a large move or a cancel, and on release fires
 * shapeListener.onRefresh or touchListener.onItemChecked; onDraw reads pressed4 to choose the icon
 * and caption style. In silent mode taps reach neither listener, and dragging the handle resizes
 * the view instead.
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
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;

/**
 * <p/>
 * A control button that tracks its pressed down/up state as well as the
 * position of the touch while pressed down
 * <p/>
 */
public class GYFanButton extends CustomShapeView {
    /**
     * True from a down inside bounds3 until release, cancel or a large move; onDraw uses it to
     * choose the selected icon and the pressed caption style.
     */
    boolean pressed4;
    private Paint paint;
    private int textWidth;
    private int textHeight;

    /**
     * One of the three icon sets, chosen in the constructor by AppState.lastCode and the button
     * type; onDraw stretches the chosen icon to viewWidth by viewHeight.
     */
    private Drawable normalIcon;
    private Drawable selectedIcon;
    private Drawable disabledIcon;

    /**
     * Minimum size of normalIcon, read on the first measure and used as the measured size for that
     * pass only.
     */
    private int minWidth;
    private int minHeight;

    /**
     * Minimum size of selectedIcon, read on the first measure; nothing in this class reads it
     * afterwards.
     */
    private int selectMinWidth;
    private int selectMinHeight;

    Context context;

    /**
     * Makes onMeasure take the size from stored bounds exactly once; later passes keep viewWidth
     * and viewHeight, which resizing may have changed.
     */
    private boolean firstMeasure;
    boolean scrolled;

    /**
     * Touch position in view coordinates at the last down or resize step; each resize move
     * measures its delta from here and then resets it.
     */
    private float downX;
    private float downY;

    /**
     * Hit area from (0,0) to (viewWidth,viewHeight), rebuilt on every measure; a down inside it
     * sets pressed4, and a release inside it can fire onItemChecked.
     */
    private Rect bounds3;

    /**
     * Size the icons and caption are drawn at; it differs from the measured size only on the first
     * measure pass.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Screen position of the previous touch event, not just the down; the move test compares each
     * event against it.
     */
    private float rawDownX;
    private float rawDownY;
    private final int defaultSize2 = 300;
    private Drawable resizeIcon;
    /**
     * Square of side textSize in the bottom-right corner of the view; in silent mode a down inside
     * it starts resizing and onDraw draws resizeIcon there.
     */
    private Rect resizeHandleRect = new Rect();

    /**
     * Set by a silent-mode down on the handle and cleared on release or cancel; while set, each
     * move grows or shrinks the view.
     */
    private boolean resizing;
    private int dragDeltaX = 0;
    private int dragDeltaY = 0;

    /**
     * Flips on every down, so the toggle thread starts on the first, third, fifth down and so on.
     */
    boolean pressToggle;
    private boolean enabled3;

    /**
     * Set with pressed4 on a down inside bounds3 and cleared by a large move or cancel; release
     * starts the vibrate thread only if it is still set.
     */
    private boolean armed;
    /**
     * When set at release, the release calls shapeListener.onRefresh instead of
     * touchListener.onItemChecked, and the flag is cleared.
     */
    boolean pendingAction;


    /**
     * This constructor loads no icons, long-press task or handle; onMeasure and onDraw read the
     * icons, so views built here lack the state those methods use.
     */
    public GYFanButton(Context context, AttributeSet attrs) {
        super(context);
    }

    /**
     * Starts with toggle ready, nothing pressed or armed, and input enabled, then loads the icon
     * set for the type.
     */
    public GYFanButton(Context context, int textSize, RemoteButton type) {
        super(context);
        longPressTask = new GYFanButtonLongPressTask(this);
        this.context = context;
        pressToggle = true;
        pressed4 = false;
        armed = false;
        pendingAction = false;
        enabled3 = true;

        this.textSize = textSize;

        // lastCode values 0, 1 and 2 each pick a matching drawable family; any other value, or a
        // type not listed in a switch, leaves all three icons unset.
        if (AppState.lastCode == 0) {
            switch (type) {
                case GYFANO2:
                    normalIcon = context.getResources().getDrawable(R.drawable.gyfan_o2_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.gyfan_o2_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.gyfan_o2_select);
                    break;
                case GYFANWIND:
                    normalIcon = context.getResources().getDrawable(R.drawable.gyfan_wind_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.gyfan_wind_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.gyfan_wind_select);
                    break;
                case GYFANCOOLWIND:
                    normalIcon = context.getResources().getDrawable(R.drawable.gyfan_coolwind_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.gyfan_coolwind_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.gyfan_coolwind_select);
                    break;
                case GYFANDIR:
                    normalIcon = context.getResources().getDrawable(R.drawable.gyfan_dir_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.gyfan_dir_nostudy);

                    selectedIcon = context.getResources().getDrawable(R.drawable.gyfan_dir_select);
                    break;
                case GYFANSPEED:
                    normalIcon = context.getResources().getDrawable(R.drawable.gyfan_speed_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.gyfan_speed_nostudy);

                    selectedIcon = context.getResources().getDrawable(R.drawable.gyfan_speed_select);
                    break;
                case GYFANTIME:
                    normalIcon = context.getResources().getDrawable(R.drawable.gyfan_time_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.gyfan_time_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.gyfan_time_select);
                    break;
                default:
                    break;
            }
        } else if (AppState.lastCode == 1) {
            switch (type) {
                case GYFANO2:
                    normalIcon = context.getResources().getDrawable(R.drawable.qxfan_o2_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.qxfan_o2_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.qxfan_o2_select);
                    break;
                case GYFANWIND:
                    normalIcon = context.getResources().getDrawable(R.drawable.qxfan_wind_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.qxfan_wind_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.qxfan_wind_select);
                    break;
                case GYFANCOOLWIND:
                    normalIcon = context.getResources().getDrawable(R.drawable.qxfan_coolwind_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.qxfan_coolwind_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.qxfan_coolwind_select);
                    break;
                case GYFANDIR:
                    normalIcon = context.getResources().getDrawable(R.drawable.qxfan_dir_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.qxfan_dir_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.qxfan_dir_select);
                    break;
                case GYFANSPEED:
                    normalIcon = context.getResources().getDrawable(R.drawable.qxfan_speed_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.qxfan_speed_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.qxfan_speed_select);
                    break;
                case GYFANTIME:
                    normalIcon = context.getResources().getDrawable(R.drawable.qxfan_time_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.qxfan_time_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.qxfan_time_select);
                    break;
                default:
                    break;
            }
        } else if (AppState.lastCode == 2) {
            switch (type) {
                case GYFANO2:
                    normalIcon = context.getResources().getDrawable(R.drawable.ios7fan_o2_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.ios7fan_o2_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.ios7fan_o2_select);
                    break;
                case GYFANWIND:
                    normalIcon = context.getResources().getDrawable(R.drawable.ios7fan_wind_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.ios7fan_wind_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.ios7fan_wind_select);
                    break;
                case GYFANCOOLWIND:
                    normalIcon = context.getResources().getDrawable(R.drawable.ios7fan_coolwind_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.ios7fan_coolwind_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.ios7fan_coolwind_select);
                    break;
                case GYFANDIR:
                    normalIcon = context.getResources().getDrawable(R.drawable.ios7fan_dir_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.ios7fan_dir_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.ios7fan_dir_select);
                    break;
                case GYFANSPEED:
                    normalIcon = context.getResources().getDrawable(R.drawable.ios7fan_speed_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.ios7fan_speed_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.ios7fan_speed_select);
                    break;
                case GYFANTIME:
                    normalIcon = context.getResources().getDrawable(R.drawable.ios7fan_time_normal);
                    disabledIcon = context.getResources().getDrawable(R.drawable.ios7fan_time_nostudy);
                    selectedIcon = context.getResources().getDrawable(R.drawable.ios7fan_time_select);
                    break;
                default:
                    break;
            }
        }


        // The resize icon is loaded whatever the style or type, so silent-mode drawing always has
        // it.
        resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
        // The inherited label starts as the current epoch time in milliseconds written as a
        // decimal string.
        String date8 = Long.toString(System.currentTimeMillis());
        label = date8;

        firstMeasure = true;
        resizing = false;


    }

    /**
     * Test if point is in a rectangle
     */
    private static boolean isPointInRect(float x, float y, Rect r) {
        // Coordinates are truncated toward zero and all four edges count as inside, so x = -0.5
        // becomes 0 and hits a rectangle whose left is 0.
        int x1 = (int) x;
        int y1 = (int) y;
        return x1 >= r.left && y1 >= r.top && x1 <= r.right && y1 <= r.bottom;
    }


    /**
     * Just refresh (invalidate) us
     */
    @Override
    public final void onPressed() {
        // Pressing changes no state here; the redraw lets onDraw show the current flags.
        invalidate();
    }

    /**
     * Clear the pressed state and refresh (invalidate) us if we were pressed
     */
    @Override
    public final void onReleased() {
        // Skips the redraw when pressed4 is already clear, so repeated releases cost nothing.
        if (!pressed4) return;
        else pressed4 = false;
        invalidate();
    }

    /**
     * Only draw resize handle if we are in silent mode
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws first, so the icon and caption paint over whatever it draws.
        super.onDraw(canvas);
        // With style 2 the selected icon is not drawn here; the pressed branch below draws it into
        // a bitmap with the caption cut out.
        if (pressed4) {
            if (AppState.lastCode != 2) {
                selectedIcon.setBounds(0, 0, viewWidth, viewHeight);
                selectedIcon.draw(canvas);
            }
        } else {
            // When not pressed4, the inherited pressed flag picks the icon: false shows
            // disabledIcon, true shows normalIcon.
            if (!pressed) {
                disabledIcon.setBounds(0, 0, viewWidth, viewHeight);
                disabledIcon.draw(canvas);
            } else {
                normalIcon.setBounds(0, 0, viewWidth, viewHeight);
                normalIcon.draw(canvas);
            }
        }

        // A new Paint on each draw means a shader left set by an earlier draw never carries over.
        paint = new Paint();

        paint.setColor(Color.WHITE);
        if (AppState.pageIndex == 2) {
            paint.setTextSize(40);
        } else if (AppState.pageIndex == 1) {
            paint.setTextSize(32);
        } else if (AppState.pageIndex == 0) {
            paint.setTextSize(24);
        }
        String text = this.customLabel;
        Rect bounds = new Rect();
        paint.setAntiAlias(true);

        // The caption band spans 71% to 91% of the height; with viewHeight 200 it runs from 142 to
        // 182, so heightT is 40.
        int topP = (int) Math.rint(0.71f * viewHeight);
        int bottomP = (int) Math.rint(0.91f * viewHeight);
        int heightT = bottomP - topP;

        // Holds the baseline and text size: with heightT 40 the baseline is 142 + rint(31.8) = 174
        // and the size is rint(30.12) = 30.
        int[] position = new int[]{topP + (int) Math.rint(heightT * 0.795), (int) Math.rint(heightT * 0.753)};

        // This size replaces the page-based size before the text is measured, so the caption
        // scales with the view height.
        paint.setTextSize(position[1]);
        paint.getTextBounds(text, 0, text.length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();


        // Centres the caption: a 300 wide view with 100 wide text starts the text at x = 100.
        int w = (viewWidth - textWidth) / 2;
        int h = position[0];
        int ww = textWidth;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full font height from top to bottom metrics; the gradients run vertically from one font
        // height above the baseline down to the baseline.
        int hh = (int) (fm.bottom - fm.top);
        if (!pressed4) {


            // Not-pressed caption styles: 0 draws a black copy one pixel down-right and a gradient
            // copy over it, 1 draws a colour copy offset over a black one, 2 draws one flat
            // colour.
            if (AppState.lastCode == 0) {
                int start = getResources().getColor(R.color.white_start);
                int end = getResources().getColor(R.color.white_end);

                // The shadow pass must have no shader, or the black colour would be ignored.
                paint.setShader(null);
                paint.setColor(Color.BLACK);
                canvas.drawText(text, w + 1, h + 1, paint);

                LinearGradient lg = new LinearGradient(ww / 2 + w, h - hh, ww / 2 + w, h, start, end,
                        Shader.TileMode.CLAMP);//渐变
                paint.setShader(lg);
                canvas.drawText(text, w, h, paint);

            } else if (AppState.lastCode == 1) {
                // The offset colour depends on the inherited pressed flag, matching the disabled
                // or normal icon drawn above.
                if (!pressed) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(text, w, h, paint);
                    paint.setColor(getResources().getColor(R.color.qxgray_start));
                    canvas.drawText(text, w + 1, h + 1, paint);
                } else {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(text, w, h, paint);
                    paint.setColor(getResources().getColor(R.color.qxblue_start));
                    canvas.drawText(text, w + 1, h + 1, paint);
                }
            } else if (AppState.lastCode == 2) {
                // A darker blue shows the not-pressed state and the lighter blue the pressed one,
                // matching the icon choice above.
                int topColor = !pressed ? getResources().getColor(R.color.ios7_darkblue) : getResources().getColor(R.color.ios7_blue);
                paint.setColor(topColor);
                canvas.drawText(text, w, h, paint);

            }
        } else {


            // Pressed caption styles: 0 draws a solid green copy, a faint white copy at alpha 76
            // offset one pixel, then a green gradient copy; 1 draws white over a black shadow; 2
            // cuts the text out of the selected icon.
            if (AppState.lastCode == 0) {
                // This blur filter is created but never applied to the paint, so it has no effect
                // on the output.
                BlurMaskFilter blurFilter = new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL);

                int start = getResources().getColor(R.color.green_start);
                int end = getResources().getColor(R.color.green_end);

                paint.setColor(getResources().getColor(R.color.green_start));
                paint.setTextSize(position[1]);
                canvas.drawText(text, w, h, paint);
                paint.setColor(Color.WHITE);
                paint.setAlpha(76);
                canvas.drawText(text, w + 1, h + 1, paint);
                // Full alpha is restored so the gradient copy is opaque.
                paint.setAlpha(255);
                LinearGradient lg = new LinearGradient(ww / 2 + w, h - hh, ww / 2 + w, h, start, end,
                        Shader.TileMode.CLAMP);//渐变
                paint.setShader(lg);
                canvas.drawText(text, w, h, paint);
                paint.setShader(null);
            } else if (AppState.lastCode == 1) {
                paint.setColor(Color.BLACK);
                canvas.drawText(text, w + 1, h + 1, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(text, w, h, paint);
            } else if (AppState.lastCode == 2) {
                // The offscreen bitmap is needed so DST_OUT removes only icon pixels, not what
                // lies beneath the view on the real canvas.
                Bitmap b = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                Canvas sCanvas = new Canvas(b);

                Paint testPaint = new Paint();
                testPaint.setAntiAlias(true);

                testPaint.setTextSize(position[1]);
                selectedIcon.setBounds(0, 0, viewWidth, viewHeight);
                selectedIcon.draw(sCanvas);
                // DST_OUT keeps the destination only where the source is transparent, so each
                // glyph clears the icon under it and the caption shows as holes.
                testPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // cut the text out of the selected icon
                sCanvas.drawText(text, w, h, testPaint);
                // The cut-out icon is composited at the origin, filling the full view size.
                canvas.drawBitmap(b, 0, 0, paint);


            }
        }
        // The handle is drawn last so it sits above the icon and caption, at the same square the
        // touch code tests.
        if (silent) {
            canvas.save();
            // Translating lets the icon use bounds starting at zero; save and restore keep the
            // shift from affecting later drawing.
            canvas.translate(resizeHandleRect.left, resizeHandleRect.top);
            resizeIcon.setBounds(0, 0, textSize, textSize);
            resizeIcon.draw(canvas);
            canvas.restore();
        }

    }


    /**
     * On the first measure take the size from the stored bounds (or the
     * default size); afterwards keep the current view size
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (firstMeasure) {
            // Both minimum sizes come from the loaded icons, so the icons must exist before the
            // first measure.
            minHeight = normalIcon.getMinimumHeight();
            minWidth = normalIcon.getMinimumWidth();
            viewWidth = width;
            viewHeight = height;
            // Stored bounds win when either right or bottom is positive: bounds (10,20,310,220)
            // give a 300 by 200 view.
            if (this.bounds.right > 0 || this.bounds.bottom > 0) {
                //we have persistent bounds data
                viewWidth = this.bounds.right - this.bounds.left;
                viewHeight = this.bounds.bottom - this.bounds.top;
            }
            // With viewWidth 300, viewHeight 200 and textSize 40, the handle covers (260,160) to
            // (300,200).
            resizeHandleRect.left = viewWidth - textSize;
            resizeHandleRect.top = viewHeight - textSize;
            resizeHandleRect.right = resizeHandleRect.left + textSize;
            resizeHandleRect.bottom = resizeHandleRect.top + textSize;
            selectMinWidth = selectedIcon.getMinimumWidth();
            selectMinHeight = selectedIcon.getMinimumHeight();
            // Only the first pass reports the icon's minimum size; later passes report viewWidth
            // and viewHeight.
            setMeasuredDimension(minWidth, minHeight);
            firstMeasure = false;
            // bounds3 is created here on the first pass, so the refresh below never sees it null
            // once measuring has started.
            bounds3 = new Rect(0, 0, viewWidth, viewHeight);
        } else {
            setMeasuredDimension(viewWidth, viewHeight);
        }
        // Refreshed on every pass so the hit area follows size changes made by resizing.
        bounds3.left = 0;
        bounds3.top = 0;
        bounds3.right = viewWidth;
        bounds3.bottom = viewHeight;
    }


    /**
     * Posted on each down and removed on release, cancel or a large move, so it runs only if the
     * finger stays put for the long-press timeout.
     */
    Runnable longPressTask;


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When input is disabled nothing changes, yet the event is still reported as handled.
        if (enabled3) {
            float x = ev.getX();
            float y = ev.getY();
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each down resets the shared scroll state in ScrollLayout before this button
                    // reacts.
                    ScrollLayout.scrollState = 0;
                    // The down thread starts for normal use only; in silent mode the down can only
                    // begin a resize.
                    if (!silent)
                        new GYFanButtonDownThread(this).start();
                    if (silent) {
                        if (isPointInRect(x, y, resizeHandleRect)) {
                            this.resizing = true;
                        }
                    }

                    // pressed4 and armed are set only for a down inside bounds3; a down outside
                    // still records positions and posts the long-press task.
                    if (isPointInRect(x, y, this.bounds3)) {
                        pressed4 = true;
                        armed = true;
                    }

                    // Both view and raw positions are stored: view positions drive resizing, raw
                    // positions drive the move test.
                    downX = x;
                    downY = y;
                    rawDownX = rawX;
                    rawDownY = rawY;
                    scrolled = false;

                    //post delays the longPressTask event until later
                    this.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                    // The toggle thread starts only when pressToggle was true, and the flag flips
                    // either way.
                    if (pressToggle) {
                        pressToggle = false;
                        new GYFanButtonToggleThread(this).start();
                        break;
                    }
                    pressToggle = true;
                    break;

                case MotionEvent.ACTION_UP:

                    // Removing the long-press task first stops it from running after the finger
                    // has lifted.
                    removeCallbacks(longPressTask);


                    if (pendingAction) {
                        pendingAction = false;
                        if (this.shapeListener != null && !silent) {
                            shapeListener.onRefresh();
                        }
                    } else {
                        //handle onTouch event here now
                        if (pressed4 && isPointInRect(x, y, this.bounds3)) {
                            // A tap counts only if pressed4 survived the gesture and the release
                            // point is still inside bounds3.
                            if (touchListener != null && !silent) {
                                touchListener.onItemChecked(this, this.mode);
                            }
                        }
                    }
                    if (!silent) {
                        // The vibrate thread starts only if this gesture is still armed, which a move
                        // past 40 px clears, and the user is logged in.
                        if (AppState.isLoggedIn && armed) {
                            new SwitchButtonVibrateThread(this).start();
                        }
                    }
                    // Both flags clear on every release, so the next gesture starts fresh.
                    pressed4 = false;
                    armed = false;

                    if (silent) {
                        this.resizing = false;
                    }
                    break;

                // A cancel clears all gesture state, including pendingAction, without firing any
                // listener or vibration.
                case MotionEvent.ACTION_CANCEL:
                    removeCallbacks(longPressTask);
                    pendingAction = false;
                    pressed4 = false;
                    armed = false;
                    this.resizing = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // rawDownX is replaced on every move, so this tests the jump since the
                    // previous event: 100 to 150 in one event cancels, while 100 to 130 to 160
                    // does not.
                    if (Math.abs(rawDownX - rawX) > 40) {
                        //we moved far enough, cancel this action
                        pressed4 = false;
                        armed = false;
                        scrolled = true;
                        removeCallbacks(longPressTask);
                    }
                    if (Math.abs(rawDownY - rawY) > 40) {
                        //we moved far enough, cancel this action
                        pressed4 = false;
                        armed = false;
                        scrolled = true;
                        removeCallbacks(longPressTask);
                    }

                    // Resetting here makes the next move compare against this event, not the down
                    // point.
                    rawDownX = rawX;
                    rawDownY = rawY;

                    if (silent) {
                        if (this.resizing) {

                            // downX is reset after each step, so each delta is only the movement
                            // since the previous event.
                            dragDeltaX = (int) (x - downX);
                            dragDeltaY = (int) (y - downY);

                            // With viewWidth 300 and a finger moving from x 100 to 112, dragDeltaX
                            // is 12 and viewWidth becomes 312.
                            viewWidth = viewWidth + dragDeltaX;
                            viewHeight = viewHeight + dragDeltaY;

                            // Neither side may shrink below textSize, so the handle square always
                            // fits inside the view.
                            if (viewWidth <= this.textSize) viewWidth = this.textSize;
                            if (viewHeight <= this.textSize) viewHeight = this.textSize;

                            // Moving the handle with the corner keeps later moves hitting it.
                            resizeHandleRect.left = viewWidth - this.textSize;
                            resizeHandleRect.top = viewHeight - this.textSize;
                            resizeHandleRect.right = resizeHandleRect.left + this.textSize;
                            resizeHandleRect.bottom = resizeHandleRect.top + this.textSize;
                            downX = x;
                            downY = y;
                        }
                    }
                    break;
                default:
                    break;
            }

            // Every event handled while enabled triggers a redraw, so flag and size changes appear
            // at once.
            postInvalidate();
        }
        // Returning true claims every event, including when disabled, so parents do not get this
        // gesture's later events through this view.
        return true;
    }

}
