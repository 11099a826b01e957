/*
 * Final screen after an image is saved. It shows Edioreditactivity.savedBitmap and the path in
 * AppConfig.cachedValue, and starts SaveFrameRunnable on a background thread. Clicks on the share
 * buttons send that file to a chosen app through a FileProvider URI. onCreate also manages a
 * rate-prompt counter stored under "dialog_count": a stored value of 1 posts RateDialogRunnable
 * 3000 ms later. The static accessors at the end expose the progress state, views and handler to
 * code outside the class.
 */
package lanrotix.hindijokecollection.Activity;

import a.a.a.m;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.main.listeners.NoThanksListener;
import app.main.listeners.RateClickListener;
import app.main.listeners.RateDialogRunnable;
import app.main.listeners.RemindLaterListener;
import app.main.listeners.SaveFrameRunnable;
import app.prefs.AppConfig;

import lanrotix.hindijokecollection.R;

import java.io.File;

public class ShareActivity extends m implements View.OnClickListener {
    /**
     * Tag for this screen's log lines.
     */
    public String logTag = "Shareactiity";
    /**
     * Changed only through setSaveProgress.
     */
    public int saveProgress = 0;
    public Handler handler = new Handler();
    public ProgressBar progressBar;
    public FrameLayout saveFrame;
    public ImageView facebookButton, hikeButton, instagramButton, whatsappButton, shareMoreButton, albumButton;
    public ImageView finalImageView;
    public TextView pathText;
    /**
     * Static copy of the "dialog_count" preference, read and advanced in onCreate.
     */
    public static int dialogCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.progressBar = findViewById(R.id.progressBar);
        this.saveFrame = findViewById(R.id.saveimageframe);

        // progressBar and saveFrame are assigned just above, before the thread starts, so a thread
        // reaching them through the accessors finds them set.
        Thread thread = new Thread(new SaveFrameRunnable(this));
        thread.start();


        this.pathText = findViewById(R.id.ic_path);
        // The same cachedValue path is both displayed here and shared as the file in onClick.
        this.pathText.setText(AppConfig.cachedValue);
        this.finalImageView = findViewById(R.id.ivFinalImage);
        finalImageView.setImageBitmap(Edioreditactivity.savedBitmap);
        this.finalImageView.setOnClickListener(this);
        this.whatsappButton = findViewById(R.id.iv_whatsapp);
        this.whatsappButton.setOnClickListener(this);
        this.facebookButton = findViewById(R.id.iv_facebook);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton = findViewById(R.id.iv_instagram);
        this.instagramButton.setOnClickListener(this);
        this.hikeButton = findViewById(R.id.iv_Hike);
        this.hikeButton.setOnClickListener(this);
        this.shareMoreButton = findViewById(R.id.iv_Share_More);
        this.shareMoreButton.setOnClickListener(this);
        this.albumButton = findViewById(R.id.album_btn);
        this.albumButton.setOnClickListener(this);

        Intent intent = getIntent();
        String filepath = intent.getStringExtra("path");
        boolean showTbg = intent.getBooleanExtra("showTbg", false);

