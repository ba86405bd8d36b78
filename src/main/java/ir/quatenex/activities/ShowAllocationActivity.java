/*
 * Shows the allocation screen: a header with a fixed title, subtitle and search icon above a
 * container that starts with a single TurnFragment. The back button and the system back key share
 * one path. While AppState.fragmentLevel is above zero, each press pops one back-stack entry and
 * decrements the level; at zero the activity closes. This activity only resets and decrements that
 * shared level, and it also decides whether nextButton stays visible.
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

import unnamed.AppState;
import unnamed.TurnFragment;

/**
 * Hosts TurnFragment with RunType 4 (a state and a salon, then that salon's allocations) and steps
 * back through nested fragments, tracking depth in AppState.fragmentLevel.
 */
public class ShowAllocationActivity extends AppCompatActivity {

    Button backButton;
    Button nextButton;

    FragmentManager fragmentManager;
    FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_allocation);


        backButton = (Button) findViewById(R.id.backBT);
        nextButton = (Button) findViewById(R.id.nextButton);

        Toolbar toolbar = (Toolbar) findViewById(R.id.headerContent);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.title);
        TextView toolbarSubTitle = (TextView) toolbar.findViewById(R.id.subtitle);
        ImageView toolbarIcon = (ImageView) toolbar.findViewById(R.id.headerIcon);

        toolbarTitle.setText(getString(R.string.allocation));
        toolbarSubTitle.setText(getString(R.string.info));
        toolbarIcon.setImageResource(R.drawable.search);

        fragmentContainer = (FrameLayout) findViewById(R.id.allocation_container);
        fragmentManager = getSupportFragmentManager();

        Fragment fragment = new TurnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("RunType", 4);
        fragment.setArguments(bundle);

        // Only on first creation. After recreation, the fragment manager restores the fragment it
        // already held, and the static level keeps its value.
        if (savedInstanceState == null) {
            AppState.fragmentLevel = 0;

            // commitAllowingStateLoss lets the transaction go through even if the activity's state
            // has already been saved.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_right, R.anim.slide_to_left)
                    .replace(fragmentContainer.getId(), fragment)
                    .commitAllowingStateLoss();
        }

        fragmentContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Every layout change of the container hides nextButton unless the level is
                // exactly 4. Nothing in this class makes the button visible again.
                if (AppState.fragmentLevel != 4) {
                    nextButton.setVisibility(View.GONE);
                    nextButton.getParent().requestLayout();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops one entry and lowers the level by one. At zero or below, the activity
                // finishes.
                if (AppState.fragmentLevel > 0) {
                    fragmentManager.popBackStack();
                    AppState.fragmentLevel--;
                } else {
                    finish();
                }
            }
        });

        // The listener is empty, so tapping nextButton has no effect here.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same back-stack logic as the on-screen button.
        backButton.performClick();
    }
}
