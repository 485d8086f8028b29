/*
 * Supplies leftFragment.items to a list, one row per item, and reuses inflated rows through a
 * LeftItemHolder kept in each row's tag. Row 0 always shows the add icon. Other rows show a
 * bundled mode icon when iconId is negative, and otherwise an image from AppState.settings. Each
 * row's view id is set to its item's id.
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

public final class LeftFragmentAdapter extends BaseAdapter
{
	final LeftFragment leftFragment;
	
	private Context context;
	
	public LeftFragmentAdapter(LeftFragment leftFragment, Context context)
	{
		this.leftFragment = leftFragment;
		this.context = context;
	}

	public int getCount()
	{
		return leftFragment.items.size();
	}

	/**
	 * Returns null, so callers read rows from leftFragment.items by position.
	 */
	public Object getItem(int arg0) 
	{
		return null;
	}

	public long getItemId(int arg0) 
	{
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent)
	{
		if (view == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.left_list_item, null);

			LeftItemHolder holder = new LeftItemHolder();
			holder.icon = (ImageView) view.findViewById(R.id.image);
			holder.title = (TextView) view.findViewById(R.id.text);

			view.setTag(holder);
		}

		LeftItemHolder holder = (LeftItemHolder) view.getTag();
		holder.title.setText(leftFragment.items.get(position).name);
		
		if (position > 0)
		{
			int index = leftFragment.items.get(position).iconId;
			if (index < 0)
			{
				// A negative iconId is offset by 100 into modeIconIds, so -100 selects index 0 and
				// -97 selects index 3.
				holder.icon.setImageResource(AppState.modeIconIds[leftFragment.items.get(position).iconId + 100]);
			}
			else
			{
				holder.icon.setImageBitmap(AppState.settings.getImage(index));
			}
		}
		else
		{
			holder.icon.setImageResource(R.drawable.add);
		}
		view.setId(leftFragment.items.get(position).id);
		
		return view;
	}
}
