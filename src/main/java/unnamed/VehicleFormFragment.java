/*
 * Edits the vehicle part of a ProductRecord shared through the activity-scoped ProfileViewModel; a
 * spinner holds the vehicle type and five text fields hold the plate. onCreateView fills the
 * spinner from VehicleTypesRepository, then observes the view model, so each delivered record is
 * shown by bindForm and kept in model. Submit copies the fields back into that record, validates
 * them, always hands the record back to the view model, and leaves the screen only when every
 * check passed. Cancel leaves without writing anything.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ir.quatenex.agentdriver.R;
import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.VehicleTypes;

import java.util.ArrayList;
import java.util.List;

public class VehicleFormFragment extends Fragment {
    private View rootView;
    private Button submitButton;
    private Button cancelButton;
    private ProfileViewModel viewModel;

    /**
     * The record being edited, set only by bindForm. The submit handler dereferences it, so it
     * relies on the observer having delivered a record first.
     */
    private ProductRecord model;

    private VehicleTypesRepository repository = new VehicleTypesRepository();
    private List<VehicleTypes> vehicleTypes = new ArrayList<>();

    private EditText plateFieldOne;
    private EditText plateFieldTwo;
    private EditText plateFieldThree;
    private EditText plateFieldFour;
    private EditText plateFieldFive;

    private CustomSpinner vehicleSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vehicle_form, container, false);
        submitButton = rootView.findViewById(R.id.submitButton);
        cancelButton = rootView.findViewById(R.id.cancelButton);
        plateFieldOne = rootView.findViewById(R.id.firstPlatePart);
        plateFieldTwo = rootView.findViewById(R.id.secondPlatePart);
        plateFieldThree = rootView.findViewById(R.id.thirdPlatePart);
        plateFieldFour = rootView.findViewById(R.id.fourthPlatePart);
        plateFieldFive = rootView.findViewById(R.id.plateCityText);
        vehicleSpinner = rootView.findViewById(R.id.VehicleTypeSpinner);
        // Runs before the observer is registered, so the spinner's tag is already 0 when bindForm
        // may overwrite it with a stored level.
        loadVehicleTypes();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        vehicleSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the spinner text clears the required-field error that submit may
                // have set.
                vehicleSpinner.setError(null);
            }
        });

        // Scoped to the activity, so every fragment of the same activity gets the same
        // ProfileViewModel and request data.
        viewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
        viewModel.getRequestData().observe(getViewLifecycleOwner(), (product) -> {
            this.bindForm(product);
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean containsError = false;
                model.setVersion(vehicleSpinner.getText().toString());
                // The spinner's tag carries the chosen type id. It stays 0 from loadVehicleTypes
                // until a type is set, and the check below treats 0 or null as missing. A tag that
                // is not a number makes Integer.valueOf throw.
                model.setLevel(Integer.valueOf(vehicleSpinner.getTag().toString()));
                // Joins the fourth, third and second plate parts in that order; for example,
                // "123", "B" and "45" become "123B45".
                model.setExtra(plateFieldFour.getText().toString() + plateFieldThree.getText().toString() + plateFieldTwo.getText().toString());
                model.setExtraInfo(plateFieldFive.getText().toString());
                model.setSubtitle(plateFieldOne.getText().toString());

                if (model.getLevel() == null || model.getLevel() == 0) {
                    vehicleSpinner.setError("این فیلد الزامی می باشد.");
                    containsError = true;
                }
                if (model.getSubtitle() == null || model.getSubtitle().equals("")) {
                    plateFieldOne.setError("این فیلد الزامی می باشد.");
                    containsError = true;
                }
                // The joined value is empty only when all three parts are. The length checks that
                // follow require at least 2, 1 and 3 characters in the second, third and fourth
                // fields.
                if (model.getExtra() == null || model.getExtra().equals("")) {
                    plateFieldTwo.setError("این فیلد الزامی می باشد.");
                    plateFieldThree.setError("این فیلد الزامی می باشد.");
                    plateFieldFour.setError("این فیلد الزامی می باشد.");
                    containsError = true;
                }

                if (plateFieldTwo.getText().length() < 2) {
                    containsError = true;
                    plateFieldTwo.setError("فرمت وارد شده صحیح نمی باشد.");
                }

                if (plateFieldThree.getText().length() < 1) {
                    containsError = true;
                    plateFieldThree.setError("فرمت وارد شده صحیح نمی باشد.");
                }

                if (plateFieldFour.getText().length() < 3) {
                    containsError = true;
                    plateFieldFour.setError("فرمت وارد شده صحیح نمی باشد.");
                }

                if (model.getExtraInfo() == null || model.getExtraInfo().trim().equals("")) {
                    containsError = true;
                    plateFieldFive.setError("این فیلد الزامی می باشد.");
                }


                viewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);

                // The record, including any invalid values just copied in, is handed back whether
                // or not validation passed; only leaving the screen depends on containsError.
                viewModel.setRequestData(model);
                if (!containsError) {
                    getFragmentManager().popBackStack();
                }

            }
        });
        return rootView;
    }

    /**
     * Stores the record for the submit handler and shows its smart number (subtitle) in
     * plateFieldOne and its vehicle type (version, id in level) in the spinner.
     */
    private void bindForm(ProductRecord model) {
        this.model = model;
        // A blank stored smart number leaves plateFieldOne as it is.
        if (this.model.getSubtitle() != null && !this.model.getSubtitle().trim().equals(""))
            plateFieldOne.setText(this.model.getSubtitle());
        if (this.model.getExtra() != null) {
            this.model.getExtra().trim().equals("");
        }
        if (this.model.getVersion() != null && !this.model.getVersion().trim().equals("")) {
            vehicleSpinner.setText(this.model.getVersion());
            // The tag is set to the stored level, so submit reads the same type id back.
            vehicleSpinner.setTag(this.model.getLevel());
        }

    }

    /**
     * Builds id and name pairs from the repository's vehicle types and passes them to the spinner
     * with -1 as the last argument. Any exception is only printed, so onCreateView carries on.
     */
    private void loadVehicleTypes() {
        try {
            ArrayList<KeyValuePair> keyValuePairList = new ArrayList<>();
            vehicleTypes = repository.getVehicleTypes();
            // Tag 0 marks that no type has been chosen, which submit reports as a required-field
            // error.
            vehicleSpinner.setTag(0);
            vehicleSpinner.setTitle("انتخاب");

            for (int i = 0; i < vehicleTypes.size(); i++) {
                keyValuePairList.add(new KeyValuePair(vehicleTypes.get(i).getID(), vehicleTypes.get(i).getVehicleTypeName()));
            }

            vehicleSpinner.init(getActivity(), keyValuePairList, -1);
            vehicleSpinner.setBackgroundResource(R.drawable.background_edt_1);
            vehicleSpinner.setBackgroundResource(R.drawable.background_edt_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
