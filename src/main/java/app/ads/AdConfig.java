/*
 * Holds one ad. The JSON constructor reads the server item's keys, where a missing key gives an
 * empty string or 0, and takes slot, placement, log id and load time from the caller. toJson and
 * fromJson round-trip an ad through one flat JSON object, which is how AdCache stores it.
 * writeToParcel and the parcel constructor carry the ad in a Parcel and must keep the same field
 * order. isValid measures the ad's age from loadTime against cacheTime.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad of an ad list, as the server sends it in "list". A parcel must be read in exactly the
 * field order that writeToParcel writes.
 */
public final class AdConfig implements Parcelable {
    /**
     * The Parcelable creator that rebuilds ads from parcels is an AdItemCreator.
     */
    public static final Parcelable.Creator<AdConfig> CREATOR = new AdItemCreator();
    /**
     * Without a cacheTime of its own an ad stays valid for an hour after it was loaded.
     */
    public static final long DEFAULT_VALID_TIME = 3600000L;
    public String slotKey;
    /**
     * Stored in JSON under the key sId, not slotId.
     */
    public int slotId;
    public String placement;
    public String logId;
    /**
     * Wall-clock milliseconds. isValid measures age from here, and timestamp falls back to it.
     */
    public long loadTime;
    public int adId;
    public String packageName;
    public String title;
    public String description;
    public String iconUrl;
    public String ctaText;
    public String url;
    public String signature;
    public String htmlBody;
    public String adContent;
    /**
     * 2 keeps the ad even when its app is already installed.
     */
    public int status;
    public int type;
    public int adType;
    public int cacheMode;
    public int persistType;
    public int ranking;
    public int priority;
    public int position;
    public int category;
    public int rating;
    public int openType;
    public int mediaType;
    public int maxWidth;
    public int maxHeight;
    public int adFormat;
    public int refreshInterval;
    /**
     * Seconds.
     */
    public int cacheTime;
    public int closeCountdown;
    public int orientation;
    public int backKeyLock;
    /**
     * The item's timestamp, or loadTime when the item has none.
     */
    public long timestamp;
    /**
     * Carried only through the parcel. toJson does not write it and the JSON constructor leaves it
     * false, so an ad stored and read back starts unclicked.
     */
    public boolean clicked;
    /**
     * "download" marks a download ad (DownloadAdInfo.fromJson, DownloadTracker).
     */
    public String channel;

