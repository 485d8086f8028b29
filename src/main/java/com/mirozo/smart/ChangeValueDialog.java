/*
 * Popup menu entry with the same title string and the same launches as ChangePropertyDialog. By
 * the chooser's mode it opens CreateRC for modes 0 and 2, or CreateScene for mode 1, always with
 * ACTION 1.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class ChangeValueDialog extends PopupItem{

	final MenuFragmentChoose chooser;

	ChangeValueDialog(final MenuFragmentChoose chooser){
		super(R.string.custom_change_property, R.layout.custom_dialog_normal);
		this.chooser = chooser;
	}

	@Override
	public final void onAction(){
		// Results return to the chooser under code 5 from the remote screen and code 4 from the
		// scene screen. A mode outside 0 to 2 starts nothing, and the base action still runs.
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
			//settings for channel 2
			final Intent intent = new Intent();
			intent.putExtra("ACTION", 1);
			intent.putExtra("VALUE", 2);
			intent.setClass(AppState.mainActivity, CreateRC.class);
			chooser.startActivityForResult(intent, 5);
		}
		super.onAction();
	}
}
