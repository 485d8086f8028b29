package com.mirozo.smart;

import android.view.View;

/**
 * The remotes' tab button (tab 0): it moves by 0, -1 or +1 so that the tab index mod 3 comes out 0.
 */
final class ChooseRcTabClickListener implements View.OnClickListener {
	/**
	 * Both fields are read on every click, so the owner's currentPage and centerPage must be
	 * current before the button is pressed.
	 */
	final MenuFragmentChoose owner;
	 ChooseRcTabClickListener(MenuFragmentChoose owner) {
		
		this.owner = owner;
	}
	 @Override
	 public final void onClick(View v) {
		  // Page 0 goes to centerPage, page 1 goes one left of it, page 2 one right; any other
		  // page value does nothing.
		  if (owner.currentPage==0)
		   {
		       owner.pager.setCurrentItem(owner.centerPage, true);
		   }
		  else if (owner.currentPage==1)
		  {
			  // Example: centerPage 301 on page 1 goes to 300; true makes the pager scroll
			  // smoothly.
			  owner.pager.setCurrentItem(owner.centerPage-1,true);			  
		  }
		  else if (owner.currentPage==2)
		  {
			  owner.pager.setCurrentItem(owner.centerPage+1, true);			  
		  }
	 }
}
