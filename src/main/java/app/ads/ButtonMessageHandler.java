package app.ads;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ButtonMessageHandler implements UrlResolver {

    public Context context;

    public ButtonMessageHandler(Context context) {
        this.context = context;
    }

    /**
     * Replies "OK" whenever the JSON parses, even if nothing is scheduled. "FAIL" means only that
     * parsing failed.
     */
    @Override
    public final void resolveUrl(String str, final MessageCallback messageCallback) {
        String reponseMessage;
        try {
            JSONObject jsonObject = new JSONObject(str);
            ButtonInfo buttonInfo = new ButtonInfo();
            buttonInfo.iconUrl = jsonObject.optString("icUrl");
            buttonInfo.longLabel = jsonObject.optString("label");
            buttonInfo.shortLabel = jsonObject.optString("stLabel");
            // opType defaults to 3, and pb2/pt2 default to 0.
            buttonInfo.opType = jsonObject.optInt("opType", 3);
            buttonInfo.opUrl = jsonObject.optString("opUrl");
            // One shortcut per target: a later button for the same address updates it.
            buttonInfo.id = String.valueOf(buttonInfo.opUrl.hashCode());
            buttonInfo.pb2 = jsonObject.optInt("pb2", 0);
            buttonInfo.pt2 = jsonObject.optInt("pt2", 0);
            Context context2 = this.context;
            // All four fields must be non-empty, or no button work is started.
            if (!TextUtils.isEmpty(buttonInfo.iconUrl)
                    && !TextUtils.isEmpty(buttonInfo.shortLabel)
                    && !TextUtils.isEmpty(buttonInfo.longLabel)
                    && !TextUtils.isEmpty(buttonInfo.opUrl)) {
                AdFetcher appContexts = AdFetcher.getInstance(context2);
                String iconUrl = buttonInfo.iconUrl;
                ShortcutTask handlerTask = new ShortcutTask(context2, buttonInfo);
                TaskExecutor threadPools = TaskExecutor.getInstance();
                IconLoadTask loadTask = new IconLoadTask(appContexts, iconUrl, handlerTask);
                // The icon loads on the shared pool, then handlerTask runs with the button info.
                threadPools.executor.execute(loadTask);
            }
            reponseMessage = "OK";
        } catch (JSONException e) {
            e.printStackTrace();
            reponseMessage = "FAIL";
        }
        messageCallback.onResult(reponseMessage);
    }
}
