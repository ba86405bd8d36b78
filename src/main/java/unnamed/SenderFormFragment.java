/*
 * Edits one party of the shared request record held by an activity-scoped ProfileViewModel.
 * onCreateView finds the fields and fills the state spinner from ZoneRepository. It hooks a
 * watcher that reloads the city spinner whenever the state text changes, then observes the view
 * model so that bind copies the record's sender or receiver values into the fields. submit writes
 * the fields back into the same record, marks missing required inputs, pushes the record to the
 * view model, and pops the back stack only when nothing is missing. The receiver flag picks which
 * half of the record is read and written, and it hides the phone field.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.Zone;

import java.util.ArrayList;

/**
 * The sender section of the waybill request (OrderFormFragment): name, national code, postal code,
 * address, state and city (from the local database), mobile and phone, written to the shared record.
 * ReceiverFormFragment is the same form for the receiver, who has no phone field.
 */
public class SenderFormFragment extends Fragment {
    /** True on the receiver's side. */
    protected boolean receiver;
    /**
     * Set by bind from the view model's latest value, and submit writes into this same object, so
     * bind must have run before the submit button is pressed.
     */
    private ProductRecord record;
    private ProfileViewModel viewModel;
    private final ZoneRepository zoneRepository = new ZoneRepository();
    private EditText nameField, nationalCodeField, postalCodeField, addressField, mobileField, phoneField;
    private CustomSpinner stateSpinner, citySpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_party_form, container, false);
        ((TextView) root.findViewById(R.id.partyTitle)).setText(receiver ? R.string.receiver_section : R.string.sender_section);
        nameField = root.findViewById(R.id.partyName);
        nationalCodeField = root.findViewById(R.id.partyNationalCode);
        postalCodeField = root.findViewById(R.id.partyPostalCode);
        addressField = root.findViewById(R.id.partyAddress);
        mobileField = root.findViewById(R.id.partyMobile);
        phoneField = root.findViewById(R.id.partyPhone);
        stateSpinner = root.findViewById(R.id.partyState);
        citySpinner = root.findViewById(R.id.partyCity);
        // The receiver has no phone, so the field is hidden; bind leaves it empty for the receiver
        // and submit does not store it.
        phoneField.setVisibility(receiver ? View.GONE : View.VISIBLE);

        ArrayList<KeyValuePair> states = new ArrayList<>();
        for (Zone zone : zoneRepository.getAllZones()) {
            states.add(new KeyValuePair(zone.getZoneID(), zone.getZoneTitle()));
        }
        // Tag -1 means nothing is chosen; chosen() turns it into null.
        stateSpinner.setTag(-1);
        stateSpinner.setTitle("");
        stateSpinner.init(getActivity(), states, 2);
        citySpinner.setTag(-1);
        citySpinner.setTitle("");
        // The city list starts empty because cities are loaded only once a state's tag is set.
        citySpinner.init(getActivity(), new ArrayList<KeyValuePair>(), 2);
        // A new state brings its cities and clears the city chosen before.
        stateSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Reads the state id from the spinner's tag, so the tag must be set before the text
            // changes, which is the order bind uses. Each change rebuilds the city list and resets
            // the city to tag -1, even if the same state is shown again.
            @Override
            public void afterTextChanged(Editable s) {
                ArrayList<KeyValuePair> cities = new ArrayList<>();
                for (Zone zone : zoneRepository.getCitiesOfState(stateSpinner.getTag().toString())) {
                    cities.add(new KeyValuePair(zone.getZoneID(), zone.getZoneTitle()));
                }
                citySpinner.setTag(-1);
                citySpinner.setTitle("");
                citySpinner.init(getActivity(), cities, 2);
            }
        });

        // Scoped to the activity, so every fragment of that activity that asks for
        // ProfileViewModel gets this one instance and its request record.
        viewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
        // Tied to the view's lifecycle, so updates stop once the view is destroyed. Each new value
        // re-binds every field and overwrites edits that were not submitted.
        viewModel.getRequestData().observe(getViewLifecycleOwner(), this::bind);
        root.findViewById(R.id.partyBack).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        root.findViewById(R.id.partySubmit).setOnClickListener(v -> submit());
        return root;
    }

    private void bind(ProductRecord record) {
        this.record = record;
        nameField.setText(receiver ? record.getReceiverName() : record.getSenderName());
        nationalCodeField.setText(receiver ? record.getReceiverNationalCode() : record.getSenderNationalCode());
        postalCodeField.setText(receiver ? record.getReceiverPostalCode() : record.getSenderPostalCode());
        addressField.setText(receiver ? record.getReceiverAddress() : record.getSenderAddress());
        mobileField.setText(receiver ? record.getReceiverMobile() : record.getSenderMobile());
        // For the receiver the hidden phone field is set to null, which leaves it empty.
        phoneField.setText(receiver ? null : record.getSenderPhone());
        Integer state = receiver ? record.getReceiverProvinceId() : record.getSenderProvinceId();
        Integer city = receiver ? record.getReceiverCityId() : record.getSenderCityId();
        // A null id leaves the spinner as init left it: tag -1 and an empty title.
        if (state != null) {
            // The state first: its watcher fills the city list, then the city is shown.
            stateSpinner.setTag(String.valueOf(state));
            stateSpinner.setText(AppState.toDisplayText(receiver ? record.getReceiverProvinceName() : record.getSenderProvinceName()));
        }
        // If the city were set before the state, the state's watcher would reset it to tag -1 and
        // wipe it.
        if (city != null) {
            citySpinner.setTag(String.valueOf(city));
            citySpinner.setText(AppState.toDisplayText(receiver ? record.getReceiverCityName() : record.getSenderCityName()));
        }
    }

    /** The chosen id of a spinner, or null while nothing is chosen (tag -1). */
    private static Integer chosen(CustomSpinner spinner) {
        // The tag is the Integer -1 from init or a String id from bind; String.valueOf handles
        // both. For example, -1 gives "-1", then -1, then null, while "23" gives 23. Any id of
        // zero or below counts as not chosen.
        int id = Integer.parseInt(String.valueOf(spinner.getTag()));
        return id > 0 ? id : null;
    }

    private void submit() {
        Integer state = chosen(stateSpinner);
        Integer city = chosen(citySpinner);
        // A name is taken only when its id is chosen, so an empty spinner stores a null id and a
        // null name.
        String stateName = state == null ? null : stateSpinner.getText().toString();
        String cityName = city == null ? null : citySpinner.getText().toString();
        if (receiver) {
            record.setReceiverName(nameField.getText().toString());
            record.setReceiverNationalCode(nationalCodeField.getText().toString());
            record.setReceiverPostalCode(postalCodeField.getText().toString());
            record.setReceiverAddress(addressField.getText().toString());
            record.setReceiverMobile(mobileField.getText().toString());
            record.setReceiverProvinceId(state);
            record.setReceiverProvinceName(stateName);
            record.setReceiverCityId(city);
            record.setReceiverCityName(cityName);
        } else {
            record.setSenderName(nameField.getText().toString());
            record.setSenderNationalCode(nationalCodeField.getText().toString());
            record.setSenderPostalCode(postalCodeField.getText().toString());
            record.setSenderAddress(addressField.getText().toString());
            record.setSenderMobile(mobileField.getText().toString());
            record.setSenderPhone(phoneField.getText().toString());
            record.setSenderProvinceId(state);
            record.setSenderProvinceName(stateName);
            record.setSenderCityId(city);
            record.setSenderCityName(cityName);
        }
        // Every required field shows its error at once; the record keeps what was typed either way.
        boolean hasError = false;
        // The required text fields are name, national code, postal code and address; mobile and
        // phone are not checked. Because of trim, a value of spaces only counts as empty.
        for (EditText field : new EditText[]{nameField, nationalCodeField, postalCodeField, addressField}) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(getString(R.string.field_required));
                hasError = true;
            }
        }
        if (state == null) {
            stateSpinner.setError(getString(R.string.field_required));
            hasError = true;
        }
        if (city == null) {
            citySpinner.setError(getString(R.string.field_required));
            hasError = true;
        }
        // The record is pushed even when errors remain, so observers, this fragment's bind
        // included, see the partly filled data.
        viewModel.setRequestData(record);
        // Only a form with no errors returns to the previous screen.
        if (!hasError) {
            getParentFragmentManager().popBackStack();
        }
    }
}
