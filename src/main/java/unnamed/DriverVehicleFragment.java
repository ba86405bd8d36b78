/*
 * Builds the summary line from the lookup arguments, fills the capacity and loader-type spinners
 * from the local VehicleDao tables and preselects the pair mapped to the loading type code. The
 * chosen codes travel as spinner tags. The next button refuses to move on while either tag is
 * null; otherwise it copies the incoming arguments, adds the choices, records levels 5 and 4 in
 * AppState and replaces the container with TurnFragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.VehicleType;

import java.util.ArrayList;

/**
 * The driver and vehicle SmartNumberFragment looked up (its arguments: DName, DFamily, DNationalID,
 * DMobile, VSmart, VPlaque*, Loading_Type_Code). The vehicle's capacity and loader type are picked,
 * preselected from the local VehicleTransformation of its loading type code; the button goes on to
 * TurnFragment with RunType 2 (salons that take this vehicle, then TurnConfirmFragment) and the
 * arguments plus VCapacityCode/VCapacityType/VLoaderCode/VLoaderType. Level 4 of GetTurnActivity;
 * the activity's next button (SmartNumberFragment's submit) is hidden here.
 */
public class DriverVehicleFragment extends Fragment {

    /**
     * select() stores the chosen id as a string tag and the title as the spinner's text; the next
     * button treats a null tag as no choice made.
     */
    private CustomSpinner capacitySpinner, loaderTypeSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_driver_vehicle, container, false);
        final Bundle args = getArguments();
        ((TextView) rootView.findViewById(R.id.driver_vehicle_info)).setText(getString(R.string.driver_vehicle_info,
                args.getString("DName") + " " + args.getString("DFamily"), args.getString("DNationalID"),
                args.getString("DMobile"), args.getString("VSmart"), args.getString("VPlaqueSeries") + " ایران "
                        + args.getString("VPlaqueSecond") + " " + args.getString("VPlaqueAlphabet") + " " + args.getString("VPlaqueFirst")));
        capacitySpinner = rootView.findViewById(R.id.driver_vehicle_capacity);
        loaderTypeSpinner = rootView.findViewById(R.id.driver_vehicle_loader);
        // Runs after both spinners are found, since loadVehicleTypes initialises them and may
        // preselect them.
        loadVehicleTypes(args.getInt("Loading_Type_Code"));

        Button nextButton = rootView.findViewById(R.id.driver_vehicle_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both spinners need a tag; otherwise a toast asks for a pick and the screen
                // stays.
                if (capacitySpinner.getTag() == null || loaderTypeSpinner.getTag() == null) {
                    Toast.makeText(getActivity(), getString(R.string.driver_vehicle_pick), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A copy, so the driver and vehicle keys pass on unchanged while this fragment's
                // own arguments stay as they were.
                Bundle turnArgs = new Bundle(args);
                turnArgs.putString("VCapacityCode", String.valueOf(capacitySpinner.getTag()));
                turnArgs.putString("VCapacityType", capacitySpinner.getText().toString());
                turnArgs.putString("VLoaderCode", String.valueOf(loaderTypeSpinner.getTag()));
                turnArgs.putString("VLoaderType", loaderTypeSpinner.getText().toString());
                turnArgs.putInt("RunType", 2);
                // The levels move forward to 5, with 4 as the previous level, before the new
                // fragment is committed.
                AppState.currentLevel = 5;
                AppState.previousLevel = 4;
                Fragment fragment = new TurnFragment();
                fragment.setArguments(turnArgs);
                // addToBackStack(null) lets back return to this screen; the pop direction uses the
                // platform's slide-in and slide-out animations.
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .replace(R.id.containerLayout, fragment).commit();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's next button lives outside this fragment, so it is hidden on every resume,
        // including a return from TurnFragment.
        getActivity().findViewById(R.id.locate_next).setVisibility(View.GONE);
    }

    /** Both lists from VehicleDao; the pair mapped to the loading type code is preselected when there is one. */
    private void loadVehicleTypes(int loadingTypeCode) {
        VehicleDao dao = new VehicleDao();
        ArrayList<KeyValuePair> capacities = new ArrayList<>();
        for (VehicleType type : dao.getAllVehicleCapacities()) {
            capacities.add(new KeyValuePair(type.getId(), type.getType()));
        }
        ArrayList<KeyValuePair> loaderTypes = new ArrayList<>();
        for (VehicleType type : dao.getAllVehicleLoaderTypes()) {
            loaderTypes.add(new KeyValuePair(type.getId(), type.getType()));
        }
        capacitySpinner.init(getActivity(), capacities, 1);
        loaderTypeSpinner.init(getActivity(), loaderTypes, 1);
        // The mapping is looked up by the code as a string; its id is a capacity id and its title
        // holds the loader-type id as digits, so a pair (3, "7") selects capacity 3 and loader
        // type 7. parseInt throws if that title is not numeric.
        KeyValuePair transform = dao.getTransformationByVehicleType(String.valueOf(loadingTypeCode));
        if (transform != null) {
            select(capacitySpinner, capacities, transform.getId());
            select(loaderTypeSpinner, loaderTypes, Integer.parseInt(transform.getTitle()));
        }
    }

    /**
     * Scans the whole list without stopping; when no item has the id the spinner is left as it
     * was, and with duplicate ids the last match's title is the one kept.
     */
    private static void select(CustomSpinner spinner, ArrayList<KeyValuePair> items, int id) {
        for (KeyValuePair item : items) {
            if (item.getId() == id) {
                spinner.setTag(String.valueOf(id));
                spinner.setTitle(item.getTitle());
            }
        }
    }
}
