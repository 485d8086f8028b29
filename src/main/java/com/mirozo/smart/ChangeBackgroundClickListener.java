/*
 * Calls finish on the ChangeBackgroud instance it was given, on every click of the view it is
 * attached to.
 */
package com.mirozo.smart;

import android.view.View;

final class ChangeBackgroundClickListener implements View.OnClickListener
{
	final ChangeBackgroud changeBackground;
	
	ChangeBackgroundClickListener(ChangeBackgroud changeBackground)
	{
		this.changeBackground = changeBackground;
	}
	
	public void onClick(View v) 
	{
		changeBackground.finish();	
	}
}
