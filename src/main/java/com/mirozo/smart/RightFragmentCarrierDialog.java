/*
 * Popup menu item that opens CarriersList for the long-pressed scene, passing CHOOSE_CARRIER 2 and
 * the scene id. Request code 18 returns the result to the fragment.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class RightFragmentCarrierDialog extends PopupItem {
    final RightFragment fragment;
    
    RightFragmentCarrierDialog (RightFragment fragment) {
    	super(R.string.custom_carrier, R.layout.custom_dialog_normal);
    	this.fragment = fragment;
    }

    @Override
    public final void onAction() {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putInt("CHOOSE_CARRIER", 2);
    	// selectedScene is set by RightFragmentItemLongClickListener before the popup opens.
    	bundle.putInt("ID", fragment.selectedScene.id);
    	intent.putExtras(bundle);
    	intent.setClass(AppState.mainActivity, CarriersList.class);
    	fragment.startActivityForResult(intent, 18);
		super.onAction();
    }

    
}
