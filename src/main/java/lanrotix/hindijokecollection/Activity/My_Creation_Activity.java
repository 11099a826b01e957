/*
 * Gallery of the images saved under the folder named by AppConfig.appLabel on external storage.
 * onCreate rebuilds the static imagePaths list by scanning that folder and shows it in a
 * two-column grid through GalleryAdapter. The adapter reports taps back through
 * onPositionSelected. That method stores the index in the static selectedPosition and opens a
 * full-screen dialog showing the image at that index.
 */
package lanrotix.hindijokecollection.Activity;

import a.a.a.m;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryAdapter;
import app.main.callbacks.PositionCallback;
import app.main.listeners.BackButtonListener;
import app.prefs.AppConfig;

import lanrotix.hindijokecollection.R;

import java.io.File;
import java.util.ArrayList;

public class My_Creation_Activity extends m implements PositionCallback  {
    public RecyclerView recyclerView;
    /**
     * Static, so it is shared by every instance; onCreate clears it first so a repeated visit does
     * not list files twice.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public GalleryAdapter adapter;
    public static int selectedPosition;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView =  findViewById(R.id.gridview);
        backButton =  findViewById(R.id.fback);

        imagePaths.clear();
        String externalStorageDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String targetPath = externalStorageDirectoryPath + "/" + AppConfig.appLabel + "/";

        File targetDirectory = new File(targetPath);

        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and only a message is printed.
        File[] files = targetDirectory.listFiles();
        if (files != null) {
            // Walks from the last index down to 0, so paths are added in the reverse of the order
            // listFiles returned.
            for (int i = files.length; --i >= 0; ) {
                File file = files[i];
                String path = file.toString();

                Log.d(String.valueOf(file.length()), String.valueOf(file.length()));
                // Files of 1024 bytes or less are only logged. Larger ones are kept when the path
                // contains ".jpg", ".png" or ".jpeg" anywhere, matched case-sensitively, so
                // "x.JPG" is skipped.
                if (file.length() > 1024) {

                    if (path.contains(".jpg") || path.contains(".png") || path.contains(".jpeg")) {

                        imagePaths.add(path);
                    }
                } else {
                    Log.e("Invalid Image", "Delete Image");

                }
                System.out.println(path);
            }
        } else {

            System.out.println("Empty Folder");
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GalleryAdapter(this, imagePaths, this);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new BackButtonListener(this));

    }


    @Override
    public void onPositionSelected(final int selectedPos) {
        adapter.setSelectedPosition(selectedPos);
        selectedPosition = selectedPos;
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        double yPixels = dm.heightPixels;
        double xPixels = dm.widthPixels;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.activity_full_screen_view);
        // The factor of 1.0 sizes the dialog to the full display width and height in pixels.
        dialog.getWindow().setLayout((int) (xPixels * 1.0), (int) (yPixels * 1.0));
        dialog.setCanceledOnTouchOutside(true);
        ImageView iv_image = dialog.findViewById(R.id.iv_image);
        // Reads the static field just set, so the image matches the tapped cell.
        iv_image.setImageURI(Uri.parse(imagePaths.get(My_Creation_Activity.selectedPosition)));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


}
