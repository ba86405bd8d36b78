package ir.quatenex.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.quatenex.G;
import ir.quatenex.R;

import unnamed.AppConfig;
import unnamed.AppState;
import androidx.core.content.ContextCompat;
import unnamed.GoodsPagerAdapter;

/**
 * Two-page screen: page 0 and page 1 of the pager. The next and back buttons move between them,
 * and leaving the screen always goes through showExitDialog.
 */
public class SalonAllocationActivity extends AppCompatActivity {


    /**
     * Static, so it points at the button of whichever instance last ran onCreate; that instance
     * clears it when it is destroyed.
     */
    public static Button submitButton;
    Button backButton;
    private ViewPager viewPager;
    private GoodsPagerAdapter pagerAdapter;
    private TabLayout tabLayout;

    /**
     * Asks before leaving only while AppState.submitLocked is false. Both paths clear the
     * goods, salon and allocation lists and then finish. Confirming also sets submitLocked, so
     * later calls skip the dialog until a selection change in GoodsAdapter4 clears the flag.
     */
    private void showExitDialog() {
        if (!AppState.submitLocked) {
            final AlertDialog dialog = new AlertDialog.Builder(SalonAllocationActivity.this).create();
            dialog.setMessage(getString(R.string.allocation_message));
            dialog.setTitle(getString(R.string.allocation_title));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.choose), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppState.submitLocked = true;
                    AppState.selectedGoods.clear();
                    AppState.selectedSalonHours.clear();
                    AppState.pendingGoods.clear();
                    finish();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.dismiss();
                }
            });

            // Back presses and outside taps cannot close it; only the two buttons can.
            dialog.setCancelable(false);

            // The views looked up below exist only after show(); looking them up earlier returns
            // null.
            dialog.show();

            TextView messageText = dialog.getWindow().findViewById(android.R.id.message);
            TextView txt_title = dialog.getWindow().findViewById(R.id.alertTitle);
            // button1 and button2 are the framework ids of the positive and negative buttons set
            // above.
            Button bt_ok = dialog.getWindow().findViewById(android.R.id.button1);
            Button bt_cancel = dialog.getWindow().findViewById(android.R.id.button2);

            messageText.setTypeface(AppConfig.typeface);
            txt_title.setTypeface(AppConfig.typeface);
            bt_ok.setTypeface(AppConfig.typeface);
            bt_cancel.setTypeface(AppConfig.typeface);
            bt_ok.setTextColor(ContextCompat.getColor(SalonAllocationActivity.this, R.color.colorPrimary));
            bt_cancel.setTextColor(Color.RED);
            messageText.setTextColor(Color.BLACK);
        } else {

            AppState.selectedGoods.clear();
            AppState.selectedSalonHours.clear();
            AppState.pendingGoods.clear();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salon_allocation);
        // Converts 40dp to pixels, rounded to nearest. For example, density 1.3125 gives 52.5 +
        // 0.5 = 53.
        int px = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
        Toolbar toolbar = findViewById(R.id.toolbar2);

        ImageView icon = toolbar.findViewById(R.id.imageView);
        icon.getLayoutParams().height = px;
        icon.getLayoutParams().width = px;
        toolbar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        icon.requestLayout();
        toolbar.requestLayout();

        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.title);
        title.setTextSize(18);
        ImageView btn_qrcode = toolbar.findViewById(R.id.img_qr_scan);
        btn_qrcode.setImageResource(R.drawable.btn_qr_code);


        title.setText(getString(R.string.allocation));
        Button btn_next = findViewById(R.id.button8);
        backButton = findViewById(R.id.button10);
        submitButton = findViewById(R.id.button13);
        pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabLayout2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Must run after setupWithViewPager, which creates the tabs from the adapter. The tab
        // strip is the TabLayout's first child, and each tab's TextView children get the app
        // typeface. Tabs added later keep the default font.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppConfig.typeface);
                }
            }
        }


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 advances to page 1; any other page submits through G.submitAllocation.
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                } else {
                    G.submitAllocation(SalonAllocationActivity.this, 0);
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 returns to page 0; on page 0, back behaves like the system back and leads
                // to the exit dialog.
                if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    showExitDialog();

                }
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                // Page 0 always re-enables the next button in green. Page 1 disables and grays it
                // only while AppState.submitLocked is true; otherwise it keeps its previous
                // state.
                switch (position) {
                    case 0:
                        btn_next.setEnabled(true);
                        btn_next.setBackgroundResource(R.drawable.btn_green);
                        btn_next.setText(getString(R.string.next));
                        backButton.setText(getString(R.string.btn_back));
                        break;
                    case 1:
                        if (AppState.submitLocked) {
                            btn_next.setEnabled(false);
                            btn_next.setBackgroundResource(R.drawable.btn_gray);
                        }
                        btn_next.setText(getString(R.string.last));
                        backButton.setText(getString(R.string.btn_back));
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item uses the same exit path as the back key, so the AppState lists are
        // cleared however the screen is left.
        switch (item.getItemId()) {
            case android.R.id.home:
                showExitDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        if (submitButton == findViewById(R.id.button13)) {
            submitButton = null;
        }
        super.onDestroy();
    }
}
