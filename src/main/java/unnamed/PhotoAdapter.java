/*
 * Shows each image file path in the list as one tile of a RecyclerView. The adapter keeps the
 * caller's list, inflates item_photo for each holder and has Glide load the file at that position
 * into the holder's ImageView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * The photos taken on SendPhoto, from their files on the device.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    private final Context context;
    /**
     * Kept as given, so rows follow the caller's later changes once the adapter is notified.
     */
    private final List<String> paths;

    public PhotoAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Glide reads and decodes the file off the main thread and shows photo_placeholder
        // meanwhile. Loading into a recycled holder's ImageView replaces the request that view had
        // before.
        Glide.with(context).load(new File(paths.get(position))).placeholder(R.drawable.photo_placeholder)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.photoImage);
        }
    }
}
