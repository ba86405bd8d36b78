/*
 * Each time the list is shown, every vehicle is read again through VehicleDao and a new adapter is
 * built over that read, so the rows always mirror the table rather than any in-memory change. The
 * adapter's click handlers call back into the fragment. A row tap runs selectVehicle, which writes
 * the table, shows the list again and then asks the host to refresh. The add and edit buttons show
 * the dialog on the activity's fragment manager rather than this fragment's own manager.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.R;
import ir.quatenex.activities.MainActivity;
import ir.quatenex.dataobject.MyVehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's vehicles as the local Vehicle table keeps them (VehicleDao). A tap on a row makes that vehicle the
 * current one (Selected=1, every other 0) and refreshes the home screen's vehicle line; its edit button opens
 * VehicleEditDialog filled in, and the add button opens it empty. It lives in MainActivity's frameContainer, where
 * VehicleEditDialog puts a fresh one after a save.
 */
public class VehicleListFragment extends Fragment {

    /**
     * One DAO for the fragment's life; both showVehicles and selectVehicle use it.
     */
    private final VehicleDao vehicleDb = new VehicleDao();
    private RecyclerView vehicleList;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_list, container, false);
        vehicleList = view.findViewById(R.id.vehicleList);
        emptyText = view.findViewById(R.id.emptyVehiclesText);
        vehicleList.setLayoutManager(new LinearLayoutManager(getContext()));
        Button addButton = view.findViewById(R.id.addVehicleButton);
        // Mode 0 goes with newInstance, the empty form, while the row's edit button uses
        // newEditInstance with mode 1 and the vehicle.
        addButton.setOnClickListener(v -> VehicleEditDialog.newInstance((byte) 0)
                .show(getActivity().getSupportFragmentManager(), "VehicleEditDialog"));
        // The list is filled here and again after each selection only; nothing in this class
        // reloads it on resume.
        showVehicles();
        return view;
    }

    private void showVehicles() {
        List<MyVehicle> vehicles = vehicleDb.getAllVehicles();
        // A null result is treated like an empty table, so the empty text shows and the adapter
        // still gets a list to size.
        if (vehicles == null) {
            vehicles = new ArrayList<>();
        }
        emptyText.setVisibility(vehicles.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is set instead of notifying the old one, because the rows must be bound to
        // the fresh MyVehicle objects just read.
        vehicleList.setAdapter(new VehicleAdapter(vehicles));
    }

    /** One Selected row: the chosen vehicle gets 1 and every other 0, each row found by its smart number. */
    private void selectVehicle(MyVehicle chosen) {
        // The loop reads the table afresh instead of using the adapter's list. For example, with
        // vehicles A, B and C and B tapped, it runs three updates that set A to 0, B to 1 and C to
        // 0. Any row that shares B's smart number also gets 1.
        for (MyVehicle vehicle : vehicleDb.getAllVehicles()) {
            ContentValues values = new ContentValues();
            values.put("Selected", vehicle.getVehicleSmartNumber().equals(chosen.getVehicleSmartNumber()) ? 1 : 0);
            vehicleDb.updateBySmartNumber(values, vehicle.getVehicleSmartNumber());
        }
        // The list is read again so that the radio buttons follow the values just written.
        showVehicles();
        // instanceof is false for a null activity, so a detached fragment skips the refresh
        // instead of failing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateVehicleInfo();
        }
    }

    private class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.Holder> {

        private final List<MyVehicle> vehicles;

        VehicleAdapter(List<MyVehicle> vehicles) {
            this.vehicles = vehicles;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MyVehicle vehicle = vehicles.get(position);
            holder.typeText.setText(vehicle.getVehicleCapacityName() + " " + vehicle.getVehicleLoaderTypeName());
            holder.smartText.setText(getString(R.string.str_vehicle_smart, vehicle.getVehicleSmartNumber()));
            holder.tagText.setText(getString(R.string.str_vehicle_tag, vehicle.getCarTag(), vehicle.getCarTagSeries()));
            // The radio shows the stored Selected value and changes only when showVehicles
            // rebuilds the list, not by the tap itself.
            holder.selectedRadio.setChecked(vehicle.isSelected());
            // The lambda keeps this row's vehicle. Tapping a vehicle that is already selected
            // still rewrites every row.
            holder.itemView.setOnClickListener(v -> selectVehicle(vehicle));
            holder.editButton.setOnClickListener(v -> VehicleEditDialog.newEditInstance((byte) 1, vehicle)
                    .show(getActivity().getSupportFragmentManager(), "VehicleEditDialog"));
        }

        @Override
        public int getItemCount() {
            return vehicles.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView typeText, smartText, tagText;
            final RadioButton selectedRadio;
            final Button editButton;

            Holder(View itemView) {
                super(itemView);
                typeText = itemView.findViewById(R.id.vehicleTypeText);
                smartText = itemView.findViewById(R.id.vehicleSmartText);
                tagText = itemView.findViewById(R.id.vehicleTagText);
                selectedRadio = itemView.findViewById(R.id.vehicleSelectedRadio);
                editButton = itemView.findViewById(R.id.vehicleEditButton);
            }
        }
    }
}
