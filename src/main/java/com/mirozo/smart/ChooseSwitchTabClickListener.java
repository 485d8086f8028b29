package com.mirozo.smart;

import android.view.View;

/**
 * The switches' tab button (tab 2): it moves by -1, +1 or 0 so that the tab index mod 3 comes out 2.
 */
final class ChooseSwitchTabClickListener implements View.OnClickListener{

	final MenuFragmentChoose chooser;

	ChooseSwitchTabClickListener(final MenuFragmentChoose chooser){
		this.chooser = chooser;
	}

	@Override
	public final void onClick(View v){
		// From tab 0 the previous tab (2) is one position back.
		if(chooser.currentPage == 0){
			chooser.pager.setCurrentItem(chooser.centerPage - 1, true);
		}
		else if(chooser.currentPage == 1){
			// Example: centerPage 301 on page 1 goes to 302; true makes the pager scroll smoothly
			// there.
			chooser.pager.setCurrentItem(chooser.centerPage + 1, true);
		}
		else if(chooser.currentPage == 2){
			chooser.pager.setCurrentItem(chooser.centerPage, true);
		}
	}
}
