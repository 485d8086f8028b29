/*
 * List adapter for the scene chooser, with one row per entry of the fragment's sceneItems. Row 0
 * shows the add icon and the other rows show the scene's icon. Rows are recycled, and a
 * SceneChooseViewHolder kept as the view's tag caches their text and image views.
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

public final class SceneChooseAdapter extends BaseAdapter {
	final RightFragmentChoose fragment;
	private Context context;

	public SceneChooseAdapter(RightFragmentChoose fragment , Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	public final int getCount() {
		return fragment.sceneItems.size();
	}

	public final Object getItem(int i) {
		return null;
	}

	public final long getItemId(int i) {
		return 0;
	}

	public final View getView(int position, View v, ViewGroup parent) {

		// A view is inflated only when none is passed in for reuse. The holder then saves the
		// findViewById lookups on later calls.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.right_list_item, null);
			SceneChooseViewHolder holder = new SceneChooseViewHolder((byte) 0);
			holder.image = (ImageView) v.findViewById(R.id.image);
			holder.text = (TextView) v.findViewById(R.id.text);
			v.setTag(holder);
		}
		final SceneChooseViewHolder holder = (SceneChooseViewHolder) v.getTag();
		holder.text.setText(fragment.sceneItems.get(position).name);
		if (position > 0) {
			// A negative iconId selects a built-in icon at iconId + 100 in AppState.iconIds, so
			// -98 gives index 2. Zero or above loads a stored bitmap with that id.
			if (fragment.sceneItems.get(position).iconId < 0)
				holder.image.setImageResource(AppState.iconIds[fragment.sceneItems.get(position).iconId + 100]);
			else
				holder.image.setImageBitmap(AppState.settings.getImage(fragment.sceneItems.get(position).iconId));
		} else {
			holder.image.setImageResource(R.drawable.add);
		}
		// The row view's id becomes the scene id, for every row including row 0.
		v.setId(fragment.sceneItems.get(position).id);

		return v;
	}
}
