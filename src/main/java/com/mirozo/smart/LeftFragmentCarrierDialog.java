/*
 * Popup menu entry labelled custom_carrier that opens CarriersList for the long-pressed item. It
 * puts CHOOSE_CARRIER=1 and selectedItem's id into the intent and starts it from leftFragment with
 * request code 18, so the result returns to that fragment.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class LeftFragmentCarrierDialog extends PopupItem
{
	final LeftFragment leftFragment;
	
	LeftFragmentCarrierDialog(LeftFragment leftFragment)
	{
		super(R.string.custom_carrier, R.layout.custom_dialog_normal);
		
		this.leftFragment = leftFragment;
	}
	
	public void onAction() 
	{
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putInt("CHOOSE_CARRIER", 1);
		data.putInt("ID", leftFragment.selectedItem.id);
		intent.putExtras(data);
		intent.setClass(AppState.mainActivity, CarriersList.class);
		leftFragment.startActivityForResult(intent, 18);
		super.onAction();
	}
}
