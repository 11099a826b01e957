package a.j.a;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the shrunk androidx Fragment (a.j.a.g): hands on to the framework's
 * android.app.Fragment and calls the shrunk names that the offer wall fragments override.
 */
public class g extends Fragment {
    /** Set by the overrides, as mCalled is. */
    public boolean I;
    /** The arguments. */
    public Bundle i;
    /** The view made by a(LayoutInflater, ViewGroup, Bundle). */
    public View K;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        i = getArguments();
        a(activity);
    }

    public void a(Activity activity) {
        I = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        I = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        K = a(inflater, container, savedInstanceState);
        return K;
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        H();
    }

    public void H() {
        I = true;
    }

    @Override
    public void onPause() {
        G();
        super.onPause();
    }

    public void G() {
        I = true;
    }

    @Override
    public void onDestroy() {
        E();
        super.onDestroy();
    }

    public void E() {
        I = true;
    }

    public final Activity n() {
        return getActivity();
    }

    public final void d(Bundle args) {
        setArguments(args);
        i = args;
    }

    public final void e(boolean menuVisible) {
        setMenuVisibility(menuVisible);
    }

    /** The framework's own visibility hint; subclasses' setUserVisibleHint is not called here. */
    public final void f(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
