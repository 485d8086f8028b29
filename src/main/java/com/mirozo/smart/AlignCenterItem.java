/*
 * Popup action that moves other cells vertically so their vertical centres match the centre of
 * AppState.timerView when they are within a converted 24 threshold, then runs the PopupItem base
 * action.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.views.CustomShapeView;

final class AlignCenterItem extends PopupItem {
	final EditMain editor;

	AlignCenterItem(EditMain editor) {
		super(R.string.custom_aligncenter_row, R.layout.custom_dialog_normal);
		this.editor = editor;
	}

	@Override
	public final void onAction() {
		for (int index = 0; index < AppState.neighbours.size(); index++) {
			CustomShapeView cell = (CustomShapeView) AppState.neighbours.get(index);
			// The filter matches the other align actions: equal cornerRadius and a different
			// label.
			if (cell.cornerRadius == AppState.timerView.cornerRadius) {
				if (cell.label != AppState.timerView.label) {
					// Centres use integer division, so top 100 and bottom 151 give 100 + 25 = 125.
					int centreHeight1 = AppState.timerView.bounds.top
							+ ((AppState.timerView.bounds.bottom - AppState.timerView.bounds.top) / 2);
					int centreHeight0 = cell.bounds.top
							+ ((cell.bounds.bottom - cell.bounds.top) / 2);
					int adjustment = DisplayUtil.toPixels(this.editor.getApplicationContext(), 24.0F);
					int difference = Math.abs(centreHeight0 - centreHeight1);
					if (difference <= adjustment) {
						int difference2 = centreHeight0 - centreHeight1;
						// A centre of 130 against 125 lies 5 below, so the call is moveButton(0,
						// -5, index); a cell above gets the positive gap.
						if (difference2 >= 0) {
							EditMain.moveButton(0, -difference, index);
						} else {
							EditMain.moveButton(0, difference, index);
						}
					}
				}
			}
		}
		super.onAction();
	}
}
