package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A full-screen view of an ad screen: subclasses fill the container in addToLayout, and the
 * callback puts it on screen and is told when the user closes it.
 */
public abstract class BaseAdView {
    public final Context context;
    public final RelativeLayout container;
    public final Callback callback;

    public BaseAdView(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.container = new RelativeLayout(context);
    }

    public abstract void addToLayout();
}
