/*
 * Popup action that moves other cells vertically so their bottom edges meet the bottom of
 * AppState.timerView when they are already close, then runs the PopupItem base action.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.views.CustomShapeView;

final class AlignBottomItem extends PopupItem {
	final EditMain editor;

	AlignBottomItem(EditMain editor) {
		super(R.string.custom_aligndown_row, R.layout.custom_dialog_normal);
		this.editor = editor;
	}

	@Override
	public final void onAction() {
		for (int index = 0; index < AppState.neighbours.size(); index++) {
			CustomShapeView cell = (CustomShapeView) AppState.neighbours.get(index);
			// Only cells whose cornerRadius equals the selected cell's and whose label differs
			// from it are considered.
			if (cell.cornerRadius == AppState.timerView.cornerRadius) {
				if (cell.label != AppState.timerView.label) {
					int adjustment = DisplayUtil.toPixels(this.editor.getApplicationContext(), 12.0F);
					int difference = Math.abs(cell.bounds.bottom - AppState.timerView.bounds.bottom);
					// Example: a bottom of 310 against 300 is a gap of 10, which is within the
					// converted 12 threshold; the cell lies below, so it gets moveButton(0, -10,
					// index).
					if (difference <= adjustment) {
						int difference2 = cell.bounds.bottom - AppState.timerView.bounds.bottom;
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
