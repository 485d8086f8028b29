/*
 * Adapts a list of names to rows of neighbourlist_item, putting each element's text into the
 * neighbour_name view. Each element must be a CharSequence, because getView casts it to one.
 */
package com.mirozo.smart.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirozo.smart.R;

import java.util.HashMap;
import java.util.List;

public final class NeighbourListAdapter extends BaseAdapter
{
	Context context;
	List items;
	public HashMap checkedItems;
	
	
	public NeighbourListAdapter(Context context, List items)
	{
		this.checkedItems = new HashMap();	
		this.context = context;
		this.items = items;
	}
	
	
	@Override
	public final int getCount() 
	{
		return items.size();
	}

	
	@Override
	public final Object getItem(int position) 
	{
		return items.get(position);
	}

	
	@Override
	public final long getItemId(int position) 
	{
		// The position doubles as the id, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		// Inflates a fresh row on every call and never reuses convertView.
		View view = LayoutInflater.from(context).inflate(R.layout.neighbourlist_item, null);
		TextView text = (TextView)view.findViewById(R.id.neighbour_name);
		text.setText((CharSequence)items.get(position));
		
		return view;		
	}
}
