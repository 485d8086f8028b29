/*
 * Returns the clicked scene to whoever opened the chooser screen.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

final class SceneChooseClickListener implements AdapterView.OnItemClickListener {
	final RightFragmentChoose fragment;

	SceneChooseClickListener(RightFragmentChoose fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position,long id) {
		// Row 0 is the add entry. It is ignored, as is any click while AppState.isReady is true,
		// which ChooseCodecButton sets.
		if (position == 0)
			return;

		if (AppState.isReady)
			return;

		// The new SceneInfo copies the picked item's id, iconId and name.
		fragment.selectedScene = new SceneInfo(((SceneInfo) fragment.sceneItems.get(position)).id,
				((SceneInfo) fragment.sceneItems.get(position)).iconId, ((SceneInfo) fragment.sceneItems.get(position)).name);
		fragment.selectedIndex = position;
		// The scene's carrier value is kept in weekMaskD, and SceneSender copies it into weekMask
		// before each frame.
		AppState.weekMaskD = (byte) AppState.deviceGroup.getSceneCarrier(fragment.selectedScene.id);
		Bundle extras = new Bundle();
		Intent intent = new Intent();
		extras.putByte("IS_SCENE", (byte) 1);
		extras.putInt("SCENE_ID", fragment.selectedScene.id);
		intent.putExtras(extras);
		// Result code 24 carries IS_SCENE 1 and SCENE_ID. It is set on AppState.chooseActivity,
		// which is then finished.
		AppState.chooseActivity.setResult(24, intent);
		AppState.chooseActivity.finish();
	}
}
