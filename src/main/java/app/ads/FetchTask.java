package app.ads;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Builds and sends the password lookup request. Outcomes reach the callback as a
 * PasswordRequestHandler.
 */
public final class FetchTask implements Runnable {
    public final AdRequest.RequestCallback callback;
    public final AdRequest owner;
    public final String packageName;
    public final String password;

    public FetchTask(AdRequest adRequest, String str, String str2, AdRequest.RequestCallback requestCallback) {
        this.owner = adRequest;
        this.packageName = str;
        this.password = str2;
        this.callback = requestCallback;
    }

    @Override
    public final void run() {
        try {
            List<Param> params = RequestParams.build(AdRequest.getContext(this.owner), this.packageName, true);
            // "1" when the Play Store package is installed.
            params.add(new Param("play", CommonUtils.isPackageInstalled(AdRequest.getContext(this.owner), "com.android.vending") ? "1" : "0"));
            params.add(new Param("res", "1080*460,244*244,170*170,108*108"));
            params.add(new Param("ps", "9"));
            params.add(new Param("pn", "1"));
            params.add(new Param("sid", "-19999"));
            params.add(new Param("sType", "native"));
            params.add(new Param("dllv", "normal"));
            params.add(new Param("adPkg", "pw"));
            // The password travels base64-encoded inside the query.
            params.add(new Param("pw", CommonUtils.base64Encode(this.password)));
            String query = ParamEncoder.encode(params);
            URL url = new URL(AdRequest.baseUrl + query);
            // The callback receives the full encoded query as its string.
            Http.get(url, new PasswordCallback(this, query), AdSettings.getTimeout(AdRequest.getContext(this.owner)));
        } catch (MalformedURLException e) {
            // -102 means the URL could not be built. Without a callback the error is dropped.
            if (this.callback != null) {
                ((PasswordRequestHandler) this.callback).onError(-102);
            }
        }
    }
}
