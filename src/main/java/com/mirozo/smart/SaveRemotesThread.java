/*
 * On a background thread, writes each neighbour view's bounds into the RC_ table under the view's
 * pressedIndex, then stores the page count and posts message 10 so the progress dialog is
 * dismissed.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.views.CustomShapeView;

final class SaveRemotesThread extends Thread {
	final MainActivity activity;

	SaveRemotesThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		for (int i = 0; i < AppState.neighbours.size(); i++) {
			CustomShapeView e = (CustomShapeView) AppState.neighbours
					.get(i);
			// The table name depends only on settingsA.id, so every view is written to the same
			// table.
			String TABLE_RC = "RC_"
					+ AppState.settingsA.id;
			AppState.deviceGroup.updateComponentRect(TABLE_RC,
					e.pressedIndex, e.bounds);
		}
		// The page count is stored after all rectangles have been written.
		AppState.deviceGroup.setRemotePages(AppState.settingsA.id,
				ScreenMetrics.pageCount);
		this.activity.uiHandler.sendEmptyMessage(10);
	}
}
