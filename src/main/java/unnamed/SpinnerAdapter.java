/*
 * Shows SpinnerItems as icon rows taken from the adapter's own list. setItems replaces that list's
 * contents and redraws every row. Each bound row sets its icon, title and subtitle, and on a tap
 * calls the listener with the item bound there. Later changes to the caller's list do not show
 * until setItems is called again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon rows of SpinnerItems; a tap hands the item to the listener.
 */
public class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.Holder> {

    public interface Listener {
        void onItemSelected(SpinnerItem item);
    }

    private final Listener listener;
    private final List<SpinnerItem> items = new ArrayList<>();

    public SpinnerAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<SpinnerItem> newItems) {
        items.clear();
        // Copied into the adapter's own list, so the caller can reuse or change its list without
        // affecting the rows.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SpinnerItem item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        // A null or empty subtitle hides the line, so no blank line appears under the title.
        holder.subtitle.setVisibility(item.getSubtitle() == null || item.getSubtitle().isEmpty() ? View.GONE : View.VISIBLE);
        // Captures the item bound at this position; setItems's full notify rebinds every row, so
        // the captured item stays current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.spinnerItemIcon);
            title = view.findViewById(R.id.spinnerItemTitle);
            subtitle = view.findViewById(R.id.spinnerItemSubtitle);
        }
    }
}
