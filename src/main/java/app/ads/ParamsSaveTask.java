/*
 * Records in the video_pref_def preferences that the network was initialised, then builds the
 * request parameters and saves them there under key_vsdk_params as a JSON array.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.json.JSONStringer;

/**
 * Caches the video SDK network parameters.
 */
public final class ParamsSaveTask implements Runnable {
    public final Context context;

    public ParamsSaveTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            context.getSharedPreferences("video_pref_def", Context.MODE_PRIVATE).edit()
                    .putInt("du_ad_network_init", 1).apply();
        } catch (Exception e) {
        }
        // This call sits outside both try blocks, so an exception from it ends run after the flag
        // has already been saved.
        List<Param> params = RequestParams.build(context, CacheRegistry.getRequestConfig(context), true);

        try {
            SharedPreferences sp = context.getSharedPreferences("video_pref_def", Context.MODE_PRIVATE);
            // The network params
            JSONStringer js = new JSONStringer();
            // array returns the same stringer, so each param appends one object to js, giving for
            // example [{"name":"a","value":"1"}].
            JSONStringer array = js.array();
            for (Param param : params) {
                array.object().key("name").value(param.name).
                        key("value").value(param.value).endObject();
            }
            array.endArray();
            sp.edit().putString("key_vsdk_params", js.toString()).apply();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
