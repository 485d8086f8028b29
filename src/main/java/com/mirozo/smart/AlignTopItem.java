/*
 * Popup action that moves other cells vertically so their top edges meet the top of
 * AppState.timerView when the gap is within a converted 12 threshold, then runs the PopupItem base
 * action.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DisplayUtil;
import com.mirozo.smart.views.CustomShapeView;

final class AlignTopItem extends PopupItem {
	final EditMain editor;

	AlignTopItem(EditMain editor) {
		super(R.string.custom_alignup_row, R.layout.custom_dialog_normal);
		this.editor = editor;
	}

	@Override
	public final void onAction() {
		for (int index = 0; index < AppState.neighbours.size(); index++) {
			CustomShapeView cell = (CustomShapeView) AppState.neighbours.get(index);
			// Only cells on the same page are aligned; the selected cell itself is skipped by
			// comparing labels.
			if (cell.cornerRadius == AppState.timerView.cornerRadius) {
				if (cell.label != AppState.timerView.label) {
					int adjustment = DisplayUtil.toPixels(this.editor.getApplicationContext(), 12.0F);
					int difference = Math.abs(cell.bounds.top - AppState.timerView.bounds.top);
					// Example: a top of 95 against 100 gives a gap of 5 and a negative
					// difference2, so this cell above gets moveButton(0, 5, index), the opposite
					// sign to a cell below.
					if (difference <= adjustment) {
						int difference2 = cell.bounds.top - AppState.timerView.bounds.top;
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
