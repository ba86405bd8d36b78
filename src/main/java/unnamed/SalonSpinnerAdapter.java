package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.quatenex.dataobject.Salon;

import java.util.List;

/**
 * Spinner adapter over the company's salons. The closed view and the drop-down rows both show
 * the salon name in spinner_row, like DayAdapter.
 */
public class SalonSpinnerAdapter extends ArrayAdapter<Salon> {
    public SalonSpinnerAdapter(List<Salon> salons, Context context) {
        super(context, R.layout.spinner_row, salons);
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
        ((TextView) convertView.findViewById(R.id.clickMe)).setText(getItem(position).getSalonName());
        return convertView;
    }
}
