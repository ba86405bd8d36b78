/*
 * Hosts a compute-bill fragment under a fixed toolbar and steps back through nested fragments.
 * onCreate resets the static AppState.fragmentDepth and fragmentIndex to 0 and puts a
 * ComputeBillFragment in the container. The back button finishes the activity at depth 0, or
 * otherwise pops one back-stack entry and decrements the depth. The system back key is routed to
 * that button, and a layout listener hides the submit button whenever the depth is not 0.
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
import unnamed.ComputeBillFragment;

public class ComputeBillActivities extends AppCompatActivity {

    Button backButton;
    Button submitButton;
    FrameLayout fragmentContainer;
    ImageView iconImage;
    TextView titleText;
    TextView secondaryText;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compute_bill);
        backButton = findViewById(R.id.back);
        submitButton = findViewById(R.id.submit);
        fragmentContainer = findViewById(R.id.fragmentContainer);
        iconImage = findViewById(2131362487);
        titleText = findViewById(R.id.title);
        secondaryText = findViewById(R.id.secondaryText);
        fragmentManager = getSupportFragmentManager();

        titleText.setText(getString(R.string.title_compute_bill));
        iconImage.setImageResource(R.drawable.ic_compute_24dp);

        // Depth and index are static, so they are reset here before the first fragment is shown.
        AppState.fragmentDepth = 0;
        AppState.fragmentIndex = 0;
        secondaryText.setVisibility(View.GONE);
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, new ComputeBillFragment(), "").commit();

        fragmentContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (AppState.fragmentDepth != 0) {
                    submitButton.setVisibility(View.GONE);
                    submitButton.getParent().requestLayout();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative depth matches neither branch, so the click does nothing.
                if (AppState.fragmentDepth == 0) {
                    finish();
                } else if (AppState.fragmentDepth > 0) {
                    fragmentManager.popBackStack();
                    AppState.fragmentDepth--;
                }
            }
        });
    }

    /**
     * Routes the system back key through the same depth logic as the on-screen button.
     */
    @Override
    public void onBackPressed() {
        backButton.performClick();
    }
}
