/*
 * Item click listener for the scene list. It returns the tapped scene to the caller of the chooser
 * activity as result code 24 with IS_SCENE 1 and SCENE_ID, then finishes that activity.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

final class SceneSelectListener implements AdapterView.OnItemClickListener{
	final MenuFragmentChoose chooser;
	SceneSelectListener(final MenuFragmentChoose chooser){
		this.chooser = chooser;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// While AppState.isReady is true, taps are ignored and nothing is selected.
		if(AppState.isReady == true)
			return;
		chooser.selectedGroup = new SceneInfo(chooser.groups.get(position).id,
				chooser.groups.get(position).iconId,
				chooser.groups.get(position).name);
		chooser.selectedPosition = position;

		// The scene's carrier value, cast to a byte, becomes weekMaskD, which DataSendThread later
		// shifts into the high nibble of 0xD1 frames.
		AppState.weekMaskD = (byte)AppState.deviceGroup.getSceneCarrier(chooser.selectedGroup.id);
		//return the chosen scene to the caller
		final Bundle bundle = new Bundle();
		final Intent intent = new Intent();
		bundle.putByte("IS_SCENE", (byte)1);
		bundle.putInt("SCENE_ID", chooser.selectedGroup.id);
		intent.putExtras(bundle);
		AppState.chooseActivity.setResult(24, intent);
		AppState.chooseActivity.finish();
	}
}
