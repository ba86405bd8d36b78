/*
 * Edits the second driver's fields of the shared request record held by the activity-scoped
 * ProfileViewModel. The view model's request data fills the four fields and hands over the record;
 * submit copies the fields back into that same record, passes it to the view model and pops the
 * back stack. Back pops without saving anything.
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
 * The second driver of the waybill request (optional): national code, names and mobile. The first
 * driver is the person section, ProfileFormFragment.
 */
public class DriverFormFragment extends Fragment {
    /**
     * Whatever record the observer last delivered; submit edits this object in place before
     * passing it back.
     */
    private ProductRecord record;
    private ProfileViewModel viewModel;
    private EditText nationalCodeField, firstNameField, lastNameField, mobileField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_driver_form, container, false);
        nationalCodeField = root.findViewById(R.id.driver2NationalCode);
        firstNameField = root.findViewById(R.id.driver2FirstName);
        lastNameField = root.findViewById(R.id.driver2LastName);
        mobileField = root.findViewById(R.id.driver2Mobile);
        // Scoped to the activity, so the forms shown in that activity share one view model and one
        // request record.
        viewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
        // Observing with the view's lifecycle owner ends updates when the view is destroyed; each
        // record delivered overwrites whatever was typed.
        viewModel.getRequestData().observe(getViewLifecycleOwner(), record -> {
            this.record = record;
            nationalCodeField.setText(record.getSecondDriverNationalCode());
            firstNameField.setText(record.getSecondDriverFirstName());
            lastNameField.setText(record.getSecondDriverLastName());
            mobileField.setText(record.getSecondDriverMobile());
        });
        root.findViewById(R.id.driver2Back).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        root.findViewById(R.id.driver2Submit).setOnClickListener(v -> {
            record.setSecondDriverNationalCode(nationalCodeField.getText().toString());
            record.setSecondDriverFirstName(firstNameField.getText().toString());
            record.setSecondDriverLastName(lastNameField.getText().toString());
            record.setSecondDriverMobile(mobileField.getText().toString());
            // Passes the edited record back to the shared view model before leaving the screen.
            viewModel.setRequestData(record);
            getParentFragmentManager().popBackStack();
        });
        return root;
    }
}
