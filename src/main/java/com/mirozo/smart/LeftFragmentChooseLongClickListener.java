/*
 * Long-press handler for LeftFragmentChoose rows that does nothing and returns false, reporting
 * the press as not consumed.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

final class LeftFragmentChooseLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LeftFragmentChoose leftFragmentChoose;
	
	LeftFragmentChooseLongClickListener(LeftFragmentChoose leftFragmentChoose)
	{
		this.leftFragmentChoose = leftFragmentChoose;
	}

	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) 
	{
		return false;
	}
}
