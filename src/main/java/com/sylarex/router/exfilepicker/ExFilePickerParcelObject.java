package com.sylarex.router.exfilepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The picker's result: the folder path (ending in "/") and the names of the count files picked in it.
 */
public class ExFilePickerParcelObject implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ParcelCreator();

	public String path;
	public ArrayList names;
	public int count;

	public ExFilePickerParcelObject(String path, ArrayList names, int count) {
		this.path = path;
		this.names = names;
		this.count = count;
	}

	/**
	 * The byte parameter is never read; it only sets this constructor apart.
	 */
	ExFilePickerParcelObject(Parcel source, byte unused) {
		path = source.readString();
		names = new ArrayList();
		source.readStringList(names);
		count = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes path, names, count in the order the Parcel constructor reads them; the two must
	 * change together.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeStringList(names);
		dest.writeInt(count);
	}
}
