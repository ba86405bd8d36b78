package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.function.Function;

/**
 * Spinner adapter over rows shown by a name (the company's salons, State rows of states and cities). The
 * closed view and the drop-down rows both show the name in spinner_row, like DayAdapter.
 */
public class NameSpinnerAdapter<T> extends ArrayAdapter<T> {
    private final Function<T, String> name;

    public NameSpinnerAdapter(List<T> rows, Context context, Function<T, String> name) {
        super(context, R.layout.spinner_row, rows);
        this.name = name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_row, parent, false);
            ((TextView) convertView.findViewById(R.id.clickMe)).setTypeface(AppConfig.typeface);
        }
        ((TextView) convertView.findViewById(R.id.clickMe)).setText(name.apply(getItem(position)));
        return convertView;
    }
}
