/*
 * Popup menu item that opens CarriersList for the item the menu fragment last long-pressed. Mode 0
 * passes CHOOSE_CARRIER 1 with the selected device id. Mode 1 passes CHOOSE_CARRIER 2 with the
 * selected group id. Both use request code 18.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.util.AppState;

final class CarrierSelectAction extends com.mirozo.smart.custom.PopupItem {
	final MenuFragment fragment;

	CarrierSelectAction(MenuFragment fragment) {
		super(R.string.custom_carrier, R.layout.custom_dialog_normal);
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		Bundle bundle;
		Intent intent;
		// Any other mode, such as 2 from the scenes list long press, starts nothing but still runs
		// the base action.
		if (this.fragment.mode == 0) {
			intent = new Intent();
			bundle = new Bundle();
			bundle.putInt("CHOOSE_CARRIER", 1);
			bundle.putInt("ID", this.fragment.selectedDevice.id);
			intent.putExtras(bundle);
			intent.setClass(AppState.mainActivity, CarriersList.class);
			this.fragment.startActivityForResult(intent, 18);
		} else if (this.fragment.mode == 1) {
			intent = new Intent();
			bundle = new Bundle();
			bundle.putInt("CHOOSE_CARRIER", 2);
			bundle.putInt("ID", this.fragment.selectedGroup.id);
			intent.putExtras(bundle);
			intent.setClass(AppState.mainActivity, CarriersList.class);
			this.fragment.startActivityForResult(intent, 18);
		}

		super.onAction();
	}
}
