package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.ui.interstitial.widget.CloseableAdView;

/**
 * Full-screen interstitial shell. Subclasses supply the content, and this class adds a close
 * control that stays hidden until the countdown from the ad data reaches zero.
 */
public abstract class InterstitialActivity extends Activity {
    private static final String TAG = InterstitialActivity.class
            .getSimpleName();

    public Long broadcastId;
    public int countdown = 0;
    public AdConfig adData;
    public CloseableAdView closeView;

    public RelativeLayout container;
    public TextView countdownText;
    /**
     * Bound to the main looper so countdown ticks update views on the UI thread.
     */
    public Handler handler = new CountdownHandler(this, Looper.getMainLooper());

    /**
     * Schedules one tick 1 s later; the handler re-posts it while countdown stays above zero.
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
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Intent localIntent = getIntent();
        // Without the extra, broadcastId stays null; with an extra of the wrong type it becomes
        // -1.
        if (localIntent.hasExtra("broadcastIdentifier"))
            this.broadcastId = Long.valueOf(localIntent.getLongExtra(
                    "broadcastIdentifier", -1L));
        AdConfig localAdData;
        // Missing or wrongly typed ad data leaves adData null and countdown 0, so close shows at
        // once.
        try {
            Parcelable localParcelable = localIntent
                    .getParcelableExtra("mAdData");
            if (localParcelable != null) {
                localAdData = (AdConfig) localParcelable;
            } else {
                localAdData = null;
            }
        } catch (ClassCastException localClassCastException) {
            localAdData = null;
        }
        this.adData = localAdData;
        if (this.adData != null) {
            this.countdown = this.adData.closeCountdown;
            int i = this.adData.orientation;
        }
        // Must come before setContentView. 1 is no title, and flag 1024 is fullscreen.
        requestWindowFeature(1);
        getWindow().addFlags(1024);
        View localView = createContentView();
        this.closeView = new CloseableAdView(this);
        this.closeView
                .setOnCloseListener(new CloseListenerAdapter(
                        this));
        this.closeView.addView(localView,
                new FrameLayout.LayoutParams(-1, -1));
        this.container = new RelativeLayout(this);
        // Gravity 5 is right; with the 10 dp top and right padding, the counter sits in the
        // top-right corner.
        this.container.setGravity(5);
        RelativeLayout localRelativeLayout = this.container;
        int i2 = CommonUtils.dpToPx(this, 10.0F);
        int i3 = CommonUtils.dpToPx(this, 10.0F);
        localRelativeLayout.setPadding(0, i2, i3, 0);
        this.countdownText = new TextView(this);
        this.countdownText.setText(String.valueOf(this.countdown));
        // 13 sp (unit 2), in bold type.
        this.countdownText.setTextSize(2, 13.0F);
        this.countdownText.setTypeface(Typeface
                .defaultFromStyle(1));
        TextPaint localTextPaint = this.countdownText.getPaint();
        localTextPaint.setFakeBoldText(true);
        int i4 = getResources().getColor(
                ColorRes.cpm_interstitial_text_color_black);
        this.countdownText.setTextColor(i4);
        this.countdownText
                .setBackgroundResource(ResourceIds.cpm_close_icon_bg);
        // 30 dp square badge; 17 below centers the digits.
        FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(
                CommonUtils.dpToPx(this, 30.0F),
                CommonUtils.dpToPx(this, 30.0F));
        this.countdownText.setLayoutParams(localLayoutParams1);
        this.countdownText.setGravity(17);
        this.container.removeAllViews();
        this.container.addView(this.countdownText);
        this.container.setBackgroundColor(0);
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(
                -1, -2);
        this.container.setLayoutParams(localLayoutParams2);
        // Hidden (8 is GONE) until the first tick makes it visible.
        this.container.setVisibility(8);
        RelativeLayout localRelativeLayout2 = this.container;
        this.container = localRelativeLayout2;
        this.closeView
                .addView(this.container,
                        new FrameLayout.LayoutParams(-1, -2));
        // A positive countdown hides close and starts ticking after 1 s; otherwise close shows
        // immediately.
        if (this.countdown > 0) {
            this.closeView.setCloseVisible(false);
            if (this.handler != null) {
                Message localMessage = Message.obtain();
                localMessage.what = 0;
                this.handler.sendMessageDelayed(localMessage, 1000L);
            }
        } else {
            this.closeView.setCloseVisible(true);
        }
        setContentView(this.closeView);
    }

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
        if (this.closeView != null)
            this.closeView.removeAllViews();
        if (this.handler != null)
            this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
