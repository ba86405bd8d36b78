/*
 * Hosts one of three fragments, chosen by the RunType extra, and sets the icon, title and action
 * button to match. The whole extras bundle is passed on as the fragment's arguments. RunType 0
 * gives TurnConfirmFragment, 1 gives ShowInfoFragment, and 2 gives TurnDetailFragment; any other
 * value leaves the container empty. Both the bottom button and the system back key remove the
 * stored AUTH, USERNAME and PASSWORD entries and then close the activity.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ir.quatenex.R;

import unnamed.AppConfig;
import unnamed.ShowInfoFragment;
import unnamed.TurnDetailFragment;
import unnamed.TurnConfirmFragment;

public class TurnInfoActivity extends AppCompatActivity {

    Button logoutButton;
    Button actionButton;

    ImageView iconView;
    TextView titleView;

    FragmentManager fragmentManager;
    FrameLayout fragmentContainer;

    /**
     * Starts at -1 and is always overwritten in onCreate before use.
     */
    int runType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_tworow_2btn_container);

        fragmentManager = getSupportFragmentManager();
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.color.colorPrimaryDark);
        setSupportActionBar(toolbar);

        titleView = (TextView) toolbar.findViewById(R.id.title);
        titleView.setTextSize(18);
        iconView = (ImageView) toolbar.findViewById(R.id.icon);

        logoutButton = (Button) findViewById(R.id.backBT);
        actionButton = (Button) findViewById(R.id.btn_open);

        // getInt returns 0 when the key is missing, so a missing RunType behaves like the confirm
        // case. getExtras() must not return null.
        runType = getIntent().getExtras().getInt("RunType");

        if (runType == 0) {
            iconView.setImageResource(R.drawable.service);
            titleView.setText(getString(R.string.confirm_cargo));
            // The action button is made visible only for RunType 0 and 2. No click listener is set
            // on it in this class.
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(getString(R.string.start));

            Fragment fragment = new TurnConfirmFragment();
            fragment.setArguments(getIntent().getExtras());

            // Runs on every creation, including recreation, so each time the container gets a new
            // fragment in place of any restored one.
            fragmentManager.beginTransaction()
                    .replace(fragmentContainer.getId(), fragment)
                    .commit();
        } else if (runType == 1) {
            iconView.setImageResource(R.drawable.service);
            titleView.setText(getString(R.string.my_cargoes));
            Fragment fragment = new ShowInfoFragment();
            fragment.setArguments(getIntent().getExtras());

            fragmentManager.beginTransaction()
                    .replace(fragmentContainer.getId(), fragment)
                    .commit();
        } else if (runType == 2) {
            iconView.setImageResource(R.drawable.gps);
            titleView.setText(getString(R.string.status_update));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(getString(R.string.delivered));

            Fragment fragment = new TurnDetailFragment();
            fragment.setArguments(getIntent().getExtras());

            fragmentManager.beginTransaction()
                    .replace(fragmentContainer.getId(), fragment)
                    .commit();
        }

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each key is removed in its own editor, and apply writes asynchronously. The
                // activity finishes without waiting for the writes to complete.
                AppConfig.preferences.edit().remove("AUTH").apply();
                AppConfig.preferences.edit().remove("USERNAME").apply();
                AppConfig.preferences.edit().remove("PASSWORD").apply();

                TurnInfoActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Turns the system back key into the same removal of stored credentials.
        logoutButton.performClick();
    }
}
