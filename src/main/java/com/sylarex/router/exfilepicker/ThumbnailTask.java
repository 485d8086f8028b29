/*
 * Loads one thumbnail for an image or video file off the UI thread and puts it on a row's icon.
 * The background step looks the file's path up in the media store, fetches a thumbnail and caches
 * any result in the picker activity. The UI step then shows that thumbnail, or the file icon when
 * none was found. The icon is held weakly, so a finished task does not keep a discarded row alive.
 */
package com.sylarex.router.exfilepicker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

final class ThumbnailTask extends AsyncTask
{
	final FileListAdapter adapter;
	private final WeakReference imageViewRef;
	
	public ThumbnailTask(FileListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageViewRef = new WeakReference(imageView);
	}
	
	private Bitmap createThumbnail(File... params) {
	
		Bitmap bitmap = null;
		// Only the first file passed is used.
		File file = params[0];
	
		try 
		{
			if (file != null) {
				ContentResolver cr = this.adapter.activity.getContentResolver();
				if (Arrays.asList(this.adapter.activity.videoExtensions).contains(ExFilePickerActivity.getExtension(file.getName()))) {
					// Matches on the absolute path; a file the media store has not indexed gives
					// no rows and so no thumbnail.
					Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
					if (cursor != null) {
						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							// Videos use the smaller MICRO_KIND and images use MINI_KIND.
							bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, cursor.getInt(0), MediaStore.Video.Thumbnails.MICRO_KIND, null);
						} else {
							bitmap = null;
						}
						cursor.close();
					}
				} else if (Arrays.asList(this.adapter.activity.imageExtensions).contains(ExFilePickerActivity.getExtension(file.getName()))) {
					Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
					if (cursor != null) {
						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, cursor.getInt(0), MediaStore.Images.Thumbnails.MINI_KIND, null);
						} else {
							bitmap = null;
						}
						cursor.close();
					}
				}
			}			
		} 
		catch (Exception e) 
		{
			// Any Exception or Error is only printed; bitmap stays null and the row gets the file
			// icon.
			e.printStackTrace();
		} 
		catch (Error e) 
		{
			e.printStackTrace();		
		}
		if (bitmap != null) 
		{
			// Only successes are cached, so a miss is tried again the next time the row is drawn.
			this.adapter.activity.cacheThumbnail(file.getAbsolutePath(), bitmap);
		}
		return bitmap;
	}

	protected final Object doInBackground(Object[] params) 
	{
		return this.createThumbnail((File[]) params);
	}

	protected final void onPostExecute(Object result) 
	{
		Bitmap bitmap = (Bitmap) result;
		if (this.imageViewRef != null) 
		{
			ImageView imageView = (ImageView) this.imageViewRef.get();
			if (imageView != null) 
			{
				if (bitmap == null) 
				{
					// A null result shows the plain file icon.
					imageView.setImageResource(DrawableResources.fileIcon);
				} 
				else 
				{
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	}
}
