/*
 * Adapter for the fragment's devices list. getCount follows the size of that list, and getView
 * fills a left_list_item row with the device's name and icon, reusing rows the list hands back
 * through the holder in their tag.
 */
package com.mirozo.smart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirozo.smart.util.AppState;

public final class ItemListAdapter extends BaseAdapter{
	
	/**
	 * The context which this adapter lives in.
	 */
	private Context context;
	
	/**
	 * The parent fragment of this list.
	 */
	final MenuFragment fragment;
	
	/**
	 * Constructor lets the fragment that creates this adapter pass its args.
	 * @param fragment
	 */
	public ItemListAdapter(final MenuFragment fragment, Context context){
		this.fragment = fragment;
		this.context = context;
	}
	
	@Override
	public final int getCount(){
		return fragment.devices.size();
	}
	
	@Override
	public final Object getItem(final int position){
		return null;
	}
	
	@Override
	public final long getItemId(final int position){
		return 0;
	}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent){
		View v = convertView;
		ItemViewHolder holder;

		// A row is inflated and wired to a holder only when the list supplies no view to reuse.
		if(v == null){
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			v = layoutInflater.inflate(R.layout.left_list_item, null);
			holder = new ItemViewHolder((byte) 0);
			holder.icon = (ImageView)v.findViewById(R.id.image);
			holder.title = (TextView)v.findViewById(R.id.text);
			v.setTag(holder);
		}else{
			holder = (ItemViewHolder)v.getTag();
		}

		holder.title.setText(fragment.devices.get(position).name);
		int cIconIndex = fragment.devices.get(position).iconId;
		// Devices with a negative iconId use the built-in icon at iconId + 100 in
		// AppState.modeIconIds, so -100 gives index 0; the others load bitmap iconId from
		// settings.
		if(cIconIndex < 0){
			holder.icon.setImageResource(AppState.modeIconIds[fragment.devices.get(position).iconId + 100]);
		}
		else{
			holder.icon.setImageBitmap(AppState.settings.getImage(cIconIndex));
		}
		// Each row carries the device id as its view id, because getItem returns null and
		// getItemId returns 0 for every position.
		v.setId(fragment.devices.get(position).id);

		return v;
	}
	
}
