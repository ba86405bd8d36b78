/*
 * Adapts a list of Day objects to a spinner, rendering both the closed selection and each
 * drop-down row from the same spinner_row layout. Both view methods inflate a row only when
 * Android passes them no recycled view, store a new DayViewHolder as that view's tag, and on reuse
 * pull the holder back out of the tag. As a result, the label lookup and typeface setup happen
 * once per inflated view. The holder then writes the item's date name into the label.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.quatenex.dataobject.Day;

import java.util.ArrayList;

public class DayAdapter extends ArrayAdapter<Day>{
    public DayAdapter(ArrayList<Day> days, Context context) {
        super(context, R.layout.spinner_row, days);
    }

    // Row of the opened drop-down list
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Day user = getItem(position);
        DayViewHolder dayViewHolder;

        // Only views inflated here carry a DayViewHolder tag, so the cast in the else branch
        // relies on the framework passing back views this adapter created.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_row, parent, false);
            dayViewHolder = new DayViewHolder(convertView);
            convertView.setTag(dayViewHolder);
        } else {
            dayViewHolder = (DayViewHolder) convertView.getTag();
        }

        dayViewHolder.bind(this, user, position);

        return convertView;
    }

    // View of the selected item shown while the spinner is closed
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Day user = getItem(position);
        DayViewHolder dayViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_row, parent, false);
            dayViewHolder = new DayViewHolder(convertView);
            convertView.setTag(dayViewHolder);
        } else {
            dayViewHolder = (DayViewHolder) convertView.getTag();
        }

        TextView _dateName= convertView.findViewById(R.id.clickMe);
        dayViewHolder.bind(this, user, position);

        return convertView;
    }

    private static class DayViewHolder {
        public TextView dateText;

        public DayViewHolder(View convertView) {
            dateText = (TextView) convertView.findViewById(R.id.clickMe);
            dateText.setTypeface(AppConfig.typeface);
        }

        public void bind(ArrayAdapter<Day> adapter, Day user, final int position){
            dateText.setText(user.getDateName());
        }
    }

}
