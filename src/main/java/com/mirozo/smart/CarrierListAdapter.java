/*
 * List adapter that shows each entry of the fragment's groups list as an icon and a name. It
 * inflates left_list_item rows and reuses recycled rows through an ItemViewHolder kept in the view
 * tag, so views are looked up only once per row.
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

public final class CarrierListAdapter extends BaseAdapter{

	/**
	 * The parent fragment of this list.
	 */
	final MenuFragment fragment;
	private Context context;

	/**
	 * Constructor lets the fragment that creates this adapter pass its args.
	 * @param fragment
	 */
	public CarrierListAdapter(final MenuFragment fragment, Context context){
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public final int getCount(){
		return fragment.groups.size();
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

		holder.title.setText(fragment.groups.get(position).name);
		int cIconIndex = fragment.groups.get(position).iconId;
		// A negative iconId selects a built-in icon, and adding 100 gives its index in
		// AppState.iconIds: -100 maps to index 0 and -97 to index 3. Zero or more loads a saved
		// image from settings.
		if(cIconIndex < 0){
			holder.icon.setImageResource(AppState.iconIds[fragment.groups.get(position).iconId + 100]);
		}
		else{
			holder.icon.setImageBitmap(AppState.settings.getImage(cIconIndex));
		}
		// The row's view id is the group's id, so click handlers read it from the view; getItem
		// returns null and getItemId returns 0 for every position.
		v.setId(fragment.groups.get(position).id);

		return v;
	}
}
