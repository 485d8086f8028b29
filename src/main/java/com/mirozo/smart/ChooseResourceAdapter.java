/*
 * Adapter that lists the owner's groups as icon-and-name rows, reusing recycled rows through an
 * ItemViewHolder2 tag. Unlike the scene and device adapters, negative icon ids index
 * AppState.iconIds rather than modeIconIds; non-negative ids load a bitmap from
 * AppState.settings.getImage, and each row view gets the group's id as its view id.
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

public final class ChooseResourceAdapter extends BaseAdapter  
{  
	final MenuFragmentChoose owner;
    private Context context;  
  
    public ChooseResourceAdapter(MenuFragmentChoose owner,Context context) {  
    	super();
    	this.owner = owner;
		this.context=context;  
    }  
	@Override
	public final int getCount() 
	{
		return owner.groups.size();  
	}	
	@Override
	public final Object getItem(int arg0) {
		return null; 
	} 
	@Override
	public final long getItemId(int arg0) 
	{
		return 0;  
	}
	@Override
	public final View getView(int position, View rowView, ViewGroup parent)
	{
		// Inflate and attach a holder only for a brand new row.
		if (rowView==null)
		   {
		       rowView=LayoutInflater.from(context).inflate(R.layout.left_list_item, null);
		       ItemViewHolder2 vh=new ItemViewHolder2();
		       vh.icon=(ImageView)rowView.findViewById(R.id.image);
		       vh.text=(TextView) rowView.findViewById(R.id.text);
		       rowView.setTag(vh);
		   }
		 ItemViewHolder2 holder2=(ItemViewHolder2)rowView.getTag();
		 holder2.text.setText(owner.groups.get(position).name);
	      if(owner.groups.get(position).iconId<0)
		 {
	    	  // Offset by 100: iconId -100 reads index 0, -97 reads index 3.
	    	  holder2.icon.setImageResource(AppState.iconIds[owner.groups.get(position).iconId+100]);
		 }
		 else
		 {
			 holder2.icon.setImageBitmap(AppState.settings.getImage(owner.groups.get(position).iconId));
		 } 		 
		 rowView.setId(owner.groups.get(position).id);
		return rowView;
	}

}
