/*
 * Stores images as BLOBs in an SQLCipher-encrypted table IMAGE_DATA and reads them back as
 * Bitmaps. open must run first, because every other method uses the database handle it assigns.
 * Calling open with skipCreate false also creates the table if it is absent. Insert, read and
 * delete all address rows by the integer id column, and close releases the handle.
 */
package com.mirozo.smart.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public final class ImageDatabase
{
	private SQLiteDatabase database;
	
	
	public final int insertImage(ByteArrayOutputStream baos)
	{
		ContentValues cv = new ContentValues();
		cv.put("img", baos.toByteArray());
		database.insert("IMAGE_DATA", null, cv);
		// Returns the largest id after the insert and treats it as the new row's autoincrement id;
		// e.g. with ids 1 to 4 present, the new row gets 5 and 5 is returned.
		Cursor cur = database.rawQuery("select max(id) from IMAGE_DATA", null);
		cur.moveToFirst();
		return cur.getInt(0);
	}
	
	
	public final Bitmap getImage(int id)
	{
		Bitmap ret = null;
		String selection = "id=?";
		String id_str = String.format("%d", id);
		String[] selectionArgs = {id_str};
		String[] columns = {"img"};
		Cursor cursor = database.query("IMAGE_DATA", columns, selection, selectionArgs, null, null, null);
		byte[] in = null;
		// When no row has this id, ret stays null and the caller gets null instead of a Bitmap.
		if (cursor.moveToNext())
		{
			int index = cursor.getColumnIndex("img");
			in = cursor.getBlob(index);
			cursor.close();
			ret = BitmapFactory.decodeByteArray(in, 0, in.length);
		}
		else
			cursor.close();
		
		return ret;
	}
	
	
	public final void close()
	{
		database.close();
	}
	
	
	public final void open(File file, boolean skipCreate)
	{
		// Opens the file, or creates it, with a fixed passphrase; existing data is readable only
		// when the same passphrase is used.
		database = SQLiteDatabase.openOrCreateDatabase(file, "PLACEHOLDER_DB_PASSWORD", null);
		
		if (!skipCreate)
		{
			database.execSQL("CREATE TABLE IF NOT EXISTS IMAGE_DATA(`id` INTEGER NOT NULL DEFAULT  '0' PRIMARY KEY AUTOINCREMENT,`img` BLOB,`extra` INTEGER NOT NULL DEFAULT  '0')");
		}
	}
	
	
	public final boolean hasTable(String tableName)
	{
		boolean result = false;
		
		// Any exception, such as a failed query, makes the method return false rather than
		// propagate.
		try
		{
			if (tableName != null)
			{
				String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
				// Counts sqlite_master entries of type table with the trimmed name, and a count
				// above zero means the table exists. A null name returns false without running a
				// query.
				Cursor cursor = database.rawQuery(sql, new String[]{tableName.trim()});
				
				if (cursor.moveToNext()) 
				{  
					int count = cursor.getInt(0);
					
					if(count > 0)
					{
						result = true;  
					}  
				}
				cursor.close();
			}
		}
		catch (Exception e) { }
		
		return result;
	}
	
	
	public final void deleteImage(int id)
	{
		String selection = "id = ?";
		String id_str = String.format("%d", id);
		String[] selectionArgs = {id_str};
		database.delete("IMAGE_DATA", selection, selectionArgs);
	}
}
