package a.t.a;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Stand-in for the shrunk androidx PagerAdapter (a.t.a.a_2): extends the real
 * androidx.viewpager PagerAdapter and hands each of its calls on to the shrunk name.
 */
public abstract class a_2 extends PagerAdapter {
    public abstract int i();

    public abstract Object a(ViewGroup container, int position);

    public abstract CharSequence a(int position);

    public abstract boolean a(View view, Object object);

    public abstract void a(Parcelable state, ClassLoader loader);

    public abstract void a(ViewGroup container, int position, Object object);

    public abstract void b(ViewGroup container, int position, Object object);

    public abstract void b(ViewGroup container);

    public abstract void a(ViewGroup container);

    public abstract Parcelable k();

    @Override
    public int getCount() {
        return i();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return a(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        a(state, loader);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        b(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        b(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        a(container);
    }

    @Override
    public Parcelable saveState() {
        return k();
    }
}
