/*
 * Base view holding public state that the custom controls share: size, text size, corner radius,
 * mode, selected and pressed indices, offsets, labels, listeners and a bounds Rect. The setters
 * only store a listener or copy edges, with no redraw here. The four on-hooks are empty, so
 * subclasses override them to react.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.mirozo.smart.R;
import com.mirozo.smart.util.EventMarker;
import com.mirozo.smart.util.ItemCheckListener;
import com.mirozo.smart.util.RefreshListener;
import com.mirozo.smart.util.ViewPositionListener;

public class CustomShapeView extends View {

    public final int defaultSize = 200;
    public EventMarker valueListener;
    public int mode = 1;
    public int selectedIndex = -1;
    /**
     * Width and height both start at defaultSize, 200, and textSize starts at 60.
     */
    public int width = defaultSize;
    public int height = defaultSize;
    public int textSize = 60;
    public int cornerRadius;
    /**
     * Field initializers run after super(context) returns, so getResources() already has a context
     * when this label is read.
     */
    public String customLabel = getResources().getString(R.string.custom);
    public ItemCheckListener touchListener;
    public RefreshListener shapeListener;
    public int pressedIndex = -1;
    public String label;
    public String hint;
    public boolean enabled;
    public boolean silent = false;
    public ViewPositionListener clickListener;
    public int offsetX = 0;
    public int offsetY = 0;
    public boolean pressed = false;
    public int state = 0;
    public Rect bounds = new Rect();

    public CustomShapeView(Context context) {
        super(context);
    }

    /**
     * Copies the four edges into the existing bounds Rect in place. Values are stored as given, so
     * the left/right and top/bottom order is not checked.
     */
    public final void setBounds(int la, int to, int ri, int bo) {
        bounds.left = la;
        bounds.top = to;
        bounds.right = ri;
        bounds.bottom = bo;
    }

    public final void setClickListener(ViewPositionListener c) {
        clickListener = c;
    }

    public final void setShapeListener(RefreshListener c) {
        shapeListener = c;
    }

    public final void setTouchListener(ItemCheckListener c) {
        touchListener = c;
    }

    /**
     * Does nothing here; a subclass that needs to react to a mode change overrides it, as with the
     * three hooks below.
     */
    public void onModeChanged(int newMode) {
    }

    public void onReleased() {
    }

    public void onPressed() {
    }

    public void onValueChanged(int newValue) {
    }

}
