/*
 * Adapter for CreateRC with one item for each entry of AppState.modeIconIds. Each position's item
 * and id are the position itself, and each view shows the icon at that index.
 */
package com.mirozo.smart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirozo.smart.util.AppState;

final class ImageAdapter extends BaseAdapter {
	
	final CreateRC owner;
	
    private Context context;
    
    public ImageAdapter(CreateRC createrc, Context context) {
    	owner = createrc;
        this.context = context;
    }
    
    @Override
    public final int getCount() {
        return AppState.modeIconIds.length;
    }
 
    @Override
    public final Object getItem(int position) {
        // Returns the position boxed as an Integer, not the icon resource id.
        return position;
    }
 
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    //框架基础：定制界面
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {  
    	// Every call inflates a new item_create view and sets the icon at this index as the
    	// ImageView's background. The position must therefore be below modeIconIds.length.
    	View view = LayoutInflater.from(context).inflate(R.layout.item_create, null);  
        ImageView imageView = (ImageView) view.findViewById(R.id.imageItem); 
        imageView.setBackgroundResource(AppState.modeIconIds[position]);
        return view;  
    }
}
