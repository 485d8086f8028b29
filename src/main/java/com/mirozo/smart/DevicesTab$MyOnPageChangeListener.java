/*
 * Moves the tab cursor image under whichever ViewPager page becomes selected. The constructor
 * precomputes the cursor's travel distances from the owning DevicesTab's cursorOffset and
 * cursorWidth, so it must be created after onCreate has set both. onPageSelected reads
 * DevicesTab.currentPage as the starting tab, builds a horizontal TranslateAnimation toward the
 * new tab, then writes the new position back into that shared field.
 */
package com.mirozo.smart;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class DevicesTab$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    final DevicesTab tab;						
    int step;									
    int doubleStep;								
    public DevicesTab$MyOnPageChangeListener(DevicesTab devicesTab)
    {
        tab = devicesTab;
        // Distance between neighbouring tab positions: the margin on both sides of the cursor plus
        // its width. For example, offset 170 and width 200 give step 540 and doubleStep 1080.
        step = devicesTab.cursorOffset * 2 + devicesTab.cursorWidth;
        doubleStep = step * 2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        Animation animation = null;
        // Each case picks the start x from the page the cursor is leaving and the end x from the
        // page being entered; the y values stay 0.
        switch (position) {

        case 0:
            if (tab.currentPage == 1) {
                animation = new TranslateAnimation(step, 0, 0, 0);
            } else if (tab.currentPage == 2) {
                animation = new TranslateAnimation(doubleStep, 0, 0, 0);
            }
            break;
        case 1:
            if (tab.currentPage == 0) {
                // Leaving page 0, the animation starts from cursorOffset.
                animation = new TranslateAnimation(tab.cursorOffset, step, 0, 0);
            } else if (tab.currentPage == 2) {
                animation = new TranslateAnimation(doubleStep, step, 0, 0);
            }
            break;
        case 2:
            if (tab.currentPage == 0) {
                animation = new TranslateAnimation(tab.cursorOffset, doubleStep, 0, 0);
            } else if (tab.currentPage == 1) {
                animation = new TranslateAnimation(step, doubleStep, 0, 0);
            }
            break;
        }
        // currentPage is updated here so the next selection animates from this page.
        tab.currentPage = position;
        // setFillAfter keeps the cursor at the end of the 300 ms move instead of snapping back to
        // its start.
        animation.setFillAfter(true);
        animation.setDuration(300);
        tab.cursorImage.startAnimation(animation);

    }
}
