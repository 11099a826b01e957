/*
 * Keeps app-wide values in public static fields that any class can read or reassign, and wraps int
 * and boolean storage in the SharedPreferences file named after the package. Writers use apply, so
 * a value is readable in memory at once and reaches disk later in the background. Readers fall
 * back to fixed defaults when a key has never been stored.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {



    /**
     * These strings and numbers are plain mutable statics, so a change made by any caller is seen
     * by every later reader in the same process, but it is not persisted.
     */
    public static String appLabel   = "Hindi Jokes Collection";
    public static float angle = 180f;
     public static String appName   = "Hindi Jokes Collection";
     public static String playStoreUrl = "https://play.google.com/store/apps/details?id=samplestudio.hindijokecollection&hl=en";
        public  static  int maxItems = 1352;
    public static String serviceUrl = "http://samplestudio.example/service/storeGCM/sample_studio";
        public  static  String cachedValue;
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";
      public  static  String blogUrl = "http://blog.samplestudio.example/";

      public  static boolean flag= false;

        public static void putInt(Context context, String key, int val) {
            // All four helpers open the same file, named by the package name, so a key written by
            // putInt or putBoolean is read back by getInt or getBoolean.
            SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(key, val);
            editor.apply();
        }

    public static void putBoolean(Context context, String key, boolean val) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }


    /**
     * A key that has never been stored reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }


    /**
     * A key that has never been stored reads as 1, not 0, so a counter that was never saved starts
     * at 1.
     */
    public static int getInt(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return settings.getInt(key, 1);
    }


}
