/*
 * Drives the app's screens under Robolectric the way a user would: a menu entry is clicked, the
 * started screen is followed, dialogs are answered, and the test then checks what the screen
 * shows, what the database holds or which frames the Gateway class recorded. open() starts the app
 * host and the main screen. share() first writes the other phone's databases and starts Phone,
 * then opens the app and points the service's ports at Phone's. Several statics outlive a test
 * (Gateway.panelKeys, Gateway.other, the CHECK_GATEWAY period, HeartBeatService.devices), so the
 * @After method puts each back before the next test runs.
 */
package com.mirozo.smart;

import static com.mirozo.smart.AppHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.mirozo.smart.custom.Exit;
import com.mirozo.smart.msgs.ChatActivity;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.services.HeartBeatService;
import com.mirozo.smart.services.TimerInterval;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.ImageDatabase;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.util.SmartDatabase;
import com.mirozo.smart.views.CustomShapeView;
import gateway.Gateway;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Properties;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import phone.Phone;
import update.UpdateServer;

/**
 * Devices, sharing, carriers, settings (backup, about), exit, crash log and app update, through the
 * screens as the menus open them, against the gateway, other phone and update server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    /**
     * The main screen of the current test, set by open() or by share() and used by the helpers
     * that reopen menus.
     */
    private MainActivity main;

    /** The gateway stand-in, the service that the screens bind, then the main screen, linked. */
    static MainActivity open() throws Exception {
        // Storage is marked mounted before the app starts, because the backup, crash log and
        // update tests read and write under Environment.getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(0, false);
        return startMain();
    }

    /**
     * Reads a private field by reflection; getDeclaredField looks only at the owner's own class,
     * so a field declared in a superclass throws NoSuchFieldException here.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Runs after every test, passing or failing, so one test's changes to shared statics cannot
     * leak into the next.
     */
    @After
    public void stop() throws Exception {
        // The sequence 584 to 589 returns each static the tests can set to its starting value: no
        // panel keys, no second gateway, the 9000 ms probe period, and an empty static device
        // list. Phone and UpdateServer are stopped even in tests that never started them.
        AppHost.stop(false);
        Gateway.panelKeys = 0;
        Gateway.other = null;
        probeEvery(9000);
        HeartBeatService.devices.clear();
        Phone.stop();
        UpdateServer.stop();
    }

    /**
     * Clicks a view by id inside the right menu fragment's view; the fragment must already be
     * created, or getView returns null.
     */
    static void rightMenu(MainActivity main, int id) {
        main.rightMenuFragment.getView().findViewById(id).performClick();
    }

    private static void longClick(ListView list, int position) {
        // Without a measure and layout pass the list has no child views and getChildAt returns
        // null; 480 by 800 is large enough for every row these tests use.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Calls the listener directly, with the position also passed as the row id, then idles 100
        // ms so the popup it opens is showing before clickPopup.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        idle(100);
    }

    /**
     * Linear search of the screen's panels by deviceId; null when absent, which the delete
     * assertions rely on.
     */
    private static DeviceNode panel(DevicesTab tab, byte id) {
        for (Object o : tab.panels)
            if (((DeviceNode) o).deviceId == id)
                return (DeviceNode) o;
        return null;
    }

    @Test
    public void scannedSubDeviceIsAddedRenamedAndDeleted() throws Exception {
        main = open();
        Intent[] started = new Intent[1];
        rightMenu(main, R.id.menu_manage_devices);
        DevicesTab tab = follow(main, started, DevicesTab.class);
        await("bound", () -> tab.deviceService != null);
        // Gives the bound screen a second and a half, about one tick of the service's
        // once-a-second task, before the first request.
        idle(1500);

        tab.findViewById(R.id.add_device).performClick();
        await("pairing asks to add", () -> showing(tab.getString(R.string.dialog_ask_add_device)));
        clickDialog(R.id.positiveButton);
        // The list starts with one entry, so a size of 2 means the paired device was appended at
        // index 1, which is read next.
        await("the new sub-device is listed", () -> tab.panels.size() == 2);
        DeviceNode added = (DeviceNode) tab.panels.get(1);
        assertNotNull(AppState.deviceGroup.getSlave(added.deviceId));
        // Confirms the dialog that follows the addition.
        clickDialog(R.id.positiveButton);

        ListView list = (ListView) tab.findViewById(R.id.list);
        // Row 1 is the sub-device added above.
        longClick(list, 1);
        clickPopup(tab, R.string.custom_change_name);
        Intent[] input = new Intent[1];
        CustomInput text = follow(tab, input, CustomInput.class);
        ((EditText) text.findViewById(R.id.input_act_edit_name)).setText("Hall light");
        text.findViewById(R.id.exit_button_yes).performClick();
        // Returns the input screen's result to the devices screen, which then relabels both the
        // panel and the database row.
        back(text, input[0], tab);
        assertEquals("Hall light", panel(tab, added.deviceId).label);
        assertEquals("Hall light", AppState.deviceGroup.getSlave(added.deviceId).label);

        longClick(list, 1);
        clickPopup(tab, R.string.custom_delete);
        // The row leaves the screen at once; the check is repeated after the next state poll so a
        // reply from the gateway does not bring it back. DeviceService.removeNode also drops it
        // from the static device list before sending F7.
        assertNull(panel(tab, added.deviceId));
        awaitStatePoll(tab);
        assertNull(panel(tab, added.deviceId));
        assertNull(AppState.deviceGroup.getSlave(added.deviceId));
    }

    /** Waits for the service's next state reply (ACK 3), which the screen's own receiver, registered before this one, handles first. */
    private static void awaitStatePoll(DevicesTab tab) throws InterruptedException {
        // A one-element array, because a counter captured by the anonymous receiver must be
        // effectively final.
        int[] polls = { 0 };
        tab.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing BROADCAST_ACK extra reads as 0, so only intents carrying 3 count.
                polls[0] += intent.getByteExtra("BROADCAST_ACK", (byte) 0) == 3 ? 1 : 0;
            }
        }, new IntentFilter(tab.receiverAction));
        await("the next state poll", () -> polls[0] > 0);
    }

    /** How often the service probes the LAN for gateways (each 9 s in the app). */
    private static void probeEvery(int millis) throws Exception {
        // period belongs to the enum constant itself, so the change holds for every service in
        // this JVM until stop() sets 9000 again.
        Field period = TimerInterval.class.getDeclaredField("period");
        period.setAccessible(true);
        period.setInt(TimerInterval.CHECK_GATEWAY, millis);
    }

    @Test
    public void aFoundGatewayIsAddedSelectedAndDeleted() throws Exception {
        // Set before open, so the app should find a second gateway with this id besides the one it
        // is linked to.
        Gateway.other = "fedcba9876543210fedcba9876543210";
        main = open();
        rightMenu(main, R.id.menu_manage_devices);
        DevicesTab tab = follow(main, new Intent[1], DevicesTab.class);
        await("bound", () -> tab.deviceService != null);
        idle(1500);
        // Switches the screen to the gateway list, list2.
        tab.findViewById(R.id.text2).performClick();
        ListView list = (ListView) tab.findViewById(R.id.list2);
        // Probing each second instead of each 9 s lets the second gateway appear within the await.
        probeEvery(1000);
        await("the other gateway is found", () -> showing(tab.getString(R.string.dialog_ask_add_ykb)));
        clickDialog(R.id.positiveButton);
        assertEquals(2, tab.gateways.size());
        // Row 1 is the gateway just added; selecting it must store it as selected and relink the
        // service to it.
        list.performItemClick(null, 1, 1);
        assertEquals(Gateway.other, AppState.deviceGroup.getSelectedDevice().address);
        await("linked to it", () -> tab.deviceService.isConnected() && Gateway.other.equals(AppState.currentMode.address));
        longClick(list, 1);
        clickPopup(tab, R.string.custom_delete);
        // After the state poll only the first gateway is left, is selected again, and names the
        // header.
        awaitStatePoll(tab);
        assertEquals(1, tab.gateways.size());
        assertEquals(1, AppState.deviceGroup.getDevices().size());
        assertEquals(((DeviceInfo) tab.gateways.get(0)).type, AppState.deviceGroup.getSelectedDevice().type);
        assertEquals(AppState.deviceGroup.getSelectedDevice().name, tab.headerItem.label);
        // no search before the next list: with none stored, the service stores the first box that answers
        probeEvery(9000);
        // Deleting the last gateway leaves none; the screen shows no_devices and finishes.
        longClick(list, 0);
        clickPopup(tab, R.string.custom_delete);
        assertTrue(showing(main.getString(R.string.no_devices)));
        assertTrue(tab.isFinishing());
        awaitStatePoll(tab);
    }

    /** Sets the gateway's password through the input screens, giving the old one when it has one. */
    private static void setPassword(DevicesTab tab, String... values) {
        // Each value passes through its own input screen in the given order: one value when the
        // gateway has no password, the old one then the new one otherwise.
        longClick((ListView) tab.findViewById(R.id.list), 0);
        clickPopup(tab, R.string.set_ykb_passwd);
        for (String value : values) {
            Intent[] input = new Intent[1];
            CustomInput text = follow(tab, input, CustomInput.class);
            ((EditText) text.findViewById(R.id.input_act_edit_name)).setText(value);
            text.findViewById(R.id.exit_button_yes).performClick();
            back(text, input[0], tab);
        }
    }

    @Test
    public void withNoGatewaySelectedTheDevicesScreenSaysSo() throws Exception {
        // The rows inserted below replace every stored gateway; the test expects neither of them
        // to be selected, so the devices screen shows no_ykb_tip.
        main = open();
        AppState.deviceGroup.deleteAllDevices();
        AppState.deviceGroup.insertDevice("key", "mac", 0, 0);
        AppState.deviceGroup.insertDevice("key2", "mac2", 0, 0);
        rightMenu(main, R.id.menu_manage_devices);
        DevicesTab tab = follow(main, new Intent[1], DevicesTab.class);
        assertTrue(showing(tab.getString(R.string.no_ykb_tip)));
    }

    /** Each screen that registers a receiver or binds the service releases both when it is closed. */
    @Test
    public void closedScreensReleaseTheirReceiverAndService() throws Exception {
        // For each screen, 733 to 738 note the counts of registered receivers and bound
        // connections, run it through setup, pause, stop and destroy, and require both counts to
        // be back where they were; the class name labels a failing assertion.
        main = open();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        rightMenu(main, R.id.menu_layout_edit); // which hands the editor the page's keys
        // The editor's intent is taken from the one the menu started, since it carries the page's
        // keys.
        Intent edit = shadowOf(main).getNextStartedActivity();
        for (Intent intent : List.of(new Intent(main, AppInfo.class), new Intent(main, DevicesTab.class),
                new Intent(main, NeighboursList.class), new Intent(main, TimeActivity.class).putExtra("NUMBER", (byte) 1),
                new Intent(main, OfflineTimingList.class), edit,
                new Intent(main, SceneSettingActivity.class).putExtra("ACTION", 0), new Intent(main, ChatActivity.class))) {
            int receivers = app.getRegisteredReceivers().size();
            int bound = app.getBoundServiceConnections().size();
            // The activity class is resolved from the intent's component name.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
            assertEquals(type.getSimpleName(), receivers, app.getRegisteredReceivers().size());
            assertEquals(type.getSimpleName(), bound, app.getBoundServiceConnections().size());
        }
    }

    @Test
    public void gatewayPasswordChangesOnlyWithTheRightOldOne() throws Exception {
        main = open();
        rightMenu(main, R.id.menu_manage_devices);
        DevicesTab tab = follow(main, new Intent[1], DevicesTab.class);
        await("bound", () -> tab.deviceService != null);
        idle(1500);
        // With no password yet, one value sets it; success stores 1234 as the selected gateway's
        // locked value.
        setPassword(tab, "1234");
        await("changed", () -> showing(tab.getString(R.string.change_ykb_passwd_success)));
        assertEquals(1234, AppState.deviceGroup.getSelectedDevice().locked);
        clickDialog(R.id.positiveButton);
        // 99 as the old password does not match 1234, so the change is refused and locked stays
        // 1234.
        setPassword(tab, "99", "5678");
        await("refused", () -> showing(tab.getString(R.string.change_ykb_passwd_failed)));
        assertEquals(1234, AppState.deviceGroup.getSelectedDevice().locked);
    }

    @Test
    public void aPairedSwitchPanelsKeyShowsTheStateThePanelAnswers() throws Exception {
        main = open();
        // Set before pairing; the pairing dialog then offers a switch panel.
        Gateway.panelKeys = 1;
        rightMenu(main, R.id.menu_manage_devices);
        DevicesTab tab = follow(main, new Intent[1], DevicesTab.class);
        await("bound", () -> tab.deviceService != null);
        idle(1500);
        tab.findViewById(R.id.add_device).performClick();
        await("pairing asks to add the panel", () -> showing(tab.getString(R.string.dialog_ask_sw_device)));
        clickDialog(R.id.positiveButton);
        await("the panel is listed under Switch", () -> main.menuFragment.scenes.size() == 1);

        ((ListView) ((View) main.menuFragment.pageViews.get(2)).findViewById(R.id.listView)).performItemClick(null, 0, 0);
        idle(100);
        // The panel's first key view, which the screen puts in AppState.neighbours.
        CustomShapeView key = (CustomShapeView) AppState.neighbours.get(0);
        main.smartMain.onItemChecked(key, 2);
        String states = "RC_" + AppState.settingsA.id;
        // The state lives in the remote's RC_ table at the key's pressedIndex; the await waits for
        // the panel's answer to set it to 2.
        await("the panel answers the key on", () -> AppState.deviceGroup.getState(states, key.pressedIndex) == 2);
        assertTrue((boolean) field(key, "checked"));
        byte[] sent = null;
        // Locked on the list because the gateway thread appends to it while this loop reads; the
        // last set frame found wins.
        synchronized (Gateway.received) {
            for (byte[] frame : Gateway.received)
                if (frame[2] == (byte) 0xD5 && frame[3] == 1)
                    sent = frame;
        }
        // Frame index is body index plus 2 for FF EE, so frame[3] is body[1], 1 for set as
        // DeviceService.sendSwitch writes it, and sent[11] is the flag at body[9].
        assertEquals(0x11, sent[11]);
    }

    private static void setPort(String name, int value) throws Exception {
        // Changes the running service's port field; only datagrams and sockets made after the
        // change use it.
        Field port = HeartBeatService.class.getDeclaredField(name);
        port.setAccessible(true);
        port.setInt(service.get(), value);
    }

    /** The other phone, with a remote this one has not, then the main screen and the share screen. */
    private NeighboursList share() throws Exception {
        // The other phone's databases are written before Phone.start and open, with one remote,
        // Phone TV, its RC_ table, and a screen size; 834 shows that a copy without a screen size
        // is refused.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "phone");
        dir.mkdirs();
        Phone.db = new File(dir, "SmartHome.db");
        Phone.imageDb = new File(dir, "SmartHomeIMAGE.db");
        SmartDatabase other = new SmartDatabase();
        other.open(Phone.db, false);
        other.createComponentTable("RC_" + other.insertRemote(0, 1, "Phone TV", (byte) 0, 0, 0));
        other.updateScreenInfo(480, 800, 480, 700);
        other.close();
        ImageDatabase images = new ImageDatabase();
        images.open(Phone.imageDb, false);
        images.close();
        Phone.start(0, 0);
        main = open();
        // Both phones are on loopback, so each has ports of its own.
        Phone.appPort = ((DatagramSocket) field(service.get(), "broadcastSocket")).getLocalPort();
        // Points the app's replies and its file port at the ports Phone uses.
        setPort("replyPort", Phone.port);
        setPort("fileServerPort", Phone.filePort);
        rightMenu(main, R.id.menu_share_rc);
        NeighboursList neighbours = follow(main, new Intent[1], NeighboursList.class);
        await("bound", () -> neighbours.heartBeatService != null);
        return neighbours;
    }

    @Test
    public void configurationFromTheOtherPhoneReplacesTheLiveOne() throws Exception {
        NeighboursList neighbours = share();
        // 0x13 is the offer that DeviceService.requestSync sends; accepting it makes the app fetch
        // and load Phone's databases.
        Phone.send("127.0.0.1", 0x13);
        await("the offer is shown", () -> showing(neighbours.getString(R.string.dialog_ask_receive)));
        clickDialog(R.id.positiveButton);
        await("the remotes are replaced", () -> {
            for (Object o : main.menuFragment.devices)
                if (((RemoteInfo) o).name.equals("Phone TV"))
                    return true;
            return false;
        });
        // Exactly one remote with this name: the live set was replaced, not merged with a second
        // copy.
        assertEquals(1, AppState.deviceGroup.countRemoteByName("Phone TV"));
    }

    @Test
    public void aConfigurationWithoutScreenSizeLeavesTheLiveOne() throws Exception {
        NeighboursList neighbours = share();
        // An empty database with no screen size is served instead; accepting it must show
        // share_data_failed and leave the remotes and the screen info as they were.
        Phone.db = new File(Phone.db.getParentFile(), "NoScreen.db");
        SmartDatabase other = new SmartDatabase();
        other.open(Phone.db, false);
        other.close();
        int remotes = AppState.deviceGroup.getAllRemotes().size();
        Phone.send("127.0.0.1", 0x13);
        await("the offer is shown", () -> showing(neighbours.getString(R.string.dialog_ask_receive)));
        clickDialog(R.id.positiveButton);
        await("refused", () -> showing(neighbours.getString(R.string.share_data_failed)));
        assertEquals(remotes, AppState.deviceGroup.getAllRemotes().size());
        assertNotNull(AppState.deviceGroup.getScreenInfo());
    }

    @Test
    public void aFetchRequestFromAPhoneWhoseOfferWasNotAcceptedIsIgnored() throws Exception {
        share();
        // Nobody accepted an offer, so acceptedPhone is null and the fetch request must not write
        // smart_copy.db within the second waited.
        Phone.send("127.0.0.1", 0x16);
        Thread.sleep(1000);
        assertFalse(main.getDatabasePath("smart_copy.db").exists());
    }

    @Test
    public void aFoundPhoneIsOfferedTheConfigurationAndFetchesIt() throws Exception {
        NeighboursList neighbours = share();
        // Binding port 0 and closing at once yields a port that was free a moment ago; the app's
        // file server is then set to listen there.
        try (ServerSocket free = new ServerSocket(0)) {
            Phone.appFilePort = free.getLocalPort();
        }
        setPort("fileServerPort", Phone.appFilePort);
        Phone.announce(Gateway.port);
        neighbours.findViewById(R.id.image_header_refresh).performClick();
        await("the other phone is found", () -> neighbours.neighbours.toString().contains("(127.0.0.2)"));
        // Which row holds the other phone is not fixed, so the row is chosen by its address.
        int row = neighbours.neighbours.get(0).contains("127.0.0.2") ? 0 : 1;
        ((ListView) neighbours.findViewById(R.id.list)).performItemClick(null, row, row);
        await("asks", () -> showing(neighbours.getString(R.string.dialog_ask_share)));
        clickDialog(R.id.positiveButton);
        // Besides the fetch, every dialog must be closed; a copy with the same length as the app's
        // SmartHome.db shows the whole file was served.
        await("fetched", () -> Phone.fetched && !neighbours.waitDialog.isShowing());
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());
        assertEquals(main.getDatabasePath("SmartHome.db").length(), new File(Phone.db.getParentFile(), "smart_copy.db").length());
    }

    @Test
    public void choosingACarrierStoresItOnTheRemote() throws Exception {
        main = open();
        await("a remote is current", () -> AppState.settingsA.id > 0);
        int remote = AppState.settingsA.id;
        Intent[] started = new Intent[1];
        rightMenu(main, R.id.menu_layout_carry);
        CarriersList carriers = follow(main, started, CarriersList.class);
        ListView list = (ListView) carriers.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Row 2 is picked on a laid-out list; the tick returns result code 18 and carrier 10 is
        // expected on the current remote.
        list.performItemClick(list.getChildAt(2), 2, 2);
        carriers.findViewById(R.id.image_header_tick).performClick();
        assertEquals(18, shadowOf(carriers).getResultCode());
        assertEquals(10, AppState.deviceGroup.getRemoteCarrier(remote));
    }

    @Test
    public void exitsYesFinishesTheMainScreen() throws Exception {
        main = open();
        // Back on the main screen opens Exit; the main screen finishes only after Yes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Exit exit = follow(main, new Intent[1], Exit.class);
        assertFalse(main.isFinishing());
        clickText((ViewGroup) exit.findViewById(R.id.exit_layout), exit.getString(R.string.yes));
        assertTrue(exit.isFinishing());
        assertTrue(main.isFinishing());
    }

    private Mysetting settings() {
        // Opens the settings screen fresh each time, so the restore runs on a second instance.
        rightMenu(main, R.id.menu_setting);
        return follow(main, new Intent[1], Mysetting.class);
    }

    @Test
    public void backupThenRestoreBringsBackADeletedRemote() throws Exception {
        main = open();
        await("a remote is current", () -> AppState.settingsA.id > 0);
        RemoteInfo remote = AppState.deviceGroup.getRemote(AppState.settingsA.id);
        File backup = new File(Environment.getExternalStorageDirectory(), "/mirozo/backup/SmartHome.db");

        Mysetting settings = settings();
        settings.findViewById(R.id.linearLayout_backup).performClick();
        clickDialog(R.id.positiveButton);
        // The backup file must be non-empty and the success message shown before the remote is
        // deleted.
        await("backed up", () -> backup.length() > 0 && showing(settings.getString(R.string.backup_success)));

        AppState.deviceGroup.deleteRemote(remote.id);
        assertNull(AppState.deviceGroup.getRemote(remote.id));

        Mysetting again = settings();
        again.findViewById(R.id.linearLayout_restore).performClick();
        clickDialog(R.id.positiveButton);
        // Restore must bring back the remote under its old id and name, and the settings screen
        // finishes.
        await("restored", () -> AppState.deviceGroup.getRemote(remote.id) != null
                && showing(main.getString(R.string.restore_success)));
        assertEquals(remote.name, AppState.deviceGroup.getRemote(remote.id).name);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aboutShowsTheGatewaysFirmwareVersion() throws Exception {
        main = open();
        Mysetting settings = settings();
        settings.findViewById(R.id.linearLayout_about).performClick();
        AppInfo about = follow(settings, new Intent[1], AppInfo.class);
        TextView firmware = (TextView) about.findViewById(R.id.textview_firmware);
        // The about screen asks the gateway for its firmware version (A1, answered by A2) and
        // appends the reply to the label.
        await("version shown", () -> firmware.getText().toString().endsWith("1.0"));
        assertEquals(about.getString(R.string.firmware_version) + "1.0", firmware.getText().toString());
    }

    @Test
    public void aCrashWritesItsLogWhichTheNextStartOffers() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "/mirozo/crash");
        SecurityManager before = System.getSecurityManager();
        // The handler ends the process after writing the log; here that exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // An uncaught exception on a new thread reaches the default handler, which writes the
            // log before trying to exit.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash for the log");
            });
            crashing.start();
            crashing.join();
        } finally {
            System.setSecurityManager(before);
        }
        // Exactly one log, named crash- and holding the exception's message.
        File[] logs = dir.listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("crash-"));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("crash for the log"));
        // the next start offers the log; "Don't send" deletes it
        main = open();
        // On the next start the report offer appears; Don't send must delete the log.
        showingDialog(main.getString(R.string.upload_report_tip)).findViewById(R.id.negativeButton).performClick();
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void aVersionWithATwoDigitPartIsOfferedAsNewer() throws Exception {
        // Compared as text, 1.10.0 sorts below 1.2.0; offering it proves the parts are compared as
        // numbers.
        UpdateServer.start(80, "1.10.0", "Two-digit minor", new File("pom.xml"));
        main = open();
        await("the update is offered", () -> showing("Two-digit minor"));
    }

    @Test
    public void anUpdateWhoseSignatureDiffersIsDownloadedAndRefused() throws Exception {
        // The app's own package, built unsigned, offered as a newer version.
        Properties config = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // Robolectric's test_config.properties names the APK built from the app's resources, which
        // is served as the newer version.
        File apk = new File(config.getProperty("android_resource_apk"));
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.mirozo.smart");
        // The installed package is given a signature the unsigned APK cannot match.
        installed.signatures = new Signature[] { new Signature("3082") };
        UpdateServer.start(80, "9.9.9", "Faster pairing", apk);
        main = open();

        await("the update is offered", () -> showing("Faster pairing"));
        showingDialog("Faster pairing").findViewById(R.id.positiveButton).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "/smart/UpdateSmartRelease.apk");
        await("downloaded", () -> saved.length() == apk.length());
        // After the bytes are all written, a short idle lets the app finish its check before the
        // assertions.
        idle(500);
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("com.mirozo.smart", main.getPackageManager().getPackageArchiveInfo(saved.getPath(), 0).packageName);
        // No ACTION_VIEW intent may have been started: the mismatched download is kept but never
        // handed to the installer.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null;)
            assertTrue(started.toString(), !Intent.ACTION_VIEW.equals(started.getAction()));
    }
}
