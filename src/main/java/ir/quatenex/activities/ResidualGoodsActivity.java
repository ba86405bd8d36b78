package ir.quatenex.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ir.quatenex.R;

import unnamed.TurnFragment;

/**
 * Residual goods (the home screen's card): TurnFragment with RunType 3 picks a state and a salon,
 * whose residual goods then open in fragment_container (SalonAdapter), and a good's details in
 * containerDriver (GoodsAdapter3). Back steps out of them one at a time.
 */
public class ResidualGoodsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_residual_goods);
        if (savedInstanceState == null) {
            Fragment fragment = new TurnFragment();
            Bundle args = new Bundle();
            args.putInt("RunType", 3);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
