/*
 * Holds one page of ad items for a slot, parsed from JSON into one AdConfig per list entry, and
 * carries it between components as a Parcelable. The JSON constructor always sets the key, slot id
 * and placement. It then stops early when data is null or its sId differs from the requested mode,
 * leaving the item list empty. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdResponse implements Parcelable {
	public static final Parcelable.Creator<AdResponse> CREATOR = new AdResponseCreator();
	public String slotKey;
	public String placement;
	public int slotId;
	public int pageNum;
	public int pageSize;
	public int total;
	public String ext;
	public String title;
	public String shortDesc;
	public String description;
	/**
	 * The JSON constructor never sets this; it is only carried through the parcel.
	 */
	public long expireTime;

	public String logId;
	public final List<AdConfig> items = new ArrayList<>();
	public String input;
	public String packageName;

	public AdResponse() {
	}

	public AdResponse(String key, int mode, String placement, JSONObject data, long
			loadTime) {
		this.slotKey = key;
		this.slotId = mode;
		this.placement = placement;

		if (data == null) {
			return;
		}

		// optInt gives 0 for a missing sId, so a reply without sId only matches mode 0.
		if (mode != data.optInt("sId")) {
			return;
		}

		this.packageName = data.optString("pk");
		this.input = data.optString("input");
		this.pageNum = data.optInt("pn");
		this.pageSize = data.optInt("ps");
		this.total = data.optInt("total");
		this.logId = data.optString("logId");
		this.ext = data.optString("ext");

		this.title = data.optString("title");
		this.shortDesc = data.optString("shortdesc");
		this.description = data.optString("description");

		// 解析配置
		JSONArray adItems =
				data.optJSONArray("list");
		if (adItems == null) {
			return;
		}

		// Entries that are not JSON objects are skipped, and each item gets this reply's logId and
		// the given loadTime.
		for (int i = 0; i < adItems.length(); ++i) {
			JSONObject itemJson = adItems.optJSONObject(i);
			if (itemJson == null) {
				continue;
			}

			AdConfig item = new AdConfig(key, mode, placement, this.logId, itemJson,
					loadTime);
			this.items.add(item);
		}
	}

	public AdResponse(Parcel parcel, byte marker) {
		// The read order must match writeToParcel field for field, or every later value is
		// misread.
		this.slotKey = parcel.readString();
		this.logId = parcel.readString();
		this.slotId = parcel.readInt();
		this.placement = parcel.readString();
		this.pageNum = parcel.readInt();
		this.pageSize = parcel.readInt();
		this.total = parcel.readInt();
		parcel.readTypedList(this.items, AdConfig.CREATOR);
		this.ext = parcel.readString();
		this.title = parcel.readString();
		this.shortDesc = parcel.readString();
		this.description = parcel.readString();
		this.expireTime = parcel.readLong();
		this.packageName = parcel.readString();
		this.input = parcel.readString();
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.slotKey);
		parcel.writeString(this.logId);
		parcel.writeInt(this.slotId);
		parcel.writeString(this.placement);
		parcel.writeInt(this.pageNum);
		parcel.writeInt(this.pageSize);
		parcel.writeInt(this.total);
		parcel.writeTypedList(this.items);
		parcel.writeString(this.ext);
		parcel.writeString(this.title);
		parcel.writeString(this.shortDesc);
		parcel.writeString(this.description);
		parcel.writeLong(this.expireTime);
		parcel.writeString(this.packageName);
		parcel.writeString(this.input);
	}
}
