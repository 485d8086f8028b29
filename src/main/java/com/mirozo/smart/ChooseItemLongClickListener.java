/*
 * Long-press handler that does nothing and returns false, so it reports the long click as not
 * consumed.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

final class ChooseItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MenuFragmentChoose owner;
	ChooseItemLongClickListener(MenuFragmentChoose owner) {
		this.owner = owner;
	}
	@Override
	public final boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		return false;
	}

}
