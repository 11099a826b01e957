/*
 * At startup, sets up ads, reads the json.txt asset fully into memory, and passes that text to
 * AdsHelper and AdSdkManager.
 */
package lanrotix.hindijokecollection;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.ads.AdSdkManager;
import sdk.core.ads.setup.AdsHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

public class MobulaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        AdsHelper.initAds(this,true);

        AdsHelper.initAds(this);

        //getting json data from assets
        Context context = getApplicationContext();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream in = null;
        try {

            in = new BufferedInputStream(context.getAssets().open("json.txt"));
            byte[] buffer = new byte[4096];
            int n = 0;

            // Reads in 4096-byte chunks until read returns -1, writing only the n bytes each read
            // filled.
            while (-1 != (n = in.read(buffer))) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On failure, the text passed on below holds whatever was read so far, possibly
            // nothing.
            Log.e("","IOException :"+e.getMessage());
        } finally {
            closeQuietly(in);
        }
        // toString decodes the bytes with the platform default charset.
        AdsHelper.setJsonData(this,out.toString());
        AdSdkManager.getInstance().init(this, out.toString());
        //end of getting json data from assets
    }

    /**
     * Closes the stream if there is one; null is ignored and an error on close is dropped, so it
     * cannot hide the data already read.
     */
    public final void closeQuietly(Closeable closeable) {
        if(closeable==null) return;
        try {
            closeable.close();
        }
        catch (IOException e) {
            // ignored
        }
    }


}
