/*
 * Holds one row's icon and title views; LeftFragmentAdapter stores it as each row's tag.
 */
package com.mirozo.smart;

import android.widget.ImageView;
import android.widget.TextView;

final class LeftItemHolder
{
	public ImageView icon;
	public TextView title;
}
