/*
 * Sets up a toolbar and a bottom navigation bar that switches one container between a list
 * fragment and a map fragment. Both fragments are created once in onCreate and reused on every
 * switch. selectedItemId is shared by the listener and onResume: it stops a tap from replacing the
 * fragment already shown, and it lets onResume restore the checked item.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import ir.quatenex.R;

import unnamed.FreeGoodsFragment;
import unnamed.GoodsMapFragment;

public class FreeGoodsActivity extends AppCompatActivity {
    BottomNavigationView bottomNav;
    private int selectedItemId = -1; // -1 while no item has been selected

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558444);
        // Converts 40 dp to pixels, adding 0.5 before truncating to round. At density 2.75 that is
        // 110.5, giving 110.
        int navHeight = (int) ((getResources().getDisplayMetrics().density * 40) + 0.5f);
        Toolbar toolbar = (Toolbar) findViewById(2131363284);
        ImageView toolbarIcon = (ImageView) toolbar.findViewById(2131362461);
        toolbarIcon.getLayoutParams().height = navHeight;
        toolbarIcon.getLayoutParams().width = navHeight;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the toolbar height follows its content.
        toolbar.getLayoutParams().height = -2;
        toolbarIcon.requestLayout();
        toolbar.requestLayout();
        toolbar.setBackgroundResource(2131099682);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setTextSize(18);
        ((ImageView) toolbar.findViewById(2131362486)).setImageResource(2131231274);
        title.setText(getString(2131951965));

        bottomNav = (BottomNavigationView) findViewById(2131361913);
        FreeGoodsFragment freeGoodsFragment = new FreeGoodsFragment();
        GoodsMapFragment goodsMapFragment = new GoodsMapFragment();

        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each branch runs only when its item differs from the one shown. Tapping the
                // current item falls through to return false with no transaction.
                if (item.getItemId() == 2131362791 && selectedItemId != 2131362791) {
                    getSupportFragmentManager().beginTransaction().replace(2131362334, freeGoodsFragment, "list").commit();
                    selectedItemId = 2131362791;
                    return true;
                }
                if (item.getItemId() == 2131362792 && selectedItemId != 2131362792) {
                    getSupportFragmentManager().beginTransaction().replace(2131362334, goodsMapFragment, "map").commit();
                    selectedItemId = 2131362792;
                    return true;
                }
                return false;
            }
        });

        for (int i = 0; i < bottomNav.getChildCount(); i++) {
            View child = bottomNav.getChildAt(i);
            if (child instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView menuView = (BottomNavigationMenuView) child;
            }
        }

        bottomNav.getMenu().findItem(2131362791).setChecked(true);
        // setSelectedItemId fires the listener above. With selectedItemId still -1, it puts the
        // list fragment in the container and records id 2131362791.
        bottomNav.setSelectedItemId(2131362791);
    }

    @Override
    protected void onResume() {
        // Re-checks the item stored by the listener, and is skipped while nothing has been
        // selected yet.
        if (selectedItemId != -1) {
            bottomNav.getMenu().findItem(selectedItemId).setChecked(true);
        }
        super.onResume();
    }
}
