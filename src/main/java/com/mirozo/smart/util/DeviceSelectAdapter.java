/*
 * Shows a List of DeviceInfo objects as rows with a device name and a checkbox, reusing recycled
 * row views.
 */
package com.mirozo.smart.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirozo.smart.R;

import java.util.HashMap;
import java.util.List;

public final class DeviceSelectAdapter extends BaseAdapter {
	List items;
	Context context;
	public HashMap selectedMap = new HashMap();

	public DeviceSelectAdapter(Context context, List list) {
		this.context = context;
		this.items = list;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int index, View view, ViewGroup vgroup) {
		// A recycled row is refilled, so the name and the checkbox are both set on every call to
		// overwrite the previous row's values.
		if(view == null)
			view = LayoutInflater.from(context).inflate(R.layout.devicelist_item2, null);
		TextView deviceName = (TextView) view.findViewById(R.id.device_name);
		deviceName.setText((((DeviceInfo) items.get(index)).name));

		/** 根据状态设置选择框状态 */
		CheckBox cb = (CheckBox) view.findViewById(R.id.selected);
		// Any status above zero ticks the box; zero or a negative value clears it.
		if (((DeviceInfo) items.get(index)).status > 0) {
			cb.setChecked(true);
		} else
			cb.setChecked(false);
		return view;
	}
}
