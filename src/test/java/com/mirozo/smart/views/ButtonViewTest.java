/*
 * Drives remote keys through touches and records, in order, which of their three listeners fire. A
 * tap reports the key's code to the touch listener, a press kept down past the long-press timeout
 * reports to the click listener, and lifting after such a hold calls the shape listener. setUp
 * builds a plain activity and one rectangular key. wire gives any key fixed bounds, the three
 * recording listeners and the activity's content view, so touches at 50,50 land inside it.
 * Cancelled presses and the silent flag are checked to record nothing.
 */
package com.mirozo.smart.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.mirozo.smart.AppHost;
import com.mirozo.smart.device.RemoteButton;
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
    /**
     * Each listener call, as text, in the order it fired; tests compare the whole list, so an
     * extra or missing call fails.
     */
    private final List<String> calls = new ArrayList<>();
    private GYRectButton button;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Shared static state is reset so each test starts from the same values, whatever earlier
        // tests left.
        AppState.lastCode = 0;
        AppState.isLoggedIn = false;
        // ScrollLayout clears this on a touch down and sets it when the finger lifts.
        AppState.isDebug = false;
        button = new GYRectButton(activity, 30);
        wire(button);
    }

    private void wire(CustomShapeView button) {
        // 200 by 100 bounds, so the touch point 50,50 used by every test is inside the key.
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
        // Each call replaces the activity's content, so in the loop of
        // theOtherKeysDropACancelledPressToo only the last wired key stays shown.
        activity.setContentView(button);
        button.measure(0, 0);
    }

    @After
    public void tearDown() {
        // Sets back the shared flag that setUp cleared, so the false value does not carry into
        // later tests.
        AppState.isDebug = true;
    }

    private void touch(int action) {
        AppHost.touch(button, action, 50, 50);
    }

    private void hold() {
        // Runs 50 ms past the long-press timeout, so a press still down by then counts as a hold.
        AppHost.idle(ViewConfiguration.getLongPressTimeout() + 50);
    }

    @Test
    public void tapSendsTheCodeAndAHoldIsReportedThenReleased() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        touch(MotionEvent.ACTION_DOWN);
        hold();
        touch(MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList("checked 1", "held 1", "released"), calls);
    }

    /** A press that the page takes over (to scroll) is neither held nor sent, before or after its hold fired. */
    @Test
    public void aCancelledPressIsDroppedAndTheNextTapIsSent() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_CANCEL);
        hold();
        touch(MotionEvent.ACTION_DOWN);
        hold();
        touch(MotionEvent.ACTION_CANCEL);
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        // Trace: the first cancel comes before any hold, so nothing is recorded; the second press
        // is held (held 1) and its cancel adds no released; only the last tap is sent (checked 1).
        assertEquals(Arrays.asList("held 1", "checked 1"), calls);
    }

    @Test
    public void theOtherKeysDropACancelledPressToo() {
        CustomShapeView[] keys = { new GYABCButton(activity, 30), new GYACButton(activity, 30, RemoteButton.GYACCOOL),
                new GYRectShapeButton(activity, 30, RemoteButton.GYTVEXIT), new GYFanButton(activity, 30, RemoteButton.GYFANSPEED),
                new GYPNGViewButton(activity, 30, null), new TransparentButton(activity, 30) };
        for (CustomShapeView key : keys) {
            wire(key);
            AppHost.touch(key, MotionEvent.ACTION_DOWN, 50, 50);
            AppHost.touch(key, MotionEvent.ACTION_CANCEL, 50, 50);
            hold();
        }
        // Six keys, each pressed, cancelled and then waited on; any listener call from any of them
        // would make the list non-empty.
        assertEquals(Arrays.asList(), calls);
    }

    @Test
    public void inEditModeNothingIsSent() {
        // silent marks edit mode; both the tap and the hold must then record nothing.
        button.silent = true;
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        touch(MotionEvent.ACTION_DOWN);
        hold();
        touch(MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList(), calls);
    }
}
