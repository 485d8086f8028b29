/*
 * Adapter that gives PopupMenu's ListView one TextView row per item string. Each row's holder is
 * stored in its tag, so recycled rows are refilled without another lookup.
 */
package com.mirozo.smart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class PopupMenuAdapter extends BaseAdapter {
	final PopupMenu menu;

	private PopupMenuAdapter(PopupMenu menu1) {
		this.menu = menu1;
	}

	PopupMenuAdapter(PopupMenu menu1, byte ignored) {
		this(menu1);
	}

	@Override
	public final int getCount() {
		return this.menu.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.menu.items.get(position);
	}

	@Override
	public final long getItemId(int arg0) {
		// The row id is simply the position.
		return arg0;
	}

	@Override
	public final View getView(int arg0, View arg1, ViewGroup arg2) {
		Object view;
		PopupMenuItemHolder holder;
		// A row is inflated only when the list has no recycled view to pass in.
		if (arg1 == null) {
			view = LayoutInflater.from(this.menu.context).inflate(
					R.layout.downmenu_item, (ViewGroup) null);
			holder = new PopupMenuItemHolder(this, (byte) 0);
			((View) view).setTag(holder);
			holder.label = (TextView) ((View) view).findViewById(R.id.textView);
		} else {
			view = arg1;
			holder = (PopupMenuItemHolder) arg1.getTag();
		}

		// Items are cast to CharSequence, which holds because addItem and addItems only add
		// Strings.
		holder.label.setText((CharSequence) this.menu.items.get(arg0));

		return (View) view;
	}
}
