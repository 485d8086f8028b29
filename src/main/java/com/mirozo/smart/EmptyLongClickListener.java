/*
 * Long-press listener that ignores every press; returning false leaves the event unconsumed, so
 * the list's normal item click handling still applies.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

final class EmptyLongClickListener implements AdapterView.OnItemLongClickListener{
	final MenuFragmentChoose chooser;
	EmptyLongClickListener(final MenuFragmentChoose chooser){
		this.chooser = chooser;
	}
	@Override
	public final boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2, long arg3){
		return false;
	}
}
