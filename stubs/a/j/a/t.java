package a.j.a;

import android.app.FragmentManager;

/**
 * Stand-in for the shrunk androidx FragmentManagerImpl (a.j.a.t): runs the pending transactions
 * through the framework's android.app.FragmentManager.
 */
public class t extends m {
    public t(FragmentManager manager) {
        super(manager);
    }

    /** Runs the pending transactions, postponed ones included. */
    public void p() {
        manager.executePendingTransactions();
    }

    /** Runs postponed transactions; p() has already run them through the framework. */
    public void q() {
    }
}
