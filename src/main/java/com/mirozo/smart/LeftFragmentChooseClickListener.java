/*
 * Handles a tap on a LeftFragmentChoose row. It copies the tapped item's eight fields into a new
 * RemoteInfo stored as selectedItem and records the position. For any row but the first, it then
 * passes that copy to the fragment's listener and resets AppState.chooseActivity.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class LeftFragmentChooseClickListener implements AdapterView.OnItemClickListener
{
	final LeftFragmentChoose leftFragmentChoose;
	
	LeftFragmentChooseClickListener(LeftFragmentChoose leftFragmentChoose)
	{
		this.leftFragmentChoose = leftFragmentChoose;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		leftFragmentChoose.selectedItem = new RemoteInfo();
		leftFragmentChoose.selectedItem.setValues(leftFragmentChoose.items.get(position).id, leftFragmentChoose.items.get(position).type, leftFragmentChoose.items.get(position).iconId, leftFragmentChoose.items.get(position).name, leftFragmentChoose.items.get(position).pages,
				leftFragmentChoose.items.get(position).slave, leftFragmentChoose.items.get(position).background, leftFragmentChoose.items.get(position).theme);
		leftFragmentChoose.selectedPosition = position;
		
		// Row 0 is the add row, so tapping it only records the selection and nothing is reported.
		if (position != 0)
		{
			leftFragmentChoose.listener.onSelect(leftFragmentChoose.selectedItem);
			
			MainActivityChoose chooseActivity = AppState.chooseActivity;
			chooseActivity.reset();
		}
	}
}
