package app.ads;

/**
 * The end of a password lookup: keeps the password or the error code and reports the outcome.
 */
public final class PasswordRequestHandler implements AdRequest.RequestCallback {
    public final AdLoader listener;
    public String password;
    public int errorCode;

    public PasswordRequestHandler(AdLoader listener) {
        this.listener = listener;
    }

    public void onPassword(String password) {
        this.password = password;
        AdLoader.reportStatus(listener, 200, true);
    }

    public void onError(int code) {
        this.errorCode = code;
        AdLoader.reportStatus(listener, code, false);
    }
}
