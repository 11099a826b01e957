package common.app.util;

import android.content.Context;
import android.content.Intent;

import app.ads.ButtonInfo;
import com.duapps.ad.base.NioActivity;

/**
 * The launch intent of a home-screen shortcut: it opens its address in NioActivity.
 */
public final class ShortcutIntent {
    private ShortcutIntent() {
    }

    public static Intent create(Context context, ButtonInfo info) {
        Intent intent = new Intent(context, NioActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("pt2", info.pt2);
        intent.putExtra("pb2", info.pb2);
        intent.putExtra("qg_url", info.opUrl);
        return intent;
    }
}
