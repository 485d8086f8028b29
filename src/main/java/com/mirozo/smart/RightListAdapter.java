/*
 * Adapter for the scene list, backed by fragment.sceneItems. Row 0 shows the add icon; other rows
 * show the scene's icon, either a built-in resource or a stored image. getItem returns null and
 * getItemId returns 0, so callers read data from sceneItems by position, as the listeners do.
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
import com.mirozo.smart.util.SceneInfo;

public final class RightListAdapter extends BaseAdapter {
    final RightFragment fragment;
    
	private Context context;
	
	public RightListAdapter (RightFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		return fragment.sceneItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A row is inflated only when no recycled view is given; the ViewHolder kept in the tag
		// avoids repeating findViewById on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.right_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.text.setText(((SceneInfo) fragment.sceneItems.get(position)).name);
		if (position > 0) {
			int algae = ((SceneInfo) fragment.sceneItems.get(position)).iconId;
			// A negative iconId indexes AppState.iconIds offset by 100, so -100 maps to index 0
			// and -1 to 99; zero or above is a key for settings.getImage.
			if (algae < 0) 
				holder.image.setImageResource(AppState.iconIds[((SceneInfo) fragment.sceneItems.get(position)).iconId+100]);
			else {
				holder.image.setImageBitmap(AppState.settings.getImage(algae));
			}
		} else {
			holder.image.setImageResource(R.drawable.add);
		}
		
		// Each row view takes its scene id as its view id.
		convertView.setId(((SceneInfo) fragment.sceneItems.get(position)).id);
		return convertView;
	}

}
