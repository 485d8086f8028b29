/*
 * Popup menu entry labelled custom_delete, shown with the special dialog layout; choosing it calls
 * leftFragment.loadItems before the base action runs.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class LeftFragmentDeleteDialog extends PopupItem
{
	final LeftFragment leftFragment;
	
	LeftFragmentDeleteDialog(LeftFragment leftFragment)
	{
    	super(R.string.custom_delete, R.layout.custom_dialog_special);
    	
    	this.leftFragment = leftFragment;
	}
	
    public void onAction()
    {
    	leftFragment.loadItems();
    	
    	super.onAction();
    }
}
