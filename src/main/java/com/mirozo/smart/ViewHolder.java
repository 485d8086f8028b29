/*
 * Holds a row's text and image views; RightListAdapter keeps it in the row's tag.
 */
package com.mirozo.smart;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	public TextView text;
	public ImageView image;
}
