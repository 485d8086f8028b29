/*
 * Popup menu entry labelled custom_change_property that starts CreateRC with ACTION 1 from
 * leftFragment, using request code 5, then runs the base action.
 */
package com.mirozo.smart;

import android.content.Intent;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class LeftFragmentPropertyDialog extends PopupItem
{
	final LeftFragment leftFragment;
	
	LeftFragmentPropertyDialog(LeftFragment leftFragment)
	{
		super(R.string.custom_change_property, R.layout.custom_dialog_normal);
		
		this.leftFragment = leftFragment;
	}
	
	public void onAction() 
	{
		Intent intent = new Intent();
		intent.putExtra("ACTION", 1);
		intent.setClass(AppState.mainActivity, CreateRC.class);
    	leftFragment.startActivityForResult(intent, 5);
		super.onAction();
	}
}
