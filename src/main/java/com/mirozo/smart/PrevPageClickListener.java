package com.mirozo.smart;

import android.view.View;

/**
 * Moves the pager back one page, the mirror of the next-page listener.
 */
final class PrevPageClickListener implements View.OnClickListener{

	final MenuFragmentChoose chooser;

	PrevPageClickListener(final MenuFragmentChoose chooser){
		this.chooser = chooser;
	}

	@Override
	public final void onClick(View v){
		// From tab 0 the previous tab (2) is one position back.
		if(chooser.currentPage == 0){
			chooser.pager.setCurrentItem(chooser.centerPage - 1, true);
		}
		else if(chooser.currentPage == 1){
			chooser.pager.setCurrentItem(chooser.centerPage + 1, true);
		}
		else if(chooser.currentPage == 2){
			chooser.pager.setCurrentItem(chooser.centerPage, true);
		}
	}
}
