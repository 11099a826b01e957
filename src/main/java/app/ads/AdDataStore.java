/*
 * Shares one store per process, created by the first getInstance call with that call's application
 * context; later calls ignore their context argument.
 */
package app.ads;

import android.content.Context;

/**
 * Holds the application context used for the ad cache.
 */
public class AdDataStore {

    public static final String TAG = "me";

    public static AdDataStore instance;

    public Context appContext;

    public AdDataStore(Context context) {
        appContext = context;
    }

    public static synchronized AdDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdDataStore(context.getApplicationContext());
        }
        return instance;
    }
}
