/*
 * Walks the app's screens in Robolectric along the paths a user takes. next() chains the
 * activities: it takes the last intent an activity started, checks its class and builds that
 * activity. setUp clears FileProvider's cached roots, starts a local AdServer and gives every
 * media source a 200 ms duration; tearDown stops the server and resets AppConfig.flag, which the
 * rate-prompt test sets. The tests cover the grid and category list, the editor's controls and
 * dialogs, picking and saving, the share screen, the rate prompt, the saved-images gallery and the
 * exit screen.
 */
package lanrotix.hindijokecollection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.server.AdServer;
import app.prefs.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;
import lanrotix.hindijokecollection.Activity.Main2Activity;
import lanrotix.hindijokecollection.Activity.MainActivity;
import lanrotix.hindijokecollection.Activity.My_Creation_Activity;
import lanrotix.hindijokecollection.Activity.ShareActivity;
import lanrotix.hindijokecollection.splashexitconnectapp.Activity.Splash2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The app's screens, each reached from the launcher the way a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Started in setUp and stopped in tearDown, once per test.
     */
    AdServer server;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of the first test's storage dir; each test has its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server = AdServer.start();
        // MediaInfo(200, 0) gives every source a 200 ms duration and no preparation delay, so the
        // editor's beeps can play without real sound files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void tearDown() {
        server.stop();
        // Reset so that the flag set by the rate-prompt test does not reach later tests.
        AppConfig.flag = false;
    }

    /** The activity that `from` started last, checked to be of class `cls`, built and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // If from started nothing, the intent is null and the next line throws, failing the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Launcher, category 1, its second joke. */
    private Edioreditactivity openEditor() {
        // Category 1 is the one backed by the bhikhari array, and list position 1 opens the editor
        // on its joke at index 1.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        Main2Activity list = next(home, Main2Activity.class);
        ((ListView) list.findViewById(R.id.listview1)).performItemClick(null, 1, 1);
        return next(list, Edioreditactivity.class);
    }

    @Test
    public void homeGridTapOpensThatCategory() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gridView);
        // getView builds cell 5 directly, so the check needs no layout: its title must be entry 5
        // of the title array and its image must have a background.
        View cell = grid.getAdapter().getView(5, null, grid);
        assertEquals(home.getResources().getStringArray(R.array.title)[5],
                ((TextView) cell.findViewById(R.id.textView)).getText().toString());
        assertNotNull(cell.findViewById(R.id.imageView).getBackground());
        // Each tap passes the tapped position to Main2Activity as the positionn extra.
        for (int position : new int[] {2, 3}) {
            grid.performItemClick(null, position, position);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(position, intent.getIntExtra("positionn", -1));
        }
    }

    @Test
    public void categoryListShowsItsJokesAndOpensTheEditor() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 27, 27);
        Main2Activity list = next(home, Main2Activity.class);
        String[] jokes = list.getResources().getStringArray(R.array.dhamakerdar);
        TextView title = list.findViewById(R.id.tool1);
        assertEquals(list.getResources().getStringArray(R.array.title)[27], title.getText().toString());
        ListView listView = list.findViewById(R.id.listview1);
        assertEquals(jokes.length, listView.getAdapter().getCount());

        // The editor intent carries the joke index, the category title and the whole joke array.
        listView.performItemClick(null, 2, 2);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Edioreditactivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("positionn", -1));
        assertEquals(title.getText().toString(), intent.getStringExtra("titlee"));
        assertArrayEquals(jokes, intent.getStringArrayExtra("arrayy"));

        ((ViewGroup) title.getParent()).getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    /** Pixels of the box's button, drawn on its dark panel, that stand out light from it. */
    private static int lightButtonPixels(CheckBox box) {
        // The 500 ms idle and jumpDrawablesToCurrentState end any state animation before the panel
        // is drawn.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        box.jumpDrawablesToCurrentState();
        View panel = (View) box.getParent();
        Bitmap shot = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        // The panel is drawn over black so areas it leaves undrawn count as dark.
        shot.eraseColor(Color.BLACK);
        panel.draw(new Canvas(shot));
        int light = 0;
        // Only the strip from the box's left edge across its left compound padding, over the box's
        // full height, is scanned; a pixel counts as light when its green channel exceeds 100.
        for (int x = box.getLeft(); x < box.getLeft() + box.getCompoundPaddingLeft(); x++) {
            for (int y = box.getTop(); y < box.getBottom(); y++) {
                if (Color.green(shot.getPixel(x, y)) > 100) light++;
            }
        }
        return light;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorControlsActOnTheJoke() {
        Edioreditactivity editor = openEditor();
        String[] jokes = editor.getResources().getStringArray(R.array.bhikhari);
        TextView joke = editor.findViewById(R.id.data);
        assertEquals(jokes[1], joke.getText().toString());
        assertEquals(editor.getResources().getStringArray(R.array.title)[1],
                ((TextView) editor.findViewById(R.id.titlename)).getText().toString());
        // The editor opens on joke 1; two previous taps stop at index 0 instead of going below it.
        editor.findViewById(R.id.previous).performClick();
        editor.findViewById(R.id.previous).performClick();
        assertEquals(jokes[0], joke.getText().toString());
        // jokes.length + 1 next taps is two more than the length - 1 taps needed from index 0,
        // which shows that next stops at the last joke.
        for (int i = 0; i <= jokes.length; i++) editor.findViewById(R.id.next).performClick();
        assertEquals(jokes[jokes.length - 1], joke.getText().toString());

        // Copy puts the current joke on the clipboard, shows the Copied toast and starts one beep.
        // Share wraps an ACTION_SEND in a chooser, with the text prefixed by the surrogate pair
        // shown, and starts another beep.
        editor.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(jokes[jokes.length - 1], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.beep4Player.isPlaying());
        editor.findViewById(R.id.sharedata).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("\ud83d\udc49" + jokes[jokes.length - 1], send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(editor.beep3Player.isPlaying());

        View menu = editor.findViewById(R.id.share1);
        View photo = editor.findViewById(R.id.editphoto);
        // share1 opens the menu frame and hides the previous button; editphoto swaps the frame for
        // the text panel after a 500 ms animation. The two exclude each other, and tapping either
        // again closes its part.
        menu.performClick();
        assertEquals(View.VISIBLE, editor.frame.getVisibility());
        assertEquals(View.GONE, editor.previousButton.getVisibility());
        photo.performClick();
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(View.INVISIBLE, editor.frame.getVisibility());
        assertEquals(View.VISIBLE, editor.dataOpacityLayout.getVisibility());
        menu.performClick();
        assertEquals(View.VISIBLE, editor.frame.getVisibility());
        assertEquals(View.GONE, editor.dataOpacityLayout.getVisibility());
        photo.performClick();
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        // A second photo tap closes the panel; the menu tap after it closes the frame and brings
        // back the previous button.
        photo.performClick();
        assertEquals(View.GONE, editor.dataOpacityLayout.getVisibility());
        menu.performClick();
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(View.INVISIBLE, editor.frame.getVisibility());
        assertEquals(View.VISIBLE, editor.previousButton.getVisibility());

        photo.performClick();
        assertEquals(View.VISIBLE, editor.dataOpacityLayout.getVisibility());
        ((SeekBar) editor.findViewById(R.id.sbSize)).setProgress(40);
        // Size progress is in sp, so 40 becomes 40 × scaledDensity pixels; opacity progress 50
        // maps to alpha 0.5.
        assertEquals(40 * editor.getResources().getDisplayMetrics().scaledDensity, joke.getTextSize(), 0.01);
        ((SeekBar) editor.findViewById(R.id.sbOpacity)).setProgress(50);
        assertEquals(0.5f, joke.getAlpha(), 0.001);
        CheckBox box = editor.findViewById(R.id.movetext);
        int unticked = lightButtonPixels(box);
        box.performClick();
        // Ticking must raise the light count by more than half: for example, 100 unticked pixels
        // give 100 * 3 / 2 = 150, so the ticked count must be over 150.
        assertTrue(unticked > 0 && lightButtonPixels(box) > unticked * 3 / 2);
        float x = joke.getX();
        joke.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        joke.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 100, 0));
        // With movetext ticked, a 30 px drag in x moves the joke view by exactly 30.
        assertEquals(x + 30, joke.getX(), 0.01);

        // backgroundIndex is static; one galleryimg tap per gradient takes it all the way round
        // and back to its starting value.
        int index = Edioreditactivity.backgroundIndex;
        MediaPlayer first = null;
        for (int i = 0; i < editor.gradientDrawables.length; i++) {
            editor.findViewById(R.id.galleryimg).performClick();
            // first holds the player from the first tap, which the END check below reads after
            // later taps have replaced beep2Player.
            first = first == null ? editor.beep2Player : first;
        }
        assertEquals(index, Edioreditactivity.backgroundIndex);
        assertTrue(editor.beep2Player.isPlaying());
        // Each beep's player is released when the next one starts.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void editorDialogsBackgroundPickAndSave() throws Exception {
        Edioreditactivity editor = openEditor();
        TextView joke = editor.findViewById(R.id.data);
        editor.findViewById(R.id.fontcolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        View wheel = ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        // The colour wheel is laid out at 200×200, so the touch at (199, 100) is on its right edge
        // at mid height, which the assert expects to give red.
        wheel.layout(0, 0, 200, 200);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 199, 100, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, joke.getCurrentTextColor());

        editor.findViewById(R.id.fontstyle).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        GridView grid = fonts.findViewById(R.id.gvFontList);
        // The font dialog lists one entry per file in assets/fonts; picking one sets a non-default
        // typeface and closes the dialog.
        assertEquals(editor.getAssets().list("fonts").length, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertTrue(joke.getTypeface() != Typeface.DEFAULT);
        assertFalse(fonts.isShowing());

        // A 30×20 PNG in the cache dir is the image the picker result returns below.
        File picture = new File(editor.getCacheDir(), "own.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.favouriteimg).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request =
                shadowOf(editor).getNextStartedActivityForResult();
        // Request code 111 marks the pick. A cancelled result keeps the current drawable, while an
        // OK result with the file's URI replaces it with a decoded bitmap.
        assertEquals(111, request.requestCode);
        android.graphics.drawable.Drawable background = editor.pickImageView.getDrawable();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(background, editor.pickImageView.getDrawable());
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(editor.pickImageView.getDrawable() != background
                && ((BitmapDrawable) editor.pickImageView.getDrawable()).getBitmap() != null);

        // Saving writes a JPEG over 1 KB into a folder named AppConfig.appLabel under external
        // storage. It keeps the bitmap in savedBitmap at the root layout's width and opens
        // ShareActivity with the file path.
        editor.findViewById(R.id.saveimg).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.appLabel), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg") && saved.length() > 1024);
        assertEquals(editor.rootLayout.getWidth(), Edioreditactivity.savedBitmap.getWidth());
    }

    @Test
    public void shareScreenShowsTheImageAndSendsIt() throws Exception {
        Edioreditactivity editor = openEditor();
        editor.findViewById(R.id.saveimg).performClick();
        ShareActivity share = next(editor, ShareActivity.class);
        // Polls for up to five seconds until the save frame is gone, idling the looper between 20
        // ms sleeps so work off the main thread can progress.
        long deadline = System.currentTimeMillis() + 5000;
        while (share.saveFrame.getVisibility() != View.GONE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, share.saveFrame.getVisibility());
        assertEquals(100, ((ProgressBar) share.findViewById(R.id.progressBar)).getProgress());
        // The path text shows AppConfig.cachedValue, and the preview holds the same bitmap object
        // the editor saved.
        assertEquals(AppConfig.cachedValue, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());
        assertEquals(Edioreditactivity.savedBitmap,
                ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivFinalImage)).getDrawable()).getBitmap());

        // Share-more goes through a chooser; the inner send carries a content URI under the app's
        // provider authority, and its path ends in the saved file's name.
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("lanrotix.hindijokecollection.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(new File(AppConfig.cachedValue).getName()));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        share.findViewById(R.id.iv_whatsapp).performClick();
        send = shadowOf(share).getNextStartedActivity();
        // The send is pinned to that package and reuses the same stream URI.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.iv_facebook).performClick();
        // The next button has no matching app, so it only shows a toast and starts nothing.
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        share.findViewById(R.id.album_btn).performClick();
        assertEquals(My_Creation_Activity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void ratePromptComesWhenItsCountIsOneAndEachAnswerSetsTheCount() {
        AppConfig.flag = true;
        Context app = RuntimeEnvironment.getApplication();
        // remindlater and nothanks each get a prompt; 0 stands for a launch that must show none.
        // rate is preceded by an extra launch that must bring the count from 5 down to 1, so that
        // the next launch prompts.
        int[] clicks = {R.id.remindlater, R.id.nothanks, 0, R.id.rate};
        for (int click : clicks) {
            if (click == R.id.rate) {
                AppConfig.putInt(app, "dialog_count", 5);
                AppConfig.putBoolean(app, "isRated", true);
                Robolectric.buildActivity(ShareActivity.class).setup();
                assertEquals(1, AppConfig.getInt(app, "dialog_count"));
            }
            ShadowDialog.reset();
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
            // Three seconds of looper time lets a delayed prompt appear before it is looked up.
            ShadowLooper.idleMainLooper(3000, MILLISECONDS);
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (click == 0) {
                assertNull(prompt);
                continue;
            }
            assertTrue(prompt.isShowing());
            prompt.findViewById(click).performClick();
            assertFalse(prompt.isShowing());
            // Only remind-later leaves isRated true; every other answer sets it to false.
            assertEquals(click == R.id.remindlater, AppConfig.getBoolean(app, "isRated"));
            if (click == R.id.rate) {
                // The rate answer also opens the store URL from AppConfig.
                assertEquals(Uri.parse(AppConfig.playStoreUrl), shadowOf(share).getNextStartedActivity().getData());
            }
        }
        // After the rate answer the stored count ends at 0.
        assertEquals(0, AppConfig.getInt(app, "dialog_count"));
    }

    @Test
    public void savedImagesGridOpensSharesDeletesAndAsksForWallpaper() throws Exception {
        Edioreditactivity editor = openEditor();
        editor.findViewById(R.id.saveimg).performClick();
        ShareActivity share = next(editor, ShareActivity.class);
        File folder = new File(AppConfig.cachedValue).getParentFile();
        // Two more images go into the saved file's folder, written from the saved bitmap, next to
        // an empty tiny.jpg.
        for (String name : new String[] {"b.jpg", "c.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Edioreditactivity.savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        new FileOutputStream(new File(folder, "tiny.jpg")).close();
        share.findViewById(R.id.album_btn).performClick();
        My_Creation_Activity gallery = next(share, My_Creation_Activity.class);
        RecyclerView grid = gallery.findViewById(R.id.gridview);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The grid has two columns and shows three items, although the folder now holds four
        // files.
        assertEquals(3, grid.getAdapter().getItemCount());

        // 100 ms lets the RecyclerView lay out its children before getChildAt(0) is used.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        grid.getChildAt(0).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(((ImageView) full.findViewById(R.id.iv_image)).getDrawable());

        // Robolectric's WallpaperManager shadow needs an API 36 class, so only the question runs here.
        grid.getChildAt(0).findViewById(R.id.imgSetAs).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Set As Wallpaper...", shadowOf(ask).getTitle().toString());
        // The negative answer closes the question without setting anything.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());

        // imagePaths.get(0) backs the first grid item; confirming the share passes that path to
        // the media scanner.
        String first = My_Creation_Activity.imagePaths.get(0);
        grid.getChildAt(0).findViewById(R.id.imgShare).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(first));

        // Each confirmed delete removes the first item, taking the count from 3 to 2, 1 and 0.
        // After that the first file is gone and the empty grid shows its no-image toast.
        for (int left = 2; left >= 0; left--) {
            grid.getChildAt(0).findViewById(R.id.imgDelete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
            assertEquals(left, grid.getAdapter().getItemCount());
        }
        assertFalse(new File(first).exists());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());

        // fback finishes the gallery.
        gallery.findViewById(R.id.fback).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backOnTheGridOpensTheExitScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on home finishes it and opens the exit screen. There, btn_back starts MainActivity
        // again, while btn_exit only finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Splash2Activity exit = next(home, Splash2Activity.class);
        exit.findViewById(R.id.btn_back).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        exit = next(home, Splash2Activity.class);
        exit.findViewById(R.id.btn_exit).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
