/*
 * Runs MainActivity under Robolectric against the Gateway class on loopback, with the AppHost
 * helpers started before each test and stopped after it. Each test opens the main screen with
 * startMain and acts through its keys, menus, dialogs or voice result. It then checks either what
 * AppState.deviceGroup has stored or the last frame Gateway recorded for a command byte, read
 * through lastFrame. AppState, Gateway.code and SmartMain.headerName are static and shared across
 * tests, so every test reaches them through the same setUp and tearDown.
 */
package com.mirozo.smart;

import static com.mirozo.smart.AppHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.speech.RecognizerIntent;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.views.CustomShapeView;

import gateway.Gateway;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen as the app starts it, with the gateway stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Assigned by each test that needs the main screen, from startMain; the splash test leaves it
     * unset.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The counterpart of stop(true) in tearDown; every test begins from this call.
        start(0, true);
    }

    @After
    public void tearDown() {
        // idle(0) comes before stop(true), so work it runs happens while the host is still up.
        idle(0);
        stop(true);
    }

    @Test
    public void splashOpensMainActivity() {
        SmartSplash splash = Robolectric.buildActivity(SmartSplash.class).setup().get();
        // Advances 2400 ms; the test expects the splash's hand-off to MainActivity to fall within
        // that time.
        idle(2400);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunMakesTheDefaultTvRemote() throws Exception {
        main = startMain();
        // On a first run the only remote stored is the default one, so index 0 is it.
        RemoteInfo remote = (RemoteInfo) AppState.deviceGroup.getAllRemotes().get(0);
        assertEquals(main.getString(R.string.default_name), remote.name);
        assertEquals(0, remote.type);
        // 21 keys of the default TV layout are laid out as neighbours.
        assertEquals(21, AppState.neighbours.size());
        assertEquals(1, main.menuFragment.devices.size());
        assertTrue(((RelativeLayout) main.smartMain.pageLayouts.get(0)).getChildCount() > 0);
    }

    @Test
    public void aLearnedKeySendsItsCodeToTheGateway() throws Exception {
        main = startMain();
        CustomShapeView key = (CustomShapeView) AppState.neighbours.get(1);
        // Stores the code that a learned key would hold; its last two bytes, 0x12 0x34, are what
        // the frame must carry.
        storeCode(key, new byte[] { (byte) 0xD1, 0, 0x01, 0x12, 0x34 });
        // Passing the key's own mode acts as a plain press.
        main.smartMain.onItemChecked(key, key.mode);
        // The frame is sent asynchronously, so the test polls for it rather than reading it at
        // once.
        await(() -> lastFrame(0xD1) != null);
        byte[] frame = lastFrame(0xD1);
        // For a frame of length n, copyOfRange(n-5, n-3) takes bytes n-5 and n-4, so three bytes
        // follow the code.
        assertArrayEquals(new byte[] { 0x12, 0x34 }, Arrays.copyOfRange(frame, frame.length - 5, frame.length - 3));
    }

    @Test
    public void aSpokenKeyLabelSendsItsCodeWithTheRemotesCarrier() throws Exception {
        main = startMain();
        // Whatever weekMask holds, this value differs from it (3 gives 5, anything else gives 3),
        // so the assertion can only pass through the remote's own carrier.
        int carrier = AppState.weekMask == 3 ? 5 : 3;
        AppState.deviceGroup.setRemoteCarrier(AppState.settingsA.id, carrier);
        // Reselecting the remote makes the screen read the carrier just stored.
        main.onSelect(AppState.settingsA);
        String label = main.getString(R.string.default_tv_film);
        // Every key whose label matches the spoken text gets the code, not just the first.
        for (Object key : AppState.neighbours)
            if (label.equals(((CustomShapeView) key).customLabel))
                storeCode((CustomShapeView) key, new byte[] { (byte) 0xD1, 0, 0x01, 0x12, 0x34 });
        main.startVoiceRecognition();
        // Answers the recognizer intent that startVoiceRecognition started, with the label as its
        // only result.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(label))));
        await(() -> lastFrame(0xD1) != null);
        // The carrier sits in the high nibble of byte 3: carrier 3 gives 0x30, carrier 5 gives
        // 0x50.
        assertEquals(carrier << 4, lastFrame(0xD1)[3] & 0xF0);
    }

    @Test
    public void learningStoresTheReturnedCodeOnTheKey() throws Exception {
        main = startMain();
        CustomShapeView key = (CustomShapeView) AppState.neighbours.get(2);
        main.smartMain.onItemChecked(key, key.mode);
        // Lets the press finish before the learning action runs.
        idle(0);
        // The code the gateway will answer the learning request with.
        Gateway.code = new byte[] { 0x20, 0x01, 0x02, 0x03 };
        ((StudyIrDialog) main.menuItems.get(0)).onAction();
        // For example, remote id 1, pressedIndex 2 and mode 0 give "DATA_1_2_0_1".
        String dataTable = "DATA_" + AppState.settingsA.id + "_" + key.pressedIndex + "_" + key.mode + "_1";
        await(() -> AppState.deviceGroup.getFirstData(dataTable) != null);
        byte[] code = AppState.deviceGroup.getFirstData(dataTable);
        assertEquals((byte) 0xD1, code[0]);
        // The stored code begins with 0xD1, and from byte 2 on it holds the gateway's bytes after
        // its first: 0x01 0x02 0x03.
        assertArrayEquals(new byte[] { 0x01, 0x02, 0x03 }, Arrays.copyOfRange(code, 2, code.length));
        // The key is marked as learned (1) for that mode in its KEY_ table.
        assertEquals(1, AppState.deviceGroup.getStudy("KEY_" + AppState.settingsA.id + "_" + key.pressedIndex, key.mode));
    }

    @Test
    public void aGeneratedRf433CodeIsStoredOnTheKey() throws Exception {
        main = startMain();
        CustomShapeView key = (CustomShapeView) AppState.neighbours.get(3);
        main.smartMain.onItemChecked(key, key.mode);
        ((Rf433Dialog) main.rightMenuItems.get(2)).onAction();
        byte[] code = AppState.deviceGroup.getFirstData(
                "DATA_" + AppState.settingsA.id + "_" + key.pressedIndex + "_" + key.mode + "_1");
        // A generated code is 5 bytes, starting 0xD3, then 0x20.
        assertEquals(5, code.length);
        assertEquals((byte) 0xD3, code[0]);
        assertEquals(0x20, code[1]);
        assertEquals(1, AppState.deviceGroup.getStudy("KEY_" + AppState.settingsA.id + "_" + key.pressedIndex, key.mode));
    }

    @Test
    public void choosingARemoteInTheLeftMenuShowsItsKeys() throws Exception {
        main = startMain();
        // A second remote, built by hand with one rectangular key labelled "Power" in its RC_ and
        // KEY_ tables.
        int id = AppState.deviceGroup.insertRemote(0, -100, "Fan", (byte) 0, 0, 0);
        AppState.deviceGroup.createComponentTable("RC_" + id);
        Rect rect = new Rect(10, 10, 110, 110);
        int keyId = AppState.deviceGroup.insertComponent("RC_" + id, RemoteButton.GYRECT.getCode(), rect, rect, 0, 1);
        AppState.deviceGroup.createKeyTable("KEY_" + id + "_" + keyId);
        AppState.deviceGroup.insertSceneState("KEY_" + id + "_" + keyId, 1, "Power");
        // Without the reload, the left menu would not list the new remote.
        main.menuFragment.reloadLists();
        ListView list = (ListView) ((android.view.View) main.menuFragment.pageViews.get(0)).findViewById(R.id.listView);
        // Row 1 is taken as the new remote, after the default at row 0.
        list.performItemClick(null, 1, 0);
        idle(0);
        assertEquals(id, AppState.settingsA.id);
        // The new layout has exactly the one key inserted above.
        assertEquals(1, AppState.neighbours.size());
        assertEquals(1, ((RelativeLayout) main.smartMain.pageLayouts.get(0)).getChildCount());
    }

    @Test
    public void aBoundRemoteKeepsItsSubDeviceAfterReselectingIt() throws Exception {
        main = startMain();
        // Sub-device at address 5, given password 0x1234, which later appears in the sent frame.
        AppState.deviceGroup.insertSlaveIfAbsent(5, "Lamp", 2, 0, 0);
        AppState.deviceGroup.setSlavePasswd(5, 0x1234);
        SmartMain.headerName.performClick();
        // The header click opens a popup listing targets; row 1 picks the Lamp.
        ListView targets = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        targets.performItemClick(null, 1, 0);
        ListView list = (ListView) ((android.view.View) main.menuFragment.pageViews.get(0)).findViewById(R.id.listView);
        // Reselecting the default remote must keep the binding, which the header text shows.
        list.performItemClick(null, 0, 0);
        assertEquals(AppState.settingsA.name + "(Lamp)", SmartMain.headerName.getText().toString());
        CustomShapeView key = (CustomShapeView) AppState.neighbours.get(1);
        // CreateCodeDialog acts on the key held in AppState.timerView, so that is set first.
        AppState.timerView = key;
        new CreateCodeDialog(main).onAction();
        main.smartMain.onItemChecked(key, key.mode);
        await(() -> lastFrame(0xD3) != null);
        // Bytes 5 and 6 of the 0xD3 frame carry the sub-device password 0x1234.
        assertArrayEquals(new byte[] { 0x12, 0x34 }, Arrays.copyOfRange(lastFrame(0xD3), 5, 7));
    }

    @Test
    public void anUnboundAKeyOpensThePickerAndThenSwitchesThePickedSubDevice() throws Exception {
        main = startMain();
        AppState.deviceGroup.insertSlaveIfAbsent(5, "Lamp", 2, 0, 1);
        int id = AppState.deviceGroup.insertRemote(0, -100, "Hall", (byte) 0, 0, 0);
        AppState.deviceGroup.createComponentTable("RC_" + id);
        Rect rect = new Rect(10, 10, 110, 110);
        int keyId = AppState.deviceGroup.insertComponent("RC_" + id, RemoteButton.GYABUTTON.getCode(), rect, rect, 0, 1);
        AppState.deviceGroup.createKeyTable("KEY_" + id + "_" + keyId);
        main.menuFragment.reloadLists();
        ListView list = (ListView) ((android.view.View) main.menuFragment.pageViews.get(0)).findViewById(R.id.listView);
        list.performItemClick(null, 1, 0);
        CustomShapeView key = (CustomShapeView) AppState.neighbours.get(0);
        // Mode 12 is passed explicitly; on an unbound key this first press opens the picker dialog
        // instead of sending.
        main.smartMain.onItemChecked(key, 12);
        ShadowDialog.getLatestDialog().findViewById(R.id.settime_ok).performClick();
        // Confirming the picker only binds; no 0xD5 frame is sent yet.
        assertEquals(null, lastFrame(0xD5));
        main.smartMain.onItemChecked(key, 12);
        await(() -> lastFrame(0xD5) != null);
        // The second press sends 0xD5 with byte 4 holding the picked sub-device address, 5.
        assertEquals(5, lastFrame(0xD5)[4]);
    }
}
