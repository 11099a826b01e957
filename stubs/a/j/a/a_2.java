package a.j.a;

import android.app.FragmentTransaction;

/**
 * Stand-in for the shrunk androidx BackStackRecord (a.j.a.a_2): its add op, handed on to the
 * framework's FragmentTransaction.add.
 */
public class a_2 extends z {
    public a_2(FragmentTransaction transaction) {
        super(transaction);
    }

    /** Adds the fragment to the container; op 1 is the add op, the only one callers use. */
    public void a(int containerId, g fragment, String tag, int op) {
        transaction.add(containerId, fragment, tag);
    }
}
