/*
 * Supplies leftFragmentChoose.items to a list, one row per item, and reuses inflated rows through
 * a LeftChooseItemHolder kept in the row tag. Row 0 always shows the add icon. Later rows show a
 * bundled mode icon for a negative iconId, and otherwise an image from AppState.settings. Each
 * row's view id becomes its item's id.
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

public final class LeftFragmentChooseAdapter extends BaseAdapter
{
	final LeftFragmentChoose leftFragmentChoose;
	
	private Context context;
	
	public LeftFragmentChooseAdapter(LeftFragmentChoose leftFragmentChoose, Context context)
	{
		this.leftFragmentChoose = leftFragmentChoose;
		this.context = context;
	}

	public int getCount()
	{
		return leftFragmentChoose.items.size();
	}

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

			LeftChooseItemHolder holder = new LeftChooseItemHolder();
			holder.icon = (ImageView) view.findViewById(R.id.image);
			holder.title = (TextView) view.findViewById(R.id.text);

			view.setTag(holder);
		}

		LeftChooseItemHolder holder = (LeftChooseItemHolder) view.getTag();
		holder.title.setText(leftFragmentChoose.items.get(position).name);
		
		// Position 0 is the add row, so its item's iconId is never read here.
		if (position > 0)
		{
			int index = leftFragmentChoose.items.get(position).iconId;
			if (index < 0)
			{
				// The offset of 100 maps iconId -100 to modeIconIds[0] and -95 to modeIconIds[5].
				holder.icon.setImageResource(AppState.modeIconIds[leftFragmentChoose.items.get(position).iconId + 100]);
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
		view.setId(leftFragmentChoose.items.get(position).id);
		
		return view;
	}
}
