package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for appcompat's AlertController: only its AlertParams (a_2), the values a.a.a.l.a_2
 * collects before it builds an android.app.AlertDialog.
 */
public class AlertController {
    public static class a_2 {
        public final Context a;
        public CharSequence f;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public View z;

        public a_2(Context context) {
            this.a = context;
        }
    }
}
