/*
 * Lets the user edit the price and insurance of the waybill request held in the activity-scoped
 * ProfileViewModel. Opening the view shows the current record in two amount fields. Submit writes
 * the fields back into the record, publishes it again and returns to the previous screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * The price section of the waybill request: the freight the driver asks and the insurance cost, in
 * toman with thousands separators (OrderFormFragment sends the digits). An empty freight asks for the
 * minimum fare.
 */
public class PriceFormFragment extends Fragment {
    private ProductRecord record;
    private ProfileViewModel viewModel;
    private EditText priceField, insuranceField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_price_form, container, false);
        priceField = root.findViewById(R.id.priceFreight);
        insuranceField = root.findViewById(R.id.priceInsurance);
        priceField.addTextChangedListener(new AmountTextWatcher(priceField));
        insuranceField.addTextChangedListener(new AmountTextWatcher(insuranceField));
        // Scoped to the activity, so this form and the order form share the same record object.
        viewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
        // LiveData hands its latest record to a new observer, so reopening the form refills both
        // fields. Submit needs this record to have arrived first.
        viewModel.getRequestData().observe(getViewLifecycleOwner(), record -> {
            this.record = record;
            priceField.setText(record.getPrice());
            insuranceField.setText(record.getInsuranceCost());
        });
        // Back leaves without copying the fields, so unsaved edits are dropped.
        root.findViewById(R.id.priceBack).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        root.findViewById(R.id.priceSubmit).setOnClickListener(v -> {
            record.setPrice(priceField.getText().toString());
            record.setInsuranceCost(AppState.extractNumber(insuranceField.getText()));
            viewModel.setRequestData(record);
            getParentFragmentManager().popBackStack();
        });
        return root;
    }
}
