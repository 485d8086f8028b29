/*
 * Animation set, without a shared interpolator, carrying the visibility its target keeps
 * afterward.
 */
package com.mirozo.smart.animations;

import android.view.animation.AnimationSet;

public abstract class VisibleAnimation extends AnimationSet {

	public Visibility visibility;

	protected VisibleAnimation() {
		super(false);
	}

}
