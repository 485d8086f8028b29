/*
 * Popup menu entry that opens the scene-creation screen with no extras, launched through the
 * chooser fragment so the result returns to it under request code 4.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class AddSceneDialog extends PopupItem{

	final MenuFragmentChoose chooser;
	AddSceneDialog(final MenuFragmentChoose chooser){
		super(R.string.add_scene_text, R.layout.custom_dialog_normal);
		this.chooser = chooser;
	}

	@Override
	public final void onAction(){
		//add a new scene
		final Intent intent = new Intent();
		intent.setClass(AppState.mainActivity, CreateScene.class);
		chooser.startActivityForResult(intent, 4);
		super.onAction();
	}
}