    /**
     * item supplies every ad field. optString gives "" and optInt gives 0 for a missing key, so an
     * item without "url" gets url "", which AdClickHandler treats as no url and opens the
     * package's store page instead.
     */
    public AdConfig(String key, int mode, String placement, String logId, JSONObject item,
            long loadTime) {
        this.slotKey = key;
        this.slotId = mode;
        this.placement = placement;
        this.logId = logId;
        this.loadTime = loadTime;
        this.adId = item.optInt("id");
        this.packageName = item.optString("pkg");
        this.title = item.optString("title");
        this.description = item.optString("description");
        this.iconUrl = item.optString("icon");
        this.ctaText = item.optString("cta");
        this.url = item.optString("url");
        this.signature = item.optString("signature");
        this.htmlBody = item.optString("html");
        this.adContent = item.optString("content");
        this.status = item.optInt("status");
        this.type = item.optInt("type");
        this.adType = item.optInt("adType");
        this.cacheMode = item.optInt("cacheMode");
        this.persistType = item.optInt("persistType");
        this.ranking = item.optInt("ranking");
        this.priority = item.optInt("priority");
        this.position = item.optInt("position");
        this.category = item.optInt("category");
        this.rating = item.optInt("rating");
        this.openType = item.optInt("openType");
        this.mediaType = item.optInt("mediaType");
        this.maxWidth = item.optInt("maxWidth");
        this.maxHeight = item.optInt("maxHeight");
        this.adFormat = item.optInt("adFormat");
        this.refreshInterval = item.optInt("refreshInterval");
        this.cacheTime = item.optInt("cacheTime");
        this.closeCountdown = item.optInt("closeCountdown");
        this.orientation = item.optInt("orientation");
        this.backKeyLock = item.optInt("backKeyLock");
        this.timestamp = item.optLong("timestamp", loadTime);
        this.channel = item.optString("channel");
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    public AdConfig(Parcel parcel, byte marker) {
        // Reads start with slotKey and go on in exactly the order writeToParcel writes. A mismatch
        // shifts every later field.
        this.slotKey = parcel.readString();
        this.slotId = parcel.readInt();
        this.placement = parcel.readString();
        this.logId = parcel.readString();
        this.loadTime = parcel.readLong();
        this.adId = parcel.readInt();
        this.packageName = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.iconUrl = parcel.readString();
        this.ctaText = parcel.readString();
        this.url = parcel.readString();
        this.signature = parcel.readString();
        this.htmlBody = parcel.readString();
        this.adContent = parcel.readString();
        this.status = parcel.readInt();
        this.type = parcel.readInt();
        this.adType = parcel.readInt();
        this.cacheMode = parcel.readInt();
        this.persistType = parcel.readInt();
        this.ranking = parcel.readInt();
        this.priority = parcel.readInt();
        this.position = parcel.readInt();
        this.category = parcel.readInt();
        this.rating = parcel.readInt();
        this.openType = parcel.readInt();
        this.mediaType = parcel.readInt();
        this.maxWidth = parcel.readInt();
        this.maxHeight = parcel.readInt();
        this.adFormat = parcel.readInt();
        this.refreshInterval = parcel.readInt();
        this.cacheTime = parcel.readInt();
        this.closeCountdown = parcel.readInt();
        this.orientation = parcel.readInt();
        this.backKeyLock = parcel.readInt();
        this.timestamp = parcel.readLong();
        // clicked travels as an int: 1 reads as true, any other value as false.
        this.clicked = parcel.readInt() == 1;
        this.channel = parcel.readString();
    }

    /**
     * Reads an ad stored by toJson.
     */
    public static AdConfig fromJson(JSONObject json) throws JSONException {
        // Slot key, slot id (key sId), placement, log id and load time come from their stored
        // keys. Every other field is read from the same object as a server item, which works
        // because toJson writes the server key names (id, pkg, icon, cta and so on).
        return new AdConfig(json.optString("slotKey"), json.optInt("sId"),
                json.optString("placement"), json.optString("logId"), json,
                json.optLong("loadTime"));
    }

    /**
     * The item's own keys plus the ones of its list, so fromJson gets the same ad back.
     */
    public static JSONObject toJson(AdConfig ad) throws JSONException {
        JSONObject json = new JSONObject();
        // Writes each field under the key the JSON constructor reads, so fromJson rebuilds the
        // same ad. clicked is not written.
        json.put("slotKey", ad.slotKey).put("sId", ad.slotId).put("placement", ad.placement)
                .put("logId", ad.logId).put("loadTime", ad.loadTime).put("id", ad.adId)
                .put("pkg", ad.packageName).put("title", ad.title)
                .put("description", ad.description).put("icon", ad.iconUrl)
                .put("cta", ad.ctaText).put("url", ad.url).put("channel", ad.channel)
                .put("signature", ad.signature).put("html", ad.htmlBody)
                .put("content", ad.adContent).put("status", ad.status).put("type", ad.type)
                .put("adType", ad.adType).put("cacheMode", ad.cacheMode)
                .put("persistType", ad.persistType).put("ranking", ad.ranking)
                .put("priority", ad.priority).put("position", ad.position)
                .put("category", ad.category).put("rating", ad.rating)
                .put("openType", ad.openType).put("mediaType", ad.mediaType)
                .put("maxWidth", ad.maxWidth).put("maxHeight", ad.maxHeight)
                .put("adFormat", ad.adFormat).put("refreshInterval", ad.refreshInterval)
                .put("cacheTime", ad.cacheTime).put("closeCountdown", ad.closeCountdown)
                .put("orientation", ad.orientation).put("backKeyLock", ad.backKeyLock)
                .put("timestamp", ad.timestamp);
        return json;
    }

    /**
     * Valid from its load until its cacheTime, or DEFAULT_VALID_TIME, has passed.
     */
    public boolean isValid() {
        // Age in milliseconds. A loadTime in the future gives a negative age and counts as
        // invalid.
        long age = System.currentTimeMillis() - loadTime;
        // Example: cacheTime 600 gives a limit of 600000 ms, so an ad loaded exactly 10 minutes
        // ago (age 600000) is no longer valid. A cacheTime of 0 or below falls back to 3600000 ms.
        // The 1000L keeps the product in long.
        return age >= 0 && age < (cacheTime > 0 ? cacheTime * 1000L : DEFAULT_VALID_TIME);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the parcel layout. Adding, removing or moving a field here must be matched
        // in the parcel constructor.
        parcel.writeString(this.slotKey);
        parcel.writeInt(this.slotId);
        parcel.writeString(this.placement);
        parcel.writeString(this.logId);
        parcel.writeLong(this.loadTime);
        parcel.writeInt(this.adId);
        parcel.writeString(this.packageName);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.ctaText);
        parcel.writeString(this.url);
        parcel.writeString(this.signature);
        parcel.writeString(this.htmlBody);
        parcel.writeString(this.adContent);
        parcel.writeInt(this.status);
        parcel.writeInt(this.type);
        parcel.writeInt(this.adType);
        parcel.writeInt(this.cacheMode);
        parcel.writeInt(this.persistType);
        parcel.writeInt(this.ranking);
        parcel.writeInt(this.priority);
        parcel.writeInt(this.position);
        parcel.writeInt(this.category);
        parcel.writeInt(this.rating);
        parcel.writeInt(this.openType);
        parcel.writeInt(this.mediaType);
        parcel.writeInt(this.maxWidth);
        parcel.writeInt(this.maxHeight);
        parcel.writeInt(this.adFormat);
        parcel.writeInt(this.refreshInterval);
        parcel.writeInt(this.cacheTime);
        parcel.writeInt(this.closeCountdown);
        parcel.writeInt(this.orientation);
        parcel.writeInt(this.backKeyLock);
        parcel.writeLong(this.timestamp);
        // Written as 1 or 0 and read back by comparing with 1.
        parcel.writeInt(this.clicked ? 1 : 0);
        parcel.writeString(this.channel);
    }
}
