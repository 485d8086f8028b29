/*
 * Popup menu item that deletes the long-pressed scene by starting a SceneDeleteTask, which reads
 * the fragment's selectedScene and selectedIndex.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class RightFragmentDeleteDialog extends PopupItem {
    final RightFragment fragment;
    
    RightFragmentDeleteDialog (RightFragment fragment) {
    	super(R.string.custom_delete, R.layout.custom_dialog_special);
    	this.fragment = fragment;
    }

    @Override
    public final void onAction() {
    	new SceneDeleteTask(fragment).execute(new Integer[]{Integer.valueOf(0)});
		super.onAction();
    }
    
}
