/*
 * Shows BiddingListFragment in R.id.container with the argument RunType set to 1, fading it in,
 * under a toolbar used as the action bar.
 */
package ir.quatenex.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ir.quatenex.R;
import unnamed.BiddingListFragment;

public class MyBiddingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_bidding);


        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // The argument bundle is built on every creation, but it is only attached to a fragment
        // that gets added on first creation.
        Bundle args = new Bundle();

        Fragment biddingListFragment = new BiddingListFragment();
        args.putInt("RunType", 1);

        biddingListFragment.setArguments(args);
        // Uses add, not replace, and runs only on first creation, not on recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.container, biddingListFragment)
                    .commit();
        }

    }
}
