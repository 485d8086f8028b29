/*
 * List adapter that shows the owner's scenes list as rows of icon and name, reusing recycled row
 * views through an ItemViewHolder2 stored as the view's tag. A negative iconId picks a built-in
 * image from AppState.modeIconIds, any other value loads a stored bitmap from AppState.settings,
 * and each row view's id is set to the entry's id.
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

public final class ChooseGroupAdapter extends BaseAdapter  
{  
	final MenuFragmentChoose owner;
    private Context context;  
  
    public ChooseGroupAdapter(MenuFragmentChoose owner, Context context) {  
        super();  
        this.owner = owner;
		this.context=context;  
    }  
	@Override
	public final int getCount() 
	{
		 return owner.scenes.size();  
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
		// A new row is inflated and its holder attached only when no recycled view is passed in.
		if (arg1==null)
		   {
		       arg1=LayoutInflater.from(context).inflate(R.layout.left_list_item, null);
		       ItemViewHolder2 vh=new ItemViewHolder2();
		       vh.icon=(ImageView)arg1.findViewById(R.id.image);
		       vh.text=(TextView) arg1.findViewById(R.id.text);
		       arg1.setTag(vh);
		   }
		 ItemViewHolder2 holder2=(ItemViewHolder2)arg1.getTag();
		 holder2.text.setText(owner.scenes.get(arg0).name);
	      if(owner.scenes.get(arg0).iconId<0)
		 {
	    	  // Offset by 100, so iconId -100 reads index 0 and -99 reads index 1.
	    	  holder2.icon.setImageResource(AppState.modeIconIds[owner.scenes.get(arg0).iconId+100]);
		 }
		 else
		 {
			 holder2.icon.setImageBitmap(AppState.settings.getImage(owner.scenes.get(arg0).iconId));
		 } 
		 arg1.setId(owner.scenes.get(arg0).id);
		return arg1;
	}

}
