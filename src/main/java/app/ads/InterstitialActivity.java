/*
 * Base activity for a full-screen interstitial: a subclass supplies the ad view through
 * createContentView, and onCreate wraps it in a CloseableAdView with a countdown badge layered on
 * top. The close countdown comes from the AdConfig parcel in the intent, or stays 0 when that
 * extra is missing or of another type. While the count is positive, close stays hidden and message
 * 0 goes to CountdownHandler once a second, which shows and decrements the count through the
 * static accessors until it reaches 0 and reveals close. onDestroy clears pending messages so no
 * tick runs after the activity is gone.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.ui.interstitial.widget.CloseableAdView;

public abstract class InterstitialActivity extends Activity {
    private static final String TAG = InterstitialActivity.class
            .getSimpleName();

    /**
     * Set only when the intent carries broadcastIdentifier; otherwise it stays null.
     */
    public Long broadcastId;
    public int countdown = 0;
    public AdConfig adData;
    public CloseableAdView closeView;

    public RelativeLayout container;
    public TextView countdownText;
    /**
     * Bound to the main looper, so ticks and the view changes they make run on the UI thread
     * whichever thread posts them.
     */
    public Handler handler = new CountdownHandler(this, Looper.getMainLooper());

    /**
     * Schedules the next tick one second out; CountdownHandler calls it after each decrement to
     * keep the chain of ticks going.
     */
    public static void startCountdown(InterstitialActivity activity) {
        if (activity.handler != null) {
            Message message = Message.obtain();
            message.what = 0;
            activity.handler.sendMessageDelayed(message, 1000);
        }
    }

    public InterstitialActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra is boxed to a Long; -1 comes back only when the value under the key is not a
        // long.
        if (intent.hasExtra("broadcastIdentifier"))
            this.broadcastId = Long.valueOf(intent.getLongExtra(
                    "broadcastIdentifier", -1L));
        AdConfig adData;
        // A parcel of another class throws ClassCastException at the cast; that case and a missing
        // extra both leave adData null and the countdown at 0.
        try {
            Parcelable parcelable = intent
                    .getParcelableExtra("mAdData");
            if (parcelable != null) {
                adData = (AdConfig) parcelable;
            } else {
                adData = null;
            }
        } catch (ClassCastException e) {
            adData = null;
        }
        this.adData = adData;
        if (this.adData != null) {
            this.countdown = this.adData.closeCountdown;
        }
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View contentView = createContentView();
        this.closeView = new CloseableAdView(this);
        this.closeView
                .setOnCloseListener(new CloseListenerAdapter(
                        this));
        // The ad content is added first, so the countdown container added later draws above it.
        this.closeView.addView(contentView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        this.container = new RelativeLayout(this);
        // With the 10 dp top and right padding, the counter sits in the top-right corner.
        this.container.setGravity(Gravity.RIGHT);
        this.container.setPadding(0, CommonUtils.dpToPx(this, 10.0F), CommonUtils.dpToPx(this, 10.0F), 0);
        this.countdownText = new TextView(this);
        // Shows the starting count; the first tick, one second later, writes the same number
        // before decrementing, so the displayed value does not jump.
        this.countdownText.setText(String.valueOf(this.countdown));
        // 13 sp, in bold type.
        this.countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.countdownText.setTypeface(Typeface
                .defaultFromStyle(Typeface.BOLD));
        this.countdownText.getPaint().setFakeBoldText(true);
        this.countdownText.setTextColor(getResources().getColor(
                ColorRes.cpm_interstitial_text_color_black));
        this.countdownText
                .setBackgroundResource(ResourceIds.cpm_close_icon_bg);
        // 30 dp square badge with the digits centred.
        this.countdownText.setLayoutParams(new FrameLayout.LayoutParams(
                CommonUtils.dpToPx(this, 30.0F),
                CommonUtils.dpToPx(this, 30.0F)));
        this.countdownText.setGravity(Gravity.CENTER);
        this.container.removeAllViews();
        this.container.addView(this.countdownText);
        this.container.setBackgroundColor(Color.TRANSPARENT);
        this.container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Hidden until the first tick makes it visible.
        this.container.setVisibility(View.GONE);
        this.closeView
                .addView(this.container,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT));
        // A zero or negative count shows close at once and posts nothing; otherwise the first tick
        // is sent here directly, just as startCountdown would send it.
        if (this.countdown > 0) {
            this.closeView.setCloseVisible(false);
            if (this.handler != null) {
                Message message = Message.obtain();
                message.what = 0;
                this.handler.sendMessageDelayed(message, 1000L);
            }
        } else {
            this.closeView.setCloseVisible(true);
        }
        setContentView(this.closeView);
    }

    /**
     * These static accessors give CountdownHandler and CloseListenerAdapter access to the
     * countdown state and views.
     */
    public static int getCountdown(InterstitialActivity activity) {
        return activity.countdown;
    }

    public static RelativeLayout getContainer(InterstitialActivity activity) {
        return activity.container;
    }

    public static TextView getCountdownText(InterstitialActivity activity) {
        return activity.countdownText;
    }

    public static CloseableAdView getCloseView(InterstitialActivity activity) {
        return activity.closeView;
    }

    // Returns the value before decrementing.
    public static int decrementCountdown(InterstitialActivity activity) {
        return activity.countdown--;
    }

    /**
     * Content view of advert.
     *
     * @return View
     */
    public abstract View createContentView();

    @Override
    public void onDestroy() {
        // Removing the children detaches the subclass view, and removeCallbacksAndMessages with a
        // null token drops every pending tick, so CountdownHandler never touches views after
        // destroy.
        if (this.closeView != null)
            this.closeView.removeAllViews();
        if (this.handler != null)
            this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
