/*
 * Feeds a RecyclerView with one row per image path, each showing a Glide-loaded thumbnail plus
 * delete, share and set-as buttons. Each bind attaches new listeners carrying this adapter and the
 * row's position. Those listeners read the public paths and activity fields, and the delete flow
 * removes from paths directly before calling notifyDataSetChanged. Tapping the row itself sends
 * the position to the PositionCallback.
 */
package app.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import lanrotix.hindijokecollection.R;

import java.util.ArrayList;

import app.main.callbacks.PositionCallback;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageViewHolder> {

    /**
     * The constructor stores the caller's list reference itself, so removals made through this
     * field also change the list the caller passed in.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public Activity activity;
    public PositionCallback callback;
    /**
     * Set by setSelectedPosition but not read anywhere in this adapter.
     */
    public int selectedPosition;

    public GalleryAdapter(Activity activity, ArrayList<String> arrayList, PositionCallback callback) {
        this.activity = activity;
        this.paths = arrayList;
        this.callback = callback;

    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_gallary, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Listeners are rebuilt on every bind, so after notifyDataSetChanged each captured
        // position matches the row's current index again.
        holder.itemView.setOnClickListener(new ItemActionListener(this, position));
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        holder.setAsButton.setOnClickListener(new WallpaperClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        // Shows the launcher icon as a placeholder while Glide loads the image from the path.
        Glide.with(activity).load(paths.get(position)).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(holder.icon);
        System.gc();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, deleteButton, shareButton, setAsButton;

        public ImageViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgIcon);
            deleteButton = view.findViewById(R.id.imgDelete);
            shareButton = view.findViewById(R.id.imgShare);
            setAsButton = view.findViewById(R.id.imgSetAs);
        }
    }
}
