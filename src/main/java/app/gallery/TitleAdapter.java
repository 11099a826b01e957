/*
 * Supplies text-only rows for a list in Main2Activity, one row per title. Long titles are
 * truncated, and each freshly inflated row slides in from alternating sides with an 800 ms
 * animation.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lanrotix.hindijokecollection.Activity.Main2Activity;
import lanrotix.hindijokecollection.R;

public class TitleAdapter extends BaseAdapter {
    public Main2Activity activity;
    public String[] titles;

    /**
     * selected is accepted but not stored; the row count comes only from titles.
     */
    public TitleAdapter(Main2Activity activity, String[] titles, int selected) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so each call inflates title2 anew.
        View view = inflater.inflate(R.layout.title2, parent, false);
        TextView title = view.findViewById(R.id.t2);
        // Titles longer than 35 characters are cut to their first 35 plus "..."; for example, a
        // 40-character title shows 38 characters, while one of exactly 35 is left whole.
        String output = titles[position].length() > 35 ? titles[position].substring(0, 35) + "..." : titles[position];
        title.setText(output);
        Animation lefttoright = AnimationUtils.loadAnimation(activity, R.anim.slide_to_left);
        Animation righttoleft = AnimationUtils.loadAnimation(activity, R.anim.slide_to_right);
        if (position % 2 == 0) {
            // Replaces whatever duration the animation resource declares, so both directions run
            // for 800 ms.
            lefttoright.setDuration(800);
            view.startAnimation(lefttoright);
        } else {
            righttoleft.setDuration(800);
            view.startAnimation(righttoleft);
        }
        return view;
    }
}
