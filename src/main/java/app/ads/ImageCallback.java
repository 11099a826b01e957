/*
 * Receives the result of an image load: the decoded bitmap, or an error with no details.
 */
package app.ads;

import android.graphics.Bitmap;

public interface ImageCallback {

    void onSuccess(Bitmap bitmap);

    void onError();

}
