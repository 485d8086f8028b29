/*
 * Popup menu item that opens SceneStudy with ACTION 1 for the long-pressed scene.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class RightFragmentEditDialog extends PopupItem {
    final RightFragment fragment;
    
    RightFragmentEditDialog (RightFragment fragment) {
    	super(R.string.custom_edit, R.layout.custom_dialog_normal);
    	this.fragment = fragment;
    }

    @Override
    public final void onAction() {
		// The scene id is passed through shared AppState fields rather than extras: itemHeight
		// gets the id and screenWidth gets 1, and any reader of those fields sees these values.
		AppState.itemHeight = fragment.selectedScene.id;
		AppState.screenWidth = 1;

		Intent intent = new Intent();
		intent.putExtra("ACTION", 1);// Edit
		intent.setClass(AppState.mainActivity, SceneStudy.class);
		
		fragment.startActivity(intent);
		super.onAction();
    }
    
}
