/*
 * Shows a List of DeviceItem objects as rows with a name and a checkbox. The position doubles as
 * the item id, and the list is held by reference.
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

public final class DeviceListAdapter extends BaseAdapter {
	
	Context context;
	public HashMap selectedMap = new HashMap();
	List items;
	
	/**
	 * 构造函数
	 * @param context 上下文句柄
	 * @param lst 设备列表
	 */
	public DeviceListAdapter(Context context, List lst) {
		this.context = context;
		items = lst;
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
		// A fresh row is inflated on every call and the recycled view is ignored, so each row
		// starts clean.
		view = LayoutInflater.from(context).inflate(R.layout.devicelist_item, null);
		TextView device = (TextView) view.findViewById(R.id.device_name);
		device.setText((((DeviceItem) items.get(index)).name));
	
		/** 根据状态设置选择框状态 */
		CheckBox cb = (CheckBox) view.findViewById(R.id.selected);
		// The checkbox only mirrors selected; ticking it does not write back to the item here.
		if(((DeviceItem)items.get(index)).selected){
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		return view;
	}
}
