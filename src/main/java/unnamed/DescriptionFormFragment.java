/*
 * Builds the cargo form from lookup rows read through GoodsDbReader. It then fills the form from
 * the ProfileViewModel request record each time that record changes. Submit copies every field
 * back into the record, marks missing required inputs and writes the record back to the view model
 * in every case. Only when nothing is missing does it pop back to the previous screen. The two
 * spinners carry the selected id in their view tag.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.Goods;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.LoadUnits;

import java.util.ArrayList;
import java.util.List;

/**
 * The cargo section of the waybill request: the kind of goods and the packing (Tbl_Goods and
 * Tbl_loadUnits of the local database, read by GoodsDbReader), count, weight, dimensions, value and
 * a description. Kind, packing, weight and value are required.
 */
public class DescriptionFormFragment extends Fragment {
    /**
     * Set only by the observer; submit relies on a record having been delivered at least once.
     */
    private ProductRecord record;
    private ProfileViewModel viewModel;
    private CustomSpinner goodsSpinner, packingSpinner;
    private EditText countField, weightField, dimensionsField, valueField, descriptionField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_description_form, container, false);
        goodsSpinner = root.findViewById(R.id.cargoGoods);
        packingSpinner = root.findViewById(R.id.cargoPacking);
        countField = root.findViewById(R.id.cargoCount);
        weightField = root.findViewById(R.id.cargoWeight);
        dimensionsField = root.findViewById(R.id.cargoDimensions);
        valueField = root.findViewById(R.id.cargoValue);
        descriptionField = root.findViewById(R.id.cargoDescription);
        valueField.addTextChangedListener(new AmountTextWatcher(valueField));

        GoodsDbReader reader = new GoodsDbReader();
        ArrayList<KeyValuePair> goods = new ArrayList<>();
        List<Goods> goodsRows = reader.loadGoods();
        // A null result from the reader leaves the list empty. Each row becomes a KeyValuePair of
        // its id and name.
        for (int i = 0; goodsRows != null && i < goodsRows.size(); i++) {
            goods.add(new KeyValuePair(goodsRows.get(i).getxID(), goodsRows.get(i).getGoodName()));
        }
        ArrayList<KeyValuePair> packings = new ArrayList<>();
        List<LoadUnits> unitRows = reader.loadLoadUnits();
        for (int i = 0; unitRows != null && i < unitRows.size(); i++) {
            packings.add(new KeyValuePair(unitRows.get(i).getxID(), unitRows.get(i).getUnitName()));
        }
        // Tag -1 marks no selection, and submit treats any id of 0 or less as unselected.
        goodsSpinner.setTag(-1);
        goodsSpinner.setTitle("");
        goodsSpinner.init(getActivity(), goods, 2);
        packingSpinner.setTag(-1);
        packingSpinner.setTitle("");
        packingSpinner.init(getActivity(), packings, 2);

        // Scoped to the activity, so any fragment of the same activity that asks for
        // ProfileViewModel sees the same record.
        viewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
        viewModel.getRequestData().observe(getViewLifecycleOwner(), record -> {
            this.record = record;
            // A null id means nothing was chosen, and the spinner keeps its -1 tag. The packing
            // name is looked up in the local list because the record holds only the packing id.
            if (record.getCargoTypeId() != null) {
                goodsSpinner.setTag(record.getCargoTypeId());
                goodsSpinner.setText(AppState.toDisplayText(record.getCargoTypeName()));
            }
            if (record.getPackagingId() != null) {
                packingSpinner.setTag(record.getPackagingId());
                packingSpinner.setText(AppState.toDisplayText(packingName(packings, record.getPackagingId())));
            }
            countField.setText(record.getCargoCount());
            weightField.setText(record.getCargoWeight());
            dimensionsField.setText(record.getCargoDimensions());
            valueField.setText(record.getCargoValue());
            descriptionField.setText(record.getCargoDescription());
        });
        root.findViewById(R.id.cargoBack).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        root.findViewById(R.id.cargoSubmit).setOnClickListener(v -> submit());
        return root;
    }

    private static String packingName(List<KeyValuePair> packings, int id) {
        for (KeyValuePair packing : packings) {
            // Linear search by id; an id not found in the list gives an empty name.
            if (packing.getId() == id) {
                return packing.getTitle();
            }
        }
        return "";
    }

    private void submit() {
        // Tags are read through String.valueOf, so both the initial Integer -1 and the ids set by
        // the observer parse. A tag that is not a number would throw NumberFormatException.
        int goodsId = Integer.parseInt(String.valueOf(goodsSpinner.getTag()));
        int packingId = Integer.parseInt(String.valueOf(packingSpinner.getTag()));
        // Ids of 0 or less are stored as null, and an unselected kind also clears its name. The
        // packing name is not stored; it is looked up again from the id when the record is shown.
        record.setCargoTypeId(goodsId > 0 ? goodsId : null);
        record.setCargoTypeName(goodsId > 0 ? goodsSpinner.getText().toString() : null);
        record.setPackagingId(packingId > 0 ? packingId : null);
        record.setCargoCount(countField.getText().toString());
        record.setCargoWeight(weightField.getText().toString());
        record.setCargoDimensions(dimensionsField.getText().toString());
        record.setCargoValue(valueField.getText().toString());
        record.setCargoDescription(descriptionField.getText().toString());
        boolean hasError = false;
        if (goodsId <= 0) {
            goodsSpinner.setError(getString(R.string.field_required));
            hasError = true;
        }
        if (packingId <= 0) {
            packingSpinner.setError(getString(R.string.field_required));
            hasError = true;
        }
        // Only emptiness after trimming is checked, so blank input counts as missing but any other
        // text passes.
        for (EditText field : new EditText[]{weightField, valueField}) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(getString(R.string.field_required));
                hasError = true;
            }
        }
        // The record is saved even when there are errors, so the entries survive, but the screen
        // closes only on success. Example: with only the weight empty, one error is set and the
        // form stays open.
        viewModel.setRequestData(record);
        if (!hasError) {
            getParentFragmentManager().popBackStack();
        }
    }
}
