/*
 * Animation listener for CreateRC that sets the owner's scrollView to GONE when an animation ends,
 * so the view also stops taking layout space. Start and repeat events are ignored.
 */
package com.mirozo.smart;

import android.view.View;
import android.view.animation.Animation;

final class HideOwnerViewOnAnimationEnd implements
		Animation.AnimationListener {
	final CreateRC owner;

	HideOwnerViewOnAnimationEnd(CreateRC createrc) {
		owner = createrc;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.scrollView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
