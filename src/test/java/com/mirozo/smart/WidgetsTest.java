/*
 * Exercises two widgets on their own in a bare Activity by feeding them raw touch events.
 * DragSortListView reorders a four-row list through its drop listener, and WheelView over the
 * range 0 to 59 is set and dragged past both ends. Each test checks the resulting data or index;
 * for the wheel it also checks every index reported to its listener.
 */
package com.mirozo.smart;

import static com.mirozo.smart.AppHost.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mirozo.smart.dslv.DragSortListView;
import com.mirozo.smart.dslv.ItemDropListener;
import com.mirozo.smart.settime.SettimeListener;
import com.mirozo.smart.settime.WheelRange;
import com.mirozo.smart.settime.WheelView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of the widgets that the screens' tests leave untested. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Dragging a row by its handle moves that row, and a drop below the last row puts it last. */
    @Test
    public void dragMovesTheDraggedRow() {
        // A mutable copy, since the drop listener removes and inserts rows in it.
        final List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        final DragSortListView list = new DragSortListView(activity, null);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return rows.size(); }
            public Object getItem(int i) { return rows.get(i); }
            public long getItemId(int i) { return i; }
            public View getView(int i, View old, ViewGroup parent) {
                LinearLayout row = new LinearLayout(activity);
                // Each row is 100 pixels high, so y 0 to 99 is row 0, 100 to 199 is row 1, and so
                // on; the view with R.id.drag_handle is 60 pixels wide at the row's right end.
                row.setLayoutParams(new AbsListView.LayoutParams(-1, 100));
                TextView text = new TextView(activity);
                text.setText(rows.get(i));
                row.addView(text, new LinearLayout.LayoutParams(0, 100, 1));
                View handle = new View(activity);
                handle.setId(R.id.drag_handle);
                row.addView(handle, new LinearLayout.LayoutParams(60, 100));
                return row;
            }
        });
        list.c();
        list.a(new ItemDropListener() {
            public void onDrop(int from, int to) {
                // Removes, then inserts at to: moving from 0 to 2 on a, b, c, d gives b, c, a, d.
                rows.add(to, rows.remove(from));
                ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            }
        });
        layout(list);

        // Touching a row's text starts no drag.
        touch(list, MotionEvent.ACTION_DOWN, 100, 50);
        touch(list, MotionEvent.ACTION_UP, 100, 250);
        assertEquals(Arrays.asList("a", "b", "c", "d"), rows);

        // Down at y 50 in the handle column picks row 0, "a", and lifting at y 250 drops it in row
        // 2.
        touch(list, MotionEvent.ACTION_DOWN, 450, 50);
        touch(list, MotionEvent.ACTION_MOVE, 450, 150);
        touch(list, MotionEvent.ACTION_UP, 450, 250);
        assertEquals(Arrays.asList("b", "c", "a", "d"), rows);

        // Laid out again because the rows changed; down at y 150 now picks "c", and the drop at y
        // 700, below the four rows that end at 400, puts it last.
        layout(list);
        touch(list, MotionEvent.ACTION_DOWN, 450, 150);
        touch(list, MotionEvent.ACTION_UP, 450, 700);
        assertEquals(Arrays.asList("b", "a", "d", "c"), rows);
    }

    /** However far the wheel is dragged or set, its item stays within its range. */
    @Test
    public void wheelStaysWithinItsRange() {
        WheelView wheel = new WheelView(activity, null);
        wheel.setAdapter(new WheelRange(0, 59));
        final List<Integer> told = new ArrayList<>();
        wheel.addChangingListener(new SettimeListener() {
            public void onIndexChanged(int index) { told.add(index); }
        });
        // Set near the end, so the upward drag of 5000 pixels that follows tests that the index
        // stops at 59.
        wheel.setCurrentItem(57);
        touch(wheel, MotionEvent.ACTION_DOWN, 10, 2000);
        touch(wheel, MotionEvent.ACTION_MOVE, 10, -3000);
        touch(wheel, MotionEvent.ACTION_UP, 10, -3000);
        assertEquals(59, wheel.getCurrentItem());
        // The listener hears 57 from the set call and then only 59, with no index beyond the
        // range.
        assertEquals(Arrays.asList(57, 59), told);

        // 75 lies past the adapter's end and is held at 59.
        wheel.setCurrentItem(75);
        assertEquals(59, wheel.getCurrentItem());
        // A downward drag of 9000 pixels from the top ends at 0.
        touch(wheel, MotionEvent.ACTION_DOWN, 10, 0);
        touch(wheel, MotionEvent.ACTION_MOVE, 10, 9000);
        touch(wheel, MotionEvent.ACTION_UP, 10, 9000);
        assertEquals(0, wheel.getCurrentItem());
    }
}
