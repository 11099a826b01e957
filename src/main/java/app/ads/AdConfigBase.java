package app.ads;

import android.content.Context;

import app.ads.config.model.ConfigData;

public abstract class AdConfigBase extends AdEntity {
    public ConfigData config;
    public Context context;
    /**
     * Zero until assigned. None of these fields has an initializer.
     */
    public long loadTime;
}
