package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The freight bill calculator of ComputeBillActivities. At the root it takes the load's weight in
 * tons and the fare per ton; the activity's submit button computes the bill and opens it one level
 * down (AppState.fragmentDepth + 1), where the same fragment, given the figures as arguments, shows
 * the total. Back at the root the submit button shows again, since the activity hides it below.
 */
public class ComputeBillFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bill = getArguments();
        if (bill != null) {
            View view = inflater.inflate(R.layout.fragment_compute_bill_result, container, false);
            double weight = bill.getDouble("Weight");
            long fare = bill.getLong("Fare");
            ((TextView) view.findViewById(R.id.billWeight)).setText(AppState.toDisplayText(
                    getString(R.string.bill_weight_value, String.valueOf(weight))));
            ((TextView) view.findViewById(R.id.billFare)).setText(AppState.toDisplayText(
                    getString(R.string.bill_fare_value, AppState.formatPrice(fare))));
            ((TextView) view.findViewById(R.id.billTotal)).setText(AppState.toDisplayText(
                    getString(R.string.bill_total_value, AppState.formatPrice(Math.round(weight * fare)))));
            return view;
        }

        View view = inflater.inflate(R.layout.fragment_compute_bill, container, false);
        final EditText weightInput = view.findViewById(R.id.billWeightInput);
        final EditText fareInput = view.findViewById(R.id.billFareInput);
        Button submit = getActivity().findViewById(R.id.submit);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double weight;
                long fare;
                try {
                    weight = Double.parseDouble(AppState.normalizeDigits(weightInput.getText().toString().trim()));
                    fare = Long.parseLong(AppState.extractNumber(AppState.normalizeDigits(fareInput.getText().toString())));
                } catch (NumberFormatException e) {
                    weight = 0;
                    fare = 0;
                }
                if (weight <= 0 || fare <= 0) {
                    Toast.makeText(getActivity(), getString(R.string.bill_input_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle figures = new Bundle();
                figures.putDouble("Weight", weight);
                figures.putLong("Fare", fare);
                ComputeBillFragment result = new ComputeBillFragment();
                result.setArguments(figures);
                AppState.fragmentDepth++;
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, result).addToBackStack(null).commit();
            }
        });
        return view;
    }
}
