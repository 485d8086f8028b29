/*
 * Keeps the three tab headers in step with the fragment's ViewPager. When a page is selected, it
 * stores the raw position as centerPage and the position modulo the page-view count as
 * currentPage. It then shades the matching tab dark gray and the other two light gray.
 */
package com.mirozo.smart;

import android.support.v4.view.ViewPager;

final class PagerIndicatorListener implements ViewPager.OnPageChangeListener {
	final MenuFragment fragment;

	PagerIndicatorListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// With three page views, position 7 gives currentPage 1, so the scene tab is highlighted;
		// an empty pageViews would make this modulo throw ArithmeticException.
		this.fragment.currentPage = position % this.fragment.pageViews.size();
		this.fragment.centerPage = position;
		// A remainder above 2, possible only with more than three page views, changes no colours.
		if (this.fragment.currentPage == 0) {
			this.fragment.rcLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.dark_gray));
			this.fragment.sceneLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.light_gray));
			this.fragment.switchLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.light_gray));
		} else if (this.fragment.currentPage == 1) {
			this.fragment.rcLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.light_gray));
			this.fragment.sceneLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.dark_gray));
			this.fragment.switchLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.light_gray));
		} else if (this.fragment.currentPage == 2) {
			this.fragment.rcLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.light_gray));
			this.fragment.sceneLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.light_gray));
			this.fragment.switchLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.dark_gray));
		}
	}
}
