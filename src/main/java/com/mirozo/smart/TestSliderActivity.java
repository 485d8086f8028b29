/*
 * Demo screen with three inflated pages titled "view page 0" to "view page 2" in a ViewPager
 * backed by TipsPagerAdapter, plus a row of three page dots. SliderPageChangeListener receives
 * page changes.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirozo.smart.adapter.TipsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestSliderActivity extends Activity
{
	private ViewPager pager = null;
	RadioGroup groupPoint = null;
	List pageViews = null;
	private LayoutInflater inflater = null;
	private View pageView = null;
	private TextView titleView = null;

	/**
	 * Needs groupPoint assigned first. Adds three non-clickable 25-pixel-wide dots, matching the
	 * three pages, and checks the first one.
	 */
	private void addPageDots()
	{
		int pageCount = 3;
		for (int i = 0; i < pageCount; i++)
		{
			RadioButton radioButton = new RadioButton(this);
			radioButton.setClickable(false);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(25, RadioGroup.LayoutParams.WRAP_CONTENT);

			radioButton.setButtonDrawable(R.drawable.page_control_sel);

			groupPoint.addView(radioButton, layoutParams);
		}

		RadioButton childView = (RadioButton) groupPoint.getChildAt(0);
		childView.setChecked(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_activity_main);

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		pager = (ViewPager) findViewById(R.id.viewPager);
		groupPoint = (RadioGroup) findViewById(R.id.groupPoint);
		pageViews = new ArrayList();

		for (int i = 0; i < 3; i++)
		{
			pageView = inflater.inflate(R.layout.view_pager_layout, null);
			titleView = (TextView) pageView.findViewById(android.R.id.text1);
			titleView.setText("view page " + i);
			pageViews.add(pageView);
		}
		addPageDots();
		TipsPagerAdapter adapter = new TipsPagerAdapter(pageViews);
		pager.setAdapter(adapter);
		// Position 300 is passed as is; where the pager lands depends on TipsPagerAdapter's count.
		pager.setCurrentItem(300);
		pager.setOnPageChangeListener(new SliderPageChangeListener(this));
	}
}
