package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Step of the company registration flow after CompanyTypeFragment: shows the company type picked there
 * ("CompanyTypeText") and the commission, in percent, that goes with it ("Commission").
 */
public class CommissionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView commissionText = new TextView(getContext());
        commissionText.setPadding(32, 32, 32, 32);
        commissionText.setText(getString(R.string.stringCommission, getArguments().getString("CompanyTypeText"),
                getArguments().getInt("Commission")));
        return commissionText;
    }
}
