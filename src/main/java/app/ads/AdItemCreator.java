/*
 * Parcelable creator that rebuilds an AdConfig from a Parcel through its constructor, passing a
 * byte 0, and makes AdConfig arrays.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new AdConfig(source, (byte) 0);
	}

	@Override
	public Object[] newArray(int size) {
		return new AdConfig[size];
	}

}
