package com.mirozo.smart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirozo.smart.util.AppState;

//+
// Item adapter to set images to a grid element.
//
final class SceneItemAdapter extends BaseAdapter {

    // Instance Variables:
    private Context context;
    /**
     * Held but not read by this adapter.
     */
    final CreateScene scene;

    // Constructor.
    public SceneItemAdapter(CreateScene scene, Context context) {
        super();
        this.scene = scene;

        this.context = context;

    }

    // Return the number of items to go in the grid.

    @Override
    public final int getCount() {
        // One grid cell for each entry in the shared icon table.
        return AppState.iconIds.length;
    }

    // Returns the adapted item.

    @Override
    public final Object getItem(int position) {
        // The position itself stands in for the item, so no separate data list is needed.
        return position;
    }

    //get ID of item

    @Override
    public final long getItemId(int position) {
        return position;
    }

    //extend getView method to load custom grid elements

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so views are never
        // recycled.
        View v = LayoutInflater.from(context).inflate(R.layout.item_create, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.imageItem);
        // Set as background, not as the image source, unlike the preview in the click listener.
        imageView.setBackgroundResource(AppState.iconIds[position]);
        return v;
    }
}
