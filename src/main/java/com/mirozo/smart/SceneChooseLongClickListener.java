/*
 * Long presses on chooser rows do nothing. Returning false reports the event as not consumed.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

final class SceneChooseLongClickListener implements AdapterView.OnItemLongClickListener {
	final RightFragmentChoose fragment;

	SceneChooseLongClickListener(RightFragmentChoose fragment) {
		this.fragment = fragment;
	}

	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		return false;
	}
}
