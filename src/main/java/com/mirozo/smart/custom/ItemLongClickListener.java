/*
 * Starts a drag in DragGridView when an item is long-pressed, using the down event captured when
 * the press began. It stores positions, offsets and half sizes on the grid. It then copies the
 * item's image into a bitmap and hands a copy enlarged by 10% to showDragView.
 */
package com.mirozo.smart.custom;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DragGridView gridView;
    private final MotionEvent downEvent;

    ItemLongClickListener(DragGridView dragGridView, MotionEvent motionevent) {
        super();
        gridView = dragGridView;
        downEvent = motionevent;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long id) {
    	int x = (int)downEvent.getX();
    	int y = (int)downEvent.getY();
        
        gridView.dragPosition = gridView.downPosition = position;
        if(gridView.dragPosition != -1) {
            // Children are indexed from the first visible item, so the position minus
            // getFirstVisiblePosition picks the pressed cell on screen.
            ViewGroup viewgroup = (ViewGroup)gridView.getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
            gridView.touchOffsetX = x - viewgroup.getLeft();
            gridView.touchOffsetY = y - viewgroup.getTop();
            gridView.rawOffsetX = (int)downEvent.getRawX() - x;
            gridView.rawOffsetY = (int)downEvent.getRawY() - y;
            viewgroup.destroyDrawingCache();
            viewgroup.setDrawingCacheEnabled(true);
            ImageView imageview = (ImageView)viewgroup.getChildAt(0);
            imageview.destroyDrawingCache();
            imageview.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(imageview.getDrawingCache());
            // Example: a 120x160 cell pressed at (200, 300) gives half sizes 60 and 80 and a first
            // image position of (140, 220), centring the image on the touch; negative results are
            // clamped to 0 below.
            gridView.dragX = x - viewgroup.getWidth() / 2;
            gridView.dragY = y - viewgroup.getHeight() / 2;
            gridView.halfWidth = viewgroup.getWidth() / 2;
            gridView.halfHeight = viewgroup.getHeight()  / 2;
            int left = x - viewgroup.getWidth() / 2;
            int top = y - viewgroup.getHeight() / 2;
            if(left <= 0) {
            	left = 0;
            }
			if(top < 0) {
            	top = 0;
            }
            DragGridView.showDragView(gridView, DragGridView.scaleBitmap(bitmap), left, top);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
