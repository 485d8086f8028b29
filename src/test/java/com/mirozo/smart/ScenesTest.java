/*
 * Builds remotes and scenes by walking the same activities the menus open, starting each from a
 * menu action, moving into the started activity with follow and returning its result with back.
 * pickedScene chains the helpers: createRemote through CreateRC and CustomInput, learn on two
 * keys, newScene, then addPickedAction twice through SceneSettingActivity and the
 * MainActivityChoose key picker. Tests then read the scene's stored scripts from its SCENE_DATA_
 * table or watch Gateway.received for the code frames a run sends. Gateway.received is filled from
 * another thread, so every read and clear of it holds its lock.
 */
package com.mirozo.smart;

import static com.mirozo.smart.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.mirozo.smart.dslv.DragSortListView;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DataPacket;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.util.SceneAction;
import com.mirozo.smart.util.SceneInfo;
import com.mirozo.smart.views.CustomShapeView;
import gateway.Gateway;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Remotes and scenes, through the screens as the menus open them, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    /**
     * Set before each test from startMain and used by every helper as the screen the menus start
     * from.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Each test gets a started host and an open main screen before any helper runs.
        AppHost.start(0, false);
        main = startMain();
    }

    @After
    public void stop() {
        AppHost.stop(true);
    }

    private RemoteInfo createRemote(String name) throws Exception {
        // follow fills this slot with the intent it opened; back needs that intent later to
        // deliver the result.
        Intent[] started = new Intent[1];
        new AddRcAction(main.menuFragment).onAction();
        CreateRC create = follow(main, started, CreateRC.class);
        Intent[] input = new Intent[1];
        create.findViewById(R.id.layout_rc_name).performClick();
        CustomInput text = follow(create, input, CustomInput.class);
        ((EditText) text.findViewById(R.id.input_act_edit_name)).setText(name);
        text.findViewById(R.id.exit_button_yes).performClick();
        // Hands the name back to CreateRC as the result of the intent it started.
        back(text, input[0], create);
        create.findViewById(R.id.image_header_tick).performClick();
        // Confirming a new remote finishes CreateRC with result code 5.
        assertEquals(5, shadowOf(create).getResultCode());
        back(create, started[0], main);
        // Waits while the progress dialog shows, at most 100 rounds of 20 ms real sleep plus 50 ms
        // idle, so about 2 s real time and 5 s idle time.
        for (int i = 0; i < 100 && main.progressDialog != null && main.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        // Looks the remote up by name; a missing one fails the test with the AssertionError below.
        for (Object o : main.menuFragment.devices)
            if (((RemoteInfo) o).name.equals(name))
                return (RemoteInfo) o;
        throw new AssertionError("remote " + name + " is not in the left menu");
    }

    /** Gives the key at the given place of the current remote a generated code, as the key menu does. */
    private void learn(int key) {
        // CreateCodeDialog reads its target key from AppState.timerView.
        AppState.timerView = (CustomShapeView) AppState.neighbours.get(key);
        new CreateCodeDialog(main).onAction();
        // Lets the generated code be stored before the next step uses the key.
        idle(100);
    }

    /** Adds one action whose code is picked from a key of the remote through the picker. */
    private void addPickedAction(SceneStudy study, String name, int delay, int key) {
        Intent[] started = new Intent[1];
        study.findViewById(R.id.btn_a).performClick();
        SceneSettingActivity setting = follow(study, started, SceneSettingActivity.class);
        Intent[] picked = new Intent[1];
        new ChooseCodecButton(setting).onAction();
        MainActivityChoose chooser = follow(setting, picked, MainActivityChoose.class);
        // The picker's keys are in AppState.devices, not in AppState.neighbours.
        CustomShapeView view = (CustomShapeView) AppState.devices.get(key);
        chooser.smartFragment.onItemChecked(view, view.mode);
        // Picking a key finishes the chooser with result code 24.
        assertEquals(24, shadowOf(chooser).getResultCode());
        back(chooser, picked[0], setting);
        ((EditText) setting.findViewById(R.id.item_et_action)).setText(name);
        ((EditText) setting.findViewById(R.id.item_et_delay)).setText(String.valueOf(delay));
        setting.findViewById(R.id.image_header_tick).performClick();
        back(setting, started[0], study);
    }

    /** A new scene, its actions' screen open. */
    private SceneStudy newScene() {
        Intent[] started = new Intent[1];
        new AddSceneAction(main.menuFragment).onAction();
        CreateScene create = follow(main, started, CreateScene.class);
        create.findViewById(R.id.image_header_tick).performClick();
        back(create, started[0], main);
        // After the new scene is confirmed, main opens SceneStudy; its intent is not needed later,
        // so a fresh slot is passed.
        return follow(main, new Intent[1], SceneStudy.class);
    }

    /** A scene named "Evening" with two actions picked from two keys of the remote, saved. */
    private SceneInfo pickedScene() throws Exception {
        RemoteInfo remote = createRemote("Den");
        // Selecting the remote makes its keys the current neighbours, which learn and assertCode
        // index into.
        main.onSelect(remote);
        // keys 1 and 2 of the TV layout (power, mute); key 0 is the direction pad
        learn(1);
        learn(2);
        SceneStudy study = newScene();
        addPickedAction(study, "first", 0, 1);
        addPickedAction(study, "second", 2, 2);
        // Saving the scene adds it to the left menu's groups; the last entry is taken as the new
        // one.
        study.findViewById(R.id.image_header_tick).performClick();
        List groups = main.menuFragment.groups;
        return (SceneInfo) groups.get(groups.size() - 1);
    }

    @Test
    public void confirmingTheDeviceWheelsBlankLastRowKeepsTheDevice() {
        SceneStudy study = newScene();
        study.findViewById(R.id.btn_a).performClick();
        SceneSettingActivity setting = follow(study, new Intent[1], SceneSettingActivity.class);
        TextView device = (TextView) setting.findViewById(R.id.tv_action_device);
        String before = device.getText().toString();
        setting.findViewById(R.id.item_device).performClick();
        // One past the end of the device rows, i.e. size() + 1, lands on the wheel's blank last
        // row.
        setting.hourWheel.setCurrentItem(setting.deviceList.size() + 1);
        clickDialog(R.id.settime_ok);
        // Confirming a blank row leaves slaveAddr at 0 and the shown device text unchanged.
        assertEquals(0, setting.slaveAddr);
        assertEquals(before, device.getText().toString());
    }

    @Test
    public void anEditedActionKeepsItsDevice() {
        AppState.deviceGroup.insertSlaveIfAbsent(5, "Lamp", 1, 0, 0);
        SceneStudy study = newScene();
        Intent[] started = new Intent[1];
        study.findViewById(R.id.btn_a).performClick();
        SceneSettingActivity setting = follow(study, started, SceneSettingActivity.class);
        setting.findViewById(R.id.item_device).performClick();
        // Row 1 of the wheel is expected to be the Lamp added above, which the final check reads
        // as code 5.
        setting.hourWheel.setCurrentItem(1);
        clickDialog(R.id.settime_ok);
        ((EditText) setting.findViewById(R.id.item_et_action)).setText("lamp");
        ((EditText) setting.findViewById(R.id.item_et_delay)).setText("0");
        setting.findViewById(R.id.image_header_tick).performClick();
        back(setting, started[0], study);
        // Long-clicks the first saved action, then edits it and confirms with no change.
        study.listView.getOnItemLongClickListener().onItemLongClick(study.listView, null, 0, 0);
        clickPopup(study, R.string.custom_edit);
        SceneSettingActivity edit = follow(study, started, SceneSettingActivity.class);
        edit.findViewById(R.id.image_header_tick).performClick();
        back(edit, started[0], study);
        // Reopening and saving the action must not drop the device chosen on the wheel.
        assertEquals(5, ((SceneAction) study.sceneList.get(0)).getCode());
    }

    private static List<String> storedNames(SceneInfo scene) {
        // Names are gathered in the order getScripts returns them, which is the stored order the
        // tests check.
        List<String> names = new ArrayList<>();
        for (Object o : AppState.deviceGroup.getScripts("SCENE_DATA_" + scene.id))
            names.add(((DataPacket) o).name);
        return names;
    }

    @Test
    public void createdRemoteIsInTheLeftMenuAndOpensWithItsKeys() throws Exception {
        RemoteInfo remote = createRemote("Bedroom");
        ListView list = (ListView) ((View) main.menuFragment.pageViews.get(0)).findViewById(R.id.listView);
        int position = main.menuFragment.devices.indexOf(remote);
        // Calls the listener directly with the remote's index in devices, the row it shows at.
        list.getOnItemClickListener().onItemClick(list, null, position, 0);
        assertEquals(remote.id, AppState.settingsA.id);
        assertTrue(AppState.neighbours.size() > 0);
    }

    @Test
    public void pickedActionsAreStoredInTheirOrder() throws Exception {
        SceneInfo scene = pickedScene();
        assertEquals(List.of("first", "second"), storedNames(scene));
        List scripts = AppState.deviceGroup.getScripts("SCENE_DATA_" + scene.id);
        // The first script has type 2; the second has length 2.
        assertEquals(2, ((DataPacket) scripts.get(0)).type);
        assertEquals(2, ((DataPacket) scripts.get(1)).length);
    }

    @Test
    public void runningASceneSendsBothCodesInOrderTheSecondAfterItsDelay() throws Exception {
        SceneInfo scene = pickedScene();
        // Clears under the same lock the frame list uses, so only frames from the run below are
        // counted.
        synchronized (Gateway.received) {
            Gateway.received.clear();
        }
        ListView list = (ListView) ((View) main.menuFragment.pageViews.get(1)).findViewById(R.id.listView);
        list.getOnItemClickListener().onItemClick(list, null, main.menuFragment.groups.indexOf(scene), 0);
        // The first code arrives within 1 s; after a further 1 s the second is still held by its 2
        // s delay, and within 3 s more both are there.
        assertEquals(1, codes(1, 1000).size());
        Thread.sleep(1000);
        assertEquals("the second code waits for its 2 s delay", 1, codes(1, 0).size());
        List<byte[]> sent = codes(2, 3000);
        assertEquals(2, sent.size());
        assertCode(1, sent.get(0));
        assertCode(2, sent.get(1));
    }

    /** The frame carries the code stored for that key, with the 2-byte target after its byte 2. */
    private static void assertCode(int key, byte[] frame) {
        CustomShapeView view = (CustomShapeView) AppState.neighbours.get(key);
        byte[] stored = AppState.deviceGroup.getFirstData(
                "DATA_" + AppState.settingsA.id + "_" + view.pressedIndex + "_" + view.mode + "_1");
        assertEquals(stored[0], frame[2]);
        for (int i = 3; i < stored.length; i++)
            assertEquals(stored[i], frame[i + 4]);
    }

    /** The stored codes (D1/D3 frames) that reached the gateway, waiting up to the given time. */
    private static List<byte[]> codes(int wanted, long millis) throws InterruptedException {
        // Returns whatever was found when time ran out, so callers check the size themselves.
        List<byte[]> codes = new ArrayList<>();
        long end = System.currentTimeMillis() + millis;
        // A do-while, so millis of 0 still scans once, which is how the delay check reads the list
        // without waiting.
        do {
            // Rebuilt on each pass, so each frame counts once however many passes run.
            codes.clear();
            synchronized (Gateway.received) {
                for (byte[] f : Gateway.received)
                    if (f[2] == (byte) 0xD1 || f[2] == (byte) 0xD3)
                        codes.add(f);
            }
            if (codes.size() >= wanted)
                break;
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return codes;
    }

    @Test
    public void draggingAnActionChangesTheStoredOrder() throws Exception {
        SceneInfo scene = pickedScene();
        ListView scenes = (ListView) ((View) main.menuFragment.pageViews.get(1)).findViewById(R.id.listView);
        scenes.getOnItemLongClickListener().onItemLongClick(scenes, null, main.menuFragment.groups.indexOf(scene), 0);
        clickPopup(main, R.string.custom_edit);
        SceneStudy study = follow(main, new Intent[1], SceneStudy.class);
        assertEquals(2, study.listView.getCount());
        DragSortListView list = study.listView;
        // Lays the list out so its rows and drag handles have real positions to touch.
        layout(list);
        View row = list.getChildAt(0);
        View handle = row.findViewById(R.id.drag_handle);
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // 10 px below the bottom of row 1 drops the first row after the second.
        float below = list.getChildAt(1).getBottom() + 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_MOVE, x, below);
        touch(list, MotionEvent.ACTION_UP, x, below);
        // Saving writes the new order, so the stored names read "second", "first".
        study.findViewById(R.id.image_header_tick).performClick();
        assertEquals(List.of("second", "first"), storedNames(scene));
    }
}
