package com.mirozo.smart;

import static com.mirozo.smart.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.mirozo.smart.msgs.ChatActivity;
import com.mirozo.smart.msgs.ChatMessage;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.views.CustomShapeView;
import gateway.Gateway;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older screens, each from its own start: ServiceTest, SmartHome, ChatActivity, TestSliderActivity. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<SmartHome> shown;

    @After
    @SuppressWarnings("removal")
    public void stop() {
        // ServiceTest's poll thread never ends; left running, it would broadcast into later tests
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof BroadcastPollThread) {
                thread.setUncaughtExceptionHandler((t, e) -> { }); // not the app's crash handler, which exits
                thread.stop();
            }
        TimeZone.setDefault(zone);
        AppState.screenWidth = 0;
        AppHost.stop(false);
        if (shown != null)
            shown.pause().stop().destroy(); // SmartHome's timers would run on into later tests
    }

    @Test
    public void serviceTestOpensSmartHomeOnceAtTenPastFour() {
        // a zone in which it is now 16:10:20, so the real clock stands at the service's time
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long now = (utc.get(Calendar.HOUR_OF_DAY) * 3600 + utc.get(Calendar.MINUTE) * 60 + utc.get(Calendar.SECOND)) * 1000L;
        long offset = ((16 * 3600 + 10 * 60 + 20) * 1000L - now) % 86400000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L
                : offset < -43200000L ? offset + 86400000L : offset), "at1610"));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupService(ServiceTest.class);

        idle(4000);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1000);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartHome.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the later checks of the same minute open nothing more
        idle(10000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smartHomeKeySendsItsStoredCodeToTheGateway() throws Exception {
        start(48899, false);
        startMain();
        shown = Robolectric.buildActivity(SmartHome.class).setup();
        SmartHome home = shown.get();
        idle(500);

        // pick the default remote in SmartHome's left menu; its keys are laid on SmartHome's pages
        ListView remotes = (ListView) home.leftFragment.getView().findViewById(R.id.listView);
        remotes.performItemClick(null, 1, 0);
        idle(500);
        CustomShapeView key = null;
        for (Object o : AppState.neighbours)
            if ("5".equals(((CustomShapeView) o).customLabel))
                key = (CustomShapeView) o;
        assertNotNull(key);
        assertTrue(key.getParent() != null && key.touchListener == home.mainFragment);

        // a code learned on that key, stored as the learning stores it
        storeCode(key, new byte[] { (byte) 0xD1, 0x00, 0x01, 0x12, 0x34 });

        float x = key.getWidth() / 2f, y = key.getHeight() / 2f;
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> lastFrame(0xD1) != null);
        byte[] frame = lastFrame(0xD1);
        assertEquals(0x12, frame[7]);
        assertEquals(0x34, frame[8]);
    }

    @Test
    public void chatActivityLearnsACodeAndAsksToContinue() throws Exception {
        start(48899, false);
        Gateway.code = new byte[] { (byte) 0xD1, 0x00, 0x01, 0x55, 0x66 };
        AppState.screenWidth = 1;
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        idle(500);
        ListView list = (ListView) chat.findViewById(R.id.listview);
        String[] says = chat.getResources().getStringArray(R.array.scene_study_messages);
        assertEquals(2, list.getAdapter().getCount());

        // A: learn. The gateway answers with its code, and the dialogue asks whether to go on.
        chat.findViewById(R.id.btn_a).performClick();
        await(() -> lastFrame(0xB1) != null);
        await(() -> list.getAdapter().getCount() == 6);
        assertEquals(says[4], ((ChatMessage) list.getAdapter().getItem(5)).getContent());

        // a number too long for an interval is not sent
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("99999999999");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(chat.getString(R.string.send_fail), ShadowToast.getTextOfLatestToast());

        // Back leaves the screen
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(chat.isFinishing());

        // an A answered before the service is bound is not taken; B still is
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.mirozo.smart.services.HeartBeatService");
        ChatActivity unbound = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView said = (ListView) unbound.findViewById(R.id.listview);
        unbound.findViewById(R.id.btn_a).performClick();
        unbound.findViewById(R.id.btn_b).performClick();
        await(() -> said.getAdapter().getCount() == 4);
        assertEquals("B", ((ChatMessage) said.getAdapter().getItem(2)).getContent());
    }

    @Test
    public void testSliderPagesRoundAndMovesTheDot() {
        TestSliderActivity slider = Robolectric.buildActivity(TestSliderActivity.class).setup().get();
        ViewPager pager = (ViewPager) slider.findViewById(R.id.viewPager);
        RadioGroup dots = (RadioGroup) slider.findViewById(R.id.groupPoint);
        assertEquals(300, pager.getCurrentItem());
        assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());

        pager.setCurrentItem(301);
        assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
        pager.setCurrentItem(305);
        assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
    }
}
