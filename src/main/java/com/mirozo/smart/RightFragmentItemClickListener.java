/*
 * Handles taps on the scene list. Row 0 opens CreateScene with request code 4. Any other row loads
 * that scene's delay entries and carrier and starts a SceneSender. The fragment's initialized flag
 * controls sending: it is cleared once a sender starts, and taps while it is false only show
 * dialog 17.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

final class RightFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final RightFragment fragment;
    
    RightFragmentItemClickListener (RightFragment fragment) {
    	this.fragment = fragment;
    }
    
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {	
			Intent intent = new Intent();
			intent.setClass(AppState.mainActivity, CreateScene.class);
			fragment.startActivityForResult(intent, 4);
		} else {
			if (fragment.initialized) {
				// A new SceneInfo is built from the row's id, icon and name, so selectedScene is a
				// separate object from the list element.
				fragment.selectedScene = new SceneInfo(
						((SceneInfo) fragment.sceneItems.get(position)).id, ((SceneInfo) fragment.sceneItems.get(position)).iconId, ((SceneInfo) fragment.sceneItems.get(position)).name);
				fragment.selectedIndex = position;

				// The scene table gets a description column if it has none, before getDelayEntries
				// reads from it.
				if(!AppState.deviceGroup.hasColumn("SCENE_DATA_" + fragment.selectedScene.id, "description")) {
					AppState.deviceGroup.addColumnVarchar("SCENE_DATA_" + fragment.selectedScene.id, "description");
				}

				fragment.unusedSceneList = AppState.deviceGroup.getDelayEntries("SCENE_DATA_" + fragment.selectedScene.id);
				// The carrier is kept in weekMaskD, which the timer receiver uses for 0xD1 scene
				// entries.
				AppState.weekMaskD = (byte) AppState.deviceGroup.getSceneCarrier(fragment.selectedScene.id);
				
				// Without a gateway connection, a scene with more than 30 entries is refused with
				// dialog 23; exactly 30 still sends.
				if(!AppState.mainActivity.gatewayService.isConnected() && fragment.unusedSceneList.size() > 30) {
					AppState.mainActivity.showDialog(23);						
				} else {
					SceneSender sender = new SceneSender(fragment, (byte) 0);
					sender.sceneId = fragment.selectedScene.id;
					sender.start();
					
					fragment.initialized = false;
				}
				
			} else {
				AppState.mainActivity.showDialog(17);
			}
		}
	}
}
