package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ir.quatenex.R;
import unnamed.RequestFragment;

/**
 * Hosts a RequestFragment in frameContainer, with a back button that finishes the activity. The
 * intent's extras are the fragment's arguments: "shipments" (the requests tab's "my shipments")
 * makes it the driver's shipments.
 */
public class MainActivityRequest extends AppCompatActivity {

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_request);
        Fragment firstTabFragment = new RequestFragment();
        firstTabFragment.setArguments(getIntent().getExtras());
        fragmentManager = getSupportFragmentManager();
        // Runs on every onCreate, so after recreation a new RequestFragment replaces the restored
        // one.
        fragmentManager.beginTransaction().replace(R.id.frameContainer, firstTabFragment).commit();


        Button backBtn = findViewById(R.id.backButton);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
