/*
 * Shows five company-type options and turns a tap on any one into a step forward to
 * CommissionFragment. Each option row stores a type index and a commission value, checks its own
 * radio button and clears the other four. It then passes the choice on in the arguments bundle.
 * The view is inflated and wired once and reused on later onCreateView calls. onResume and onPause
 * show and hide the activity's company-type toolbar title while this screen is active.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

public class CompanyTypeFragment extends Fragment {

    /**
     * Cached root view, so returning from the back stack keeps the same views and listeners
     * instead of inflating again.
     */
    private View rootView;

    ConstraintLayout firstOptionLayout;
    ConstraintLayout secondOptionLayout;
    ConstraintLayout thirdOptionLayout;
    ConstraintLayout fourthOptionLayout;
    ConstraintLayout fifthOptionLayout;

    AppCompatRadioButton firstRadioButton;
    AppCompatRadioButton secondRadioButton;
    AppCompatRadioButton thirdRadioButton;
    AppCompatRadioButton fourthRadioButton;
    AppCompatRadioButton fifthRadioButton;


    /**
     * Both stay -1 until a row is tapped; every click handler sets them before calling
     * showCommissionFragment, so the bundle never carries -1 from this code.
     */
    private int companyType = -1;
    private int commission = -1;


    public CompanyTypeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_company_type, container, false);

            firstOptionLayout = rootView.findViewById(R.id.first_option_1);
            secondOptionLayout = rootView.findViewById(R.id.second_option_1);
            thirdOptionLayout = rootView.findViewById(R.id.third_option_1);
            fourthOptionLayout = rootView.findViewById(R.id.fourth_option_1);
            fifthOptionLayout = rootView.findViewById(R.id.fifth_option_1);

            firstRadioButton = rootView.findViewById(R.id.first_check_1);
            secondRadioButton = rootView.findViewById(R.id.second_check_1);
            thirdRadioButton = rootView.findViewById(R.id.third_check_1);
            fourthRadioButton = rootView.findViewById(R.id.fourth_check_1);
            fifthRadioButton = rootView.findViewById(R.id.fifth_check_1);


        // The radio buttons are set by hand in each handler, so the options are kept mutually
        // exclusive by these five handlers rather than by a RadioGroup.
        firstOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 pairs with commission 8. Both are forwarded, and the index also picks
                // the label in showCommissionFragment's switch.
                companyType=0;
                commission=8;
                firstRadioButton.setChecked(true);
                secondRadioButton.setChecked(false);
                thirdRadioButton.setChecked(false);
                fourthRadioButton.setChecked(false);
                fifthRadioButton.setChecked(false);
                showCommissionFragment();
            }
        });
        secondOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyType=1;
                commission=10;
                firstRadioButton.setChecked(false);
                secondRadioButton.setChecked(true);
                thirdRadioButton.setChecked(false);
                fourthRadioButton.setChecked(false);
                fifthRadioButton.setChecked(false);
                showCommissionFragment();
            }
        });
        thirdOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyType=2;
                commission=10;
                firstRadioButton.setChecked(false);
                secondRadioButton.setChecked(false);
                thirdRadioButton.setChecked(true);
                fourthRadioButton.setChecked(false);
                fifthRadioButton.setChecked(false);
                showCommissionFragment();
            }
        });
        fourthOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyType=3;
                // Unlike the other handlers, this one clears the fifth button before checking the
                // fourth; the end state is the same.
                commission=6;
                firstRadioButton.setChecked(false);
                secondRadioButton.setChecked(false);
                thirdRadioButton.setChecked(false);
                fifthRadioButton.setChecked(false);
                fourthRadioButton.setChecked(true);
                showCommissionFragment();
            }
        });
        fifthOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyType=4;
                commission=15;
                firstRadioButton.setChecked(false);
                secondRadioButton.setChecked(false);
                thirdRadioButton.setChecked(false);
                fourthRadioButton.setChecked(false);
                fifthRadioButton.setChecked(true);
                showCommissionFragment();
            }
        });

        }
        return rootView;
    }

    private void showCommissionFragment()
    {
        // Records that the flow has moved to step 2 in shared app state before the next screen is
        // shown.
        AppState.currentStep = 2;
        Fragment commissionFragment = new CommissionFragment();
        Bundle bundle = new Bundle();
        // The arguments this fragment received are extended and handed on, so values put there by
        // earlier steps reach CommissionFragment along with the new keys.
        bundle = getArguments();
        bundle.putInt("CompanyType", companyType);
        bundle.putInt("Commission", commission);
        // The switch maps indexes 0 to 4 to label strings and has no default. For example, the
        // third row gives index 2 and commission 10 and adds the insurance-company label.
        switch (companyType)
        {
            case 0:
                bundle.putString("CompanyTypeText", getString(R.string.stringClinic));
                break;
            case 1:
                bundle.putString("CompanyTypeText", getString(R.string.stringLaboratory));
                break;
            case 2:
                bundle.putString("CompanyTypeText", getString(R.string.stringInsuranceCompany));
                break;
            case 3:
                bundle.putString("CompanyTypeText", getString(R.string.stringPharmacy));
                break;
            case 4:
                bundle.putString("CompanyTypeText", getString(R.string.stringTravelOffice));
                break;
        }

        commissionFragment.setArguments(bundle);
        // Adding to the back stack lets Back return to this list. The replace goes into
        // organization_container, the container the choice screen is shown in.
        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.organization_container, commissionFragment).commit();
    }

    @Override
    public void onPause() {

        // Hiding the toolbar title here and showing it in onResume keeps the title visible only
        // while this fragment is resumed.
        getActivity().findViewById(R.id.toolbar_company_type).setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onResume() {
        getActivity().findViewById(R.id.toolbar_company_type).setVisibility(View.VISIBLE);
        // The toolbar id is read as a TextView, so that view must be a TextView or a subclass for
        // the assignment to succeed.
        TextView title = getActivity().findViewById(R.id.toolbar_company_type);
        title.setText(getString(R.string.stringCompanyType));
        super.onResume();
    }
}
