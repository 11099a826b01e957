package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Facebook Audience Network's NativeAd. No ad service is reached: loadAd() reports
 * onAdLoaded on the main looper, and the ad's texts, images and rating are plain placeholders.
 * Registered views report clicks to the listener until unregistered.
 */
public class NativeAd implements Ad {
    private static int serial;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String id;
    private final List<View> registeredViews = new ArrayList<>();
    private AdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        synchronized (NativeAd.class) {
            this.id = placementId + "_" + (++serial);
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No ad is fetched and onError is never called, whereas the real SDK reports failed loads
     * through onError; here onAdLoaded always follows unless destroy() came first.
     */
    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getId() {
        return id;
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /**
     * Only click listeners are set, replacing any the views had; unlike the real SDK, this stub
     * never logs an impression or calls onLoggingImpression.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        };
        for (View v : clickableViews) {
            v.setOnClickListener(clicks);
            registeredViews.add(v);
        }
    }

    public void unregisterView() {
        for (View v : registeredViews) {
            v.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public Rating getAdStarRating() {
        return loaded ? new Rating(4.0) : null;
    }

    public String getAdTitle() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdBody() {
        return loaded ? "Sponsored content" : null;
    }

    public Image getAdIcon() {
        return new Image("");
    }

    public Image getAdCoverImage() {
        return new Image("");
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public void destroy() {
        unregisterView();
        destroyed = true;
        loaded = false;
        listener = null;
    }

    /** A star rating (out of 5). */
    public static class Rating {
        private final double value;

        public Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    /** An ad image, given by its url. */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
