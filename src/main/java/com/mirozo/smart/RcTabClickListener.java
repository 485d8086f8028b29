/*
 * Moves the pager to the nearest page whose position modulo three is 0, the remote tab. With three
 * page views, it steps back one from page 1, forward one from page 2, and re-selects the centre
 * from page 0.
 */
package com.mirozo.smart;

import android.view.View;

final class RcTabClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	RcTabClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		if (this.fragment.currentPage == 0) {
			this.fragment.pager.setCurrentItem(this.fragment.centerPage, true);
		} else if (this.fragment.currentPage == 1) {
			this.fragment.pager.setCurrentItem(this.fragment.centerPage - 1, true);
		} else if (this.fragment.currentPage == 2) {
			this.fragment.pager.setCurrentItem(this.fragment.centerPage + 1, true);
		}
	}
}
