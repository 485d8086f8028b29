/*
 * Keeps the app's persistent data in one SQLCipher-encrypted SQLite database. Every method works
 * through the single db handle, so open must run before any other call and close ends its use.
 * open creates the fixed tables: RC_MAIN for remotes, SCENE_MAIN, DEVICE_LIST, SLAVE_LIST,
 * ALARM_DATA and the single-row SETTING and INFO tables. Per-item tables are made on demand by the
 * create*Table methods, under names the caller builds, and most other methods take such a name as
 * a parameter. Inserts into AUTOINCREMENT tables report the new id by reading max(id) afterwards,
 * and reads copy cursor columns onto small holder objects. beginTransaction and commitTransaction
 * let a caller group several calls into one atomic batch.
 */
package com.mirozo.smart.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Rect;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import com.mirozo.smart.services.DeviceNode;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Has no constructor logic, so an instance is unusable until open() assigns the connection, and
 * after close() every method acts on a closed handle.
 */
public final class SmartDatabase {
   /**
    * The one connection that every method reads and writes. It stays null until open() runs.
    */
   private SQLiteDatabase db;

   /**
    * Adds a remote to RC_MAIN with carrier fixed at 7 and pages at 3 whatever the caller passes,
    * then returns its id by reading max(id). AUTOINCREMENT keeps ids rising, so the row just added
    * holds the largest id. The byte addr is stored as its signed value, so a byte above 127 is
    * stored as a negative number: 200 cast to byte is stored as -56.
    */
   public final int insertRemote(int type, int icon, String name, byte addr, int extra, int theme) {
      ContentValues values = new ContentValues();
      values.put("name", name);
      values.put("icon", icon);
      values.put("type", type);
      values.put("carrier", (byte)7);
      values.put("pages", 3);
      values.put("addr", addr);
      values.put("extra", extra);
      values.put("theme", theme);
      this.db.insert("RC_MAIN", (String)null, values);
      Cursor cursor = this.db.rawQuery("select max(id) from RC_MAIN", (String[])null);
      cursor.moveToFirst();
      int id = cursor.getInt(0);
      cursor.close();
      return id;
   }

   /**
    * Writes one component into a table made by createComponentTable and keeps two rectangles side
    * by side. landRect goes to the l-prefixed columns and portRect to the p-prefixed ones. img,
    * extra and pimg take their schema defaults of 0, 0 and empty text. The new id is returned
    * through max(id), as in insertRemote.
    */
   public final int insertComponent(String table, int type, Rect landRect, Rect portRect, int page, int state) {
      ContentValues values = new ContentValues();
      values.put("type", type);
      values.put("page", page);
      values.put("lleft", landRect.left);
      values.put("ltop", landRect.top);
      values.put("lright", landRect.right);
      values.put("lbottom", landRect.bottom);
      values.put("pleft", portRect.left);
      values.put("ptop", portRect.top);
      values.put("pright", portRect.right);
      values.put("pbottom", portRect.bottom);
      values.put("state", state);
      this.db.insert(table, (String)null, values);
      // The table name is joined into the SQL text because SQL cannot bind an identifier as a ?
      // parameter, so the name must already be a valid table name.
      Cursor cursor = this.db.rawQuery("select max(id) from " + table, (String[])null);
      cursor.moveToFirst();
      int id = cursor.getInt(0);
      cursor.close();
      return id;
   }

   /**
    * Adds a paired device whose name starts as the literal "blank" until renameDevice changes it.
    * choose is stored as given, so passing 1 here does not clear other rows the way selectDevice
    * does. Returns the new id through max(id).
    */
   public final int insertDevice(String key, String mac, int choose, int passwd) {
      ContentValues values = new ContentValues();
      values.put("key", key);
      values.put("mac", mac);
      values.put("choose", choose);
      values.put("name", "blank");
      values.put("passwd", passwd);
      this.db.insert("DEVICE_LIST", (String)null, values);
      Cursor cursor = this.db.rawQuery("select max(id) from DEVICE_LIST", (String[])null);
      cursor.moveToFirst();
      int result = cursor.getInt(0);
      cursor.close();
      return result;
   }

   /**
    * Looks up one SLAVE_LIST row by its primary key addr and copies it into a DeviceNode, or
    * returns null when no row matches. The byte is formatted as signed decimal, so it matches only
    * rows whose addr was stored as that same signed value: (byte)200 is looked up as "-56".
    */
   public final DeviceNode getSlave(byte slave) {
      DeviceNode node = null;
      Cursor cursor = this.db.query("SLAVE_LIST", new String[]{"addr", "name", "type", "passwd", "lock", "extra"}, "addr=?", new String[]{String.format("%d", new Object[]{Byte.valueOf(slave)})}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         node = new DeviceNode();
         node.label = cursor.getString(cursor.getColumnIndex("name"));
         node.deviceId = (byte)cursor.getInt(cursor.getColumnIndex("addr"));
         node.group = (byte)cursor.getInt(cursor.getColumnIndex("type"));
         node.tag = cursor.getInt(cursor.getColumnIndex("passwd"));
         node.mode = (byte)cursor.getInt(cursor.getColumnIndex("extra"));
         // lock is an integer column, and any positive value reads as on, so 0 and negative values
         // read as off.
         node.on = cursor.getInt(cursor.getColumnIndex("lock")) > 0;
         cursor.close();
      } else {
         cursor.close();
      }

      return node;
   }

   /**
    * Opens a transaction that lasts until commitTransaction, which is the only method here that
    * ends a transaction begun this way. Writes made through this object in between become part of
    * it, so each call needs exactly one matching commitTransaction.
    */
   public final void beginTransaction() {
      this.db.beginTransaction();
   }

   /**
    * Sets choose to 1 on one device and leaves the others as they are, so more than one row can be
    * chosen at once. selectDevice clears the rest first. getSelectedDevice returns whichever
    * chosen row its query yields first.
    */
   public final void chooseDevice(int id) {
      ContentValues values = new ContentValues();
      values.put("choose", Integer.valueOf(1));
      // Ids, states and addresses are turned into decimal text with %d and bound as ? arguments,
      // because these bind arrays take strings, e.g. id 7 becomes "7".
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("DEVICE_LIST", values, "id=?", args);
   }

   /**
    * Stores passwd on the DEVICE_LIST row with this id. An unknown id matches no row, and the
    * update count is not returned, so the caller gets no signal.
    */
   public final void setDevicePasswd(int id, int passwd) {
      ContentValues values = new ContentValues();
      values.put("passwd", Integer.valueOf(passwd));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("DEVICE_LIST", values, "id=?", args);
   }

   /**
    * Overwrites the INFO row that open seeds with zeros. The update has no WHERE clause, so it
    * would rewrite every row if more existed. x and y go to width and height, and realw and realh
    * keep their names. getScreenInfo reads them back with the same mapping.
    */
   public final void updateScreenInfo(int x, int y, int realw, int realh) {
      ContentValues values = new ContentValues();
      values.put("width", Integer.valueOf(x));
      values.put("height", Integer.valueOf(y));
      values.put("realw", Integer.valueOf(realw));
      values.put("realh", Integer.valueOf(realh));
      this.db.update("INFO", values, (String)null, (String[])null);
   }

   /**
    * Replaces the "blank" name that insertDevice gives a new device, or any later name.
    */
   public final void renameDevice(int id, String name) {
      ContentValues values = new ContentValues();
      values.put("name", name);
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("DEVICE_LIST", values, "id=?", args);
   }

   /**
    * Changes the name and icon of one SCENE_MAIN row together. study, count and carrier keep their
    * values.
    */
   public final void updateScene(int id, String name, int icon) {
      ContentValues values = new ContentValues();
      values.put("name", name);
      values.put("icon", Integer.valueOf(icon));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("SCENE_MAIN", values, "id=?", args);
   }

   /**
    * Rewrites every editable RC_MAIN column for one id except pages and carrier, which have their
    * own setters, setRemotePages and setRemoteCarrier.
    */
   public final void updateRemote(int id, String name, int icon, int type, byte addr, int extra, int theme) {
      ContentValues values = new ContentValues();
      values.put("name", name);
      values.put("icon", Integer.valueOf(icon));
      values.put("type", Integer.valueOf(type));
      values.put("addr", Byte.valueOf(addr));
      values.put("extra", Integer.valueOf(extra));
      values.put("theme", Integer.valueOf(theme));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("RC_MAIN", values, "id=?", args);
   }

