/*
 * Touch handler for the editor's cells with two drag modes and a release menu. A press inside a
 * small square at the cell's bottom-right corner sets move, and later moves extend the right and
 * bottom edges. A press elsewhere moves the whole cell, clamped to the screen area, but only once
 * editor.loading is true. A release while loading is still false opens a dialog with nine
 * pageItems buttons and makes the cell AppState.timerView.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.custom.PopupItemClickListener;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.views.CustomShapeView;

import java.util.List;

public final class ViewDragTouchListener implements View.OnTouchListener {

  /**
   * Set on ACTION_DOWN when the press lands in hitRect and cleared on every ACTION_UP; in
   * ACTION_MOVE it selects resizing over whole-cell dragging.
   */
  private boolean move;
  Rect viewRect;
  /**
   * Both rectangles are rebuilt on every event; hitRect is a square whose side is editor.dpToPx(),
   * sitting in the bottom-right corner of viewRect.
   */
  Rect hitRect;
  int downRawX;
  /**
   * The raw Y of the press minus the combined bar height computed in onTouch, used only for the
   * hit test.
   */
  int downOffsetY;
  /**
   * The raw position of the previous event. Each handled move measures its delta from these and
   * then overwrites them, so deltas are per event rather than measured from the press.
   */
  int lastRawX;
  int lastRawY;
  final EditMain editor;

  public ViewDragTouchListener(EditMain editor) {
    this.editor = editor;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    int selectedIndex = ((CustomShapeView) view).selectedIndex;
    LinearLayout popup;

    // Calculate status and action bar height
    Rect rect = new Rect();
    Window window = this.editor.getWindow();
    window.getDecorView().getWindowVisibleDisplayFrame(rect);
    int statusBarHeight = rect.top;
    // The container's height is added to the status bar height; 48 plus 112 gives 160, so a raw Y
    // of 400 becomes a downOffsetY of 240.
    int contentViewTop = this.editor.container.getHeight();
    int statusAndActionBarHeight = contentViewTop + statusBarHeight;

    // Get size of view
    viewRect = new Rect();
    viewRect.left = view.getLeft();
    viewRect.top = view.getTop();
    viewRect.bottom = view.getBottom();
    viewRect.right = view.getRight();

    // Get hit rect
    hitRect = new Rect();
    // Example: with right 300, bottom 200 and dpToPx() returning 40, hitRect spans x 260 to 300
    // and y 160 to 200.
    hitRect.left = viewRect.right - this.editor.dpToPx();
    hitRect.top = viewRect.bottom - this.editor.dpToPx();
    hitRect.right = viewRect.right;
    hitRect.bottom = viewRect.bottom;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.downRawX = (int) event.getRawX();
        this.downOffsetY = (int) event.getRawY() - statusAndActionBarHeight;
        this.lastRawX = (int) event.getRawX();
        this.lastRawY = (int) event.getRawY();
        if (EditMain.contains(this.downRawX, this.downOffsetY, hitRect)) {
          this.move = true;
        } else {
          this.move = false;
        }
        // Each press resets loading and posts delayedTask for the long-press timeout; ACTION_UP
        // removes it, so an early release stops it from running.
        this.editor.loading = false;
        view.postDelayed(this.editor.delayedTask, ViewConfiguration.getLongPressTimeout());
        // A press starting while the editor is dirty clears that state through EditMain.clearDirty
        // and hides the scroll view.
        if (this.editor.dirty) {
          EditMain.clearDirty(this.editor);
          this.editor.scrollView.setVisibility(View.INVISIBLE);
        }
        break;

      case MotionEvent.ACTION_MOVE:
        if (this.move) {
          int dx;
          int dy;
          // In resize mode left and top stay fixed and only right and bottom grow by the delta;
          // the margins hold absolute edge positions, and bounds keeps the same values.
          dx = (int) event.getRawX() - this.lastRawX;
          dy = (int) event.getRawY() - this.lastRawY;
          RelativeLayout.LayoutParams theF;
          theF = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
              RelativeLayout.LayoutParams.FILL_PARENT);
          theF.leftMargin = view.getLeft();
          theF.topMargin = view.getTop();
          theF.rightMargin = view.getRight() + dx;
          theF.bottomMargin = view.getBottom() + dy;

          view.setLayoutParams(theF);
          int itemCount = ((RelativeLayout) view.getParent()).getChildCount();

          ((CustomShapeView) view).bounds.left = view.getLeft();
          ((CustomShapeView) view).bounds.top = view.getTop();
          ((CustomShapeView) view).bounds.right = theF.rightMargin;
          ((CustomShapeView) view).bounds.bottom = theF.bottomMargin;

          // Every child of the parent RelativeLayout, this cell included, gets new LayoutParams
          // from its stored bounds, so every child must be a CustomShapeView for the cast to hold.
          for (int index = 0; index < itemCount; index++) {
            Rect bounds = ((CustomShapeView) ((RelativeLayout) view.getParent()).getChildAt(index)).bounds;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
            layoutParams.leftMargin = bounds.left;
            layoutParams.topMargin = bounds.top;
            layoutParams.rightMargin = bounds.right;
            layoutParams.bottomMargin = bounds.bottom;
            ((RelativeLayout) view.getParent()).getChildAt(index).setLayoutParams(layoutParams);
          }
          this.lastRawX = (int) event.getRawX();
          this.lastRawY = (int) event.getRawY();
        } else {
          if (!this.editor.loading) {
            // Before loading turns true, the break leaves the switch, so the cell neither moves
            // nor gets onPressed.
            break;
          }
          int dx, dy, left, top, right, bottom;
          dx = (int) event.getRawX() - this.lastRawX;
          dy = (int) event.getRawY() - this.lastRawY;
          left = view.getLeft() + dx;
          top = view.getTop() + dy;
          right = view.getRight() + dx;
          bottom = view.getBottom() + dy;
          // Clamping keeps the size: width 100, left 20 and dx -30 give left -10, which becomes
          // left 0 and right 100; editor.pendingIndex is the right-hand limit.
          if (left < 0) {
            right = view.getWidth();
            left = 0;
          }

          if (right > this.editor.pendingIndex) {
            right = this.editor.pendingIndex;
            left = right - view.getWidth();
          }

          if (top < 0) {
            bottom = view.getHeight();
            top = 0;
          }

          // The bottom limit is pendingCount minus both bar heights; 1280 - 48 - 112 gives 1120,
          // so a bottom of 1150 becomes 1120 and top becomes 1120 minus the height.
          if (bottom > this.editor.pendingCount - statusBarHeight - contentViewTop) {
            bottom = this.editor.pendingCount - statusBarHeight - contentViewTop;
            top = bottom - view.getHeight();
          }
          // view.layout moves the cell at once, and setBounds receives the same four edges.
          view.layout(left, top, right, bottom);
          ((CustomShapeView) view).setBounds(left, top, right, bottom);
          this.lastRawX = (int) event.getRawX();
          this.lastRawY = (int) event.getRawY();
        }
        ((CustomShapeView) view).onPressed();
        // onPressed runs after both move branches, and again on release.
        break;

      case MotionEvent.ACTION_UP:
        // A release while loading is still false opens the action menu for this cell.
        if (!this.editor.loading) {
          Context context = this.editor;
          List<PopupItem> items = this.editor.pageItems;
          popup = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.menu_layout, null);
          final Dialog dialog = new Dialog(context, R.style.MyCustomDialogNew);
          ImageView item1 = (ImageView) popup.findViewById(R.id.item_imageview1);
          // items must hold at least nine entries; each is paired with the dialog and wired to one
          // image button.
          item1.setOnClickListener(new PopupItemClickListener(items.get(0), dialog));
          ImageView item2 = (ImageView) popup.findViewById(R.id.item_imageview2);
          item2.setOnClickListener(new PopupItemClickListener(items.get(1), dialog));
          ImageView item3 = (ImageView) popup.findViewById(R.id.item_imageview3);
          item3.setOnClickListener(new PopupItemClickListener(items.get(2), dialog));
          ImageView item4 = (ImageView) popup.findViewById(R.id.item_imageview4);
          item4.setOnClickListener(new PopupItemClickListener(items.get(3), dialog));
          ImageView item5 = (ImageView) popup.findViewById(R.id.item_imageview5);
          item5.setOnClickListener(new PopupItemClickListener(items.get(4), dialog));
          ImageView item6 = (ImageView) popup.findViewById(R.id.item_imageview6);
          item6.setOnClickListener(new PopupItemClickListener(items.get(5), dialog));
          ImageView item7 = (ImageView) popup.findViewById(R.id.item_imageview7);
          item7.setOnClickListener(new PopupItemClickListener(items.get(6), dialog));
          ImageView item8 = (ImageView) popup.findViewById(R.id.item_imageview8);
          item8.setOnClickListener(new PopupItemClickListener(items.get(7), dialog));
          ImageView item9 = (ImageView) popup.findViewById(R.id.item_imageview9);
          item9.setOnClickListener(new PopupItemClickListener(items.get(8), dialog));
          WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
          lp.x = 0;
          lp.y = -1000;
          // The window gravity places the dialog at the bottom of the screen, and it can be closed
          // by a touch outside or the back key.
          lp.gravity = Gravity.BOTTOM;
          popup.setMinimumWidth(10000);
          dialog.onWindowAttributesChanged(lp);
          dialog.setCanceledOnTouchOutside(true);
          dialog.setCancelable(true);
          dialog.setContentView(popup);
          // The dialog is shown only while the editor activity is not finishing.
          if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
          }
          // The released cell becomes AppState.timerView, the cell that the align and study
          // actions read.
          AppState.timerView = (CustomShapeView) view;
        }
        // Every release clears move and removes any pending delayedTask, so the callback cannot
        // fire after the finger lifts.
        this.move = false;
        view.removeCallbacks(this.editor.delayedTask);
        ((CustomShapeView) view).onPressed();
        break;

      default:
        break;
    }
    // Returning false leaves every event unconsumed, so the view's own touch handling also runs.
    return false;
  }

}
