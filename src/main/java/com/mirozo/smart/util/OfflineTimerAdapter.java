/*
 * Renders a list of ActionCommand timers as rows of offline_list_item, each showing a name, repeat
 * days, a time and an on/off checkbox. Each field of a command carries one timer property. payload
 * holds the name bytes, address the weekday bits, param1 and param2 the two parts of the time, arg
 * the on/off state, and what the row tag. All strings come from AppState.mainActivity's resources,
 * so that reference must be set before the list renders.
 */
package com.mirozo.smart.util;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirozo.smart.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public final class OfflineTimerAdapter extends BaseAdapter
{	
	Handler handler;
	Context context;
	List timers;
	public HashMap checkedStates;
	
	
	public OfflineTimerAdapter(Context context, Handler handler, List timers)
	{
		this.checkedStates = new HashMap();
		this.context = context;
		this.timers = timers;
		this.handler = handler;
	}
	
	
	@Override
	public final int getCount() 
	{
		return timers.size();
	}
	

	@Override
	public final Object getItem(int position) 
	{
		return timers.get(position);
	}
	

	@Override
	public final long getItemId(int position) 
	{
		return position;
	}
	
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused when one is offered, so every view below is set again on each
		// call.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.offline_list_item, null);
		}
		
		TextView name = (TextView)convertView.findViewById(R.id.offline_name);
		try
		{
			String temp = AppState.mainActivity.getResources().getString(R.string.timer_name);
			// Decodes the payload bytes as UTF-8 and appends them to the localized timer_name
			// prefix. Java always supports UTF-8, so the catch does not run in practice.
			name.setText(temp + new String(((ActionCommand)timers.get(position)).payload, "UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		TextView weekText = (TextView)convertView.findViewById(R.id.offline_day);
		String days = "";
				
		// Bits 0x01 to 0x40 of address select the monday to sunday strings, and each set bit adds
		// a day name and a comma. For example, 0x05 gives Monday and Wednesday, and 0x7F gives all
		// seven days.
		if ((byte)(((ActionCommand)timers.get(position)).address&0x01)==0x01)
		{
			days = days + AppState.mainActivity.getResources().getString(R.string.monday) + ",";
		}
		
		if ((byte)(((ActionCommand)timers.get(position)).address&0x02)==0x02)
		{
			days = days + AppState.mainActivity.getResources().getString(R.string.tuesday) + ",";
		}
		
		if ((byte)(((ActionCommand)timers.get(position)).address&0x04)==0x04)
		{
			days = days + AppState.mainActivity.getResources().getString(R.string.wednesday) + ",";
		}
		
		if ((byte)(((ActionCommand)timers.get(position)).address&0x08)==0x08)
		{
			days = days + AppState.mainActivity.getResources().getString(R.string.thursday) + ",";
		}
		
		if ((byte)(((ActionCommand)timers.get(position)).address&0x10)==0x10)
		{
			days = days + AppState.mainActivity.getResources().getString(R.string.friday) + ",";
		}
		
		if ((byte)(((ActionCommand)timers.get(position)).address&0x20)==0x20)
		{
			days = days + AppState.mainActivity.getResources().getString(R.string.saturday) + ",";
		}
		
		if ((byte)(((ActionCommand)timers.get(position)).address&0x40)==0x40)
		{
			days = days + AppState.mainActivity.getResources().getString(R.string.sunday) + ",";
		}
		
		// The substring drops the final comma. With no day bits set, the row shows the
		// timer_today_tomorrow text after the repeat prefix instead.
		if(!days.equals(""))
		{
			weekText.setText(AppState.mainActivity.getResources().getString(R.string.timer_repeat) + days.substring(0, days.length()-1));
		}
		else
		{
			weekText.setText(AppState.mainActivity.getResources().getString(R.string.timer_repeat) + AppState.mainActivity.getResources().getString(R.string.timer_today_tomorrow));
		}
		
		TextView tText = (TextView)convertView.findViewById(R.id.offline_time);
		String h = AppState.mainActivity.getResources().getString(R.string.timer_time);
		// %2d pads with spaces, not zeros: param1 7 and param2 5 appear as " 7: 5" after the
		// timer_time prefix.
		tText.setText(String.format(h + "%2d:%2d", ((ActionCommand)timers.get(position)).param1, ((ActionCommand)timers.get(position)).param2));
		
		CheckBox toggleView = (CheckBox)convertView.findViewById(R.id.checkbox_open);
		// A new listener is attached on every call, bound to this adapter, the checkbox and the
		// current position, so a recycled row carries the position of the item it now shows.
		toggleView.setOnClickListener(new CheckBoxClickListener(this, toggleView, position));
		toggleView.setClickable(true);
		
		// An arg of 1 or 3 checks the box and an arg of 0 or 2 clears it; any other value leaves
		// the checkbox unchanged.
		if (((ActionCommand)timers.get(position)).arg == (byte)0x0001 || ((ActionCommand)timers.get(position)).arg == (byte)0x0003 )
		{
			toggleView.setChecked(true);
		}
		else if(((ActionCommand)timers.get(position)).arg == (byte)0x0 || ((ActionCommand)timers.get(position)).arg == (byte)0x0002)
		{
			toggleView.setChecked(false);
		}

		// Stores the command's what value as the row's tag.
		convertView.setTag(((ActionCommand)timers.get(position)).what);
		
		return convertView;		
	}
}
