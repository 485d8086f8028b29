/*
 * Popup item that reopens CreateScene with ACTION 1. It uses the same request code 4 as the add
 * row, so results from both arrive under code 4 and only the ACTION extra sent differs.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class RightFragmentPropertyDialog extends PopupItem {
    final RightFragment fragment;
    
    RightFragmentPropertyDialog (RightFragment fragment) {
    	super(R.string.custom_change_property, R.layout.custom_dialog_normal);
    	this.fragment = fragment;
    }

    @Override
    public final void onAction() {
		Intent intent = new Intent();
		intent.putExtra("ACTION", 1); // edit
		intent.setClass(AppState.mainActivity, CreateScene.class);
		fragment.startActivityForResult(intent, 4);
		super.onAction();
    }
    
}
