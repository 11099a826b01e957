/*
 * Home screen: a grid of category titles, each paired with a thumbnail, whose clicks go to
 * MainItemClickListener. It also holds three ad objects that listeners and the delayed runnable
 * reach through the static helpers. onCreate sets up one ad object from a resource id and loads
 * it. onResume replaces the Audience Network interstitial and, unless adSkipped is set, posts
 * delayedAdRunnable to run 4000 ms later; onPause cancels that post and onDestroy destroys the
 * interstitial. The static helpers take the activity as a parameter so code outside the class can
 * read and set its fields.
 */
package lanrotix.hindijokecollection.Activity;

import a.a.a.m;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import app.gallery.ImageTitleAdapter;
import app.listeners.AdFailureHandler;
import app.main.listeners.FacebookAdListener;
import app.main.listeners.InterstitialLoadListener;
import app.listeners.MainItemClickListener;
import app.listeners.DelayedAdRunnable;

import app.ads.InterstitialAdManager;
import b.e.b.a.a.d_2;
import b.e.b.a.a.i;

import com.facebook.ads.InterstitialAd;

import lanrotix.hindijokecollection.R;
import lanrotix.hindijokecollection.splashexitconnectapp.Activity.Splash2Activity;

public class MainActivity extends m {
    public InterstitialAdManager screenAd;
    public GridView gridView;
    /**
     * Grid cell n shows thumbnails[n] next to titles[n]; the 28 entries match the 28 category
     * indexes handled by Main2Activity.
     */
    public int thumbnails[] = {
            R.drawable.pic1, R.drawable.pic2, R.drawable.pic3, R.drawable.pic4, R.drawable.pic5,
            R.drawable.pic6, R.drawable.pic7, R.drawable.pic8, R.drawable.pic9, R.drawable.pic10,
            R.drawable.pic11, R.drawable.pic12, R.drawable.pic13, R.drawable.pic14, R.drawable.pic15,
            R.drawable.pic16, R.drawable.pic17, R.drawable.pic18, R.drawable.pic19 , R.drawable.pic20,
            R.drawable.pic22,R.drawable.pic21, R.drawable.pic23, R.drawable.pic24,R.drawable.pic25, R.drawable.pic26, R.drawable.pic27, R.drawable.pic28 };
    public String titles[];

    public InterstitialAd facebookInterstitial;
    public i interstitial;
    /**
     * Once setAdSkipped stores true, later resumes stop posting the delayed runnable.
     */
    public boolean adSkipped = false;
    /**
     * Created when the activity is constructed, so it posts to the thread that built it.
     */
    public Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks in onPause cancels exactly what onResume posted.
     */
    public Runnable delayedAdRunnable = new DelayedAdRunnable(this);
    /**
     * Does nothing unless the ad exists and reports loaded.
     */
    public static void showFacebookInterstitial(MainActivity activity) {
        if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded()) {
            activity.facebookInterstitial.show();
        }
    }

    // Shows the screen ad when it is ready, otherwise starts loading it
    public static void showScreenAd(MainActivity activity) {
        // The first call creates the manager with the SCREEN type; later calls reuse that
        // instance.
        if (activity.screenAd == null) {
            activity.screenAd = new InterstitialAdManager(activity, 169093, InterstitialAdManager.AdType.SCREEN);
        }
        // A new AdFailureHandler replaces the callback on every call, not only when the manager is
        // created.
        activity.screenAd.callback = new AdFailureHandler(activity);
        InterstitialAdManager screenAd = activity.screenAd;
        if (screenAd.canShow()) screenAd.showReadyAd();
        else screenAd.adLoader.show();
    }

    public static void showInterstitial(MainActivity activity) {
        // The nested checks keep a null interstitial from being dereferenced.
        if (activity.interstitial != null )
            if (activity.interstitial.a())
                activity.interstitial.a_5.c();
    }

    /**
     * Dereferences interstitial without a null check, so it must only run after onCreate has
     * assigned it.
     */
    public static void loadInterstitial(MainActivity activity) {
        d_2 adRequest = new d_2.a_2().a();
        activity.interstitial.a_5.a(adRequest.a);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String strInterstitialId = getString(R.string.interstitial_full_screen);

        // The id and listener are set before loadInterstitial, so the request goes out with both
        // in place.
        interstitial = new i(MainActivity.this);
        interstitial.a(strInterstitialId);
        interstitial.a(new InterstitialLoadListener(this));
        loadInterstitial(this);

        gridView = findViewById(R.id.gridView);
        titles = getResources().getStringArray(R.array.title);
        gridView.setAdapter(new ImageTitleAdapter(MainActivity.this, titles, thumbnails));

        gridView.setOnItemClickListener(new MainItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The interstitial of the previous resume is destroyed before it is replaced.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // Retrieve the ad unit ID from string resources
        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
        facebookInterstitial.setAdListener(new FacebookAdListener(this));
        facebookInterstitial.loadAd();

        if (!adSkipped) {
            handler.postDelayed(delayedAdRunnable, 4000); // 4 seconds in milliseconds
        }
    }

    @Override
    public void onPause() {
        // The next resume posts the runnable again.
        handler.removeCallbacks(delayedAdRunnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns the value it stored, so the call can be used inside an expression.
     */
    public static boolean setAdSkipped(MainActivity activity, boolean adSkipped) {
        activity.adSkipped = adSkipped;
        return adSkipped;
    }

    public static InterstitialAdManager getScreenAd(MainActivity activity) {
        return activity.screenAd;
    }

    public static InterstitialAd getFacebookInterstitial(MainActivity activity) {
        return activity.facebookInterstitial;
    }

    @Override
    public void onBackPressed() {
        // Back does not exit the app from here; it opens Splash2Activity and finishes this screen.
        Intent intent = new Intent(MainActivity.this, Splash2Activity.class);
        startActivity(intent);
        finish();
    }
}
