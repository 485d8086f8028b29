package com.mirozo.smart;

import android.view.View;

/**
 * Button that moves the pager one step, chosen by the current page.
 */
final class PagerButtonClickListener implements View.OnClickListener {
	final MenuFragmentChoose owner;
	 PagerButtonClickListener(MenuFragmentChoose owner) {
		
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
			  owner.pager.setCurrentItem(owner.centerPage-1,true);			  
		  }
		  else if (owner.currentPage==2)
		  {
			  owner.pager.setCurrentItem(owner.centerPage+1, true);			  
		  }
	 }
}
