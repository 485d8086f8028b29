/*
 * Serves a fixed list of already inflated page views to the ViewPager. instantiateItem adds the
 * view at the given index to the pager and returns that same view as the page key, so
 * isViewFromObject can compare by identity. destroyItem removes it again. saveState returns null,
 * so the pager keeps no adapter state.
 */
package com.mirozo.smart;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class DevicesTab$MyPagerAdapter extends PagerAdapter
{
	final DevicesTab tab;					
	public List pages;						

	public DevicesTab$MyPagerAdapter(DevicesTab devicesTab, List pageList)
	{
		this.tab = devicesTab;
		pages = pageList;
	}

	public int getCount()
	{
		return this.pages.size();
	}

	public boolean isViewFromObject(View view, Object object)
	{
		// Works only because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	public Object instantiateItem(View container, int position){
		((ViewPager)container).addView((View)this.pages.get(position), 0);
		return this.pages.get(position);
	}

	public void destroyItem(View container, int position, Object object){
		((ViewPager)container).removeView((View)this.pages.get(position));
	}

	public void finishUpdate(View container){}

	public Parcelable saveState(){
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader){}

	public void startUpdate(View container){}
}
