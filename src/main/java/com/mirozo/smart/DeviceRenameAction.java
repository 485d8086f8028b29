package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

/**
 * Opens the input screen to rename the long-pressed item: INPUT_TYPE 1 for a remote, 2 for a
 * scene; the name comes back to MainActivity under result code 3.
 */
final class DeviceRenameAction extends PopupItem {
	final MenuFragment fragment;

	DeviceRenameAction(MenuFragment fragment) {
		super(R.string.custom_change_name, R.layout.custom_dialog_normal);
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		Bundle bundle = new Bundle();
		// Fragment mode 1 renames a scene and asks for input type 2; every other mode renames a
		// remote with type 1.
		bundle.putInt("INPUT_TYPE", fragment.mode == 1 ? 2 : 1);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// AppState.mainActivity must be set, as it is the intent's context.
		intent.setClass(AppState.mainActivity, CustomInput.class);
		fragment.startActivityForResult(intent, 3);
		super.onAction();
	}
}
