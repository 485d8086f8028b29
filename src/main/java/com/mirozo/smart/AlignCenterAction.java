/*
 * Popup menu action that lines up nearby shapes on the horizontal centre of AppState.timerView.
 * Each neighbour with the same cornerRadius and a different label is moved by the centre gap when
 * that gap is at most DisplayUtil.toPixels of 24. Moves go through EditMain.moveButton with the
 * neighbour's list index, and then the base onAction runs.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.views.CustomShapeView;

final class AlignCenterAction extends PopupItem {
   final EditMain editMain;

   AlignCenterAction(EditMain editMain1) {
      super(R.string.custom_aligncenter_column, R.layout.custom_dialog_normal);
      this.editMain = editMain1;
   }

   @Override
   public final void onAction() {
      for(int i = 0; i < AppState.neighbours.size(); ++i) {
         CustomShapeView neighbour = (CustomShapeView)AppState.neighbours.get(i);
         if(neighbour.cornerRadius == AppState.timerView.cornerRadius && neighbour.label != AppState.timerView.label) {
            // The centre is left plus half the width, and the integer division rounds down. For
            // example, left 100 and right 200 give 150, and left 140 and right 180 give 160.
            int srcHCenter = AppState.timerView.bounds.left + (AppState.timerView.bounds.right - AppState.timerView.bounds.left) / 2;
            int tarHCenter = neighbour.bounds.left + (neighbour.bounds.right - neighbour.bounds.left) / 2;
            int maxDistance = DisplayUtil.toPixels(this.editMain.getApplicationContext(), 24.0F);
            int dx = Math.abs(tarHCenter - srcHCenter);
            if(dx <= maxDistance) {
               // With the centres 150 and 160, dx is 10 and the direction is +10. The neighbour is
               // then shifted by -10, which puts its centre at 150.
               int direction = tarHCenter - srcHCenter;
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
