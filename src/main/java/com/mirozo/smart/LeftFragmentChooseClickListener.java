package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

/**
 * Tap handler for the chooser list. It copies the tapped item and passes it to the listener.
 */
final class LeftFragmentChooseClickListener implements AdapterView.OnItemClickListener
{
	final LeftFragmentChoose leftFragmentChoose;
	
	LeftFragmentChooseClickListener(LeftFragmentChoose leftFragmentChoose)
	{
		this.leftFragmentChoose = leftFragmentChoose;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A fresh copy, so later changes to items do not alter the chosen value.
		leftFragmentChoose.selectedItem = new RemoteInfo();
		leftFragmentChoose.selectedItem.set(leftFragmentChoose.items.get(position).id, leftFragmentChoose.items.get(position).parentId, leftFragmentChoose.items.get(position).iconIndex, leftFragmentChoose.items.get(position).name, leftFragmentChoose.items.get(position).kind,
				leftFragmentChoose.items.get(position).order, leftFragmentChoose.items.get(position).flags, leftFragmentChoose.items.get(position).extra);
		leftFragmentChoose.selectedPosition = position;
		
		// Row 0 is only recorded, not reported; only real rows finish the choice and reset the
		// chooser.
		if (position != 0)
		{
			leftFragmentChoose.listener.onSelect(leftFragmentChoose.selectedItem);
			
			MainActivityChoose chooseActivity = AppState.chooseActivity;
			chooseActivity.reset();
		}
	}
}
