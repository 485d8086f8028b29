package com.mirozo.smart.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.mirozo.smart.AppHost;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.ItemCheckListener;
import com.mirozo.smart.util.RefreshListener;
import com.mirozo.smart.util.ViewPositionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What a remote button tells its listeners when pressed, held and released, and in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class ButtonViewTest {
    private final List<String> calls = new ArrayList<>();
    private GYRectButton button;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These are static and shared across tests, so each is set before the button is built.
        AppState.lastCode = 0;
        AppState.isLoggedIn = false;
        // ScrollLayout clears this on a touch down and sets it when the finger lifts.
        AppState.isDebug = false;
        button = new GYRectButton(activity, 30);
        button.setBounds(0, 0, 200, 100);
        button.setTouchListener(new ItemCheckListener() {
            public void onItemChecked(CustomShapeView v, int code) { calls.add("checked " + code); }
        });
        button.setClickListener(new ViewPositionListener() {
            public void onItemAction(CustomShapeView v, int code) { calls.add("held " + code); }
        });
        button.setShapeListener(new RefreshListener() {
            public void onRefresh() { calls.add("released"); }
        });
        activity.setContentView(button);
        button.measure(0, 0);
    }

    @After
    public void tearDown() {
        // Set back to true, since setUp left it false for the tests that follow.
        AppState.isDebug = true;
    }

    private void touch(int action) {
        AppHost.touch(button, action, 50, 50);
    }

    private void hold() {
        // Waiting 50 ms past the long-press timeout lets the hold fire before the finger lifts.
        AppHost.idle(ViewConfiguration.getLongPressTimeout() + 50);
    }

    @Test
    public void tapSendsTheCodeAndAHoldIsReportedThenReleased() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        touch(MotionEvent.ACTION_DOWN);
        hold();
        touch(MotionEvent.ACTION_UP);
        // The held press reports held and released but no second checked.
        assertEquals(Arrays.asList("checked 1", "held 1", "released"), calls);
    }

    @Test
    public void inEditModeNothingIsSent() {
        // Edit mode: neither a tap nor a hold reaches any listener.
        button.silent = true;
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        touch(MotionEvent.ACTION_DOWN);
        hold();
        touch(MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList(), calls);
    }
}
