/*
 * List adapter that shows the fragment's scenes, each as a left_list_item row with an icon and a
 * name. Recycled rows keep their ItemViewHolder in the view tag, so findViewById runs only when a
 * row is first inflated.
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

public final class GroupListAdapter extends BaseAdapter{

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
	public GroupListAdapter(final MenuFragment fragment, Context context){
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public final int getCount(){
		return fragment.scenes.size();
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

		// A null convertView means there is no row to reuse, so a new one is inflated without a
		// parent and given a holder.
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

		holder.title.setText(fragment.scenes.get(position).name);
		int cIconIndex = fragment.scenes.get(position).iconId;
		// A negative iconId is offset by 100 into AppState.modeIconIds, so -98 gives index 2;
		// other values name a saved bitmap in settings.
		if(cIconIndex < 0){//default icon
			holder.icon.setImageResource(AppState.modeIconIds[fragment.scenes.get(position).iconId + 100]);
		}
		else{
			holder.icon.setImageBitmap(AppState.settings.getImage(cIconIndex));
		}
		// The scene id becomes the row's view id, since getItem and getItemId return only null and
		// 0.
		v.setId(fragment.scenes.get(position).id);

		return v;
	}
}
