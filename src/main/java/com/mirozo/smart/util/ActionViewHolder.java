/*
 * Caches one scene-action row's views so SceneActionAdapter can keep them as the row's tag and
 * refill recycled rows without looking them up again.
 */
package com.mirozo.smart.util;

import android.widget.ImageView;
import android.widget.TextView;

public final class ActionViewHolder {
	public TextView nameView = null;
	public TextView delayView = null;
	public TextView addressView = null;
	public TextView codeView = null;
	public ImageView statusView = null;
	final SceneActionAdapter adapter;

	public ActionViewHolder(SceneActionAdapter adapter) {
		this.adapter = adapter;
	}
}
