/*
 * Shows a List of DeviceNode objects as rows with a numeric key, a label, a connection LED and a
 * lock icon, reusing recycled row views. The online value picks the LED colour, and online rows
 * after the first also show temperature and level.
 */
package com.mirozo.smart.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirozo.smart.R;
import com.mirozo.smart.services.DeviceNode;

import java.util.HashMap;
import java.util.List;

public final class SlaveListAdapter extends BaseAdapter {
	Context context;
	public HashMap selectedMap = new HashMap();
	List items;
	
	public SlaveListAdapter(Context context, List list) {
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
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.slavelist_item, null);
		TextView key = (TextView) view.findViewById(R.id.device_key);
		// Masking with 0xff shows the id as 0 to 255, so a value of -1 appears as 255.
		key.setText(String.format("%d", ((DeviceNode) items.get(index)).deviceId & 0xff));
		TextView device = (TextView) view.findViewById(R.id.device_name);
		// The plain label is set first, so a recycled row never keeps an earlier row's longer
		// text; cases 1 and 2 may then replace it.
		device.setText((((DeviceNode) items.get(index)).label));
		ImageView status = (ImageView) view.findViewById(R.id.connect_status);
		// 0 gives a red LED, 1 green and 2 yellow; any other value leaves the LED background
		// unchanged.
		switch (((DeviceNode) items.get(index)).online) {
		case 0:
			status.setBackgroundResource(R.drawable.header_red_led);
			break;
		case 1:
			status.setBackgroundResource(R.drawable.header_green_led);
			// Row 0 keeps the plain label even when online. Otherwise, label Hall with temperature
			// 25 and level 80 reads Hall(25, then the temperature string, then ,80%).
			if(index > 0)
				device.setText((((DeviceNode) items.get(index)).label)
						+ "(" + (((DeviceNode) items.get(index)).temperature)
						+ AppState.mainActivity.getResources().getString(R.string.temperature)
						+ ","
						+ (((DeviceNode) items.get(index)).level) + "%)");
			break;
		case 2:
			status.setBackgroundResource(R.drawable.header_yellow_led);
			if(index > 0)
				device.setText((((DeviceNode) items.get(index)).label)
						+ "(" + (((DeviceNode) items.get(index)).temperature)
						+ AppState.mainActivity.getResources().getString(R.string.temperature)
						+ ","
						+ (((DeviceNode) items.get(index)).level) + "%)");
			break;
		default:
			break;
		}
		
		ImageView lockStatus = (ImageView) view.findViewById(R.id.lock_status);
		// on shows the lock image; false shows the unlock image.
		if (((DeviceNode) items.get(index)).on) {
			lockStatus.setBackgroundResource(R.drawable.lock);
		} else {
			lockStatus.setBackgroundResource(R.drawable.unlock);
		}
		return view;
	}
}
