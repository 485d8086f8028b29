package com.mirozo.smart;

import android.appwidget.AppWidgetProvider;

/**
 * The home-screen widget's provider; WidgetUpdateTask is its timer task for the widget update
 * broadcast.
 */
public class MyWidgetProvider extends AppWidgetProvider {
}
