/*
 * Opens Main2Activity for the tapped list item, passing its position under the extra key
 * "positionn", then triggers an ad from MainActivity. Even positions call showScreenAd and odd
 * ones call showInterstitial; for example, position 3 starts the activity and then shows the
 * interstitial.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lanrotix.hindijokecollection.Activity.Main2Activity;
import lanrotix.hindijokecollection.Activity.MainActivity;

public class MainItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position % 2 == 0) {
            Intent intent = new Intent(activity, Main2Activity.class);
            // The receiving activity must read this exact key.
            intent.putExtra("positionn", position);
            activity.startActivity(intent);
            MainActivity.showScreenAd(activity);
        } else {
            Intent intent = new Intent(activity, Main2Activity.class);
            intent.putExtra("positionn", position);
            activity.startActivity(intent);
            MainActivity.showInterstitial(activity);
        }
    }
}
