/*
 * Booking screen that starts with PanelFragment in containerLayout. It tracks how deep the user
 * has gone in the static AppState.currentLevel and previousLevel. The toolbar back button and the
 * system back key run the same handler, which either closes the screen or pops a fragment and
 * steps the levels down.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ir.quatenex.R;

import unnamed.AppState;
import unnamed.PanelFragment;

public class GetTurnActivity extends AppCompatActivity {


    Bundle extras = new Bundle();
    private View containerView;
    Button backButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_get_turn);
        final View containerLayout = findViewById(R.id.containerLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.title);
        TextView addressText = toolbar.findViewById(R.id.address_display_header);
        title.setTextSize(18);

        ImageView imageView = toolbar.findViewById(R.id.toolbar_icon);
        title.setText(getString(R.string.booking));
        addressText.setVisibility(View.GONE);
        backButton = findViewById(R.id.retail_back);
        final Button nextButton = findViewById(R.id.locate_next);

        imageView.setImageResource(R.drawable.reserve_icon);

        containerView = findViewById(R.id.RetailContainer);
        containerLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The next button is only shown on levels 3 and 4
                int level = AppState.currentLevel;
                // Runs on every layout change of the container. The next button is hidden at other
                // levels, and nothing here makes it visible again.
                if (level != 3 && level != 4) {
                    nextButton.setVisibility(View.GONE);
                    nextButton.getParent().requestLayout();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Level 0 closes the screen; any other level stays and calls popBackStack on the fragment
                // manager.
                if (AppState.currentLevel == 0) {
                    GetTurnActivity.this.finish();
                } else {
                    GetTurnActivity.this.getSupportFragmentManager().popBackStack();
                }
                // Level 3 resets both counters to 0. Any other level takes previousLevel as the
                // new current level and lowers previousLevel by one. For example, current 2 and
                // previous 1 become current 1 and previous 0. At level 0 the screen finishes and
                // previousLevel drops to -1.
                if (AppState.currentLevel == 3) {
                    AppState.previousLevel = 0;
                    AppState.currentLevel = 0;
                } else {
                    AppState.currentLevel = AppState.previousLevel;
                    AppState.previousLevel--;
                }
            }
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Clears static levels left from an earlier visit before the first fragment goes in.
        AppState.currentLevel = 0;
        AppState.previousLevel = 0;
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.grow_fade_in_center, R.anim.shrink_fade_out_center, android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.containerLayout, new PanelFragment()).commit();
    }

    @Override
    public void onBackPressed() {
        // Sends system back through the button so both use the same level handling.
        this.backButton.performClick();
    }

}
