/*
 * Drop-down menu of strings. The strings are kept in items and shown through PopupMenuAdapter in a
 * ListView inside a PopupWindow. Callers add items and set a click listener, then call
 * showAsDropDown and later dismiss. Each method that changes items calls notifyDataSetChanged so
 * the shown list redraws.
 */
package com.mirozo.smart;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

public final class PopupMenu {
	Context context;
	ArrayList items;
	private ListView listView;
	private PopupMenuAdapter adapter;
	private PopupWindow popupWindow;

	public PopupMenu(Context context1) {
		this.context = context1;
		// The 5 is only the starting capacity, not a limit on items.
		this.items = new ArrayList(5);
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.downmenu, (ViewGroup) null);
		this.listView = (ListView) view.findViewById(R.id.listView);
		this.adapter = new PopupMenuAdapter(this, (byte) 0);
		this.listView.setAdapter(this.adapter);
		this.listView.setFocusableInTouchMode(true);
		this.listView.setFocusable(true);
		// The width comes from the popmenu_width dimension, and -2 is WRAP_CONTENT, so the height
		// follows the rows.
		this.popupWindow = new PopupWindow(view, context1.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_width), -2);
		// Setting a background drawable is what lets PopupWindow close on touches outside it.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public final void clearItems() {
		this.items.clear();
		this.adapter.notifyDataSetChanged();
	}

	public final void showAsDropDown(View anchor) {
		// The popup is offset 10 pixels right of the anchor, and its vertical offset comes from
		// popmenu_yoff.
		this.popupWindow.showAsDropDown(anchor, 10, this.context.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_yoff));

		// These flags are set after showing, so update() is needed to apply them to the visible
		// window.
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.update();
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listView.setOnItemClickListener(listener);
	}

	public final void addItem(String item) {
		this.items.add(item);
		this.adapter.notifyDataSetChanged();
	}

	public final void addItems(String[] addItems) {
		for (String addItem : addItems) {
			this.items.add(addItem);
		}

		this.adapter.notifyDataSetChanged();
	}

	public final void dismiss() {
		this.popupWindow.dismiss();
	}
}
