/*
 * Drives a full-screen viewer for a string array passed in the launching intent, where previous
 * and next buttons step through the items. A group of buttons on an arc is animated between the
 * share button and each button's own place. onCreate reads the extras, binds the views and builds
 * most click, check and seek handlers as listener objects constructed with this activity. The
 * public methods copy or share the shown text, show font and color dialogs, open an image picker
 * and draw a view into a bitmap. Other methods save a bitmap as a JPEG on external storage and
 * play short sounds from assets through three MediaPlayer fields.
 */
package lanrotix.hindijokecollection.Activity;

import a.a.a.C;
import a.a.a.m;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import app.main.gallery.FontAdapter;
import app.main.listeners.ArcItemAnimatorListener;
import app.main.listeners.ArcSetEndListener;
import app.main.listeners.ColorCancelListener;
import app.main.listeners.ColorChangedListener;
import app.main.listeners.ColorSelectedListener;
import app.main.listeners.CopyClickListener;
import app.listeners.CycleImageListener;
import app.listeners.ShareTextClickListener;
import app.listeners.FontColorClickListener;
import app.main.listeners.FavouriteClickListener;
import app.main.listeners.FontItemClickListener;
import app.main.listeners.FontStyleClickListener;
import app.main.listeners.MediaScanListener;
import app.main.listeners.MoveTextCheckListener;
import app.main.listeners.OpacitySeekListener;
import app.main.listeners.SaveClickListener;
import app.main.listeners.ShareClickListener;
import app.main.listeners.SizeSeekListener;
import app.listeners.ToggleLayoutListener;
import app.prefs.AppConfig;

import b.d.a.e;
import b.e.b.a.b.d.d;

import com.ogaclejapan.arclayout.ArcLayout;

import lanrotix.hindijokecollection.R;

