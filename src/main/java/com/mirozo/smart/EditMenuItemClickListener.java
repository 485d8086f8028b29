/*
 * Handles the four entries of the edit page menu. Value 0 appends a page and value 1 removes the
 * last page, each only while the last page is showing, with dialogs explaining refusals. Values 2
 * and 3 show and hide the green grid overlay. The page state lives in the static ScreenMetrics
 * counters, alongside editMain.rowLayouts and scrollLayout. These must change together so page
 * indexes keep matching layout positions.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.views.GYGrid;

final class EditMenuItemClickListener implements AdapterView.OnItemClickListener {
	final EditMain editMain;

	EditMenuItemClickListener(EditMain editMain1) {
		this.editMain = editMain1;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int value,
			long id) {
		// The popup is closed before any branch runs, including the ones that only show a dialog.
		this.editMain.editController.dismiss();
		if (value == 0) {
			RelativeLayout.LayoutParams params;
			// Pages are added only at the end. From any other page, dialog 1 is shown instead.
			if (ScreenMetrics.currentPage == (ScreenMetrics.pageCount - 1)) {
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);

				RelativeLayout layout = new RelativeLayout(AppState.mainActivity);
				layout.setLayoutParams(params);
				this.editMain.rowLayouts.add(layout);
				this.editMain.scrollLayout.addView(layout);
				// pageCount is raised before currentPage is taken from it. For example, 3 pages
				// become 4, currentPage becomes 3, and the title ends in "4/4".
				++ScreenMetrics.pageCount;
				ScreenMetrics.currentPage = (ScreenMetrics.pageCount - 1);
				++ScreenMetrics.editablePageCount;
				ScreenMetrics.slotIndex = 0;
				this.editMain.scrollLayout.scrollToScreen(ScreenMetrics.currentPage);
				this.editMain.headerTitle.setText(this.editMain.getResources()
						.getString(R.string.action_edit)
						+ (ScreenMetrics.currentPage + 1)
						+ "/" + ScreenMetrics.pageCount);
			} else {
				this.editMain.showDialog(1);
			}
		} else if (value == 1) {
			if (ScreenMetrics.currentPage == (ScreenMetrics.pageCount - 1)) {
				// The last editable page is never removed, and dialog 3 is shown instead.
				if (ScreenMetrics.editablePageCount == 1) {
					this.editMain.showDialog(3);
				} else {
					RelativeLayout layout = (RelativeLayout) this.editMain.rowLayouts
							.get(ScreenMetrics.currentPage);
					// A page that still has child views is kept, and dialog 2 is shown.
					if (layout.getChildCount() > 0) {
						this.editMain.showDialog(2);
					} else {
						// Stored entries for the page are deleted under "RC_" plus the remote id.
						// The layout is then removed, the counters are lowered, and the new page
						// count is saved.
						AppState.deviceGroup.deleteByPage("RC_"
								+ AppState.settingsA.id,
								ScreenMetrics.currentPage);
						this.editMain.scrollLayout.removeView(layout);
						this.editMain.rowLayouts.remove(layout);
						--ScreenMetrics.pageCount;
						--ScreenMetrics.editablePageCount;
						ScreenMetrics.slotIndex = 0;
						ScreenMetrics.currentPage = ScreenMetrics.pageCount - 1;
						AppState.deviceGroup.setRemotePages(
								AppState.settingsA.id,
								ScreenMetrics.pageCount);
						this.editMain.scrollLayout
								.scrollToScreen(ScreenMetrics.currentPage);
						this.editMain.headerTitle.setText(this.editMain
								.getResources().getString(R.string.action_edit)
								+ (ScreenMetrics.currentPage + 1)
								+ "/" + ScreenMetrics.pageCount);
					}
				}
			} else {
				this.editMain.showDialog(4);
			}
		} else if (value == 2) {
			((GYGrid) this.editMain.findViewById(R.id.green_grid))
					.setVisibility(View.VISIBLE);
		} else if (value == 3) {
			((GYGrid) this.editMain.findViewById(R.id.green_grid))
					.setVisibility(View.INVISIBLE);
		}
	}
}
