package com.mirozo.smart;

import android.view.View;

/**
 * The scenes' tab button (tab 1): it moves by +1, 0 or -1 so that the tab index mod 3 comes out 1.
 */
final class ChooseSceneTabClickListener implements View.OnClickListener{

	final MenuFragmentChoose chooser;

	ChooseSceneTabClickListener(final MenuFragmentChoose chooser){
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
			// Example: centerPage 302 on page 2 goes to 301. Any page value outside 0 to 2 leaves
			// the pager alone.
			chooser.pager.setCurrentItem(chooser.centerPage - 1, true);
		}
	}
}
