/*
 * Popup menu entry that reopens the editor for the item selected in the chooser. It picks the
 * screen by the chooser's mode: CreateRC for modes 0 and 2, and CreateScene for mode 1.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class ChangePropertyDialog extends PopupItem{

	final MenuFragmentChoose chooser;
	ChangePropertyDialog(final MenuFragmentChoose chooser){
		super(R.string.custom_change_property, R.layout.custom_dialog_normal);
		this.chooser = chooser;
	}

	@Override
	public final void onAction(){
		// Every branch passes ACTION 1. The remote branches add VALUE 1 for mode 0 and VALUE 2 for
		// mode 2. Any other mode launches nothing before the base action.
		if(chooser.mode == 0){
			final Intent intent = new Intent();
			intent.putExtra("ACTION", 1);
			intent.putExtra("VALUE", 1);
			intent.setClass(AppState.mainActivity, CreateRC.class);
			chooser.startActivityForResult(intent, 5);
		}
		else if(chooser.mode == 1){
			final Intent intent = new Intent();
			intent.putExtra("ACTION", 1);
			intent.setClass(AppState.mainActivity, CreateScene.class);
			chooser.startActivityForResult(intent, 4);
		}
		else if(chooser.mode == 2){
			final Intent intent = new Intent();
			intent.putExtra("ACTION", 1);
			intent.putExtra("VALUE", 2);
			intent.setClass(AppState.mainActivity, CreateRC.class);
			chooser.startActivityForResult(intent, 5);
		}
		super.onAction();
	}
}
