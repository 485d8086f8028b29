/*
 * A long press on a scene row opens the menuActions popup and records the pressed scene and index,
 * so the popup items act on that scene.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

final class RightFragmentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RightFragment fragment;
    
    RightFragmentItemLongClickListener (RightFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 gets no popup; returning false leaves the press unconsumed.
		if (position<=0) {
			return false;
		} else {
			PopupDialogFactory.createPopupDialog(AppState.mainActivity, fragment.menuActions);
			fragment.selectedScene = new SceneInfo(
					((SceneInfo) fragment.sceneItems.get(position)).id, ((SceneInfo) fragment.sceneItems.get(position)).iconId, ((SceneInfo) fragment.sceneItems.get(position)).name);
			fragment.selectedIndex = position;
			AppState.itemHeight = fragment.selectedScene.id;
			// Returning true consumes the press, so no item click follows it.
			return true;
		}	
	}
	
}
