package app.ads;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONStringer;

import app.ads.stats.EventLogger;

/**
 * AdSdkManager's subscriber to the download tracker: marks whether a cached download ad's app is
 * already installed and logs the ad to the event log.
 */
public final class AdCallbackAdapter implements Subscriber {
    public final AdSdkManager manager;

    public AdCallbackAdapter(AdSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDownloadAd(DownloadAdInfo ad) {
        Context context = AdSdkManager.getContext(manager);
        if (context == null) {
            return;
        }
        ad.installed = CommonUtils.isPackageInstalled(context, ad.packageName);
        EventLogger.init(context);
        try {
            EventLogger.instance.log("native", new JSONStringer().object().key("key").value("dlc")
                    .key("id").value(ad.adId)
                    .key("adpkg").value(CommonUtils.base64Encode(ad.packageName))
                    .key("ins").value(ad.installed ? 1 : 0)
                    .key("ts").value(System.currentTimeMillis()).endObject().toString(), 0);
        } catch (JSONException e) {
            // ignored
        }
    }
}
