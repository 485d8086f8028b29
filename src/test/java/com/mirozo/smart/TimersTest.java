package com.mirozo.smart;

import static com.mirozo.smart.AppHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import com.mirozo.smart.util.ActionCommand;
import com.mirozo.smart.util.AppState;
import gateway.Gateway;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Offline timers kept on the gateway, through the screens, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TimersTest {
    private MainActivity main;
    private OfflineTimingList list;

    @Before
    public void start() throws Exception {
        AppHost.start(0, false);
        main = startMain();
        main.findViewById(R.id.menu_offline).performClick();
        // The offline menu only queues an intent for OfflineTimingList; Robolectric starts nothing
        // itself, so that intent is taken here and built into a real activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        list = Robolectric.buildActivity(OfflineTimingList.class, intent).setup().get();
        // The stand-in starts empty, so the first query ends with the "no timers" dialog.
        await(() -> shadowOf(list).getDialogById(9) != null);
    }

    @After
    public void stop() {
        AppHost.stop(true);
    }

    private void addTimer() throws Exception {
        addTimer(false);
    }

    /** Adds a timer that switches channel 2 of node 1 on, its code picked through the picker, or that runs the last scene. */
    private void addTimer(boolean scene) throws Exception {
        // Taken before adding, so the final await waits for exactly one more row rather than for
        // any non-empty list.
        int count = list.timerList.size();
        list.findViewById(R.id.add_offline).performClick();
        Intent timeIntent = shadowOf(list).getNextStartedActivity();
        TimeActivity time = Robolectric.buildActivity(TimeActivity.class, timeIntent).setup().get();
        new TimeChooseCodecAction(time).onAction();
        Intent chooseIntent = shadowOf(time).getNextStartedActivity();
        MainActivityChoose chooser = Robolectric.buildActivity(MainActivityChoose.class, chooseIntent).setup().get();
        // Page 1 of the chooser's pager holds the scenes; clicking its last row picks that scene,
        // such as Night in aTimerAddedAfterASceneTimerIsSentToo.
        if (scene) {
            ListView scenes = (ListView) ((View) chooser.menuFragment.pageViews.get(1)).findViewById(R.id.listView);
            scenes.getOnItemClickListener().onItemClick(scenes, null, scenes.getCount() - 1, 0);
        } else {
            // Node 1 and channel 2 are set straight on the fragment and the dialog item then
            // confirms them; the first test checks the frame built from these same two numbers.
            chooser.smartFragment.selectedAddr = 1;
            chooser.smartFragment.selectedId = 2;
            new OpenChooseDialogItem(chooser.smartFragment).onAction();
        }
        // Hands the picker's result code and intent to TimeActivity, as Android would when the
        // picker returns.
        shadowOf(time).receiveResult(chooseIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ((CheckBox) time.findViewById(R.id.check_monday)).setChecked(true);
        time.findViewById(R.id.settime_choose_tip).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Hour 7 and minute 30 give the time that editingATimerKeepsItsTime finds as 0x01C2, which
        // is 450 = 7 × 60 + 30.
        time.hourWheel.setCurrentItem(7);
        time.minuteWheel.setCurrentItem(30);
        wheels.findViewById(R.id.settime_ok).performClick();
        time.findViewById(R.id.image_header_tick).performClick();
        // 22 is the code TimeActivity ends with after the tick, and the list is handed that same
        // code along with the result intent.
        assertEquals(22, shadowOf(time).getResultCode());
        shadowOf(list).receiveResult(timeIntent, 22, shadowOf(time).getResultIntent());
        // Waits for both the 0x73 frame and the extra row, so callers go on only once the list has
        // caught up.
        await(() -> lastFrame(0x73) != null && list.timerList.size() == count + 1);
    }

    private void refresh() throws InterruptedException {
        // Clearing first means lastFrame(0x79) is met only by the query this click sends, not by
        // an earlier one.
        synchronized (Gateway.received) {
            Gateway.received.clear();
        }
        list.findViewById(R.id.refresh_offline).performClick();
        await(() -> lastFrame(0x79) != null);
    }

    @Test
    public void addedTimerIsSentAsTheSwitchFrameAndListedBack() throws Exception {
        addTimer();
        byte[] frame = lastFrame(0x73);
        // The expected code is built with the list's own helpers from node 1 and channel 2 on, and
        // must appear from byte 32 of the frame.
        byte[] code = OfflineTimingList.buildTimerCommand((byte) 1, OfflineTimingList.buildFlagByte(true, 2, false));
        assertArrayEquals(code, Arrays.copyOfRange(frame, 32, 32 + code.length));
        assertEquals("Monday only", 1, frame[5]);

        // Emptied by hand so that the row which comes back can only come from the refresh.
        list.timerList.clear();
        refresh();
        await(() -> list.timerList.size() == 1);
        ActionCommand listed = (ActionCommand) list.timerList.get(0);
        assertEquals(1, listed.address);
        // TimeActivity names the first new timer from the "timing" text and its number.
        String name = list.getResources().getString(R.string.timing) + 1;
        assertTrue(new String(listed.payload, "UTF-8").startsWith(name));
    }

    @Test
    public void switchingOffAndDeletingSendTheirCommandsAndChangeTheList() throws Exception {
        addTimer();
        ListView view = (ListView) list.findViewById(R.id.list);
        layout(view);
        // A timer just added shows its checkbox checked, and clicking it switches the timer off.
        CheckBox toggle = (CheckBox) view.getChildAt(0).findViewById(R.id.checkbox_open);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        idle(100);
        // The slot is read from the listed timer, so the expected frame uses whatever slot the
        // gateway gave.
        byte slot = ((ActionCommand) list.timerList.get(0)).what;
        await(() -> lastFrame(0x75) != null);
        // Bytes 2 to 4 carry 0x75, the slot and 2 for switching off; after the refresh, the listed
        // timer reports that 2 back as arg.
        assertArrayEquals(new byte[] { 0x75, slot, 2 }, Arrays.copyOfRange(lastFrame(0x75), 2, 5));
        refresh();
        await(() -> list.timerList.size() == 1 && ((ActionCommand) list.timerList.get(0)).arg == 2);

        view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
        new OfflineTimingDeleteDialog(list).onAction();
        assertEquals(0, list.timerList.size());
        // Deleting also sends 0x75, told apart by a 3 at byte 4; the row has already left the list
        // before any answer comes.
        await(() -> lastFrame(0x75) != null && lastFrame(0x75)[4] == 3);
        // A listed leftover is cleared only by the gateway's "no timers" answer.
        ActionCommand leftover = new ActionCommand();
        leftover.payload = new byte[24];
        list.timerList.add(leftover);
        refresh();
        await(() -> list.timerList.isEmpty());
    }

    /** Renaming a timer without picking a new time keeps its time (07:30). */
    @Test
    public void editingATimerKeepsItsTime() throws Exception {
        addTimer();
        // Checked once right after adding, so the same check after the edit shows the edit resent
        // this time rather than some other.
        assertArrayEquals(new byte[] { 0x01, (byte) 0xC2 }, Arrays.copyOfRange(lastFrame(0x73), 6, 8));
        ListView view = (ListView) list.findViewById(R.id.list);
        view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
        new TimerEditAction(list).onAction();
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        TimeActivity edit = Robolectric.buildActivity(TimeActivity.class, editIntent).setup().get();
        // Cleared after the edit screen has opened, so the 0x73 awaited next can only be the
        // edited timer's frame.
        synchronized (Gateway.received) {
            Gateway.received.clear();
        }
        edit.findViewById(R.id.image_header_tick).performClick();
        shadowOf(list).receiveResult(editIntent, 22, shadowOf(edit).getResultIntent());
        await(() -> lastFrame(0x73) != null);
        assertArrayEquals(new byte[] { 0x01, (byte) 0xC2 }, Arrays.copyOfRange(lastFrame(0x73), 6, 8));
    }

    @Test
    public void aTimerAddedAfterASceneTimerIsSentToo() throws Exception {
        // A scene with one stored code is made first so the scene page has a row to pick; the
        // second addTimer then shows that a later timer still reaches the gateway.
        int scene = AppState.deviceGroup.insertScene(0, "Night");
        AppState.deviceGroup.createScriptTable("SCENE_DATA_" + scene);
        AppState.deviceGroup.insertScript("SCENE_DATA_" + scene, new byte[] { (byte) 0xD1, 0x50, 0x01, 0x12, 0x34 }, 0, 0, 0, "TV", 0);
        addTimer(true);
        synchronized (Gateway.received) {
            Gateway.received.clear();
        }
        addTimer(false);
        assertNotNull(lastFrame(0x73));
    }

    @Test
    public void emptyGatewayShowsNoTimers() {
        // Relies on the await in setUp; the dialog must still be showing, not merely have been
        // created.
        assertEquals(0, list.timerList.size());
        Dialog noTimers = shadowOf(list).getDialogById(9);
        assertNotNull(noTimers);
        assertTrue(noTimers.isShowing());
    }
}
