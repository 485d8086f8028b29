/*
 * Moves the selected button to the next page. Its cornerRadius, which indexes rowLayouts by page,
 * becomes currentPage + 1 and is saved to the RC_ row. Then every row layout is emptied and
 * editMain.restoreComponents() is called. On the last page nothing moves, though the inherited
 * action still runs.
 */
package com.mirozo.smart;

import android.widget.RelativeLayout;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class NextPageItem extends PopupItem {

    final EditMain editMain;

    NextPageItem(final EditMain editMain) {
        super(R.string.custom_next_page, R.layout.custom_dialog_normal);
        this.editMain = editMain;
    }

    @Override
    public final void onAction() {
        // Example: with pageCount 3, pages 0 and 1 can advance but page 2 cannot.
        if (ScreenMetrics.currentPage < ScreenMetrics.pageCount - 1) {
            AppState.timerView.cornerRadius = (ScreenMetrics.currentPage + 1);
            String remoteid = "RC_" + AppState.settingsA.id;
            AppState.deviceGroup.setPage(remoteid,
                    AppState.timerView.pressedIndex,
                    AppState.timerView.cornerRadius);
            int index = 0;

            while (index < editMain.rowLayouts.size()) {
                ((RelativeLayout) editMain.rowLayouts.get(index))
                        .removeAllViews();

                index++;
            }

            editMain.restoreComponents();
        }

        super.onAction();
    }
}
