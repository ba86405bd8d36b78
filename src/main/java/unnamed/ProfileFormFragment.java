/*
 * Edits a profile form whose eight fields map onto a ProductRecord held in an activity-scoped
 * ProfileViewModel. The view model's request data is observed and copied into the fields, and the
 * last record received is kept in formData. Submit copies every field back into that record, marks
 * blank required fields, hands the record back to the view model in every case, and pops the back
 * stack only when nothing was blank. The back button and the hardware Back key both pop the back
 * stack.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public class ProfileFormFragment extends Fragment {
    private View rootView;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText phoneField;
    private EditText nationalIdField;
    private EditText birthField;
    private EditText addressField;
    private EditText postalCodeField;
    private Button backButton, submitButton;
    private ProfileViewModel viewModel;
    /**
     * Set only by bindFormData; submit writes into this object, so the view model must have
     * delivered a record before submit is pressed, or the click throws.
     */
    private ProductRecord formData;

    /**
     * Only non-blank values overwrite a field, so a null or blank value leaves the field's current
     * text. Mapping: group to first name, brand to last name, zone to birth, model to national id,
     * source to email, category to address, remark to phone, color to postal code.
     */
    private void bindFormData(ProductRecord formData) {
        this.formData = formData;
        if (this.formData.getGroup() != null && !this.formData.getGroup().trim().equals("")) {
            firstNameField.setText(this.formData.getGroup());
        }
        if (this.formData.getBrand() != null && !this.formData.getBrand().trim().equals("")) {
            lastNameField.setText(this.formData.getBrand());
        }
        if (this.formData.getZone() != null && !this.formData.getZone().trim().equals("")) {
            birthField.setText(this.formData.getZone());
        }
        if (this.formData.getModel() != null && !this.formData.getModel().trim().equals("")) {
            nationalIdField.setText(this.formData.getModel());
        }
        if (this.formData.getSource() != null && !this.formData.getSource().trim().equals("")) {
            emailField.setText(this.formData.getSource());
        }
        if (this.formData.getSource() != null && !this.formData.getSource().trim().equals("")) {
            emailField.setText(this.formData.getSource());
        }
        if (this.formData.getCategory() != null && !this.formData.getCategory().trim().equals("")) {
            addressField.setText(this.formData.getCategory());
        }
        if (this.formData.getRemark() != null && !this.formData.getRemark().trim().equals("")) {
            phoneField.setText(this.formData.getRemark());
        }
        if (this.formData.getColor() != null && !this.formData.getColor().trim().equals("")) {
            postalCodeField.setText(this.formData.getColor());
        }
    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it.
     */
    private void bindViews() {
        backButton = rootView.findViewById(R.id.btnBack);
        submitButton = rootView.findViewById(R.id.btnSubmit);
        backButton = rootView.findViewById(R.id.btnBack);
        emailField = rootView.findViewById(R.id.email);
        firstNameField = rootView.findViewById(R.id.firstName);
        phoneField = rootView.findViewById(R.id.phone);
        addressField = rootView.findViewById(R.id.address);
        lastNameField = rootView.findViewById(R.id.lastName);
        postalCodeField = rootView.findViewById(R.id.postalCode);
        birthField = rootView.findViewById(R.id.birth);
        nationalIdField = rootView.findViewById(R.id.nationalId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile_form_fragment, container, false);
        bindViews();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is tested first, so substring(0, 2) only runs on an 11-character text and
                // cannot fail on short input. Example: 0912345678 has 10 characters and gets the
                // error, 09123456789 passes, 08123456789 fails the prefix test. The watcher only
                // sets an error and never clears one itself.
                if ((phoneField.getText().toString().length() != 11) || (!phoneField.getText().toString().substring(0, 2).equals("09"))) {
                    phoneField.setError("شماره وارد شده صحیح نمی باشد.");
                }
            }
        });
        // Scoped to the activity, so every fragment of that activity asking for ProfileViewModel
        // shares this instance and its data.
        viewModel = new ViewModelProvider(this.requireActivity()).get(ProfileViewModel.class);
        // Bound to the view lifecycle, so the observer stops once this view is destroyed and the
        // fields it writes are gone.
        viewModel.getRequestData().observe(getViewLifecycleOwner(), formData -> {
            bindFormData(formData);
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // All eight fields are copied before validation, so the record holds the user's
                // text even when some fields are blank.
                formData.setGroup(firstNameField.getText().toString());
                formData.setBrand(lastNameField.getText().toString());
                formData.setModel(nationalIdField.getText().toString());
                formData.setZone(birthField.getText().toString());
                formData.setRemark(phoneField.getText().toString());
                formData.setColor(postalCodeField.getText().toString());
                formData.setSource(emailField.getText().toString());
                formData.setCategory(addressField.getText().toString());
                // Only email, first name, birth and phone are required; a text of only spaces
                // counts as blank because of trim().
                boolean hasError = false;
                if (formData.getSource() == null || formData.getSource().trim().equals("")) {
                    emailField.setError("این فیلد الزامی می باشد.");
                    hasError = true;
                }
                if (formData.getGroup() == null || formData.getGroup().trim().equals("")) {
                    firstNameField.setError("این فیلد الزامی می باشد.");
                    hasError = true;
                }
                if (formData.getZone() == null || formData.getZone().trim().equals("")) {
                    birthField.setError("این فیلد الزامی می باشد.");
                    hasError = true;
                }
                if (formData.getRemark() == null || formData.getRemark().trim().equals("")) {
                    phoneField.setError("این فیلد الزامی می باشد.");
                    hasError = true;
                }
                // The record is stored even when hasError is true, so the view model can hold an
                // incomplete form; only the navigation depends on the check.
                viewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
                viewModel.setRequestData(formData);
                if (false == hasError)
                    getFragmentManager().popBackStack();
            }
        });
        // The root must be focusable and focused for its key listener to receive key events.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and up events of Back are consumed but only the up event pops, so
                // one press pops once and the activity does not get it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        getFragmentManager().popBackStack();
                    }
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

}