   /**
    * Opens or creates the encrypted file and keeps the handle for all other methods. exists says
    * whether the schema is already present. When it is false, every fixed table and index is
    * created, and SETTING and INFO each get one seeded row. The CREATE statements use IF NOT
    * EXISTS, but the two INSERTs do not, so a second run with exists false on the same file leaves
    * two rows in each single-row table.
    */
   public final void open(File file, boolean exists) {
      this.db = SQLiteDatabase.openOrCreateDatabase(file, "DB_PASSWORD", null);
      if(!exists) {
         // RC_MAIN holds one row per remote, and its id also names that remote's own tables:
         // dropRemoteTables(4) removes RC_4 together with the KEY_4_* and DATA_4_* tables.
         this.db.execSQL("CREATE TABLE IF NOT EXISTS RC_MAIN(`id` INTEGER NOT NULL DEFAULT  \'0\' PRIMARY KEY AUTOINCREMENT,`name` VARCHAR( 40 ) NOT NULL ,`icon` INTEGER NOT NULL DEFAULT \'0\',`type` INTEGER UNSIGNED NOT NULL DEFAULT \'0\', `pages` INTEGER UNSIGNED NOT NULL DEFAULT \'0\',`carrier` INTEGER UNSIGNED NOT NULL DEFAULT \'0\',`addr` INTEGER UNSIGNED NOT NULL DEFAULT \'0\',`theme` INTEGER UNSIGNED NOT NULL DEFAULT \'0\',`extra` INTEGER UNSIGNED NOT NULL DEFAULT \'0\');");
         this.db.execSQL("CREATE INDEX IF NOT EXISTS `index_name` ON RC_MAIN (`name`)");
         this.db.execSQL("CREATE TABLE IF NOT EXISTS SCENE_MAIN(`id` INTEGER NOT NULL DEFAULT \'0\' PRIMARY KEY AUTOINCREMENT,`name` VARCHAR( 40 ) NOT NULL ,`icon` INTEGER UNSIGNED NOT NULL DEFAULT \'0\',`study` INTEGER NOT NULL DEFAULT  \'0\',`count` INTEGER UNSIGNED NOT NULL DEFAULT \'0\',`carrier` INTEGER UNSIGNED NOT NULL DEFAULT \'0\',`extra` INTEGER UNSIGNED NOT NULL DEFAULT \'0\');");
         this.db.execSQL("CREATE INDEX IF NOT EXISTS `index_scene_name` ON SCENE_MAIN (`name`)");
         this.db.execSQL("CREATE TABLE IF NOT EXISTS DEVICE_LIST(`id` INTEGER NOT NULL DEFAULT \'0\' PRIMARY KEY AUTOINCREMENT,`name` VARCHAR( 40 ) NOT NULL ,`key` VARCHAR( 60 ) NOT NULL ,`mac` VARCHAR( 60 ) NOT NULL ,`choose` INTEGER NOT NULL DEFAULT \'0\',`passwd` INTEGER NOT NULL DEFAULT \'0\',`extra` INTEGER NOT NULL DEFAULT \'0\');");
         this.db.execSQL("CREATE INDEX IF NOT EXISTS `index_device_key` ON DEVICE_LIST (`key`)");
         this.db.execSQL("CREATE INDEX IF NOT EXISTS `index_device_name` ON DEVICE_LIST (`name`)");
         // SLAVE_LIST is keyed on addr rather than an AUTOINCREMENT id, so a slave is identified
         // by the address the caller supplies, and insertSlaveIfAbsent relies on that key being
         // unique.
         this.db.execSQL("CREATE TABLE IF NOT EXISTS SLAVE_LIST(`addr` INTEGER NOT NULL DEFAULT \'0\' PRIMARY KEY,`name` VARCHAR( 40 ) NOT NULL ,`type` INTEGER NOT NULL DEFAULT \'0\',`passwd` INTEGER NOT NULL DEFAULT \'0\',`lock` INTEGER NOT NULL DEFAULT \'0\',`extra` INTEGER NOT NULL DEFAULT \'0\');");
         this.db.execSQL("CREATE INDEX IF NOT EXISTS `index_slave_name` ON SLAVE_LIST (`name`)");
         this.db.execSQL("CREATE INDEX IF NOT EXISTS `index_slave_addr` ON SLAVE_LIST (`addr`)");
         // SETTING is a one-row table: the setters update without a WHERE clause and the getters
         // read the first row. textsize is left out of the seed insert, so it starts at its
         // default of 1, while vibrate and ding start at 1 and the rest at 0.
         this.db.execSQL("CREATE TABLE IF NOT EXISTS SETTING(`vibrate` INTEGER NOT NULL DEFAULT \'0\',`img` INTEGER NOT NULL DEFAULT \'0\',`ding` INTEGER NOT NULL DEFAULT \'0\',`last` INTEGER NOT NULL DEFAULT \'0\',`textsize` INTEGER NOT NULL DEFAULT \'1\',`frame` INTEGER NOT NULL DEFAULT \'0\',`shake` INTEGER NOT NULL DEFAULT \'0\',`extra` INTEGER NOT NULL DEFAULT \'0\');");
         this.db.execSQL("INSERT INTO SETTING(vibrate,img,ding,last,frame,shake) VALUES(1,0,1,0,0,0);");
         // INFO is also a single row, seeded with zeros until updateScreenInfo stores real values.
         this.db.execSQL("CREATE TABLE IF NOT EXISTS INFO(`width` INTEGER NOT NULL DEFAULT \'0\',`height` INTEGER NOT NULL DEFAULT \'0\',`realw` INTEGER NOT NULL DEFAULT \'0\',`realh` INTEGER NOT NULL DEFAULT \'0\',`extra` INTEGER NOT NULL DEFAULT \'0\');");
         this.db.execSQL("INSERT INTO INFO(width,height,realw,realh,extra) VALUES(0,0,0,0,0);");
         // ALARM_DATA takes the caller's alarm number as its primary key instead of an
         // AUTOINCREMENT id. Its time column holds the param1*60+param2 value that saveAlarms
         // packs.
         this.db.execSQL("CREATE TABLE IF NOT EXISTS ALARM_DATA(`id` INTEGER NOT NULL DEFAULT \'0\' PRIMARY KEY,`sum` INTEGER UNSIGNED NOT NULL DEFAULT \'1\',`altern` INTEGER UNSIGNED NOT NULL DEFAULT \'0\',`alarm` INTEGER NOT NULL DEFAULT \'0\',`time` INTEGER NOT NULL DEFAULT \'0\',`name` VARCHAR( 24 ) NOT NULL,`extra` INTEGER NOT NULL DEFAULT \'0\');");
      }

   }

   /**
    * Creates a per-item component table with two rectangles per row, a page number and state, img
    * and pimg fields, plus indexes on type and page. The eight coordinate columns are NOT NULL
    * with a NULL default, so every insert must supply all of them, as insertComponent does.
    */
   public final void createComponentTable(String newtable) {
      SQLiteDatabase database = this.db;
      String sql = "CREATE TABLE IF NOT EXISTS " + newtable + " (`id` INTEGER NOT NULL DEFAULT  \'0\' PRIMARY KEY AUTOINCREMENT,`type` INTEGER NOT NULL DEFAULT  \'-1\',`lleft` INTEGER NOT NULL DEFAULT NULL ,`ltop` INTEGER NOT NULL DEFAULT NULL ,`lright` INTEGER NOT NULL DEFAULT NULL ,`lbottom` INTEGER NOT NULL DEFAULT NULL,`pleft` INTEGER NOT NULL DEFAULT NULL ,`ptop` INTEGER NOT NULL DEFAULT NULL ,`pright` INTEGER NOT NULL DEFAULT NULL ,`pbottom` INTEGER NOT NULL DEFAULT NULL ,`page` INTEGER NOT NULL DEFAULT  \'0\',`state` INTEGER NOT NULL DEFAULT \'1\',`img` INTEGER NOT NULL DEFAULT  \'0\',`extra` INTEGER NOT NULL DEFAULT  \'0\',`pimg` VARCHAR( 200 ) NOT NULL DEFAULT \'\')";
      database.execSQL(sql);
      database = this.db;
      sql = "CREATE INDEX IF NOT EXISTS `index_type` ON " + newtable + " (`type`)";
      database.execSQL(sql);
      database = this.db;
      sql = "CREATE INDEX IF NOT EXISTS `index_page` ON " + newtable + " (`page`)";
      database.execSQL(sql);
   }

