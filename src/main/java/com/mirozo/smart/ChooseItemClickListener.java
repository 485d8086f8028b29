/*
 * Handles a tap on a row by copying the tapped entry of the owner's scenes list into a new
 * RemoteInfo held as the owner's selected device, recording the position, closing the sliding menu
 * and then passing that copy to the owner's data listener.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class ChooseItemClickListener implements AdapterView.OnItemClickListener {
	final MenuFragmentChoose owner;
	ChooseItemClickListener(MenuFragmentChoose owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v,int position, long id)
	{
		owner.selectedDevice=new RemoteInfo();
		owner.selectedDevice.setValues(owner.scenes.get(position).id, owner.scenes.get(position).type,
				owner.scenes.get(position).iconId, owner.scenes.get(position).name, 
				owner.scenes.get(position).pages, owner.scenes.get(position).slave, 
				owner.scenes.get(position).background, owner.scenes.get(position).theme);
		owner.selectedPosition=position;
		AppState.chooseActivity.slidingMenu.closeMenu();
		owner.dataListener.onSelect(owner.selectedDevice);
	}	

}
