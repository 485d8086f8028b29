/*
 * Opens the NeighboursList screen from the right menu fragment.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirozo.smart.util.AppState;

final class NeighboursClickListener implements View.OnClickListener {
	final RightMenuFragment righMenuFragment;

	NeighboursClickListener(RightMenuFragment rightMenuFragment) {
		this.righMenuFragment = rightMenuFragment;
	}

	@Override
	public final void onClick(View v) {

		Intent MI = new Intent();
		// The attached Bundle is empty, so the started screen gets no extra values.
		Bundle BL = new Bundle();
		MI.putExtras(BL);
		// AppState.mainActivity serves as the context. The fragment starts the screen with no
		// request code, so no result comes back.
		MI.setClass(AppState.mainActivity, NeighboursList.class);
		righMenuFragment.startActivity(MI);
	}

}
