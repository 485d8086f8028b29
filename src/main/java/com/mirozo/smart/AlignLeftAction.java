/*
 * Popup menu action that lines up nearby shapes on the left edge of AppState.timerView. Each
 * neighbour with the same cornerRadius and a different label is moved through EditMain.moveButton
 * when its left edge is at most DisplayUtil.toPixels of 12 away. Then the base onAction runs.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.views.CustomShapeView;

final class AlignLeftAction extends PopupItem {
   final EditMain editMain;

   AlignLeftAction(EditMain editMain1) {
      super(R.string.custom_alignleft_column, R.layout.custom_dialog_normal);
      this.editMain = editMain1;
   }

   @Override
   public final void onAction() {
      for(int i = 0; i < AppState.neighbours.size(); ++i) {
         CustomShapeView neighbour = (CustomShapeView)AppState.neighbours.get(i);
         if(neighbour.cornerRadius == AppState.timerView.cornerRadius && neighbour.label != AppState.timerView.label) {
            int maxDistance = DisplayUtil.toPixels(this.editMain.getApplicationContext(), 12.0F);
            int dx = Math.abs(neighbour.bounds.left - AppState.timerView.bounds.left);
            if(dx <= maxDistance) {
               // The shift has the opposite sign of this difference. For example, a neighbour left
               // edge of 108 against 100 moves by -8, which puts it at 100.
               int direction = neighbour.bounds.left - AppState.timerView.bounds.left;
               if(direction >= 0) {
                  EditMain.moveButton(-dx, 0, i);
               } else {
                  EditMain.moveButton(dx, 0, i);
               }
            }
         }
      }

      super.onAction();
   }
}
