/*
 * Shows a menu of links to inquiry pages. onCreate sizes the toolbar's left icon to 40 dp,
 * installs the toolbar as the action bar with the facilities title, and sets a right-arrow image
 * on the left logo view. It then attaches click handlers: the back button finishes the activity,
 * three offence rows open OffenceActivity with a different AppState type constant under
 * AppConfig.extraKey, and five facility rows open WebviewActivity with a fixed address and a
 * title. The handlers share no state beyond the views found here, so onCreate can run them in any
 * order.
 */
package ir.quatenex.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ir.quatenex.R;

import unnamed.AppConfig;
import unnamed.AppState;

public class FacilityActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_facility);
        int sizeInDp = 40;
        Resources r = getResources();
        // dp to px
        int px = (int) (r.getDisplayMetrics().density * sizeInDp + 0.5f);

        android.widget.ImageView leftIcon;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        leftIcon = (android.widget.ImageView) toolbar.findViewById(R.id.action_bar_left_icon);
        leftIcon.getLayoutParams().height = px;
        leftIcon.getLayoutParams().width = px;
        // The toolbar's height is set to follow its content, and both views are re-laid out so the
        // new icon size takes effect.
        toolbar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftIcon.requestLayout();
        toolbar.requestLayout();

        setSupportActionBar(toolbar);
        android.widget.TextView title;
        title = (android.widget.TextView) toolbar.findViewById(R.id.title);
        title.setTextSize(18);
        // The variable now points at a different view, the left logo, which receives the arrow
        // image below; the resized icon keeps its own image.
        leftIcon = (android.widget.ImageView) toolbar.findViewById(R.id.action_bar_left_logo);
        title.setText(getString(R.string.facilities));

        final Button back = (Button) findViewById(R.id.buttonBack);
        leftIcon.setImageResource(R.drawable.bg_right_arrow);

        final LinearLayout offenceFirst = (LinearLayout) findViewById(R.id.offence_first);
        final LinearLayout offenceSecond = (LinearLayout) findViewById(R.id.offence_second);
        final LinearLayout offenceThird = (LinearLayout) findViewById(R.id.offence_third);

        final LinearLayout irimo = (LinearLayout) findViewById(R.id.facility_1);
        final LinearLayout snb = (LinearLayout) findViewById(R.id.facility_5);
        final LinearLayout smartcard = (LinearLayout) findViewById(R.id.facility_8);
        final LinearLayout dana = (LinearLayout) findViewById(R.id.facility_2);
        final LinearLayout symfa = (LinearLayout) findViewById(R.id.facility_9);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        offenceFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FacilityActivity.this, OffenceActivity.class);
                // The three offence rows differ only in the AppState constant sent, which is
                // passed under AppConfig.extraKey.
                intent.putExtra(AppConfig.extraKey,AppState.TYPE_ID);
                startActivity(intent);
            }
        });

        offenceSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FacilityActivity.this, OffenceActivity.class);
                intent.putExtra(AppConfig.extraKey,AppState.TYPE_CERTIFICATE);
                startActivity(intent);
            }
        });

        offenceThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FacilityActivity.this, OffenceActivity.class);
                intent.putExtra(AppConfig.extraKey,AppState.TYPE_VIN);
                startActivity(intent);
            }
        });

        irimo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each facility row starts WebviewActivity with the address under the literal key
                // URL and a string resource under TITLE; the other four rows follow the same
                // pattern.
                Intent intent = new Intent(FacilityActivity.this, WebviewActivity.class);
                intent.putExtra("URL", "http://www.irimo.ir/");
                intent.putExtra("TITLE", getString(R.string.facility_irimo));
                startActivity(intent);
            }
        });

        snb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FacilityActivity.this, WebviewActivity.class);
                intent.putExtra("URL", "http://www.141.ir/SitePages/index.aspx");
                intent.putExtra("TITLE", getString(R.string.facility_141));
                startActivity(intent);
            }
        });

        smartcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FacilityActivity.this, WebviewActivity.class);
                intent.putExtra("URL", "http://www.smartcard.rmto.ir:7003/tto/f?p=325:1:1599775853750:::::");
                intent.putExtra("TITLE", getString(R.string.facility_smartcard));
                startActivity(intent);
            }
        });

        dana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FacilityActivity.this, WebviewActivity.class);
                intent.putExtra("URL", "http://apps.dana-insurance.com/estelam/EstelamSanhab.aspx");
                intent.putExtra("TITLE", getString(R.string.facility_dana));
                startActivity(intent);
            }
        });

        symfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FacilityActivity.this, WebviewActivity.class);
                intent.putExtra("URL", "http://symfa.moi.ir/Home/TechnicalInspectionCertificateInquiry#Msgdiv");
                intent.putExtra("TITLE", getString(R.string.facility_symfa));
                startActivity(intent);
            }
        });



    }
}
