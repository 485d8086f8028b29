/*
 * Checks that SmartDatabase and ImageDatabase store and return what the app's screens write, using
 * files from AppHost.file under Robolectric. Every test opens the main database through open(),
 * works on it, then closes it. The tests cover three things: the lifecycle of a remote's row and
 * its named side tables, the order of scene scripts, and settings and images that must survive a
 * close and reopen.
 */
package com.mirozo.smart.util;

import static com.mirozo.smart.AppHost.file;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.mirozo.smart.services.DeviceNode;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two databases as the screens use them (SmartHome.db and SmartHomeIMAGE.db). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /** Opens as MainActivity does: the schema is built only when the file is new. */
    private static SmartDatabase open() {
        File f = file("SmartHome.db");
        SmartDatabase db = new SmartDatabase();
        // f.exists() is evaluated before open runs, so on a first run the flag is false even if
        // open creates the file.
        db.open(f, f.exists());
        return db;
    }

    @Test
    public void remoteIsCreatedRenamedAndDeletedWithItsTables() {
        SmartDatabase db = open();
        // The returned id names every side table of this remote: RC_<id>, KEY_<id>_<key> and
        // DATA_<id>_<key>_1_1.
        int id = db.insertRemote(1, 11, "TV", (byte) 0, 0, 0);
        db.createComponentTable("RC_" + id);
        // The returned key becomes the table suffix, and it is also read back later as the
        // component's state.
        int key = db.insertComponent("RC_" + id, 3, new Rect(0, 0, 9, 9), new Rect(1, 2, 30, 40), 1, 1);
        String keyTable = "KEY_" + id + "_" + key;
        db.createKeyTable(keyTable);
        db.insertSceneState(keyTable, 1, "POWER");
        db.createDataTable("DATA_" + id + "_" + key + "_1_1");
        db.insertData("DATA_" + id + "_" + key + "_1_1", new byte[] {1, 2, 3});
        // tables of a remote whose id only starts with this one's must survive the delete
        db.createKeyTable("KEY_" + id + "1_" + key);

        db.renameRemote(id, "Living TV");
        RemoteInfo remote = db.getRemote(id);
        assertEquals("Living TV", remote.name);
        assertEquals(3, remote.pages);
        assertEquals(11, remote.iconId);
        ViewState button = (ViewState) db.getComponents("RC_" + id).get(0);
        assertEquals(key, button.state);
        // Of the two rects passed in, the second is the one that comes back as bounds.
        assertEquals(new Rect(1, 2, 30, 40), button.bounds);
        assertEquals(1, button.flags);
        assertEquals("POWER", db.getStateName(keyTable, 1));
        assertArrayEquals(new byte[] {1, 2, 3}, db.getFirstData("DATA_" + id + "_" + key + "_1_1"));

        // RemoveItemTask's order
        db.deleteRemote(id);
        // Once the row and tables are gone, getRemote returns null and tableExists reports false
        // for each of this remote's tables.
        db.dropRemoteTables(id);
        assertNull(db.getRemote(id));
        assertFalse(db.tableExists("RC_" + id));
        assertFalse(db.tableExists(keyTable));
        assertFalse(db.tableExists("DATA_" + id + "_" + key + "_1_1"));
        // With id 5, the decoy is KEY_51_<key>, which starts with KEY_5; it surviving shows the
        // drop matches whole id segments, not raw prefixes.
        assertTrue(db.tableExists("KEY_" + id + "1_" + key));
        db.close();
    }

    @Test
    public void sceneActionsComeBackInOrderWithTheirDelays() {
        SmartDatabase db = open();
        int scene = db.insertScene(2, "Movie");
        String table = "SCENE_DATA_" + scene;
        db.createScriptTable(table);
        db.insertScript(table, new byte[] {10}, 5, 0, 3, "TV on", 0);
        db.insertScript(table, new byte[] {11}, 0, 3, 0, "wait", 1);
        db.insertScript(table, new byte[] {12}, 2, 1, 4, "light", 2);

        List<DataPacket> actions = db.getScripts(table);
        assertEquals(3, actions.size());
        // Index i holds the values passed to the i-th insertScript, so the rows must come back in
        // insertion order.
        int[] delays = {5, 0, 2}, codes = {0, 3, 1}, addrs = {3, 0, 4};
        String[] names = {"TV on", "wait", "light"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], actions.get(i).name);
            // DataPacket carries delay in length, code in type and address in flags.
            assertEquals(delays[i], actions.get(i).length);
            assertEquals(codes[i], actions.get(i).type);
            assertEquals(addrs[i], actions.get(i).flags);
            assertArrayEquals(new byte[] {(byte) (10 + i)}, actions.get(i).payload);
        }
        // the sender's view of the same rows: top = id, left = delay, right = code, bottom = addr
        List<Bounds> entries = db.getDelayEntries(table);
        for (int i = 0; i < 3; i++) {
            assertEquals(actions.get(i).id, entries.get(i).top);
            assertEquals(delays[i], entries.get(i).left);
            assertEquals(codes[i], entries.get(i).right);
            assertEquals(addrs[i], entries.get(i).bottom);
        }
        assertEquals(7, db.getSceneCarrier(scene));
        db.close();
    }

    @Test
    public void settingsAndImagesAreKeptAcrossAReopen() {
        SmartDatabase db = open();
        // Before any setter runs, vibrate and ding already read 1.
        assertEquals(1, db.getVibrate());
        assertEquals(1, db.getDing());
        db.setVibrate(0);
        db.setDing(0);
        db.setFrame(1);
        db.setShake(1);
        db.setLast(7);
        db.updateScreenInfo(1080, 1920, 1080, 1700);
        // The database is closed here so that the values checked after reopening must come from
        // the file, not from memory.
        db.close();

        File imageFile = file("SmartHomeIMAGE.db");
        ImageDatabase images = new ImageDatabase();
        images.open(imageFile, imageFile.exists());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An empty 4x4 ARGB bitmap compressed to PNG gives real image bytes to store.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        int imageId = images.insertImage(png);
        images.close();

        db = open();
        assertEquals(0, db.getVibrate());
        assertEquals(0, db.getDing());
        assertEquals(1, db.getFrame());
        assertEquals(1, db.getShake());
        assertEquals(7, db.getLast());
        // Text size is never set in this test, so 1 is the value the database already holds.
        assertEquals(1, db.getTextSize());
        Region screen = db.getScreenInfo();
        // Of the four values passed to updateScreenInfo, y reads back the second (1920) and height
        // the fourth (1700).
        assertEquals(1920, screen.y);
        assertEquals(1700, screen.height);
        db.close();
        images = new ImageDatabase();
        images.open(imageFile, imageFile.exists());
        assertNotNull(images.getImage(imageId));
        images.close();
    }

    @Test
    public void subDeviceIsAddedOnlyOnce() {
        SmartDatabase db = open();
        // 0xC8 cast to byte is -56, so the address is stored and compared as a negative byte.
        byte addr = (byte) 0xC8;
        // Returns true only when it adds a row; the repeat with the same address returns false and
        // the count stays at one.
        assertTrue(db.insertSlaveIfAbsent(addr, "Lamp", 2, 0, 0));
        assertFalse(db.insertSlaveIfAbsent(addr, "Lamp", 2, 0, 0));
        assertEquals(1, db.getSlaves().size());
        DeviceNode node = db.getSlave(addr);
        assertEquals(addr, node.deviceId);
        assertEquals("Lamp", node.label);
        assertEquals(2, node.group);
        db.close();
    }
}
