/*
 * Screen for the bidding flow. It starts BiddingListFragment2 with RunType 0 and the selected
 * vehicle, the user's city and today's date. It publishes its actionView through the static
 * BiddingStateViews.actionView so other code can change it. The back button reads the shared
 * AppState.step: at 1 or below it finishes; above that it sets actionView for the step being
 * returned to, pops one fragment and lowers step. onDestroy clears the static reference only if it
 * still points at this instance's view.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ir.quatenex.R;
import unnamed.BiddingListFragment2;
import unnamed.AppState;
import unnamed.BiddingStateViews;
import unnamed.PersianDate;
import unnamed.UserRepository;
import unnamed.VehicleDao;

import ir.quatenex.dataobject.MyVehicle;

public class NewBiddingStateActivity extends AppCompatActivity {


    FragmentManager fragmentManager;
    Button primaryButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_bidding_state);
        Toolbar toolbar = findViewById(R.id.toolbar_bidding_state);
        TextView title = toolbar.findViewById(R.id.title);
        TextView subtitle = toolbar.findViewById(R.id.subtitle);
        ImageView toolbarIcon = toolbar.findViewById(R.id.toolbarIcon);
        primaryButton = findViewById(R.id.backButton);
        Button secondaryButton = findViewById(R.id.nextButton);
        // Static, so whichever instance ran onCreate last owns it; onDestroy clears it.
        BiddingStateViews.actionView = findViewById(R.id.actionView);


        // The next button is never used on this screen.
        secondaryButton.setVisibility(View.GONE);

        title.setText(getString(R.string.page_title_new_bidding_state));
        subtitle.setText(getString(R.string.page_sub_title_new_bidding_state));
        toolbarIcon.setImageResource(R.drawable.ic_logistic);


        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // on first creation.
        if (savedInstanceState == null) {
            Fragment firstFragmentForLoading = new BiddingListFragment2();
            Bundle args = new Bundle();
            args.putInt("RunType", 0);
            // The open tenders for the selected vehicle, the driver's city and today.
            MyVehicle vehicle = new VehicleDao().getSelectedVehicle();
            // With no selected vehicle an empty string is sent instead.
            args.putString("vehicle", vehicle == null ? "" : vehicle.getVehicleSmartNumber());
            args.putString("city", String.valueOf(new UserRepository().getUser().getCityCode()));
            args.putString("date", new PersianDate().getDateString());
            firstFragmentForLoading.setArguments(args);

            fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.container, firstFragmentForLoading).commit();
        }
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: at step 2, actionView is hidden and step becomes 1. At step 3 it shows
                // disconnect_title and step becomes 2. At step 4 or more it shows
                // disconnect_warning_title, a tap on it finishes, and step drops by one. Each case
                // pops one fragment.
                if (AppState.step <= 1) {
                    finish();
                } else {
                    if (AppState.step == 2) {
                        BiddingStateViews.actionView.setVisibility(View.GONE);
                    } else if (AppState.step == 3) {
                        BiddingStateViews.actionView.setVisibility(View.VISIBLE);
                        BiddingStateViews.actionView.setText(R.string.disconnect_title);
                    } else {
                        BiddingStateViews.actionView.setVisibility(View.VISIBLE);
                        BiddingStateViews.actionView.setText(R.string.disconnect_warning_title);
                        // This listener stays on the view after later presses change its text, so
                        // from then on a tap on actionView finishes the screen.
                        BiddingStateViews.actionView.setOnClickListener(v -> {
                            finish();
                        });
                    }


                    fragmentManager.popBackStack();
                    AppState.step--;
                }
            }
        });


    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        // Compared by identity, so a newer instance that has already set its own view in onCreate
        // does not lose it when this older instance is destroyed.
        if (BiddingStateViews.actionView == findViewById(R.id.actionView)) {
            BiddingStateViews.actionView = null;
        }
        super.onDestroy();
    }

}
