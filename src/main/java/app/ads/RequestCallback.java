package app.ads;

/**
 * Receives the outcome of an ad request: onStart comes first, followed by onError with a code and
 * message, or by onSuccess with a status and the response.
 */
public interface RequestCallback<T> {
    void onStart();

    void onError(int errorCode, String errorMsg);

    void onSuccess(int statusCode, T response);
}
