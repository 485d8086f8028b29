/*
 * Keeps the chooser's page bookkeeping in step with the ViewPager. Each selection stores the
 * absolute position as centerPage and that position modulo the page count as currentPage, and the
 * tab click listeners compute their targets from these two values.
 */
package com.mirozo.smart;

import android.support.v4.view.ViewPager;

//Highlights the tab that belongs to the selected page.
final class PageChangeListener implements ViewPager.OnPageChangeListener{

	final MenuFragmentChoose chooser;
	PageChangeListener(final MenuFragmentChoose chooser){
		this.chooser = chooser;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0){}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2){}

	@Override
	public final void onPageSelected(int position){
		// For example, position 301 with 3 page views gives 1, the scene tab: its layout turns
		// dark gray and the other two light gray. A remainder above 2 leaves the colours
		// unchanged.
		chooser.currentPage = position % chooser.pageViews.size();
		chooser.centerPage = position;

		if(chooser.currentPage == 0){
			chooser.rcLayout.setBackgroundColor(chooser.getResources().getColor(R.color.dark_gray));
			chooser.sceneLayout.setBackgroundColor(chooser.getResources().getColor(R.color.light_gray));
			chooser.switchLayout.setBackgroundColor(chooser.getResources().getColor(R.color.light_gray));
		}
		else if(chooser.currentPage == 1){
			chooser.rcLayout.setBackgroundColor(chooser.getResources().getColor(R.color.light_gray));
			chooser.sceneLayout.setBackgroundColor(chooser.getResources().getColor(R.color.dark_gray));
			chooser.switchLayout.setBackgroundColor(chooser.getResources().getColor(R.color.light_gray));
		}
		else if(chooser.currentPage == 2){
			chooser.rcLayout.setBackgroundColor(chooser.getResources().getColor(R.color.light_gray));
			chooser.sceneLayout.setBackgroundColor(chooser.getResources().getColor(R.color.light_gray));
			chooser.switchLayout.setBackgroundColor(chooser.getResources().getColor(R.color.dark_gray));
		}
	}
}
