/*
 * ImageButton that adjusts its own visibility around VisibleAnimation runs. startAnimation records
 * the animation and asks the root view to redraw. The start and end callbacks check whether the
 * recorded animation is a VisibleAnimation before changing visibility. Other animations leave
 * visibility untouched.
 */
package com.mirozo.smart.animations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageButton;

public class ImageButtonExtend extends ImageButton {

    private Animation animation;

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
        // The field is set after the super call, the callbacks read it, and a later startAnimation
        // replaces it.
        this.animation = animation;
        getRootView().postInvalidate();
    }

    public ImageButtonExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButtonExtend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();

        if (this.animation instanceof VisibleAnimation) {
            VisibleAnimation visibleAnimation = (VisibleAnimation) animation;
            // A SHOW animation leaves the button VISIBLE at its end, and any other value leaves it
            // GONE.
            setVisibility(visibleAnimation.visibility == com.mirozo.smart.animations.Visibility.SHOW ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (this.animation instanceof VisibleAnimation) {
            // The button is made visible at the start even for a HIDE animation, so the hiding
            // motion can be seen.
            setVisibility(VISIBLE);
        }
    }
}
