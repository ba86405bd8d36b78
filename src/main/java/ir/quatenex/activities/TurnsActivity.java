/*
 * Status-update screen that hosts MainMenuFragment in its container. The bottom button and the
 * system back key share one path: each press pops one back-stack entry while
 * AppState.fragmentLevel is above zero, and finishes the activity at exactly zero. A separate
 * image button finishes the activity right away and does not touch the level.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ir.quatenex.R;

import unnamed.AppState;
import unnamed.MainMenuFragment;

public class TurnsActivity extends AppCompatActivity {


    Button backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_tworow_2btn_container);

        backButton = (Button) findViewById(R.id.backBT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.title);
        ImageView toolbarIcon = (ImageView) toolbar.findViewById(R.id.icon);

        toolbarIcon.setImageResource(R.drawable.gps);
        toolbarTitle.setText(getString(R.string.status_update));
        // The level and the first fragment are set only on first creation. After recreation, the
        // restored back stack and the static level stay as they were.
        if (savedInstanceState == null) {
            AppState.fragmentLevel = 0;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {if (AppState.fragmentLevel > 0) {
                fragmentManager.popBackStack();
                AppState.fragmentLevel--;
            } else if (AppState.fragmentLevel == 0) {
                finish();
            }
            }
        });

        if (savedInstanceState == null) {
            // The first two animations apply when this fragment enters and leaves. The platform
            // slide animations apply when the back stack pops.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.fragment_container, new MainMenuFragment())
                    .commit();
        }

        // This button finishes the activity at once, whatever the current fragment level is.
        ImageButton backBT = (ImageButton) findViewById(R.id.back_btn);

        backBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        backButton.performClick();
    }
}
