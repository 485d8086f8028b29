/*
 * Keeps the row of page indicator radio buttons in step with the slider's current page. Scroll
 * callbacks are ignored, and only page selection matters.
 */
package com.mirozo.smart;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

final class SliderPageChangeListener implements ViewPager.OnPageChangeListener {
    final TestSliderActivity activity;

    SliderPageChangeListener(TestSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int arg0) {
        // The modulo wraps positions past the page count; with 3 pages, position 4 checks child 1.
        // Children that are not RadioButtons are left alone.
        View view = activity.groupPoint.getChildAt(arg0 % activity.pageViews.size());
        if (view instanceof RadioButton) {
            ((RadioButton)view).setChecked(true);
        }
    }
}
