/*
 * Shows one thumbnail per Files entry: each row's ImageView gets the file's path loaded through
 * Glide, with a placeholder drawable until the picture arrives. The list is kept by reference, so
 * the count follows it, but rows only redraw after a notify call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.quatenex.dataobject.Files;

import java.util.List;

/**
 * The photos stored with a request (its files), as thumbnails loaded from each file's address.
 */
public class FileThumbnailAdapter extends RecyclerView.Adapter<FileThumbnailAdapter.ThumbnailHolder> {
    private final Context context;
    private final List<Files> files;

    public FileThumbnailAdapter(Context context, List<Files> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailHolder(LayoutInflater.from(context).inflate(R.layout.item_file_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        // Glide targets the holder's ImageView, so when a recycled holder is bound again its
        // earlier load is replaced by this one.
        Glide.with(context).load(files.get(position).getFile_path()).placeholder(R.drawable.photo_placeholder)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Keeps the looked-up ImageView so binding doesn't search the row's views again.
     */
    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ThumbnailHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fileThumbnail);
        }
    }
}
