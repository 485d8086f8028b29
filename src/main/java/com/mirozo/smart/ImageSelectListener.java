/*
 * When an icon is clicked in CreateRC, records the choice, shows the matching icon, plays
 * slideInAnimation on the scrollView and turns touchActive back on.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;

final class ImageSelectListener implements AdapterView.OnItemClickListener {
	
	final CreateRC owner;
	
	ImageSelectListener(CreateRC createrc) {
		owner = createrc;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    
		// iconId is the position shifted by -100; for example, position 2 stores -98.
		owner.iconId = position - 100;
		owner.iconView.setImageResource(AppState.modeIconIds[position]);
		owner.scrollView.startAnimation(owner.slideInAnimation);
		owner.touchActive=true;

	}

}
