// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (an encrypted SQLite database),
// whose library ships only as Android-native code that does not load on this host. It hands every
// call on to android.database.sqlite.SQLiteDatabase; the passphrase is accepted but not applied,
// so the files it writes are plain SQLite.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;

public class SQLiteDatabase {
   private final android.database.sqlite.SQLiteDatabase db;

   private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
      this.db = db;
   }

   /** SQLCipher loads its native libraries here; the platform SQLite needs none. */
   public static void loadLibs(Context context) {
   }

   /**
    * Any passphrase opens an existing file here; SQLCipher refuses one that does not match the
    * file's key.
    */
   public static SQLiteDatabase openOrCreateDatabase(File file, String password, android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
      return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory));
   }

   public void execSQL(String sql) {
      db.execSQL(sql);
   }

   public Cursor rawQuery(String sql, String[] args) {
      return db.rawQuery(sql, args);
   }

   public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
      return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
   }

   public long insert(String table, String nullColumnHack, ContentValues values) {
      return db.insert(table, nullColumnHack, values);
   }

   public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
      return db.update(table, values, whereClause, whereArgs);
   }

   public int delete(String table, String whereClause, String[] whereArgs) {
      return db.delete(table, whereClause, whereArgs);
   }

   public void beginTransaction() {
      db.beginTransaction();
   }

   public void setTransactionSuccessful() {
      db.setTransactionSuccessful();
   }

   public void endTransaction() {
      db.endTransaction();
   }

   public void close() {
      db.close();
   }
}