import sdk.text.util.common.StringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Edioreditactivity extends m implements View.OnClickListener {
    public CheckBox moveTextCheckBox;
    public ArcLayout arcLayout;
    public ImageView shareButton, shareDataButton, copyButton, editPhotoButton, fontColorButton, galleryButton,
            fontStyleButton, favouriteButton, saveButton;
    public ImageView previousButton,nextButton;
    public FrameLayout frame;
    public float offsetX;
    public float offsetY;
    /**
     * Static, so every instance shares it; each loadFonts call replaces it with a new list.
     */
    public static ArrayList<String> fontList;
    public GridView fontGrid;
    public ImageView pickImageView;
    public FrameLayout rootLayout;
    public static Bitmap savedBitmap;
    public LinearLayout dataOpacityLayout;
    public TextView dataText, titleText;
    public SeekBar sizeSeekBar, opacitySeekBar;
    public Dialog fontDialog;
    public MediaPlayer beep3Player, beep4Player, beep2Player;
    public static int backgroundIndex;
    public FontAdapter fontAdapter;
    public String titleValue;
    public String dataItems[];
    /**
     * Ten background drawables, with grad_10 at index 0, so index n holds grad_n for n from 1 to
     * 9.
     */
    public int[] gradientDrawables = new int[]{
            R.drawable.grad_10, R.drawable.grad_1, R.drawable.grad_2, R.drawable.grad_3, R.drawable.grad_4,
            R.drawable.grad_5, R.drawable.grad_6, R.drawable.grad_7, R.drawable.grad_8, R.drawable.grad_9};
    /**
     * Index of the shown item in dataItems; onClick keeps it between 0 and dataItems.length - 1.
     */
    public int currentIndex = 0;
    public int playbackPosition;


    /**
     * The play methods seek to playbackPosition before starting only when this equals 1; nothing
     * in this class changes it from 0.
     */
    public int resumeFlag = 0;
    public Bundle extras;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listitemedior);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.frame = findViewById(R.id.frame);

        // Stays hidden until expandArcMenu makes it visible.
        frame.setVisibility(View.GONE);

        this.extras = getIntent().getExtras();
        // The launching intent must carry positionn, arrayy and titlee, and positionn must be a
        // valid index into arrayy or the setText below throws.
        currentIndex = extras.getInt("positionn");
        dataItems = extras.getStringArray("arrayy");
        titleValue = extras.getString("titlee");
        // beep2Player is left null here; playBeep2 creates it on first use.
        beep3Player = new MediaPlayer();
        beep4Player = new MediaPlayer();
        previousButton= findViewById(R.id.previous);
        nextButton= findViewById(R.id.next);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        this.dataText = findViewById(R.id.data);
        this.dataText.setText(dataItems[currentIndex]);
        this.dataText.requestFocus();

        this.titleText = findViewById(R.id.titlename);
        this.titleText.setText("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0 \u0ab8\u0acd\u0a9f\u0ac7\u0a9f\u0acd\u0ab8");
        // The title from the extras replaces the text set on the line above.
        this.titleText.setText(titleValue);

        this.copyButton = findViewById(R.id.copy);
        this.shareDataButton = findViewById(R.id.sharedata);
        this.arcLayout = findViewById(R.id.arc);
        this.dataOpacityLayout = findViewById(R.id.dataopacity);
        this.rootLayout = findViewById(R.id.ll);
        this.pickImageView = findViewById(R.id.pickimage);
        this.moveTextCheckBox = findViewById(R.id.movetext);
        this.moveTextCheckBox.setOnCheckedChangeListener(new MoveTextCheckListener(this));

        this.shareButton = findViewById(R.id.share1);
        this.shareButton.setOnClickListener(new ShareClickListener(this));

        this.sizeSeekBar = findViewById(R.id.sbSize);
        this.sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
        this.opacitySeekBar = findViewById(R.id.sbOpacity);

        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        this.copyButton.setOnClickListener(new CopyClickListener(this));
        this.shareDataButton.setOnClickListener(new ShareTextClickListener(this));
        this.editPhotoButton = findViewById(R.id.editphoto);
        this.editPhotoButton.setOnClickListener(new ToggleLayoutListener(this));

        this.fontColorButton = findViewById(R.id.fontcolor);
        this.fontColorButton.setOnClickListener(new FontColorClickListener(this));


        this.galleryButton = findViewById(R.id.galleryimg);
        this.galleryButton.setOnClickListener(new CycleImageListener(this));

        this.fontStyleButton = findViewById(R.id.fontstyle);
        this.fontStyleButton.setOnClickListener(new FontStyleClickListener(this));

        this.favouriteButton = findViewById(R.id.favouriteimg);
        this.favouriteButton.setOnClickListener(new FavouriteClickListener(this));
        this.saveButton = findViewById(R.id.saveimg);
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        // Runs once during creation so the arc items begin by animating toward the share button,
        // with the set's end listener built with this activity.
        collapseArcMenu();
    }



    /**
     * Shows a color dialog that starts at the white color resource, uses the CIRCLE renderer at
     * density 12, and sends change, ok and cancel events to listener objects built with this
     * activity.
     */
    public void showColorPicker() {
        int initialColorValue = getResources().getColor(R.color.white);
        b.d.a.a.c_2 colorDial = new b.d.a.a.c_2(this);
        colorDial.a.b("Choose color");
        colorDial.n[0] = initialColorValue;
        e.a_2 dialType = e.a_2.CIRCLE;
        b.d.a.b.c_2 renderer = C.a(dialType);
        colorDial.c.setRenderer(renderer);
        colorDial.c.setDensity(12);

        ColorChangedListener colorChangedListener = new ColorChangedListener(this);
        colorDial.c.a(colorChangedListener);
        ColorSelectedListener colorSelectedListener = new ColorSelectedListener(this);
        a.a.a.l.a_2 positiveBuilder = colorDial.a;
        // The ok handler wraps colorSelectedListener together with colorDial, so the selection
        // reaches the listener through that wrapper.
        b.d.a.a.b_2 positiveListener = new b.d.a.a.b_2(colorDial, colorSelectedListener);
        AlertController.a_2 positiveParams = positiveBuilder.a_5;
        positiveParams.i = "ok";
        positiveParams.k = positiveListener;

        ColorCancelListener colorCancelListener = new ColorCancelListener(this);
        a.a.a.l.a_2 negativeBuilder = colorDial.a;
        AlertController.a_2 negativeParams = negativeBuilder.a_5;
        negativeParams.l = "cancel";
        negativeParams.n = colorCancelListener;

        // Assemble the picker dialog: optional lightness/alpha sliders, hex input and color preview
        Context context = negativeBuilder.b();
        e pickerView = colorDial.c;
        Integer[] initialColors = colorDial.n;
        pickerView.a(initialColors, colorDial.b(initialColors).intValue());
        if (colorDial.h_3) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    b.d.a.a.c_2.a(context, b.d.a.h.default_slider_height));
            colorDial.d = new b.d.a.c.c_2(context);
            colorDial.d.setLayoutParams(params);
            colorDial.b_4.addView(colorDial.d);
            colorDial.c.setLightnessSlider(colorDial.d);
            colorDial.d.setColor(colorDial.a(colorDial.n));
        }
        if (colorDial.i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    b.d.a.a.c_2.a(context, b.d.a.h.default_slider_height));
            colorDial.e = new b.d.a.c.b_2(context);
            colorDial.e.setLayoutParams(params);
            colorDial.b_4.addView(colorDial.e);
            colorDial.c.setAlphaSlider(colorDial.e);
            colorDial.e.setColor(colorDial.a(colorDial.n));
        }
        if (colorDial.j) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            colorDial.f = (EditText) View.inflate(context, b.d.a.j.picker_edit, null);
            colorDial.f.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            colorDial.f.setSingleLine();
            colorDial.f.setVisibility(View.GONE);
            // The text limit is 9 characters when colorDial.i is set and 7 otherwise.
            int maxLength = colorDial.i ? 9 : 7;
            colorDial.f.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            colorDial.b_4.addView(colorDial.f, params);
            colorDial.f.setText(C.a(colorDial.a(colorDial.n), colorDial.i));
            colorDial.c.setColorEdit(colorDial.f);
        }
        if (colorDial.k) {
            colorDial.g = (LinearLayout) View.inflate(context, b.d.a.j.color_preview, null);
            colorDial.g.setVisibility(View.GONE);
            colorDial.b_4.addView(colorDial.g);
            if (colorDial.n.length != 0) {
                int index = 0;
                while (true) {
                    Integer[] colors = colorDial.n;
                    // Stops at the first null slot, at the end of the array, or after colorDial.l
                    // entries, whichever comes first; with l at 3 and n holding one color followed
                    // by null, one selector is added.
                    if (index >= colors.length || index >= colorDial.l || colors[index] == null) {
                        break;
                    }
                    LinearLayout selector = (LinearLayout) View.inflate(context, b.d.a.j.color_selector, null);
                    ((ImageView) selector.findViewById(b.d.a.i.image_preview))
                            .setImageDrawable(new ColorDrawable(colorDial.n[index].intValue()));
                    colorDial.g.addView(selector);
                    index++;
                }
            } else {
                ((ImageView) View.inflate(context, b.d.a.j.color_selector, null))
                        .setImageDrawable(new ColorDrawable(Color.WHITE));
            }
            colorDial.g.setVisibility(View.VISIBLE);
            colorDial.c.a(colorDial.g, colorDial.b(colorDial.n));
        }
        // Nothing is returned, so the chosen color arrives only through the listeners attached
        // above.
        colorDial.a.a().show();
    }

    /**
     * Animates each arc child from its laid-out place toward the share button and plays all of
     * them together over 400 ms with an anticipate curve.
     */
    public final void collapseArcMenu() {
        List<Animator> animList = new ArrayList<>();

        // Walks the children from last to first, and each child gets its own
        // ArcItemAnimatorListener holding that view.
        for (int i = arcLayout.getChildCount() - 1; i >= 0; i--) {
            View view = arcLayout.getChildAt(i);
            // Offset from the child to the share button; with the share button at x 500 and the
            // child at x 300 it is 200, so the second holder runs from 0 to 200.
            float x = shareButton.getX() - view.getX();
            float y = shareButton.getY() - view.getY();
            Animator anim = ObjectAnimator
                    .ofPropertyValuesHolder(view, d.a(new float[]{720f, 0f}), d.b(new float[]{0f, x}),
                            d.c(new float[]{0f, y}));
            anim.addListener(new ArcItemAnimatorListener(this, view));
            animList.add(anim);
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AnticipateInterpolator());
        animSet.playTogether(animList);
        // The AnimatorSet listener fires once the whole set ends, after every child animation has
        // finished.
        animSet.addListener(new ArcSetEndListener(this));
        animSet.start();
    }


    /**
     * Each call builds a new dialog and replaces fontDialog, fontGrid and fontAdapter.
     * Those fields hold only the latest instance.
     */
    public void showFontDialog() {
        fontDialog = new Dialog(Edioreditactivity.this);
        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontDialog.setContentView(R.layout.dialog_font);

        fontGrid = fontDialog.findViewById(R.id.gvFontList);
        fontGrid.setOnItemClickListener(new FontItemClickListener(this));

        // The static fontList is rebuilt before the adapter is made, so the adapter sees the
        // current asset listing.
        loadFonts("fonts");
        fontAdapter = new FontAdapter(fontList, this);
        fontGrid.setAdapter(fontAdapter);
        fontDialog.show();
    }

    /**
     * Sends the item at currentIndex, the one shown in dataText, as plain text through a chooser,
     * with a fixed symbol in front of it and a fixed subject.
     */
    public void shareText() {

        String text = this.dataItems[this.currentIndex];
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", "\ud83d\udc49" + text);
        intent.putExtra("android.intent.extra.SUBJECT", "Subject");
        startActivity(Intent.createChooser(intent,"Share using"));
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size; the view must already
     * be laid out, since Bitmap.createBitmap rejects a width or height of 0.
     */
    public final Bitmap captureView(View view) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screenshot));
        return screenshot;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a folder named by AppConfig.appLabel at the
     * root of external storage, stores the absolute path in AppConfig.cachedValue, and asks the
     * media scanner to index the file.
     */
    public final void saveImageInCache(Bitmap bitmapImage) {
        Log.v("TAG", "saveImageInCache is called");
        File internalPath = Environment.getExternalStorageDirectory();
        File f = new File(internalPath.getAbsolutePath() + "/" + AppConfig.appLabel);

        // If the folder cannot be made, the FileOutputStream below throws and the catch only
        // prints the trace.
        f.mkdirs();
        // The name rests on a timestamp with one-second precision, so two saves within the same
        // second get the same timestamp.
        String fileName = StringHelper.buildName(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".jpeg");
        File mypath = new File(f, fileName);
        String uri = "file://" + internalPath.getAbsolutePath() + "/" + AppConfig.appLabel + "/"
                + fileName;
        // Assigned before the write, so it holds the path even when the write later fails.
        AppConfig.cachedValue = internalPath.getAbsolutePath() + "/" + AppConfig.appLabel + "/"
                + fileName;
         Log.d("cache uri=", uri);
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(mypath)));
            // MediaScanListener is built with this activity and receives the scan result for the
            // path in cachedValue.
            MediaScannerConnection.scanFile(this, new String[]{AppConfig.cachedValue}, null, new MediaScanListener(this));
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(mypath)));
         } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The view's selected state records whether the menu is open. Unselected means expand and hide
     * the previous, next and opacity controls; selected means collapse. The state flips after
     * either branch, and this method does not show the hidden controls again.
     */
    public final void toggleMenu(View v) {
        if (v.isSelected()) {
            collapseArcMenu();
        } else {
            expandArcMenu();
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            dataOpacityLayout.setVisibility(View.GONE);
        }
        v.setSelected(!v.isSelected());
    }

    /**
     * Makes frame visible, then places each child at its offset to the share button and animates
     * it back to its own place over 400 ms with an overshoot curve.
     */
    public final void expandArcMenu() {
        frame.setVisibility(View.VISIBLE);

        List<Animator> animList = new ArrayList<>();

        for (int i = 0, len = arcLayout.getChildCount(); i < len; i++) {
            View view = arcLayout.getChildAt(i);
            // offsetX and offsetY are fields, so after the loop they hold the offset of the last
            // child.
            this.offsetX = this.shareButton.getX() - view.getX();
            this.offsetY = this.shareButton.getY() - view.getY();
            // The start values are set directly so each child already sits at the share button
            // before the animator runs.
            view.setRotation(0f);
            view.setTranslationX(offsetX);
            view.setTranslationY(offsetY);
            Animator anim = ObjectAnimator
                    .ofPropertyValuesHolder(view, d.a(new float[]{0f, 720f}),
                            d.b(new float[]{offsetX, 0f}),
                            d.c(new float[]{offsetY, 0f}));
            animList.add(anim);
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(animList);
        animSet.start();
    }

    /**
     * Replaces the static fontList with one entry per asset under path, each prefixed with the
     * path and a slash, so a file x.ttf under fonts becomes fonts/x.ttf. If listing throws, the
     * list stays empty.
     */
    public void loadFonts(String path) {

        fontList = new ArrayList<String>();
        AssetManager assetManager = this.getResources().getAssets();

            String[] filesPaths = null;

            try {
                filesPaths = assetManager.list(path);

                if (filesPaths != null) {
                    for (int i = 0; i < filesPaths.length; i++) {

                        fontList.add(path + "/" + filesPaths[i]);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code used by openGallery; other results and a cancelled pick are
        // ignored.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri filePath = data.getData();
                try {
                    // Loads the chosen image at full size into pickImageView; a read failure is
                    // printed and leaves the earlier image in place.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                    pickImageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only previous and next are handled here; the other buttons have their own listener
        // objects.
        switch (view.getId()) {

            case R.id.previous:
                currentIndex--;
                // Stepping back from index 0 gives -1, which is clamped to 0, so the first item
                // stays shown.
                if (currentIndex <= 0) {
                    currentIndex = 0;
                }
                dataText.setText(dataItems[currentIndex]);

                break;
            case R.id.next:

                currentIndex++;
                // Clamped at the last index: with 5 items at index 4, next gives 5, which is set
                // back to 4.
                if ((currentIndex)>= dataItems.length) {
                    currentIndex = dataItems.length - 1;
                }
                dataText.invalidate();
                dataText.setText(dataItems[currentIndex]);

                break;

        }
    }

    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 111 is the value onActivityResult checks for.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 111);
    }

    public void copyToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the shown item; the clip label is fixed and does not depend on the text.
        ClipData clip = ClipData.newPlainText("hello", this.dataItems[this.currentIndex]);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * A player that is still playing is stopped, released and replaced. A player that already has
     * a source is reset before setDataSource. Errors are printed, and start() runs regardless.
     */
    public void playBeep3() {
        try {
            if (this.beep3Player.isPlaying()) {
                this.beep3Player.stop();
                this.beep3Player.release();
                this.beep3Player = new MediaPlayer();
            }
            // If opening or preparing the asset throws, the catch prints the error and start below
            // still runs on this player.
            AssetFileDescriptor descriptor = getAssets().openFd("beep3.mp3");
            this.beep3Player.reset();
            this.beep3Player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor can be closed once setDataSource has taken it.
            descriptor.close();
            this.beep3Player.prepare();
            this.beep3Player.setVolume(1.0F, 1.0F);
            this.beep3Player.setLooping(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // playBeep3 passes playbackPosition to MediaPlayer.seekTo, which reads it as milliseconds.
        if (this.resumeFlag == 1)
            this.beep3Player.seekTo(this.playbackPosition);
        this.beep3Player.start();
    }

    /**
     * Follows the same steps as playBeep3, using beep4Player and beep4.mp3, and also calls start
     * after any caught error.
     */
    public void playBeep4() {
        try {
            if (this.beep4Player.isPlaying()) {
                this.beep4Player.stop();
                this.beep4Player.release();
                this.beep4Player = new MediaPlayer();
            }
            AssetFileDescriptor descriptor = getAssets().openFd("beep4.mp3");
            this.beep4Player.reset();
            this.beep4Player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            this.beep4Player.prepare();
            this.beep4Player.setVolume(1.0F, 1.0F);
            this.beep4Player.setLooping(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.resumeFlag == 1)
            this.beep4Player.seekTo(this.playbackPosition);
        this.beep4Player.start();
    }

    public void playBeep2() {
        // Each call releases the earlier player and begins with a new one, so the isPlaying check
        // below sees an idle player.
        if (this.beep2Player != null) {
            this.beep2Player.release();
        }
        // The player is always new at this point, so no reset is needed before setDataSource.
        this.beep2Player = new MediaPlayer();
        try {
            if (this.beep2Player.isPlaying()) {
                this.beep2Player.stop();
                this.beep2Player.release();
                this.beep2Player = new MediaPlayer();
            }
            AssetFileDescriptor descriptor = getAssets().openFd("beep2.mp3");
            this.beep2Player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            this.beep2Player.prepare();
            this.beep2Player.setVolume(1.0F, 1.0F);
            this.beep2Player.setLooping(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.resumeFlag == 1)
            this.beep2Player.seekTo(this.playbackPosition);
        this.beep2Player.start();
    }
}
