/*
 * Shows the jokes of one category. onCreate reads an integer index from the launching intent and
 * uses it twice: to pick the category heading from the shared title array, and to choose one of 28
 * string-array resources. That array goes to a TitleAdapter, and item clicks are handed to
 * OpenEditorListener. Each resume builds and loads a fresh full-screen ad, which back can show if
 * it has loaded. Leaving through back or left() finishes this screen; left() first opens
 * MainActivity.
 */
package lanrotix.hindijokecollection.Activity;

import a.a.a.m;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.gallery.TitleAdapter;
import app.listeners.EmptyInterstitialListener;
import app.listeners.OpenEditorListener;

import com.facebook.ads.InterstitialAd;

import lanrotix.hindijokecollection.R;

public class Main2Activity extends m {
    /**
     * Joke texts of the chosen category; it is only set when position is between 0 and 27.
     */
    public String[] items;
    /**
     * Never assigned in this class, so the adapter receives the int default of 0.
     */
    public int selected;
    public TextView titleView;
    public ListView listView;
    public String title;
    public Intent intent;
    public int position;
    public String[] titles;
    public InterstitialAd interstitialAd;
    @Override
    public void onBackPressed() {
        // The ad is shown only once it reports loaded, and finish runs either way, so the screen
        // closes behind the ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();


        // A new interstitial is created and loaded on every resume, replacing (and destroying) the
        // one from the previous resume.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAd.setAdListener(new EmptyInterstitialListener(this));
        interstitialAd.loadAd();
    }
    /**
     * Takes a View so it can act as a click handler; it opens the category grid and finishes this
     * screen so it is not kept on the back stack.
     */
    public void left(View v) {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // The launching intent must carry extras. Bundle.getInt returns 0 when "positionn" is
        // absent, which selects the first category; a null getExtras() would throw here.
        position = getIntent().getExtras().getInt("positionn");
        titles = getResources().getStringArray(R.array.title);
        titleView = findViewById(R.id.tool1);
        listView = findViewById(R.id.listview1);
        // The heading and the if chain share one index: position 3 gives titles[3] as the heading
        // and R.array.premi as the items. The index must also be below the length of the title
        // array.
        title = titles[position];
        Log.d("cat", title);
        titleView.setText(title);
        // These are separate ifs rather than else-ifs, but each tests a distinct value, so at most
        // one assigns items.
        if (position == 0) {
            items = getResources().getStringArray(R.array.santa_banta);
        }
        if (position == 1) {
            items = getResources().getStringArray(R.array.bhikhari);
        }
        if (position == 2) {
            items = getResources().getStringArray(R.array.dr);
        }
        if (position == 3) {
            items = getResources().getStringArray(R.array.premi);
        }
        if (position == 4) {
            items = getResources().getStringArray(R.array.neta);
        }
        if (position == 5) {
            items = getResources().getStringArray(R.array.pappu);
        }
        if (position == 6) {
            items = getResources().getStringArray(R.array.pathan);
        }
        if (position == 7) {
            items = getResources().getStringArray(R.array.pati_patni);
        }
        if (position == 8) {
            items = getResources().getStringArray(R.array.rajnikant);
        }
        if (position == 9) {
            items = getResources().getStringArray(R.array.sarabi);
        }
        if (position == 10) {
            items = getResources().getStringArray(R.array.sikhsak);
        }
        if (position == 11) {
            items = getResources().getStringArray(R.array.pulish);
        }
        if (position == 12) {
            items = getResources().getStringArray(R.array.kejriwal);
        }
        if (position == 13) {
            items = getResources().getStringArray(R.array.jija_sali);
        }
        if (position == 14) {
            items = getResources().getStringArray(R.array.bollywood);
        }
        if (position == 15) {
            items = getResources().getStringArray(R.array.hariyani);
        }
        if (position == 16) {
            items = getResources().getStringArray(R.array.parivar);
        }
        if (position == 17) {
            items = getResources().getStringArray(R.array.sararti);
        }
        if (position == 18) {
            items = getResources().getStringArray(R.array.rajniti);
        }
        if (position == 19) {
            items = getResources().getStringArray(R.array.vakil);
        }
        if (position == 20) {
            items = getResources().getStringArray(R.array.akbar_birbal);
        }
        if (position == 21) {
            items = getResources().getStringArray(R.array.mahefil);
        }
        if (position == 22) {
            items = getResources().getStringArray(R.array.admin);
        }
        if (position == 23) {
            items = getResources().getStringArray(R.array.desi);
        }
        if (position == 24) {
            items = getResources().getStringArray(R.array.garib);
        }
        if (position == 25) {
            items = getResources().getStringArray(R.array.dobal_mean);
        }
        if (position == 26) {
            items = getResources().getStringArray(R.array.machchhar);
        }
        if (position == 27) {
            items = getResources().getStringArray(R.array.dhamakerdar);
        }
        // Runs after the chain so the adapter gets the array chosen above.
        listView.setAdapter(new TitleAdapter(this, items, selected));
        // The listener receives the activity so it can reach its fields when an item is tapped.
        listView.setOnItemClickListener(new OpenEditorListener(this));
    }
}
