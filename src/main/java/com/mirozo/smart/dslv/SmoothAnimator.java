/*
 * Drives a timed animation by posting itself to the list view's queue frame after frame. start()
 * records the uptime, calls onStart and posts; each run maps elapsed time to an eased fraction for
 * onUpdate and reposts, until the fraction reaches 1, when onUpdate(1) and onStop run once and
 * posting ends. stop() only sets a flag, so the next queued run does nothing and the chain ends.
 */
package com.mirozo.smart.dslv;

import android.os.SystemClock;



class SmoothAnimator implements Runnable {

    private boolean stopped;
    final DragSortListView listView;
    protected long startTime;
    private float duration;
    private float easeOutCoef;
    private float easeInCoef;
    private float midpoint;
    private float linearSlope;
    private float linearOffset;


    public SmoothAnimator(DragSortListView listview, int durationMillis) {
        listView = listview;
        midpoint = 0.5f;
        duration = durationMillis;

        // With midpoint 0.5 both coefficients come to 1/(0.5·2·0.5) = 2, so the two quadratic
        // halves meet at 0.5.
        float dt = 1f - midpoint;
        easeOutCoef = 1f / (midpoint * 2f * dt);
        easeInCoef = easeOutCoef;

        linearOffset = midpoint / ((midpoint - 1f) * 2f);
        linearSlope = 1.0f / (1.0f - midpoint);
    }

    public void onStart() {
    }

    public void onUpdate(float fraction) {
    }

    public void onStop() {
    }

    public final void start() {
        startTime = SystemClock.uptimeMillis();
        stopped = false;

        onStart();
        listView.post(this);
    }

    public final void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        if (!stopped) {
            float elapsed = (float) (SystemClock.uptimeMillis() - startTime);
            float fraction = elapsed / duration;

            if (fraction >= 1.0f) {
                onUpdate(1.0f);
                onStop();
            } else {

                // quadratic ease-in, linear middle part, quadratic ease-out
                float f = fraction;
                // For example fraction 0.25 gives 2·0.25² = 0.125, and fraction 0.75 takes the
                // last branch: 1 − 2·(−0.25)² = 0.875.
                if (f < midpoint) {
                    f = f * easeInCoef * f;
                } else if (fraction < 1.0f - midpoint) {
                    f = linearSlope * f + linearOffset;
                } else {
                    f--;
                    f = 1f - (easeOutCoef * f * f);
                }

                onUpdate(f);
                listView.post(this);
            }
        }
    }
}