        this.finalImageView.setImageBitmap(Edioreditactivity.savedBitmap);
        // Worked value: a stored 1 posts the rate runnable on this visit; any other value posts
        // nothing.
        ShareActivity.dialogCount = AppConfig.getInt(this, "dialog_count");
        Log.d(this.logTag, "onCreate: pref" + ShareActivity.dialogCount);
        // The isFinishing check keeps the delayed post from being scheduled for a screen that is
        // already closing.
        if (ShareActivity.dialogCount == 1 && !isFinishing()) {
            Log.d(this.logTag, "onCreate: pref");
            new Handler().postDelayed(new RateDialogRunnable(this), 3000);
        }
        // The counter only advances when "isRated" is true. It cycles 1→2→3→4→5, then the
        // increment to 6 wraps to 1, so the runnable is posted on every fifth visit; when
        // "isRated" is false the stored count stays unchanged.
        if (AppConfig.getBoolean(this, "isRated")) {
            ShareActivity.dialogCount++;
            if (ShareActivity.dialogCount == 6) {
                ShareActivity.dialogCount = 1;
            }
            AppConfig.putInt(this, "dialog_count", ShareActivity.dialogCount);
        }
        Animation startAnimation2 = AnimationUtils.loadAnimation(this, R.anim.blink);
        this.albumButton.startAnimation(startAnimation2);
}

    /**
     * NEW_TASK|CLEAR_TASK launch the store page in a fresh task. If no app handles the URL,
     * startActivity throws ActivityNotFoundException, which is caught and turned into a toast.
     */
    public void openPlayStore() {
        Uri uri = Uri.parse(AppConfig.playStoreUrl);
        Intent gotoMarket = new Intent("android.intent.action.VIEW", uri);
        gotoMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * setCancelable(false) means the back key does not dismiss this dialog; it can only be closed
     * through its three buttons' listeners. Each listener receives the dialog so it can act on it.
     */
    public void showRateDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        double yPixels = dm.heightPixels;
        double xPixels = dm.widthPixels;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.primarytrans);
        // The factor of 1.0 makes the dialog fill the display's pixel size.
        dialog.getWindow().setLayout((int) (xPixels * 1.0d), (int) (yPixels * 1.0d));
        dialog.setContentView(R.layout.rate_dialog);
        TextView rate = dialog.findViewById(R.id.rate);
        TextView remindLater = dialog.findViewById(R.id.remindlater);
        TextView noThanks = dialog.findViewById(R.id.nothanks);
        ImageView img = dialog.findViewById(R.id.img);
        img.setAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
        rate.setOnClickListener(new RateClickListener(this, dialog));
        remindLater.setOnClickListener(new RemindLaterListener(this, dialog));
        noThanks.setOnClickListener(new NoThanksListener(this, dialog));
        // The dialog is built every time but only shown while AppConfig.flag is true; otherwise it
        // is discarded.
        if (AppConfig.flag) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The send intent is built before the switch, so the per-app branches only need to add a
        // package. Building it calls getUriForFile, which throws if the path is not covered by the
        // provider with this authority; in that case no branch runs, not even the album button.
        String shareBody = AppConfig.appName + " Created By : " + AppConfig.playStoreUrl;
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("image/*");
        sendIntent.putExtra("android.intent.extra.TEXT", shareBody);
        sendIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "lanrotix.hindijokecollection.provider", new File(AppConfig.cachedValue)));
        String str;
        switch (v.getId()) {
            // Opens the gallery and finishes, so back from the gallery does not return to this
            // screen.
            case R.id.album_btn:
                startActivity(new Intent(this, My_Creation_Activity.class));
                finish();
                return;
            case R.id.iv_Hike:
                str = "Hike doesn't installed";
                try {
                    // setPackage limits delivery to one app. If that app is not installed,
                    // startActivity throws and the catch shows the toast held in str.
                    sendIntent.setPackage("com.bsb.hike");
                    startActivity(sendIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, str, Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_Share_More:
                // Rebuilds the intent with no package and wraps it in a chooser, so any app that
                // accepts an image can receive it.
                shareBody = AppConfig.appName + " Create By : " + AppConfig.playStoreUrl;
                sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("image/*");
                sendIntent.putExtra("android.intent.extra.TEXT", shareBody);
                sendIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "lanrotix.hindijokecollection.provider", new File(AppConfig.cachedValue)));
                startActivity(Intent.createChooser(sendIntent, "Share Image using"));
                return;
            case R.id.iv_facebook:
                str = "Facebook doesn't installed";
                try {
                    sendIntent.setPackage("com.facebook.katana");
                    // The inner catch handles a failed launch and the outer one anything else in
                    // the branch; both show the same toast.
                    try {
                        startActivity(sendIntent);
                        return;
                    } catch (Exception e2) {
                        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e3) {
                    Toast.makeText(this, str, Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_instagram:
                str = "Instagram doesn't installed";
                try {
                    sendIntent.setPackage("com.instagram.android");
                    try {
                        startActivity(sendIntent);
                        return;
                    } catch (Exception e22) {
                        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e4) {
                    Toast.makeText(this, str, Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_whatsapp:
                str = "WhatsApp doesn't installed";
                try {
                    sendIntent.setPackage("com.whatsapp");
                    try {
                        startActivity(sendIntent);
                        return;
                    } catch (Exception e222) {
                        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e5) {
                    Toast.makeText(this, str, Toast.LENGTH_LONG).show();
                    return;
                }
            // Clicks on the final image and any other view land here and do nothing beyond
            // building the unused intent.
            default:
        }
    }

    /**
     * These static accessors take the activity as a parameter so code outside the class can read
     * and set its fields.
     */
    public static int getSaveProgress(ShareActivity activity) {
        return activity.saveProgress;
    }

    /**
     * Returns the value it stored, so callers can assign and use it in one expression.
     */
    public static int setSaveProgress(ShareActivity activity, int saveProgress) {
        activity.saveProgress = saveProgress;
        return saveProgress;
    }

    public static ProgressBar getProgressBar(ShareActivity activity) {
        return activity.progressBar;
    }

    public static FrameLayout getSaveFrame(ShareActivity activity) {
        return activity.saveFrame;
    }

    public static Handler getHandler(ShareActivity activity) {
        return activity.handler;
    }
}
