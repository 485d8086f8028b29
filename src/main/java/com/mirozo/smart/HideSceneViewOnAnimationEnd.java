/*
 * Animation listener for CreateScene that sets the owner's scrollView to GONE when an animation
 * ends, so the view also stops taking layout space. Start and repeat events are ignored.
 */
package com.mirozo.smart;

import android.view.View;
import android.view.animation.Animation;

final class HideSceneViewOnAnimationEnd implements Animation.AnimationListener {

	final CreateScene owner;

	HideSceneViewOnAnimationEnd(CreateScene createscene) {
		owner = createscene;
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
