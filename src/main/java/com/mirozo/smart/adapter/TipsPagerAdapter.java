package com.mirozo.smart.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Endless pager over a few page views: position n shows view n % size, so the pager can be
 * swiped round and round from a start item in the middle (300).
 */
public class TipsPagerAdapter extends PagerAdapter {
	private List views;

	public TipsPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// Effectively endless, so only the remainder in instantiateItem decides which view a
		// position shows.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// An empty view list makes this remainder divide by zero and throw ArithmeticException.
		View view = (View) views.get(position % views.size());
		// with three views the one coming in may still be attached at its old position
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// kept attached: the same view is reused for every position with its remainder
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
