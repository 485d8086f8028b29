/*
 * Snaps neighbouring views to the selected view's right edge. Each neighbour is moved sideways by
 * the exact gap when its right edge lies within the pixel value DisplayUtil.toPixels returns for
 * 12.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.views.CustomShapeView;

final class AlignRightColumnItem extends PopupItem {

    final EditMain editMain;

    AlignRightColumnItem(final EditMain editMain) {
        super(R.string.custom_alignright_column, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        int index = 0;
        int nbound = 0;

        while (index < AppState.neighbours.size()) {
            CustomShapeView childView = (CustomShapeView) AppState.neighbours
                    .get(index);

            // Only neighbours with the selected view's cornerRadius (the page index that the page
            // entries store) are aligned, and the view whose label is the same reference is
            // skipped.
            if (((childView.cornerRadius == AppState.timerView.cornerRadius) && (childView.label != AppState.timerView.label))) {
                nbound = DisplayUtil.toPixels(editMain.getApplicationContext(),
                        12f);

                int m = Math.abs(childView.bounds.right - AppState.timerView.bounds.right);

                // Example: with a threshold of 18, a neighbour right edge of 110 against 100 gives
                // m = 10 and moveButton(-10, 0, index). An edge at 90 gives +10, and an edge at
                // 130 is left alone.
                if (m <= nbound) {
                    if ((childView.bounds.right - AppState.timerView.bounds.right) >= 0) {
                        EditMain.moveButton(-m, 0, index);
                    } else {
                        EditMain.moveButton(m, 0, index);
                    }
                }
            }

            index++;
        }

        super.onAction();
    }
}
