/*
 * Holds references to one list row's title text view and icon image view.
 */
package com.mirozo.smart;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	public TextView title;
	public ImageView icon;

	private ItemViewHolder() {
	}

	ItemViewHolder(byte unused) {
		this();
	}
}
