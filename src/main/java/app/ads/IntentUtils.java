package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an address in the app that views it.
 */
public class IntentUtils {

    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No app takes the address.
        }
    }

    /**
     * Opens the address only when some installed app handles it.
     */
    public static void openUriIfHandled(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            openUri(context, uri);
        }
    }
}
