/*
 * Popup menu entry that opens the carrier list for the device selected in the chooser, passing
 * that device's id and a CHOOSE_CARRIER value that depends on the chooser's mode.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class CarrierDialog extends PopupItem{

	final MenuFragmentChoose chooser;

	CarrierDialog(final MenuFragmentChoose chooser){
		super(R.string.custom_carrier, R.layout.custom_dialog_normal);
		this.chooser = chooser;
	}

	@Override
	public final void onAction(){
		// Mode 0 sends CHOOSE_CARRIER 1 and mode 1 sends 2, both under request code 18. Any other
		// mode launches nothing, but the base action still runs. selectedDevice must already be
		// set in both branches.
		if(chooser.mode == 0){
			final Intent intent = new Intent();
			final Bundle bundle = new Bundle();
			bundle.putInt("CHOOSE_CARRIER", 1);
			bundle.putInt("ID", chooser.selectedDevice.id);
			intent.putExtras(bundle);
			intent.setClass(AppState.mainActivity, CarriersList.class);
			chooser.startActivityForResult(intent, 18);
		}
		else if(chooser.mode == 1){
			final Intent intent = new Intent();
			final Bundle bundle = new Bundle();
			bundle.putInt("CHOOSE_CARRIER", 2);
			bundle.putInt("ID", chooser.selectedDevice.id);
			intent.putExtras(bundle);
			intent.setClass(AppState.mainActivity, CarriersList.class);
			chooser.startActivityForResult(intent, 18);
		}
		super.onAction();
	}
}
