/*
 * Builds a flat copy of an AdConfig's display fields, keeping the AdConfig itself in adData, and
 * does so only for entries whose data.channel is download. fromJson is the entry point for parsed
 * JSON, and markClicked writes to both objects so either one reports the click.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

// 用于分离下载广告与运营广告的封装
public final class DownloadAdInfo {
    public AdConfig adData;
    public String packageName;
    public String iconUrl;
    public String title;
    public String description;
    public long timestamp;
    public int adType;
    public int category=0;
    public int rating;
    public String ctaText;
    public ParseResult videoInfo;
    public int adId;
    public boolean installed;
    public boolean clicked;
    public int position;
    public int macro;
    public int height;

    public int maxWidth;
    public int maxHeight;

    public static DownloadAdInfo fromJson(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException when data is absent or not an object, and that
        // exception passes straight to the caller.
        JSONObject dataObj = json.getJSONObject("data");

        // 避免有运营offer
        String channel = dataObj.optString("channel");
        // A missing channel does not throw; any value other than download, a missing one included,
        // makes fromJson return null.
        if("download".equals(channel)){
            AdConfig adInfo = AdConfig.fromJson(dataObj);
            DownloadAdInfo downloadAdInfo = new DownloadAdInfo(adInfo, "");
            return downloadAdInfo;
        }
        return null;
    }

    public DownloadAdInfo(AdConfig adInfo, String debug) {
        this.adData = adInfo;
        packageName = adInfo.packageName;
        iconUrl = adInfo.iconUrl;
        title = adInfo.title;
        description = adInfo.description;
        timestamp = adInfo.timestamp;
        adType = adInfo.adType;
        category = adInfo.category;
        rating = adInfo.rating;
        ctaText = adInfo.ctaText;
        String signature = adInfo.signature;
        int openType = adInfo.openType;
        int adPosition = adInfo.position;
        int mediaType = adInfo.mediaType;
        adId = adInfo.adId;
        maxWidth = adInfo.maxWidth;
        maxHeight = adInfo.maxHeight;
    }

    /**
     * True only for adType 2, the value copied from the AdConfig in the constructor.
     */
    public final boolean isDownloadType() {
        return this.adType == 2;
    }

    /**
     * Flags both this wrapper and the wrapped AdConfig, so a click is visible through either.
     */
    public final void markClicked() {
        this.clicked = true;
        adData.clicked = true;
    }
}
