/*
 * Launches Edioreditactivity for the tapped row, sending the position, the activity's title and
 * its items as extras, and logs them. The intent is stored in the shared activity.intent field
 * before it is started.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;
import lanrotix.hindijokecollection.Activity.Main2Activity;

public class OpenEditorListener implements AdapterView.OnItemClickListener {
    public final Main2Activity activity;

    public OpenEditorListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.intent = new Intent(activity,Edioreditactivity.class);
        activity.intent.putExtra("positionn",position);
        activity.intent.putExtra("titlee",activity.title);
        activity.intent.putExtra("arrayy",activity.items);
        Log.d("positionn",String.valueOf(position));
        // Logs activity.titles under the "titlee" tag, while the extra above carries
        // activity.title.
        Log.d("titlee",String.valueOf(activity.titles));
        Log.d("names",String.valueOf(activity.items));
        activity.startActivity(activity.intent);

    }
}
