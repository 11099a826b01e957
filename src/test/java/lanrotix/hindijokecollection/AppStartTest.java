/*
 * Checks under native graphics that the running application object is MobulaApplication and that
 * the launcher MainActivity, once set up, shows a grid adapter of 28 cells. It then draws the
 * window's decor view into an ARGB bitmap of the same size. The bitmap is written as a lossless
 * PNG to target/home.png, a path relative to the working directory whose target folder must exist
 * for the FileOutputStream to open.
 */
package lanrotix.hindijokecollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import lanrotix.hindijokecollection.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as the manifest declares it: MobulaApplication, then the launcher. Also the
 * README's start command, which leaves a picture of the home grid in target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void appStartsOnTheHomeGridOf28Categories() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MobulaApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(28, grid.getAdapter().getCount());

        View root = activity.getWindow().getDecorView();
        // The decor view has to be laid out with real dimensions here, because a zero width or
        // height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
