/*
 * Click listener whose onClick does nothing; it stores a chooser reference but never reads it.
 */
package com.mirozo.smart;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener{

	final MenuFragmentChoose chooser;
	EmptyClickListener(final MenuFragmentChoose chooser){
		this.chooser = chooser;
	}

	@Override
	public final void onClick(final View view){}
}
