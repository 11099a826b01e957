package app.ads;

import android.text.TextUtils;

import org.json.JSONException;

/**
 * Handles the password lookup response. Results and error codes go to a PasswordRequestHandler,
 * which task.callback must be.
 */
public final class PasswordCallback extends Http.HttpCallback {

    /**
     * FetchTask passes the encoded query string here, not the raw password.
     */
    public final String password;

    public final FetchTask task;

    public PasswordCallback(FetchTask fetchTask, String str) {
        task = fetchTask;
        password = str;
    }

    @Override // app.ads.Http.HttpCallback
    public final void onFailure(int code, String message) {
        AdRequest.RequestCallback callback = task.callback;
        if (callback != null) {
            AdLoader.reportStatus(((PasswordRequestHandler) callback).listener, code, false);
        }
    }

    @Override // app.ads.Http.HttpCallback
    public final void onSuccess(int i, Object obj) {
        Http.HttpResponse httpRespond = (Http.HttpResponse) obj;
        // Non-200 responses produce no callback.
        if (i == 200) {
            String encryptedPassword;
            try {
                encryptedPassword = httpRespond.json.getJSONObject("datas").optString("pwd");
                if (task.callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(encryptedPassword)) {
                    ((PasswordRequestHandler) task.callback).onError(-2);
                    return;
                }
            } catch (JSONException e) {
                AdRequest.RequestCallback callback = task.callback;
                if (callback != null) {
                    ((PasswordRequestHandler) callback).onError(-101);
                }
                return;
            }
            try {
                String decryptPostback = CommonUtils.decryptPostback(encryptedPassword);
                ((PasswordRequestHandler) task.callback).onPassword(decryptPostback);
                return;
            } catch (Exception e) {
                ((PasswordRequestHandler) task.callback).onError(-3);
            }
        }
    }
}
