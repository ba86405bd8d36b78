package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Last step of the turn hand-over (TurnEntryFragment): what the server confirmed, from the
 * arguments: the good and salon (GoodDetailsFragment), the allocation price and wallet
 * (checkForAllocate), the turn from checkTurnWithTerminalID or the driver and vehicle from
 * GetSmartNumberInfo with the phone, capacity and loader type given. The button closes the
 * allocation dialog that hosts the hand-over (or steps back where there is none).
 */
public class ConfirmationFragment extends Fragment {

    private static final String[] KEYS = {"GoodID", "SalonName", "TurnID", "DriverFName", "DriverLName",
            "DriverMelliCode", "DriverSmartNumber", "PhoneNumber", "VehicleSmartNumber", "CarTagSeries", "CarTag",
            "VehicleCapacityName", "VehicleLoaderTypeName", "AllocationPrice", "Wallet"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_details, container, false);
        AllocationDetailsFragment.showDetails(rootView.findViewById(R.id.detailsList), getArguments(), KEYS,
                getResources().getStringArray(R.array.confirmation_labels));
        Button doneButton = rootView.findViewById(R.id.actionButton);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText(R.string.confirmation_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment parent = getParentFragment();
                if (parent instanceof DialogFragment) {
                    ((DialogFragment) parent).dismiss();
                } else {
                    getParentFragmentManager().popBackStack();
                }
            }
        });
        return rootView;
    }
}
