package a.j.a;

import android.app.FragmentTransaction;

/**
 * Stand-in for the shrunk androidx FragmentTransaction (a.j.a.z): hands on to the framework's
 * android.app.FragmentTransaction.
 */
public class z {
    public final FragmentTransaction transaction;

    public z(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** attach */
    public z a(g fragment) {
        transaction.attach(fragment);
        return this;
    }

    /** detach */
    public z b(g fragment) {
        transaction.detach(fragment);
        return this;
    }

    /** commit, allowing state loss */
    public int a() {
        return transaction.commitAllowingStateLoss();
    }
}
