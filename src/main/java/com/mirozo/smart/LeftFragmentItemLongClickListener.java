/*
 * Handles a long press on a leftFragment row past the first. It opens the fragment's menuItems
 * popup and stores that row's item and position as selectedItem and selectedPosition. Menu
 * actions, such as the delete task, read those two fields.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;
import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class LeftFragmentItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LeftFragment leftFragment;
	
	LeftFragmentItemLongClickListener(LeftFragment leftFragment)
	{
		this.leftFragment = leftFragment;
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position > 0)
		{
			// 弹出设置列表
			PopupDialogFactory.createPopupDialog(AppState.mainActivity, leftFragment.menuItems);
			leftFragment.selectedItem = (RemoteInfo) leftFragment.items.get(position);
			leftFragment.selectedPosition = position;
			// The long press is consumed so the plain item click does not also fire.
			return true;
		}
		// Row 0, the add row, gets no menu and the press is left unconsumed.
		return false;
	}
}
