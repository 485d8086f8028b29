/*
 * Nudges CreateRC's scrollView 65 pixels toward the side the selection moved. The last selected
 * position is kept in the private "position" preferences under key "p".
 */
package com.mirozo.smart;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class SceneScrollListener implements AdapterView.OnItemSelectedListener {
	
	final CreateRC owner;
	
	SceneScrollListener(CreateRC createrc) {
		owner = createrc;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		owner.preferences = owner.getSharedPreferences("position", Context.MODE_PRIVATE);
		owner.preferences.getInt("p", 0);
		// For example, a stored 2 and a new 3 scroll right by 65. A new 2 or lower, including
		// reselecting the same item, scrolls left. When nothing is stored, the default 0 makes
		// position 0 scroll left.
		if (owner.preferences.getInt("p", 0) < position) {
			owner.scrollView.smoothScrollBy(65, 0);
		}else if (owner.preferences.getInt("p", 0) >= position) {
			owner.scrollView.smoothScrollBy(-65, 0);
			
		}
		owner.preferencesEditor.putInt("p", position);
		owner.preferencesEditor.commit();

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
