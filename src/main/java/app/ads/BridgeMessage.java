package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class BridgeMessage {
    public String callbackId;
    public String responseId;
    public String responseData;
    public String data;
    public String handlerName;

    /**
     * Keys that are absent become null. If the JSON is malformed, the messages parsed before the
     * error are returned, or an empty list.
     */
    public static List<BridgeMessage> parseList(String str) {
        List<BridgeMessage> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                BridgeMessage message = new BridgeMessage();
                JSONObject jsonObject = array.getJSONObject(i);
                message.handlerName = jsonObject.has("handlerName") ? jsonObject.getString("handlerName") : null;
                message.callbackId = jsonObject.has("callbackId") ? jsonObject.getString("callbackId") : null;
                message.responseData = jsonObject.has("responseData") ? jsonObject.getString("responseData") : null;
                message.responseId = jsonObject.has("responseId") ? jsonObject.getString("responseId") : null;
                message.data = jsonObject.has("data") ? jsonObject.getString("data") : null;
                list.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null on any JSON error. A non-empty responseData that is not valid JSON makes the
     * build fail at the tokenizer.
     */
    public final String buildBridgeMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callbackId", callbackId);
            jsonObject.put("data", data);
            jsonObject.put("handlerName", handlerName);
            String str = responseData;
            jsonObject.put("responseData", !TextUtils.isEmpty(str) ? new JSONTokener(str).nextValue() : str);
            jsonObject.put("responseId", responseId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
