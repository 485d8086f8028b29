/*
 * Screen of time and date wheels: hour 0–23, month 1–12, day 1–31, and minute and second 0–59,
 * each a WheelView backed by a WheelRange of those bounds. Only the hour wheel is set to the
 * current time and given listeners, and the back icon's listener receives this activity.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.mirozo.smart.settime.WheelView;
import com.mirozo.smart.settime.WheelRange;

import java.util.Calendar;

public class SetTimeActivity extends Activity {
	boolean hourTouched = false;
	boolean dateTouched = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.settime_layout);
        ImageView back = (ImageView)this.findViewById(R.id.image_header_back);
		back.setOnClickListener(new SetTimeFinishListener(this));
		 final WheelView hour = (WheelView) findViewById(R.id.hour);
        // The range starts at 0, so the item index equals the hour.
        hour.setAdapter(new WheelRange(0, 23));
        
        final WheelView month = (WheelView) findViewById(R.id.month);
        month.setAdapter(new WheelRange(1, 12));
        month.setLabel(getResources().getString(R.string.time_month));
        final WheelView day = (WheelView) findViewById(R.id.day);
        // Day always offers 1 to 31, whatever the month.
        day.setAdapter(new WheelRange(1, 31));
        day.setLabel(getResources().getString(R.string.time_day));
        
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Because index equals hour, 14:05 selects item 14.
        hour.setCurrentItem(hours);
        // The change and scroll listeners are each given this activity; the other wheels get none.
        hour.addChangingListener(new SetTimeChangeListener(this));
        hour.addScrollingListener(new SetTimePickerListener(this));
        
        final WheelView minute = (WheelView) findViewById(R.id.minute);
        minute.setAdapter(new WheelRange(0, 59));
        minute.setLabel(getResources().getString(R.string.time_minute));
        final WheelView second = (WheelView) findViewById(R.id.second);
        second.setAdapter(new WheelRange(0, 59));
        second.setLabel(getResources().getString(R.string.time_second));
        
	}
}
