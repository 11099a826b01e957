package app.ads;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Waterfall config of one placement: its networks in order and each network's timeout in ms, read
 * from {"networks": ["download", ...], "timeouts": {"download": 2000, ...}}.
 */
public class WaterfallConfig {
    public List<String> networks = new ArrayList<String>();
    public Map<String, Long> timeouts = new HashMap<String, Long>();

    public static WaterfallConfig fromJson(JSONObject json) {
        WaterfallConfig config = new WaterfallConfig();
        JSONArray list = json.optJSONArray("networks");
        for (int i = 0; list != null && i < list.length(); i++) {
            config.networks.add(list.optString(i));
        }
        JSONObject times = json.optJSONObject("timeouts");
        for (String key : config.networks) {
            if (times != null && times.has(key)) {
                config.timeouts.put(key, times.optLong(key));
            }
        }
        return config;
    }

    /**
     * The network's timeout, 0 when none is set.
     */
    public long getDelay(String key) {
        Long delay = timeouts.get(key);
        return delay == null ? 0L : delay.longValue();
    }
}
