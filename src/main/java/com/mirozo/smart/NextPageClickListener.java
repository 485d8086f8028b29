package com.mirozo.smart;

import android.view.View;

/**
 * Moves the pager forward one page. The three tabs map to pager positions so that every tab moves
 * one step along the 0→1→2 cycle.
 */
final class NextPageClickListener implements View.OnClickListener{

	final MenuFragmentChoose chooser;

	NextPageClickListener(final MenuFragmentChoose chooser){
		this.chooser = chooser;
	}

	@Override
	public final void onClick(View v){
		// centerPage is the current pager position, so from tab 0 the next tab (1) is centerPage +
		// 1.
		if(chooser.currentPage == 0){
			chooser.pager.setCurrentItem(chooser.centerPage + 1, true);
		}
		else if(chooser.currentPage == 1){
			chooser.pager.setCurrentItem(chooser.centerPage, true);
		}
		else if(chooser.currentPage == 2){
			chooser.pager.setCurrentItem(chooser.centerPage - 1, true);
		}
	}
}
