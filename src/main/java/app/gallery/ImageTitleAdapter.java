/*
 * Supplies list rows that pair a title with an image resource, using titles and images as parallel
 * arrays indexed by position. Each row is freshly inflated and slides in from alternating sides:
 * even positions use slide_to_left and odd ones use slide_to_right.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lanrotix.hindijokecollection.R;

public class ImageTitleAdapter extends BaseAdapter {
    public Context context;
    public String[] titles;
    public int[] images;

    public ImageTitleAdapter(Context context, String[] titles, int[] images) {
        this.context = context;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The row count comes from titles alone, so images needs at least as many entries, or
        // getView throws ArrayIndexOutOfBoundsException.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so each call inflates a new view and restarts its animation.
        View view = inflater.inflate(R.layout.title, parent, false);
        TextView titleView = view.findViewById(R.id.textView);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setBackgroundResource(images[position]);
        titleView.setText(titles[position]);
        Animation lefttoright = AnimationUtils.loadAnimation(context, R.anim.slide_to_left);
        Animation righttoleft = AnimationUtils.loadAnimation(context, R.anim.slide_to_right);
        if (position % 2 == 0) {
            view.startAnimation(lefttoright);
        } else {
            view.startAnimation(righttoleft);
        }
        return view;
    }
}
