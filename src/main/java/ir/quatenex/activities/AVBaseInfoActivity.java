package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.quatenex.R;

import unnamed.AppConfig;
import unnamed.AvailabilityFragment;
import unnamed.ImagePickerFragment;

/**
 * "Smart exhibition" (ExhibitionActivity): the base information of the driver's own vehicle ad, the
 * phone, price and instalment form of AvailabilityFragment, which keeps them (AV_*) when it pauses,
 * and the ad's four pictures, ImagePickerFragment (AV_IMAGE1..4).
 */
public class AVBaseInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av_base_info);
        TextView title = findViewById(R.id.title);
        title.setTypeface(AppConfig.titleTypeface);
        Button back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new AvailabilityFragment())
                    .replace(R.id.attachmentContainer, new ImagePickerFragment()).commit();
        }
    }
}
