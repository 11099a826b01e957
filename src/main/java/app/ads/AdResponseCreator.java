/*
 * Rebuilds AdResponse objects from a Parcel through its parcel constructor for AdResponse.CREATOR,
 * and allocates AdResponse arrays.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdResponseCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new AdResponse(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AdResponse[size];
	}
}
