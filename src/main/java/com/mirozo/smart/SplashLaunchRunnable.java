/*
 * Starts MainActivity, then finishes the splash screen so that pressing back does not return to
 * it.
 */
package com.mirozo.smart;

import android.content.Intent;

final class SplashLaunchRunnable implements Runnable {
    final SmartSplash activity;

    SplashLaunchRunnable(SmartSplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Intent mIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mIntent);
        activity.finish();
    }
}
