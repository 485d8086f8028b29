package com.mirozo.smart;

import android.view.View;

/**
 * Click handler for a tab header that moves the tab's pager to the page index given when the
 * handler was built.
 */
public final class TabClickListener implements View.OnClickListener {
	final DevicesTab tab;

	private int index = 0;

	public TabClickListener(DevicesTab tab1, int location) {
		this.tab = tab1;
		this.index = location;
	}

	@Override
	public final void onClick(View arg0) {
		this.tab.pager.setCurrentItem(this.index);
	}
}
