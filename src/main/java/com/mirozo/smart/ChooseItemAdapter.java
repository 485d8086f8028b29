/*
 * Adapter that renders the owner's devices list as icon-and-name rows, recycling row views and
 * caching their child views in an ItemViewHolder2 tag. Entries with a negative iconId get a
 * resource from AppState.modeIconIds; others get a bitmap from AppState.settings.getImage, and
 * every row view takes the device's id as its view id.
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

public final class ChooseItemAdapter extends BaseAdapter
{  
	final MenuFragmentChoose owner;
    private Context context;
      
    public ChooseItemAdapter(MenuFragmentChoose owner, Context context) {  
    	super();
    	this.owner = owner;
		this.context=context;  
    }  
	@Override
	public final int getCount() {
		 return owner.devices.size();  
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
	public final View getView(int arg0, View arg1, ViewGroup arg2)
	{
		// Only a fresh row needs inflating and a holder; a recycled row already carries its tag.
		if (arg1==null)
		   {
		       arg1=LayoutInflater.from(context).inflate(R.layout.left_list_item, null);
		       ItemViewHolder2 vh=new ItemViewHolder2();
		       vh.icon=(ImageView)arg1.findViewById(R.id.image);
		       vh.text=(TextView) arg1.findViewById(R.id.text);
		       arg1.setTag(vh);
		   }
		 ItemViewHolder2 holder2=(ItemViewHolder2)arg1.getTag();
		 holder2.text.setText(owner.devices.get(arg0).name);
	      if(owner.devices.get(arg0).iconId<0)
		 {
	    	  // Index is iconId plus 100, for example -98 maps to index 2.
	    	  holder2.icon.setImageResource(AppState.modeIconIds[owner.devices.get(arg0).iconId+100]);
		 }
		 else
		 {
			 holder2.icon.setImageBitmap(AppState.settings.getImage(owner.devices.get(arg0).iconId));
		 } 
		 arg1.setId(owner.devices.get(arg0).id);
		return arg1;
	}

}
