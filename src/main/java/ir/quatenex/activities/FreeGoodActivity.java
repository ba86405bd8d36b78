/*
 * Hosts one goods fragment picked by the int "type" extra in FreeGoodContainer: 0 shows
 * FreeGoodsFragment, 1 GoodsListFragment2 and 2 CompletedGoodsFragment. The back button closes the
 * screen.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import ir.quatenex.R;

import unnamed.CompletedGoodsFragment;
import unnamed.FreeGoodsFragment;
import unnamed.GoodsListFragment2;

public class FreeGoodActivity extends AppCompatActivity {
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_free_good);
        this.fragmentManager = getSupportFragmentManager();
        // getExtras() returns null when the intent has no extras, so callers must pass "type". A
        // value outside 0 to 2 leaves the container empty.
        int i = getIntent().getExtras().getInt("type");
        if (i == 0) {
            this.fragmentManager.beginTransaction().replace(R.id.FreeGoodContainer, new FreeGoodsFragment()).commit();
        } else if (i == 1) {
            this.fragmentManager.beginTransaction().replace(R.id.FreeGoodContainer, new GoodsListFragment2()).commit();
        } else if (i == 2) {
            this.fragmentManager.beginTransaction().replace(R.id.FreeGoodContainer, new CompletedGoodsFragment()).commit();
        }
        ((Button) findViewById(R.id.retail_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeGoodActivity.this.finish();
            }
        });
    }
}
