/*
 * Holds one row's icon and title views; LeftFragmentChooseAdapter stores it as each row's tag.
 */
package com.mirozo.smart;

import android.widget.ImageView;
import android.widget.TextView;

final class LeftChooseItemHolder
{
	public ImageView icon;
	public TextView title;
}
