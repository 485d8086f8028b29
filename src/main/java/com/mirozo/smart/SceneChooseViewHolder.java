/*
 * Caches one chooser row's text and image views, stored as the row's tag.
 */
package com.mirozo.smart;

import android.widget.ImageView;
import android.widget.TextView;

final class SceneChooseViewHolder {
	public TextView text;
	public ImageView image;

	private SceneChooseViewHolder() {
	}

	SceneChooseViewHolder(byte newWarp) {
		this();
	}
}
