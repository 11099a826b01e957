package a.j.a;

import android.app.FragmentManager;

/**
 * Stand-in for the shrunk androidx FragmentManager (a.j.a.m): hands on to the framework's
 * android.app.FragmentManager.
 */
public class m {
    public final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public z a() {
        return new a_2(manager.beginTransaction());
    }

    /** findFragmentByTag */
    public g a(String tag) {
        return (g) manager.findFragmentByTag(tag);
    }
}
