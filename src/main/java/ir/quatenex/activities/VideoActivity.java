/*
 * Hosts a VideoFragment under a toolbar with a video title and icon. The back button finishes the
 * activity when AppState.fragmentLevel is 0; otherwise it pops one back-stack entry and decrements
 * the level. Unlike the similar screens, the level reset and the fragment replacement run on every
 * onCreate, including recreation. onBackPressed is not overridden here, so the system back key
 * does not go through this logic.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import ir.quatenex.R;

import unnamed.AppState;
import unnamed.VideoFragment;

public class VideoActivity extends AppCompatActivity {

    Button backButton;
    Button nextButton;

    FragmentManager fragmentManager;
    FrameLayout fragmentContainer;

    TextView titleView;
    ImageView iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_onerow_2btn_container);


        backButton = (Button) findViewById(R.id.backBT);
        nextButton = (Button) findViewById(R.id.nextButton);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);

        titleView.setText(getString(R.string.video));
        iconView.setImageResource(R.drawable.cimg);

        fragmentManager = getSupportFragmentManager();

        // Reset on every creation, so after recreation the level starts again at 0 whatever the
        // restored back stack holds.
        AppState.fragmentLevel = 0;

        fragmentManager.beginTransaction()
                .replace(fragmentContainer.getId(), new VideoFragment())
                .commit();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly 0 finishes. A negative level takes the else branch, pops the back
                // stack, and decrements the level further.
                if (AppState.fragmentLevel == 0) {
                    finish();
                } else {
                    fragmentManager.popBackStack();
                    AppState.fragmentLevel--;
                }
            }
        });
    }
}
