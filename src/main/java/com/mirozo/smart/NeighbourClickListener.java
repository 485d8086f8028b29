package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles taps on the neighbours list by taking the peer address from the tapped entry and opening
 * dialog 1.
 */
final class NeighbourClickListener implements AdapterView.OnItemClickListener {
	final NeighboursList activity;

	NeighbourClickListener(NeighboursList a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		String item = activity.neighbours.get(position);
		int sIndex = item.indexOf("(");
		int eIndex = item.indexOf(")");
		// Entries look like label(address), and the text between the first '(' and the first ')'
		// becomes shareInfo, for example "user1(a)" gives "a".
		activity.shareInfo = item.substring(sIndex + 1, eIndex);

		activity.showDialog(1);
	}

}
