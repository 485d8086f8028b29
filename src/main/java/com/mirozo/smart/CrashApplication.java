/*
 * When the process starts, before any activity, initializes the CrashHandler singleton with the
 * application context.
 */
package com.mirozo.smart;

import android.app.Application;

public class CrashApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler crash = CrashHandler.getInstance();
        crash.init(getApplicationContext());
    }
}
