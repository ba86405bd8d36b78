package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.quatenex.dataobject.State;

import java.util.List;

/**
 * Spinner adapter over State rows (states, and cities read into State objects). The closed view
 * and the drop-down rows both show the name in spinner_row, like DayAdapter.
 */
public class StateSpinnerAdapter extends ArrayAdapter<State> {
    public StateSpinnerAdapter(List<State> states, Context context) {
        super(context, R.layout.spinner_row, states);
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
        ((TextView) convertView.findViewById(R.id.clickMe)).setText(getItem(position).getStateName());
        return convertView;
    }
}
