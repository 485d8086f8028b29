/*
 * Parcelable creator that rebuilds an ExFilePickerParcelObject from a parcel through its
 * two-argument constructor and makes typed arrays of it.
 */
package com.sylarex.router.exfilepicker;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator 
{
	public final Object createFromParcel(Parcel source) {
		return new ExFilePickerParcelObject(source, (byte) 0);
	}

	public final Object[] newArray(int size) {
		return new ExFilePickerParcelObject[size];
	}
}
