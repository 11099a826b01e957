/*
 * Stores and reads strings in a SharedPreferences file named by the app_name string resource,
 * through one lazily created shared instance. getInstance must run before the instance methods,
 * because it sets the static context and file name that they read.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import lanrotix.hindijokecollection.R;

public class PrefsManager {

    public static PrefsManager instance;
    public static Context context;
    public static String prefsName;

    /**
     * Each call replaces the static context and file name even when the instance already exists,
     * so the most recent caller's context is the one used.
     */
    public static PrefsManager getInstance(Context cxt){
        context = cxt;
        prefsName = context.getString(R.string.app_name);
        if (instance==null){
            instance = new PrefsManager();
        }
        return instance;
    }


    /**
     * Returns an empty string when the key is absent or when no context has been set.
     */
    public String getString(String name){
        String param = "";
        if (context!=null){
            SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            param = pref.getString(name, "");
        }
        return param;
    }

    public void putString(String name, String value){
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putString(name, value);
        // commit writes synchronously on the calling thread before it returns.
        ed.commit();
    }

}
