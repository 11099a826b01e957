/*
 * Abstract AdEntity that carries a BroadcastLoader, a Context and a load time.
 */
package app.ads;

import android.content.Context;

import app.ads.event.receiver.BroadcastLoader;

public abstract class AdConfigBase extends AdEntity {
    public BroadcastLoader config;
    public Context context;
    public long loadTime;
}
