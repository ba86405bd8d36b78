package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

/**
 * Details of one salon good, from the arguments GoodsAdapter3 puts together for a tapped card. Its
 * button asks the server whether the driver can be allocated the good (AllocateCheckDialogFragment,
 * which reads SalonID and GoodID from the same arguments).
 */
public class GoodDetailsFragment extends Fragment {

    private static final String[] KEYS = {"GoodID", "SalonName", "LoadingDate", "Origin", "Destination", "GoodType",
            "CarCount", "Remain", "Weight", "VehicleType", "Price", "CompanyName", "CompanyPhone", "GoodDescription"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_details, container, false);
        AllocationDetailsFragment.showDetails(rootView.findViewById(R.id.detailsList), getArguments(), KEYS,
                getResources().getStringArray(R.array.good_detail_labels));
        Button allocateButton = rootView.findViewById(R.id.actionButton);
        allocateButton.setVisibility(View.VISIBLE);
        allocateButton.setText(R.string.allocate_good);
        allocateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllocateCheckDialogFragment checkDialog = new AllocateCheckDialogFragment();
                checkDialog.setArguments(new Bundle(getArguments()));
                checkDialog.show(getParentFragmentManager(), "allocate");
            }
        });
        return rootView;
    }
}
