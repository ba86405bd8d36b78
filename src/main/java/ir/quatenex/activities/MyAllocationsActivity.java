/*
 * Hosts AllocationListFragment in contentFrame and drives a multi-step flow through the static
 * counters AppState.step and AppState.subStep. The layout listener hides nextButton whenever a
 * layout pass happens off step 2. The back button either pops fragments and lowers step or, at
 * step 0, finishes.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import ir.quatenex.R;
import unnamed.AllocationListFragment;
import unnamed.AppState;

public class MyAllocationsActivity extends AppCompatActivity {

    Button hiddenButton, backButton;
    FrameLayout contentFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_allocations);

        backButton = findViewById(R.id.backButton);
        hiddenButton = findViewById(R.id.nextButton);
        contentFrame = findViewById(R.id.contentFrame);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reset because AppState is static and shared with other screens; a leftover step would
        // change what the back button does here.
        AppState.step = 0;
        AppState.subStep = 0;

        fragmentManager.beginTransaction().replace(contentFrame.getId(), new AllocationListFragment()).commit();
        // Runs on every layout of contentFrame, for example after fragment transactions, so the
        // check follows step changes. It only ever hides the button and never shows it again.
        contentFrame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The extra button is only shown on step 2
                if (AppState.step != 2) {
                    hiddenButton.setVisibility(View.GONE);
                    // Asks the parent to lay out again so the space the gone button occupied is
                    // reclaimed.
                    hiddenButton.getParent().requestLayout();
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: step 2 with subStep 0 pops once and jumps straight to step 0. Step 2
                // with subStep 1 pops and becomes step 1. Step 0 finishes the activity.
                if (AppState.step == 2 && AppState.subStep == 0) {
                    AppState.step = 0;
                    fragmentManager.popBackStack();
                } else {
                    if (AppState.step > 0) {
                        fragmentManager.popBackStack();
                        AppState.step--;
                    } else {
                        finish();
                    }
                }
            }
        });

    }
}
