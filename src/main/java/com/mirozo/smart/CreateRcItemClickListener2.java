/*
 * Handles a pick in CreateRC's remote-type popup. The picked position becomes the type, the popup
 * closes and the selection is refreshed. The type's icon is shown and, for the first seven
 * positions, a default name is filled in.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;

final class CreateRcItemClickListener2 implements AdapterView.OnItemClickListener {
	final CreateRC rc;

	CreateRcItemClickListener2(CreateRC rc) {
		this.rc = rc;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		rc.typeView.setText(rc.typeNames[position]);
		rc.rcType = position;
		rc.popupWindow.dismiss();
		CreateRC.refreshSelection(rc);
		// The position is offset by 100, so position 0 gives -100 and position 6 gives -94; the
		// branches below key off these values.
		rc.iconId = (position - 100);
		rc.iconView.setImageResource(AppState.modeIconIds[rc.rcType]);
		// Positions 0 to 6 map in order to the TV, AC, sound, outlet, switch, fan and custom
		// default names; any higher position leaves the current name unchanged.
		if (rc.iconId == -100) {
			rc.name = rc.getResources().getString(R.string.default_tv_name);
			rc.nameView.setText(rc.name);
		} else if (rc.iconId == -99) {
			rc.name = rc.getResources().getString(R.string.default_ac_name);
			rc.nameView.setText(rc.name);
		} else if (rc.iconId == -98) {
			rc.name = rc.getResources().getString(R.string.default_sound_name);
			rc.nameView.setText(rc.name);
		} else if (rc.iconId == -97) {
			rc.name = rc.getResources().getString(R.string.default_outlet_name);
			rc.nameView.setText(rc.name);
		} else if (rc.iconId == -96) {
			rc.name = rc.getResources().getString(R.string.default_switch_name);
			rc.nameView.setText(rc.name);
		} else if (rc.iconId == -95) {
			rc.name = rc.getResources().getString(R.string.default_fan_name);
			rc.nameView.setText(rc.name);
		} else if (rc.iconId == -94) {
			rc.name = rc.getResources().getString(R.string.default_custom_name);
			rc.nameView.setText(rc.name);
		}
	}
}
