/*
 * Holds a row's icon and text views so adapters can skip repeated view lookups.
 */
package com.mirozo.smart;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder2
{
	public ImageView icon;
	public TextView text;
}
