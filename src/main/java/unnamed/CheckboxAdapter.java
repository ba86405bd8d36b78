/*
 * Keeps its own list of items, which setItems replaces as a whole, and binds each item to a row
 * with an icon and a checkbox. Checking a box writes straight into the SpinnerItem. It then passes
 * the adapter's full list, checked and unchecked alike, to the listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox rows of SpinnerItems. Each toggle sets the item's checked flag and reports the whole
 * list, so the listener can join the checked ones.
 */
public class CheckboxAdapter extends RecyclerView.Adapter<CheckboxAdapter.Holder> {

    public interface SelectionListener {
        void onSelectionChanged(List<SpinnerItem> items);
    }

    private final SelectionListener listener;
    private final List<SpinnerItem> items = new ArrayList<>();

    public CheckboxAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Only the elements are copied, so later changes to the caller's list do not show here. The
     * SpinnerItem objects are shared, so checked flags set by the rows are seen by the caller.
     */
    public void setItems(List<SpinnerItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_checkbox, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SpinnerItem item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        // A recycled holder still carries the previous row's listener. Without clearing it, the
        // setChecked below would write the new state into the old item and notify the listener for
        // no user action.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(item.getTitle());
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            listener.onSelectionChanged(items);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final CheckBox checkBox;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.spinnerItemIcon);
            checkBox = view.findViewById(R.id.spinnerItemCheckBox);
        }
    }
}