   // Moves the key's position one step forward, wrapping back to 1 after the last value.
   public final void advancePos(String table, int keynum) {
      // Reads vcount and pos from the key row whose state equals keynum, then writes the next
      // position. Pos 2 with vcount 3 becomes 3, pos 3 with vcount 3 becomes 1, and a fresh row
      // with both at 0 becomes 1. When no row matches, both start at 0 and the result is 1, but
      // the update then touches no row.
      int count = 0;
      String key = String.format("%d", new Object[]{Integer.valueOf(keynum)});
      Cursor cursor = this.db.query(table, new String[]{"vcount,pos"}, "state=?", new String[]{key}, (String)null, (String)null, (String)null);
      int newpos;
      if(cursor.moveToNext()) {
         newpos = cursor.getInt(cursor.getColumnIndex("pos"));
         count = cursor.getInt(cursor.getColumnIndex("vcount"));
      } else {
         newpos = 0;
         count = 0;
      }

      if(newpos < count) {
         newpos = newpos + 1;
      } else {
         newpos = 1;
      }

      ContentValues values = new ContentValues();
      values.put("pos", Integer.valueOf(newpos));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(keynum)})};
      this.db.update(table, values, "state=?", args);
      cursor.close();
   }

   /**
    * Sets how many values a key row cycles through. advancePos wraps pos against this count, so
    * lowering the count below the current pos sends the next advance back to 1: pos 5 with vcount
    * 3 gives 1.
    */
   public final void setVcount(String table, int state, int count) {
      ContentValues values = new ContentValues();
      values.put("vcount", Integer.valueOf(count));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(state)})};
      this.db.update(table, values, "state=?", args);
   }

   /**
    * Moves only the p-prefixed rectangle, the one insertComponent fills from portRect. The
    * l-prefixed columns keep their values.
    */
   public final void updateComponentRect(String table, int id, Rect rect) {
      ContentValues values = new ContentValues();
      values.put("pleft", rect.left);
      values.put("ptop", rect.top);
      values.put("pright", rect.right);
      values.put("pbottom", rect.bottom);
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update(table, values, "id=?", args);
   }

   /**
    * Adds a key-table row keyed by state, with vcount, pos, study, code and extra left at 0. state
    * is the primary key there, so inserting a state that already exists fails the constraint
    * instead of overwriting the row.
    */
   public final void insertSceneState(String table, int state, String name) {
      ContentValues values = new ContentValues();
      values.put("state", state);
      values.put("name", name);
      this.db.insert(table, (String)null, values);
   }

   /**
    * Renames the key row found by state, which is that table's primary key, so at most one row
    * changes.
    */
   public final void renameState(String table, String name, int state) {
      ContentValues values = new ContentValues();
      values.put("name", name);
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(state)})};
      this.db.update(table, values, "state=?", args);
   }

   /**
    * Appends one code as the data column of a table made by createDataTable. Those tables have no
    * id column, so repeated calls add rows, and deleteData is how old rows are removed.
    */
   public final void insertData(String table, byte[] code) {
      ContentValues values = new ContentValues();
      values.put("data", code);
      this.db.insert(table, (String)null, values);
   }

   /**
    * Works like insertData but also sets delay, a column that createScriptTable defines and
    * createDataTable does not, so the target table must have it.
    */
   public final void insertDataWithDelay(String table, byte[] code, int delay) {
      ContentValues values = new ContentValues();
      values.put("data", code);
      values.put("delay", Integer.valueOf(delay));
      this.db.insert(table, (String)null, values);
   }

   /**
    * Appends one step to a script table: data bytes, delay, target addr, code, extra and a
    * description, with the id coming from AUTOINCREMENT. extra is also written to the info log
    * under the tag "extra" before the insert.
    */
   public final void insertScript(String table, byte[] data, int delay, int code, int addr, String desc, int extra) {
      ContentValues values = new ContentValues();
      values.put("data", data);
      values.put("delay", Integer.valueOf(delay));
      values.put("addr", Integer.valueOf(addr));
      values.put("code", Integer.valueOf(code));
      Log.i("extra", "writer in extra" + extra);
      values.put("extra", Integer.valueOf(extra));
      values.put("description", desc);
      this.db.insert(table, (String)null, values);
   }

   /**
    * Adds every ActionCommand in the list as a new ALARM_DATA row inside one transaction.
    * setTransactionSuccessful is reached only after the loop, so an exception partway makes
    * endTransaction in finally roll back the whole batch. The exception is printed, not rethrown.
    * Existing rows are not cleared here.
    */
   public final void saveAlarms(List list) {
      this.db.beginTransaction();

      try {
         for(int i = 0; i < list.size(); ++i) {
            // Elements are cast to ActionCommand, so the raw List must hold only that type or the
            // cast throws, which rolls back the batch.
            ActionCommand alarm = (ActionCommand)list.get(i);
            ContentValues values = new ContentValues();
            values.put("id", Byte.valueOf(alarm.what));
            values.put("altern", Byte.valueOf(alarm.arg));
            values.put("alarm", Byte.valueOf(alarm.address));
            // Hours and minutes are packed into one integer: param1 7 and param2 30 give 7*60+30 =
            // 450. getAlarms splits it back.
            values.put("time", Integer.valueOf(alarm.param1 * 60 + alarm.param2));

            try {
               // payload bytes become the name text through UTF-8, the same charset getAlarms uses
               // to turn the text back into bytes.
               values.put("name", new String(alarm.payload, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
            }

            this.db.insert("ALARM_DATA", (String)null, values);
         }

         this.db.setTransactionSuccessful();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         this.db.endTransaction();
      }

   }

   /**
    * Inserts a slave only when no row with that addr exists and reports whether it did. addr is
    * SLAVE_LIST's primary key, so the count can only be 0 or 1, and count != 1 means absent.
    * passwd always starts at 0, and an existing row is left unchanged, name included.
    */
   public final boolean insertSlaveIfAbsent(int addr, String name, int type, int lock, int extra) {
      boolean result = false;
      ContentValues values = new ContentValues();
      values.put("addr", Integer.valueOf(addr));
      values.put("name", name);
      values.put("type", Integer.valueOf(type));
      values.put("passwd", Integer.valueOf(0));
      values.put("lock", Integer.valueOf(lock));
      values.put("extra", Integer.valueOf(extra));
      // addr is an int, so joining it into the SQL gives plain digits: addr 12 produces "where
      // addr=12".
      Cursor cursor = this.db.rawQuery("SELECT count(*) FROM SLAVE_LIST where addr=" + addr, (String[])null);
      int count = 0;
      if(cursor.moveToNext()) {
         count = cursor.getInt(0);
      }

      cursor.close();
      if(count != 1) {
         this.db.insert("SLAVE_LIST", (String)null, values);
         result = true;
      }

      return result;
   }

   /**
    * Adds an unsigned integer column defaulting to 0, which existing rows take on. The result is
    * true whenever execSQL returns, because a failure such as a duplicate column name throws
    * instead.
    */
   public final boolean addColumnInteger(String table, String newcolumn) {
      this.db.execSQL("ALTER TABLE " + table + " ADD " + newcolumn + " INTEGER UNSIGNED NOT NULL DEFAULT \'0\';");
      return true;
   }

   /**
    * Returns the name of the key row with this state, or null when no row matches.
    */
   public final String getStateName(String table, int state) {
      String result = null;
      String stateString = String.format("%d", new Object[]{Integer.valueOf(state)});
      Cursor cursor = this.db.query(table, new String[]{"name"}, "state=?", new String[]{stateString}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getString(cursor.getColumnIndex("name"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Marks the transaction opened by beginTransaction successful and ends it, committing every
    * write made since. There is no matching rollback method, so ending a batch this way always
    * commits.
    */
   public final void commitTransaction() {
      this.db.setTransactionSuccessful();
      this.db.endTransaction();
   }

   /**
    * Stores ding in the single SETTING row. getDing reads it back from the first row.
    */
   public final void setDing(int ding) {
      ContentValues values = new ContentValues();
      values.put("ding", Integer.valueOf(ding));
      this.db.update("SETTING", values, (String)null, (String[])null);
   }

   /**
    * Sets lock for one slave by addr. getSlave and getSlaves turn any positive value into on.
    */
   public final void setSlaveLock(int addr, int lock) {
      ContentValues values = new ContentValues();
      values.put("lock", Integer.valueOf(lock));
      String[] key = new String[]{String.format("%d", new Object[]{Integer.valueOf(addr)})};
      this.db.update("SLAVE_LIST", values, "addr=?", key);
   }

   /**
    * Renames the slave with this addr. Since addr is the primary key, at most one row changes.
    */
   public final void renameSlave(int addr, String name) {
      ContentValues values = new ContentValues();
      values.put("name", name);
      String[] key = new String[]{String.format("%d", new Object[]{Integer.valueOf(addr)})};
      this.db.update("SLAVE_LIST", values, "addr=?", key);
   }

   /**
    * Creates a per-key table keyed by state, where each row tracks a name, a value count (vcount),
    * a current position (pos), a study flag and a code. advancePos, setVcount, setPos1,
    * resetState, setStudy and getStudy all find rows here by state.
    */
   public final void createKeyTable(String newtable) {
      SQLiteDatabase database = this.db;
      String sql = "CREATE TABLE IF NOT EXISTS " + newtable + " (`state` INTEGER NOT NULL DEFAULT  \'0\' PRIMARY KEY,`name` VARCHAR( 40 ) NOT NULL ,`vcount` INTEGER NOT NULL DEFAULT  \'0\',`pos` INTEGER NOT NULL DEFAULT  \'0\',`study` INTEGER NOT NULL DEFAULT  \'0\',`code` INTEGER UNSIGNED NOT NULL DEFAULT  \'0\',`extra` INTEGER NOT NULL DEFAULT  \'0\')";
      database.execSQL(sql);
      database = this.db;
      sql = "CREATE INDEX IF NOT EXISTS `index_key_name` ON " + newtable + " (`name`)";
      database.execSQL(sql);
   }

   /**
    * Stores an image number on the component row with this id. getImg reads it back and returns 0
    * when the row is missing.
    */
   public final void setImg(String table, int id, int img) {
      ContentValues values = new ContentValues();
      values.put("img", Integer.valueOf(img));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update(table, values, "id=?", args);
   }

   /**
    * Stores text in the pimg column of one component row. The column is declared VARCHAR(200), but
    * SQLite does not enforce declared lengths.
    */
   public final void setPimg(String table, int id, String img) {
      ContentValues values = new ContentValues();
      values.put("pimg", img);
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update(table, values, "id=?", args);
   }

   /**
    * Reads a table's columns without reading data: SELECT * with LIMIT 0 returns no rows but still
    * reports column names, and getColumnIndex gives -1 for an absent one. A missing table makes
    * the query throw, which returns false, and the finally block closes the cursor on every path.
    */
   public final boolean hasColumn(String table, String col) {
      Cursor mCursor = null;
      boolean bRet = false;

      try {
         mCursor = this.db.rawQuery("SELECT * FROM " + table + " LIMIT 0;", (String[])null);
         if(null != mCursor && mCursor.getColumnIndex(col) != -1) {
            bRet = true;
         }
      } catch (Exception e) {
         return bRet;
      } finally {
         if(null != mCursor && !mCursor.isClosed()) {
            mCursor.close();
         }

      }

      return bRet;
   }

   /**
    * Returns the img value of the row with this id, or 0 when no row matches.
    */
   public final int getImg(String table, int id) {
      int result = 0;
      String stateString = String.format("%d", new Object[]{Integer.valueOf(id)});
      Cursor cursor = this.db.query(table, new String[]{"img"}, "id=?", new String[]{stateString}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("img"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Closes the shared connection. Every other method uses this handle, so open must run again
    * before they work.
    */
   public final void close() {
      this.db.close();
   }

   public final void setFrame(int frame) {
      ContentValues values = new ContentValues();
      values.put("frame", Integer.valueOf(frame));
      this.db.update("SETTING", values, (String)null, (String[])null);
   }

   /**
    * Sets passwd on the slave with this addr. getSlave and getSlaves expose it as the node's tag.
    */
   public final void setSlavePasswd(int addr, int passwd) {
      ContentValues values = new ContentValues();
      values.put("passwd", Integer.valueOf(passwd));
      String[] key = new String[]{String.format("%d", new Object[]{Integer.valueOf(addr)})};
      this.db.update("SLAVE_LIST", values, "addr=?", key);
   }

   /**
    * Renames one remote in RC_MAIN. countRemoteByName and getRemoteByName then find it under the
    * new name.
    */
   public final void renameRemote(int id, String name) {
      ContentValues values = new ContentValues();
      values.put("name", name);
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("RC_MAIN", values, "id=?", args);
   }

   /**
    * Creates a per-key table that holds only raw data plus extra. It has no id or delay column,
    * unlike a script table.
    */
   public final void createDataTable(String newtable) {
      SQLiteDatabase database = this.db;
      String sql = "CREATE TABLE IF NOT EXISTS " + newtable + " (`data` VARCHAR( 2000 ) NOT NULL ,`extra` INTEGER NOT NULL DEFAULT  \'0\')";
      database.execSQL(sql);
   }

   /**
    * Empties a key's data table (made first if missing), so that a code learned again replaces the
    * old one.
    */
   public final void deleteData(String table) {
      // Creating the table first lets the delete run on a key whose table was never made, instead
      // of failing on a missing table.
      createDataTable(table);
      this.db.delete(table, (String)null, (String[])null);
   }

   /**
    * Moves one component to another page. deleteByPage and the page index on component tables work
    * on this column.
    */
   public final void setPage(String table, int id, int page) {
      ContentValues values = new ContentValues();
      values.put("page", Integer.valueOf(page));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update(table, values, "id=?", args);
   }

   /**
    * Adds a VARCHAR(40) column with no NOT NULL or default, unlike addColumnInteger, so existing
    * rows hold NULL in it. Returns true whenever execSQL does not throw.
    */
   public final boolean addColumnVarchar(String table, String newcolumn) {
      this.db.execSQL("ALTER TABLE " + table + " ADD " + newcolumn + " VARCHAR(40);");
      return true;
   }

   /**
    * Reads img from the first SETTING row, or 0 if the table has no row.
    */
   public final int getImageSetting() {
      int result = 0;
      Cursor cursor = this.db.query("SETTING", new String[]{"img"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("img"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Adds a scene with carrier fixed at 7 and study and count left at 0, and returns its id
    * through max(id) like the other insert methods.
    */
   public final int insertScene(int icon, String name) {
      ContentValues values = new ContentValues();
      values.put("name", name);
      values.put("icon", Integer.valueOf(icon));
      values.put("carrier", (byte)7);
      this.db.insert("SCENE_MAIN", (String)null, values);
      Cursor cursor = this.db.rawQuery("select max(id) from SCENE_MAIN", (String[])null);
      cursor.moveToFirst();
      int id = cursor.getInt(0);
      cursor.close();
      return id;
   }

   /**
    * Returns the pimg text of one component, or the empty string when no row has this id. The
    * cursor and the result are printed to standard output.
    */
   public final String getComponentPImg(String table, int id) {
      String result = "";
      String stateString = String.format("%d", new Object[]{Integer.valueOf(id)});
      Cursor cursor = this.db.query(table, new String[]{"pimg"}, "id=?", new String[]{stateString}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         System.out.println("------>getComponentPImg cursor:" + cursor);
         result = cursor.getString(cursor.getColumnIndex("pimg"));
         System.out.println("------->getComponentPImg result:" + result);
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Stores shake in the single SETTING row, read back by getShake.
    */
   public final void setShake(int shake) {
      ContentValues values = new ContentValues();
      values.put("shake", Integer.valueOf(shake));
      this.db.update("SETTING", values, (String)null, (String[])null);
   }

   /**
    * Replaces the carrier value that insertRemote fixed at 7 for this remote.
    */
   public final void setRemoteCarrier(int id, int carrier) {
      ContentValues values = new ContentValues();
      values.put("carrier", Integer.valueOf(carrier));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("RC_MAIN", values, "id=?", args);
   }

   /**
    * Creates a per-script table whose AUTOINCREMENT id gives each step a rising number. Each step
    * carries data, delay, addr, code, extra and a description, filled by insertScript.
    */
   public final void createScriptTable(String newtable) {
      SQLiteDatabase database = this.db;
      String sql = "CREATE TABLE IF NOT EXISTS " + newtable + " (`id` INTEGER NOT NULL DEFAULT  \'0\' PRIMARY KEY AUTOINCREMENT,`delay` INTEGER UNSIGNED NOT NULL DEFAULT  \'0\',`data` VARCHAR( 2000 ) NOT NULL ,`addr` INTEGER NOT NULL DEFAULT  \'0\',`code` INTEGER NOT NULL DEFAULT  \'0\',`extra` INTEGER NOT NULL DEFAULT  \'0\',`description` VARCHAR(40))";
      database.execSQL(sql);
   }

   /**
    * Sets extra on the row with this id in any table that has both columns.
    */
   public final void setExtra(String table, int id, int extra) {
      ContentValues values = new ContentValues();
      values.put("extra", Integer.valueOf(extra));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update(table, values, "id=?", args);
   }

   /**
    * Returns extra for the row with this id, or 0 when none matches.
    */
   public final int getExtra(String table, int id) {
      int result = 0;
      String stateString = String.format("%d", new Object[]{Integer.valueOf(id)});
      Cursor cursor = this.db.query(table, new String[]{"extra"}, "id=?", new String[]{stateString}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("extra"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Returns the mac of the first DEVICE_LIST row the query yields, not necessarily the chosen
    * device. Returns null when no device is stored.
    */
   public final String getDeviceMac() {
      String result = null;
      Cursor cursor = this.db.query("DEVICE_LIST", new String[]{"mac"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getString(cursor.getColumnIndex("mac"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Stores last in the single SETTING row, read back by getLast.
    */
   public final void setLast(int last) {
      ContentValues values = new ContentValues();
      values.put("last", Integer.valueOf(last));
      this.db.update("SETTING", values, (String)null, (String[])null);
   }

   /**
    * Replaces the carrier value that insertScene fixed at 7 for this scene.
    */
   public final void setSceneCarrier(int id, int carrier) {
      ContentValues values = new ContentValues();
      values.put("carrier", Integer.valueOf(carrier));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("SCENE_MAIN", values, "id=?", args);
   }

   public final void renameScene(int id, String name) {
      ContentValues values = new ContentValues();
      values.put("name", name);
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("SCENE_MAIN", values, "id=?", args);
   }

   /**
    * Writes mac to every DEVICE_LIST row, because the update has no WHERE clause. With one stored
    * device this amounts to updating that device.
    */
   public final void setDeviceMac(String mac) {
      ContentValues values = new ContentValues();
      values.put("mac", mac);
      this.db.update("DEVICE_LIST", values, (String)null, (String[])null);
   }

   /**
    * Sets state on the component row with this id and does nothing if the table does not exist.
    * Rows here are matched by id, while key tables are matched by their state column.
    */
   public final void setState(String table, int keynum, int state) {
      if(this.tableExists(table)) {
         ContentValues values = new ContentValues();
         values.put("state", Integer.valueOf(state));
         String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(keynum)})};
         this.db.update(table, values, "id=?", args);
      }

   }

   /**
    * Counts rows whose study is above 0, such as key rows set by setStudy or scenes set by
    * setSceneStudy. The cursor is closed whether or not a row came back.
    */
   public final int countStudy(String table) {
      int count = 0;
      String study = String.format("%d", new Object[]{Integer.valueOf(0)});
      Cursor cursor = this.db.query(table, new String[]{"count(*)"}, "study>?", new String[]{study}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         count = cursor.getInt(0);
      }

      cursor.close();
      return count;
   }

   /**
    * Returns the state of a component row found by id. It returns 0 both for a missing table and
    * for a missing row, so those cases look the same as a stored 0.
    */
   public final int getState(String table, int keynum) {
      int state = 0;
      if(!this.tableExists(table)) {
         state = 0;
      } else {
         String id = String.format("%d", new Object[]{Integer.valueOf(keynum)});
         Cursor cursor = this.db.query(table, new String[]{"state"}, "id=?", new String[]{id}, (String)null, (String)null, (String)null);
         if(cursor.moveToNext()) {
            state = cursor.getInt(cursor.getColumnIndex("state"));
            cursor.close();
         } else {
            cursor.close();
         }
      }

      return state;
   }

   /**
    * Always returns a Region, never null. width and height land in x and y, and realw and realh in
    * width and height, mirroring updateScreenInfo. Before any update, or with no INFO row, all
    * four are 0.
    */
   public final Region getScreenInfo() {
      Region region = new Region();
      Cursor cursor = this.db.query("INFO", new String[]{"width", "height", "realw", "realh"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         region.x = cursor.getInt(cursor.getColumnIndex("width"));
         region.y = cursor.getInt(cursor.getColumnIndex("height"));
         region.width = cursor.getInt(cursor.getColumnIndex("realw"));
         region.height = cursor.getInt(cursor.getColumnIndex("realh"));
         cursor.close();
      } else {
         cursor.close();
      }

      return region;
   }

   /**
    * Stores img in the single SETTING row, read back by getImageSetting.
    */
   public final void setImageSetting(int img) {
      ContentValues values = new ContentValues();
      values.put("img", Integer.valueOf(img));
      this.db.update("SETTING", values, (String)null, (String[])null);
   }

   /**
    * Replaces the page count that insertRemote set to 3 for this remote.
    */
   public final void setRemotePages(int id, int pages) {
      ContentValues values = new ContentValues();
      values.put("pages", Integer.valueOf(pages));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("RC_MAIN", values, "id=?", args);
   }

   /**
    * Sets study on the key row with this state. countStudy counts every row where it is above 0.
    */
   public final void setStudy(String table, int keynum, int study) {
      ContentValues values = new ContentValues();
      values.put("study", Integer.valueOf(study));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(keynum)})};
      this.db.update(table, values, "state=?", args);
   }

   /**
    * Removes the alarm whose primary key is this id. Other alarms are untouched.
    */
   public final void deleteAlarm(int id) {
      String keystring = String.format("%d", new Object[]{Integer.valueOf(id)});
      this.db.delete("ALARM_DATA", "id = ?", new String[]{keystring});
   }

   /**
    * Reads ding from the first SETTING row, or 0 if there is none.
    */
   public final int getDing() {
      int result = 0;
      Cursor cursor = this.db.query("SETTING", new String[]{"ding"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("ding"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Returns a slave's name by addr, or null when no row matches. The int argument is formatted
    * unchanged, unlike getSlave's signed byte.
    */
   public final String getSlaveName(int id) {
      String result = null;
      Cursor cursor = this.db.query("SLAVE_LIST", new String[]{"name"}, "addr=?", new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getString(cursor.getColumnIndex("name"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Returns study for the key row with this state, or 0 when no row matches.
    */
   public final int getStudy(String table, int keynum) {
      int study = 0;
      String state = String.format("%d", new Object[]{Integer.valueOf(keynum)});
      Cursor cursor = this.db.query(table, new String[]{"study"}, "state=?", new String[]{state}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         study = cursor.getInt(cursor.getColumnIndex("study"));
         cursor.close();
      } else {
         cursor.close();
      }

      return study;
   }

   /**
    * Lists every step of a script table as a Bounds, reusing its four int fields: id in top, delay
    * in left, code in right and addr in bottom. The query has no ORDER BY, so row order is
    * unspecified, and an empty table gives an empty list.
    */
   public final List getDelayEntries(String table) {
      ArrayList list = new ArrayList();
      // The four column names are passed as one comma-joined string, which the query builder puts
      // into the SELECT list as written, so it still selects four columns.
      Cursor cursor = this.db.query(table, new String[]{"id,delay,code,addr"}, (String)null, (String[])null, (String)null, (String)null, (String)null);

      while(cursor.moveToNext()) {
         Bounds info = new Bounds();
         info.top = cursor.getInt(cursor.getColumnIndex("id"));
         info.left = cursor.getInt(cursor.getColumnIndex("delay"));
         info.right = cursor.getInt(cursor.getColumnIndex("code"));
         info.bottom = cursor.getInt(cursor.getColumnIndex("addr"));
         list.add(info);
      }

      cursor.close();
      return list;
   }

   /**
    * Stores vibrate in the single SETTING row, read back by getVibrate.
    */
   public final void setVibrate(int vibrate) {
      ContentValues values = new ContentValues();
      values.put("vibrate", Integer.valueOf(vibrate));
      this.db.update("SETTING", values, (String)null, (String[])null);
   }

   /**
    * Reads frame from the first SETTING row, or 0 if there is none.
    */
   public final int getFrame() {
      int result = 0;
      Cursor cursor = this.db.query("SETTING", new String[]{"frame"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("frame"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Returns the carrier of the remote with this id, or 0 when none matches.
    */
   public final int getRemoteCarrier(int keynum) {
      int result = 0;
      String state = String.format("%d", new Object[]{Integer.valueOf(keynum)});
      Cursor cursor = this.db.query("RC_MAIN", new String[]{"carrier"}, "id=?", new String[]{state}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("carrier"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Lists every script step as a DataPacket: delay goes to length, data to payload, code to type,
    * addr to flags and description to name. Order is unspecified since there is no ORDER BY.
    */
   public final List getScripts(String table) {
      ArrayList list = new ArrayList();
      Cursor cursor = this.db.query(table, new String[]{"id,delay,data,code,addr,description"}, (String)null, (String[])null, (String)null, (String)null, (String)null);

      while(cursor.moveToNext()) {
         DataPacket info = new DataPacket();
         info.id = cursor.getInt(cursor.getColumnIndex("id"));
         info.length = cursor.getInt(cursor.getColumnIndex("delay"));
         info.payload = cursor.getBlob(cursor.getColumnIndex("data"));
         info.type = cursor.getInt(cursor.getColumnIndex("code"));
         info.flags = cursor.getInt(cursor.getColumnIndex("addr"));
         info.name = cursor.getString(cursor.getColumnIndex("description"));
         list.add(info);
      }

      cursor.close();
      return list;
   }

   /**
    * Returns the data blob of the row whose id equals keynum, or null when none matches. It needs
    * an id column, which script tables have.
    */
   public final byte[] getData(String table, int keynum) {
      byte[] result = null;
      String state = String.format("%d", new Object[]{Integer.valueOf(keynum)});
      Cursor cursor = this.db.query(table, new String[]{"data"}, "id=?", new String[]{state}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getBlob(cursor.getColumnIndex("data"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Reads shake from the first SETTING row, or 0 if there is none.
    */
   public final int getShake() {
      int result = 0;
      Cursor cursor = this.db.query("SETTING", new String[]{"shake"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("shake"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Returns the carrier of the scene with this id, or 0 when none matches.
    */
   public final int getSceneCarrier(int keynum) {
      int result = 0;
      String state = String.format("%d", new Object[]{Integer.valueOf(keynum)});
      Cursor cursor = this.db.query("SCENE_MAIN", new String[]{"carrier"}, "id=?", new String[]{state}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("carrier"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Puts the key row with this state back at position 1, the same value advancePos wraps to.
    */
   public final void setPos1(String table, int key) {
      ContentValues values = new ContentValues();
      values.put("pos", Integer.valueOf(1));
      String[] keypair = new String[]{String.format("%d", new Object[]{Integer.valueOf(key)})};
      this.db.update(table, values, "state=?", keypair);
   }

   /**
    * Returns the data of the first row the query yields, or null when the table is empty. Any
    * exception, such as querying a table that does not exist, is printed and also gives null.
    */
   public final byte[] getFirstData(String table) {
      try {
         Cursor cursor = this.db.query(table, new String[]{"data"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
         if(cursor.moveToNext()) {
            byte[] result = cursor.getBlob(cursor.getColumnIndex("data"));
            cursor.close();
            return result;
         }

         cursor.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Reads last from the first SETTING row, or 0 if there is none.
    */
   public final int getLast() {
      int result = 0;
      Cursor cursor = this.db.query("SETTING", new String[]{"last"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("last"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Sets study to 1 on one SCENE_MAIN row. countStudy on SCENE_MAIN then includes that scene.
    */
   public final void setSceneStudy(int key) {
      ContentValues values = new ContentValues();
      values.put("study", Integer.valueOf(1));
      String[] keypair = new String[]{String.format("%d", new Object[]{Integer.valueOf(key)})};
      this.db.update("SCENE_MAIN", values, "id=?", keypair);
   }

   /**
    * Sets vcount, pos and study to 0 on one key row but keeps its name and code, so a following
    * advancePos gives pos 1.
    */
   public final void resetState(String table, int keynum) {
      ContentValues values = new ContentValues();
      values.put("vcount", Integer.valueOf(0));
      values.put("pos", Integer.valueOf(0));
      values.put("study", Integer.valueOf(0));
      String[] key = new String[]{String.format("%d", new Object[]{Integer.valueOf(keynum)})};
      this.db.update(table, values, "state=?", key);
   }

   /**
    * Checks sqlite_master for a table with this name after trimming surrounding spaces. A null
    * name, a query error or a count of 0 all give false.
    */
   public final boolean tableExists(String table) {
      boolean result = false;
      if(table == null) {
         result = false;
      } else {
         try {
            String sql = "select count(*) as c from Sqlite_master  where type =\'table\' and name =? ";
            Cursor cursor = this.db.rawQuery(sql, new String[]{table.trim()});
            if(cursor.moveToNext()) {
               int count = cursor.getInt(0);
               if(count > 0) {
                  result = true;
               }
            }

            cursor.close();
         } catch (Exception e) {
         }
      }

      return result;
   }

   /**
    * Reads textsize from the first SETTING row. The seed row leaves it at 1, and an empty table
    * gives 0.
    */
   public final int getTextSize() {
      int result = 0;
      Cursor cursor = this.db.query("SETTING", new String[]{"textsize"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("textsize"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Deletes only the RC_MAIN row. The remote's own tables stay until dropRemoteTables removes
    * them.
    */
   public final void deleteRemote(int key) {
      String keystring = String.format("%d", new Object[]{Integer.valueOf(key)});
      this.db.delete("RC_MAIN", "id = ?", new String[]{keystring});
   }

   /**
    * Drops every table whose name matches the prefix under LIKE with backslash as the escape
    * character. The prefix is used as given, so an unescaped underscore matches any character:
    * "DATA_3_" also matches DATA13_x, while "DATA\_3\_" does not.
    */
   public final void dropTablesWithPrefix(String name) {
      String sql = "select name from Sqlite_master  where type =\'table\' and (name like ? escape \'\\\')";
      Cursor cursor = this.db.rawQuery(sql, new String[]{name + "%"});

      while(cursor.moveToNext()) {
         sql = cursor.getString(cursor.getColumnIndex("name"));
         this.db.execSQL("drop table " + sql);
      }

      cursor.close();
   }

   /**
    * Deletes the row with this id from any table that has an id column.
    */
   public final void deleteFromTable(String table, int id) {
      String keystring = String.format("%d", new Object[]{Integer.valueOf(id)});
      this.db.delete(table, "id = ?", new String[]{keystring});
   }

   /**
    * Reads vibrate from the first SETTING row, or 0 if there is none.
    */
   public final int getVibrate() {
      int result = 0;
      Cursor cursor = this.db.query("SETTING", new String[]{"vibrate"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("vibrate"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Deletes only the SCENE_MAIN row. The scene's SCENE_DATA_<id> table stays until dropSceneData
    * removes it.
    */
   public final void deleteScene(int key) {
      String keystring = String.format("%d", new Object[]{Integer.valueOf(key)});
      this.db.delete("SCENE_MAIN", "id = ?", new String[]{keystring});
   }

   /**
    * Drops the named table. Without IF EXISTS, a missing table makes execSQL throw.
    */
   public final void dropTable(String tableName) {
      this.db.execSQL("drop table " + tableName);
   }

   /**
    * Deletes every component on one page, matched by the page column that setPage and
    * insertComponent write.
    */
   public final void deleteByPage(String table, int page) {
      String keystring = String.format("%d", new Object[]{Integer.valueOf(page)});
      this.db.delete(table, "page = ?", new String[]{keystring});
   }

   /**
    * Returns the largest scene id, the value insertScene reports after adding a scene. On an empty
    * table max(id) is NULL.
    */
   public final int getMaxSceneId() {
      Cursor cursor = this.db.rawQuery("select max(id) from SCENE_MAIN", (String[])null);
      cursor.moveToFirst();
      int id = cursor.getInt(0);
      cursor.close();
      return id;
   }

   /**
    * Always returns a DeviceInfo2, whose fields keep their defaults when no row has this state.
    * state goes to id, vcount to type, pos to hour and study to minute.
    */
   public final DeviceInfo2 getSceneState(String table, int keynum) {
      String state = String.format("%d", new Object[]{Integer.valueOf(keynum)});
      Cursor cursor = this.db.query(table, new String[]{"state", "name", "vcount", "pos", "study"}, "state=?", new String[]{state}, (String)null, (String)null, (String)null);
      DeviceInfo2 info = new DeviceInfo2();
      if(cursor.moveToNext()) {
         info.name = cursor.getString(cursor.getColumnIndex("name"));
         info.id = cursor.getInt(cursor.getColumnIndex("state"));
         info.type = cursor.getInt(cursor.getColumnIndex("vcount"));
         info.hour = cursor.getInt(cursor.getColumnIndex("pos"));
         info.minute = cursor.getInt(cursor.getColumnIndex("study"));
      }

      cursor.close();
      return info;
   }

   /**
    * Returns the first remote with exactly this name, or null when none matches. Order is
    * unspecified if several share it.
    */
   public final RemoteInfo getRemoteByName(String name) {
      Cursor cursor = this.db.query("RC_MAIN", new String[]{"id", "name", "icon", "type", "pages", "addr", "extra", "theme"}, "name=?", new String[]{name}, (String)null, (String)null, (String)null);
      RemoteInfo info = null;
      if(cursor.moveToNext()) {
         // The stored name is read but not kept. The RemoteInfo gets the argument, which equals it
         // because the row was matched on name=?.
         cursor.getString(cursor.getColumnIndex("name"));
         int id = cursor.getInt(cursor.getColumnIndex("id"));
         int img = cursor.getInt(cursor.getColumnIndex("icon"));
         int type = cursor.getInt(cursor.getColumnIndex("type"));
         int pages = cursor.getInt(cursor.getColumnIndex("pages"));
         int addr = cursor.getInt(cursor.getColumnIndex("addr"));
         int extra = cursor.getInt(cursor.getColumnIndex("extra"));
         int theme = cursor.getInt(cursor.getColumnIndex("theme"));
         info = new RemoteInfo(id, type, img, name, pages, (byte)addr, extra, theme);
         cursor.close();
      } else {
         cursor.close();
      }

      return info;
   }

   /**
    * Drops the data table of one scene. It throws if that table was never created, since there is
    * no IF EXISTS.
    */
   public final void dropSceneData(int key) {
      this.db.execSQL("drop table SCENE_DATA_" + key);
   }

   /**
    * Lists every component as a ViewState: id goes to state, type to index, the l-prefixed
    * rectangle to rect, the p-prefixed one to bounds and page to flags.
    */
   public final List getComponents(String table) {
      ArrayList list = new ArrayList();
      Cursor cursor = this.db.query(table, new String[]{"id", "type", "lleft", "ltop", "lright", "lbottom", "pleft", "ptop", "pright", "pbottom", "page"}, (String)null, (String[])null, (String)null, (String)null, (String)null);

      while(cursor.moveToNext()) {
         ViewState state = new ViewState();
         state.state = cursor.getInt(cursor.getColumnIndex("id"));
         state.index = cursor.getInt(cursor.getColumnIndex("type"));
         state.rect = new Rect(cursor.getInt(cursor.getColumnIndex("lleft")), cursor.getInt(cursor.getColumnIndex("ltop")), cursor.getInt(cursor.getColumnIndex("lright")), cursor.getInt(cursor.getColumnIndex("lbottom")));
         state.bounds = new Rect(cursor.getInt(cursor.getColumnIndex("pleft")), cursor.getInt(cursor.getColumnIndex("ptop")), cursor.getInt(cursor.getColumnIndex("pright")), cursor.getInt(cursor.getColumnIndex("pbottom")));
         state.flags = cursor.getInt(cursor.getColumnIndex("page"));
         list.add(state);
      }

      cursor.close();
      return list;
   }

   /**
    * Removes every paired device, so getSelectedDevice and getDeviceMac return null until a device
    * is added.
    */
   public final void deleteAllDevices() {
      this.db.delete("DEVICE_LIST", (String)null, (String[])null);
   }

   /**
    * Removes one device by id. If it was the chosen one, no row is chosen until selectDevice runs.
    */
   public final void deleteDevice(int key) {
      String keystring = String.format("%d", new Object[]{Integer.valueOf(key)});
      this.db.delete("DEVICE_LIST", "id = ?", new String[]{keystring});
   }

   /**
    * Counts remotes with exactly this name, which can be checked before insertRemote or
    * renameRemote.
    */
   public final int countRemoteByName(String name) {
      int count = 0;
      Cursor cursor = this.db.query("RC_MAIN", new String[]{"count(*)"}, "name=?", new String[]{name}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         count = cursor.getInt(0);
      }

      cursor.close();
      return count;
   }

   /**
    * Builds a RemoteInfo for every RC_MAIN row, in the same order of constructor arguments as
    * getRemote. addr is cast to byte, so only its low eight bits survive.
    */
   public final List getAllRemotes() {
      ArrayList list = new ArrayList();
      Cursor cursor = this.db.query("RC_MAIN", new String[]{"id", "name", "icon", "type", "pages", "addr", "extra", "theme"}, (String)null, (String[])null, (String)null, (String)null, (String)null);

      while(cursor.moveToNext()) {
         String name = cursor.getString(cursor.getColumnIndex("name"));
         int id = cursor.getInt(cursor.getColumnIndex("id"));
         int img = cursor.getInt(cursor.getColumnIndex("icon"));
         int type = cursor.getInt(cursor.getColumnIndex("type"));
         int pages = cursor.getInt(cursor.getColumnIndex("pages"));
         int addr = cursor.getInt(cursor.getColumnIndex("addr"));
         int extra = cursor.getInt(cursor.getColumnIndex("extra"));
         int theme = cursor.getInt(cursor.getColumnIndex("theme"));
         RemoteInfo info = new RemoteInfo(id, type, img, name, pages, (byte)addr, extra, theme);
         list.add(info);
      }

      cursor.close();
      return list;
   }

   /**
    * Removes one slave by its addr primary key.
    */
   public final void deleteSlave(int addr) {
      String keystring = String.format("%d", new Object[]{Integer.valueOf(addr)});
      this.db.delete("SLAVE_LIST", "addr = ?", new String[]{keystring});
   }

   /**
    * Counts scenes with exactly this name, the same check countRemoteByName does for remotes.
    */
   public final int countSceneByName(String name) {
      int count = 0;
      Cursor cursor = this.db.query("SCENE_MAIN", new String[]{"count(*)"}, "name=?", new String[]{name}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         count = cursor.getInt(0);
      }

      cursor.close();
      return count;
   }

   /**
    * Returns the first RC_MAIN row the query yields, or null when there are no remotes. Without
    * ORDER BY that row is not guaranteed to be the lowest id.
    */
   public final RemoteInfo getFirstRemote() {
      Cursor cursor = this.db.query("RC_MAIN", new String[]{"id", "name", "icon", "type", "pages", "addr", "extra", "theme"}, (String)null, (String[])null, (String)null, (String)null, (String)null);
      RemoteInfo info = null;
      if(cursor.moveToNext()) {
         String name = cursor.getString(cursor.getColumnIndex("name"));
         int id = cursor.getInt(cursor.getColumnIndex("id"));
         int img = cursor.getInt(cursor.getColumnIndex("icon"));
         int type = cursor.getInt(cursor.getColumnIndex("type"));
         int pages = cursor.getInt(cursor.getColumnIndex("pages"));
         int addr = cursor.getInt(cursor.getColumnIndex("addr"));
         int extra = cursor.getInt(cursor.getColumnIndex("extra"));
         int theme = cursor.getInt(cursor.getColumnIndex("theme"));
         info = new RemoteInfo(id, type, img, name, pages, (byte)addr, extra, theme);
         cursor.close();
      } else {
         cursor.close();
      }

      return info;
   }

   /**
    * Removes all tables of one remote: RC_<key> first, then every KEY_<key>_* and DATA_<key>_*
    * table. The backslash escapes make the underscores literal, so key 1 matches KEY_1_x but not
    * KEY_12_x. Without them, remote 1's pattern would also catch remote 12's tables. A missing
    * RC_<key> throws before the loop runs.
    */
   public final void dropRemoteTables(int key) {
      this.db.execSQL("drop table RC_" + key);
      String sql = "select name from Sqlite_master  where type =\'table\' and (name like \'KEY\\_" + key + "\\_%\' escape \'\\\' or name like \'DATA\\_" + key + "\\_%\' escape \'\\\')";
      Cursor cursor = this.db.rawQuery(sql, (String[])null);

      while(cursor.moveToNext()) {
         sql = cursor.getString(cursor.getColumnIndex("name"));
         this.db.execSQL("drop table " + sql);
      }

      cursor.close();
   }

   /**
    * Returns the remote with this id as a RemoteInfo, or null when none matches. Arguments go to
    * the constructor with type before icon.
    */
   public final RemoteInfo getRemote(int keynum) {
      RemoteInfo result = null;
      String state = String.format("%d", new Object[]{Integer.valueOf(keynum)});
      Cursor cursor = this.db.query("RC_MAIN", new String[]{"id", "name", "icon", "type", "pages", "addr", "extra", "theme"}, "id=?", new String[]{state}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         String name = cursor.getString(cursor.getColumnIndex("name"));
         int id = cursor.getInt(cursor.getColumnIndex("id"));
         int img = cursor.getInt(cursor.getColumnIndex("icon"));
         int type = cursor.getInt(cursor.getColumnIndex("type"));
         int pages = cursor.getInt(cursor.getColumnIndex("pages"));
         int addr = cursor.getInt(cursor.getColumnIndex("addr"));
         int extra = cursor.getInt(cursor.getColumnIndex("extra"));
         int theme = cursor.getInt(cursor.getColumnIndex("theme"));
         result = new RemoteInfo(id, type, img, name, pages, (byte)addr, extra, theme);
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Lists every scene as a SceneInfo built from id, icon and name. Other SCENE_MAIN columns are
    * not read.
    */
   public final List getScenes() {
      ArrayList list = new ArrayList();
      Cursor cursor = this.db.query("SCENE_MAIN", new String[]{"id", "name", "icon"}, (String)null, (String[])null, (String)null, (String)null, (String)null);

      while(cursor.moveToNext()) {
         String name = cursor.getString(cursor.getColumnIndex("name"));
         int id = cursor.getInt(cursor.getColumnIndex("id"));
         int img = cursor.getInt(cursor.getColumnIndex("icon"));
         SceneInfo info = new SceneInfo(id, img, name);
         list.add(info);
      }

      cursor.close();
      return list;
   }

   /**
    * Returns the page count of the remote with this id, or 0 when none matches.
    */
   public final int getRemotePages(int keynum) {
      int result = 0;
      String state = String.format("%d", new Object[]{Integer.valueOf(keynum)});
      Cursor cursor = this.db.query("RC_MAIN", new String[]{"pages"}, "id=?", new String[]{state}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = cursor.getInt(cursor.getColumnIndex("pages"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Lists every device as a DeviceInfo: key goes to address, mac to extra, id to type, choose to
    * status and passwd to locked.
    */
   public final List getDevices() {
      ArrayList list = new ArrayList();
      Cursor cursor = this.db.query("DEVICE_LIST", new String[]{"id", "name", "key", "mac", "choose", "passwd"}, (String)null, (String[])null, (String)null, (String)null, (String)null);

      while(cursor.moveToNext()) {
         DeviceInfo info = new DeviceInfo();
         info.address = cursor.getString(cursor.getColumnIndex("key"));
         info.extra = cursor.getString(cursor.getColumnIndex("mac"));
         info.type = cursor.getInt(cursor.getColumnIndex("id"));
         info.status = cursor.getInt(cursor.getColumnIndex("choose"));
         info.name = cursor.getString(cursor.getColumnIndex("name"));
         info.locked = cursor.getInt(cursor.getColumnIndex("passwd"));
         list.add(info);
      }

      cursor.close();
      return list;
   }

   /**
    * Returns the first device whose choose is 1, mapped as in getDevices, or null when none is
    * chosen.
    */
   public final DeviceInfo getSelectedDevice() {
      DeviceInfo result = null;
      Cursor cursor = this.db.query("DEVICE_LIST", new String[]{"id", "name", "key", "mac", "choose", "passwd"}, "choose=?", new String[]{String.format("%d", new Object[]{Integer.valueOf(1)})}, (String)null, (String)null, (String)null);
      if(cursor.moveToNext()) {
         result = new DeviceInfo();
         result.address = cursor.getString(cursor.getColumnIndex("key"));
         result.extra = cursor.getString(cursor.getColumnIndex("mac"));
         result.type = cursor.getInt(cursor.getColumnIndex("id"));
         result.status = cursor.getInt(cursor.getColumnIndex("choose"));
         result.name = cursor.getString(cursor.getColumnIndex("name"));
         result.locked = cursor.getInt(cursor.getColumnIndex("passwd"));
         cursor.close();
      } else {
         cursor.close();
      }

      return result;
   }

   /**
    * Rebuilds an ActionCommand from each ALARM_DATA row. The sum column is selected but not copied
    * into the result.
    */
   public final List getAlarms() {
      ArrayList list = new ArrayList();
      Cursor cursor = this.db.query("ALARM_DATA", new String[]{"id", "sum", "altern", "alarm", "time", "name"}, (String)null, (String[])null, (String)null, (String)null, (String)null);

      while(cursor.moveToNext()) {
         ActionCommand ac = new ActionCommand();
         ac.what = (byte)cursor.getInt(cursor.getColumnIndex("id"));
         ac.arg = (byte)cursor.getInt(cursor.getColumnIndex("altern"));
         ac.address = (byte)cursor.getInt(cursor.getColumnIndex("alarm"));
         int time = cursor.getInt(cursor.getColumnIndex("time"));
         // Unpacks the minutes saveAlarms stored: 450 gives param1 450/60 = 7 and param2 450-7*60
         // = 30.
         ac.param1 = (byte)(time / 60);
         ac.param2 = (byte)(time - ac.param1 * 60);

         try {
            ac.payload = cursor.getString(cursor.getColumnIndex("name")).getBytes("UTF-8");
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         }

         list.add(ac);
      }

      cursor.close();
      return list;
   }

   /**
    * Empties ALARM_DATA. Deleting first avoids primary-key clashes when saveAlarms then writes a
    * full list.
    */
   public final void deleteAllAlarms() {
      this.db.delete("ALARM_DATA", (String)null, (String[])null);
   }

   /**
    * Makes this device the only chosen one: every row's choose is reset to 0, then the given id is
    * set to 1. An unknown id therefore leaves no device chosen.
    */
   public final void selectDevice(int id) {
      ContentValues values = new ContentValues();
      values.put("choose", Integer.valueOf(0));
      this.db.update("DEVICE_LIST", values, (String)null, (String[])null);
      ContentValues values1 = new ContentValues();
      values1.put("choose", Integer.valueOf(1));
      String[] args = new String[]{String.format("%d", new Object[]{Integer.valueOf(id)})};
      this.db.update("DEVICE_LIST", values1, "id=?", args);
   }

   /**
    * Lists every slave as a DeviceNode with the same mapping as getSlave. Any positive lock reads
    * as on.
    */
   public final List getSlaves() {
      ArrayList list = new ArrayList();
      Cursor cursor = this.db.query("SLAVE_LIST", new String[]{"addr", "name", "type", "passwd", "lock", "extra"}, (String)null, (String[])null, (String)null, (String)null, (String)null);

      while(cursor.moveToNext()) {
         DeviceNode node = new DeviceNode();
         node.deviceId = (byte)cursor.getInt(cursor.getColumnIndex("addr"));
         node.group = (byte)cursor.getInt(cursor.getColumnIndex("type"));
         node.label = cursor.getString(cursor.getColumnIndex("name"));
         node.tag = cursor.getInt(cursor.getColumnIndex("passwd"));
         node.mode = (byte)cursor.getInt(cursor.getColumnIndex("extra"));
         node.on = cursor.getInt(cursor.getColumnIndex("lock")) > 0;
         list.add(node);
      }

      cursor.close();
      return list;
   }
}
