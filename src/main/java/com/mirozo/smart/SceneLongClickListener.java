package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

/**
 * Long press sets the chooser to scene mode and opens the popup menu for the pressed scene.
 */
final class SceneLongClickListener implements AdapterView.OnItemLongClickListener{
	final MenuFragmentChoose chooser;
	SceneLongClickListener(final MenuFragmentChoose chooser){
		this.chooser = chooser;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
		// Mode 1 must be set before the popup opens, because its items branch on the mode.
		chooser.mode = 1;
		PopupDialogFactory.createPopupDialog(AppState.mainActivity, chooser.deviceMenuItems);
		chooser.selectedGroup = new SceneInfo(chooser.groups.get(position).id,
				chooser.groups.get(position).iconId,
				chooser.groups.get(position).name);
		chooser.selectedPosition = position;
		//remember the selected scene id
		AppState.itemHeight = chooser.selectedGroup.id;
		// Returning true consumes the long press so the click handler does not also receive it.
		return true;
	}
}
