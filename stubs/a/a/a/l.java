package a.a.a;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/**
 * Stand-in for appcompat's AlertDialog: its Builder (a_2) keeps the params in AlertController.a_2
 * and hands them on to android.app.AlertDialog when the dialog is built.
 */
public class l {
    public static class a_2 {
        public final AlertController.a_2 a_5;

        public a_2(Context context) {
            this.a_5 = new AlertController.a_2(context);
        }

        /** setTitle */
        public a_2 b(CharSequence title) {
            a_5.f = title;
            return this;
        }

        /** getContext */
        public Context b() {
            return a_5.a;
        }

        /** create */
        public AlertDialog a() {
            AlertDialog.Builder builder = new AlertDialog.Builder(a_5.a);
            builder.setTitle(a_5.f);
            builder.setView(a_5.z);
            if (a_5.i != null) builder.setPositiveButton(a_5.i, a_5.k);
            if (a_5.l != null) builder.setNegativeButton(a_5.l, a_5.n);
            return builder.create();
        }
    }
}
