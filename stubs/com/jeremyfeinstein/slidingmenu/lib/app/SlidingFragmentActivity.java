/*
 * Stand-in for SlidingFragmentActivity of the SlidingMenu library
 * (com.jeremyfeinstein.slidingmenu.lib.app), which no registry here serves. Written from this
 * app's calls only: a FragmentActivity whose content view is put in front of a left and a right
 * menu (the views with the ids left_menu and right_menu in that content, or new empty frames with
 * those ids), held by a SlidingMenu.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	/** Builds the sliding menu around the view given to setContentView. */
	public void a() {
		ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
		View content = root.getChildAt(0);
		root.removeView(content);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setViews(content, menu(content, "left_menu"), menu(content, "right_menu"));
		root.addView(slidingMenu);
	}

	/**
	 * Null until a() runs, unlike the library, whose menu exists after onCreate.
	 */
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	private View menu(View content, String name) {
		int id = getResources().getIdentifier(name, "id", getPackageName());
		View menu = content.findViewById(id);
		if (menu == null) {
			menu = new FrameLayout(this);
			menu.setId(id);
		} else
			((ViewGroup) menu.getParent()).removeView(menu);
		return menu;
	}
}
