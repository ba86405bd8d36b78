package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Details of one allocation, from the arguments AllocationListAdapter puts together for a tapped
 * row: one "label: value" line per field.
 */
public class AllocationDetailsFragment extends Fragment {

    private static final String[] KEYS = {"AllocationID", "AllocationDate", "GoodID", "GoodType", "Origin",
            "Destination", "LoadingDate", "Amount", "Weight", "VehicleType", "Price", "CompanyName", "CompanyPhone",
            "GoodDescription", "DriverName", "Plaque", "SalonName", "TurnID"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_details, container, false);
        showDetails(rootView.findViewById(R.id.detailsList), getArguments(), KEYS,
                getResources().getStringArray(R.array.allocation_detail_labels));
        return rootView;
    }

    /** Adds a line for each key the arguments hold, labelled by the label at the same index. */
    static void showDetails(ViewGroup list, Bundle args, String[] keys, String[] labels) {
        for (int i = 0; i < keys.length; i++) {
            if (args.get(keys[i]) == null) continue;
            TextView line = (TextView) LayoutInflater.from(list.getContext()).inflate(R.layout.item_detail_line, list, false);
            line.setText(labels[i] + ": " + args.get(keys[i]));
            list.addView(line);
        }
    }
}
