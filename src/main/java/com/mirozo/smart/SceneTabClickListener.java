/*
 * Moves the pager to the nearest page whose position modulo three is 1, the scene tab. With three
 * page views, it goes forward one from page 0, back one from page 2, and re-selects the centre
 * from page 1.
 */
package com.mirozo.smart;

import android.view.View;

final class SceneTabClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	SceneTabClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		if (this.fragment.currentPage == 0) {
			this.fragment.pager.setCurrentItem(this.fragment.centerPage + 1, true);
		} else if (this.fragment.currentPage == 1) {
			this.fragment.pager.setCurrentItem(this.fragment.centerPage, true);
		} else if (this.fragment.currentPage == 2) {
			this.fragment.pager.setCurrentItem(this.fragment.centerPage - 1, true);
		}
	}
}
