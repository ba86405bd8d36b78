/*
 * Each row inflates item_spinner_text once and reuses convertView after that; a row's id is its
 * position. The text shown depends on the pair's type.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.quatenex.dataobject.KeyValuePair;

import java.util.List;

/**
 * Rows of KeyValuePair titles for a ListView or Spinner; the list is shown by reference.
 */
public class KeyValueSpinnerAdapter extends BaseAdapter {
    private final List<KeyValuePair> items;
    private final Context context;

    public KeyValueSpinnerAdapter(List<KeyValuePair> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the shared list changes order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_text, parent, false);
        }
        KeyValuePair item = items.get(position);
        TextView title = convertView.findViewById(R.id.spinnerItemTitle);
        // Pairs of type 2 show their string title and any other type its plain title; either one
        // passes through AppState.toDisplayText first.
        title.setText(AppState.toDisplayText(item.getType() == 2 ? item.getStringTitle() : item.getTitle()));
        return convertView;
    }
}
