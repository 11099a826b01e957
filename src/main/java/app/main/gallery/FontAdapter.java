/*
 * Feeds a grid one TextView per font path. A recycled TextView is reused when one is offered, and
 * otherwise a new one is built. getItem returns the path itself, and each row's id is its
 * position.
 */
package app.main.gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of the asset fonts ("fonts/x.ttf" paths): each cell shows a sample written in its font.
 */
public class FontAdapter extends BaseAdapter {
    public ArrayList<String> fonts;
    public Context context;

    public FontAdapter(ArrayList<String> fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is dropped and a new TextView is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 24, 8, 24);
        view.setTextSize(20);
        view.setText("Abc");
        // Each bind loads the Typeface again from the app's assets, using the path at this
        // position.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(position)));
        return view;
    }
}
