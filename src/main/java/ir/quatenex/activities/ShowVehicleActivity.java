/*
 * Shows the vehicle held in AppState.currentVehicle: a tabbed image pager, a set of labelled text
 * fields, and a button that opens the dialer. Everything is read once in onCreate, so
 * currentVehicle must be set before this activity starts. The string getters must not return null,
 * because equals is called on their results.
 */
package ir.quatenex.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import ir.quatenex.R;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ImagePagerAdapter;

public class ShowVehicleActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_vehicle);

        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);

        // The dialog is built but not shown here. It is passed to both pager adapters along with
        // the same list of paths.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.showpicdialog);
        // A full-width dialog whose height fits its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewPager dialogViewPager = dialog.findViewById(R.id.viewPager);

        // Collects only non-empty image paths, from image 1 to 4. For example, if only image2 is
        // empty, the list holds images 1, 3 and 4, giving three pages and three tabs.
        List<String> paths = new ArrayList<>();

        if (!AppState.currentVehicle.getImage1().equals(""))
            paths.add(AppState.currentVehicle.getImage1());

        if (!AppState.currentVehicle.getImage2().equals(""))
            paths.add(AppState.currentVehicle.getImage2());

        if (!AppState.currentVehicle.getImage3().equals(""))
            paths.add(AppState.currentVehicle.getImage3());

        if (!AppState.currentVehicle.getImage4().equals(""))
            paths.add(AppState.currentVehicle.getImage4());

        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this, paths, dialog);
        // The dialog's pager gets its own adapter instance over the same path list.
        ImagePagerAdapter imagePagerAdapter1 = new ImagePagerAdapter(this, paths, dialog);
        viewPager.setAdapter(imagePagerAdapter);
        dialogViewPager.setAdapter(imagePagerAdapter1);
        // Builds one tab for each page of the main pager.
        tabLayout.setupWithViewPager(viewPager);




        Button phoneCallBT = findViewById(R.id.phoneCallBT);
        TextView yearTV = findViewById(R.id.yearTV);
        TextView tirePercentTV = findViewById(R.id.tirePercentTV);
        TextView installmentTV = findViewById(R.id.installmentTV);
        TextView phoneTV = findViewById(R.id.phoneTV);
        TextView priceTV = findViewById(R.id.priceTV);
        TextView modelTV = findViewById(R.id.modelTV);
        TextView capacityTV = findViewById(R.id.capacityTV);
        TextView loaderTypeTV = findViewById(R.id.loadertypeTV);
        TextView colorTV = findViewById(R.id.colorTV);
        TextView axisTV = findViewById(R.id.axisTV);
        TextView usageTV = findViewById(R.id.usageTV);
        TextView coloredAmountTV = findViewById(R.id.coloredAmountTV);
        TextView lastFixTV = findViewById(R.id.lastFixTV);
        TextView textView8 = findViewById(R.id.textView8);
        TextView textView9 = findViewById(R.id.textView9);
        TextView textView11 = findViewById(R.id.textView11);




        // Applies the shared typeface from AppConfig to each labelled view.
        phoneCallBT.setTypeface(AppConfig.typeface);
        yearTV.setTypeface(AppConfig.typeface);
        installmentTV.setTypeface(AppConfig.typeface);
        phoneTV.setTypeface(AppConfig.typeface);
        priceTV.setTypeface(AppConfig.typeface);
        modelTV.setTypeface(AppConfig.typeface);
        capacityTV.setTypeface(AppConfig.typeface);
        loaderTypeTV.setTypeface(AppConfig.typeface);
        colorTV.setTypeface(AppConfig.typeface);
        axisTV.setTypeface(AppConfig.typeface);
        usageTV.setTypeface(AppConfig.typeface);
        coloredAmountTV.setTypeface(AppConfig.typeface);
        lastFixTV.setTypeface(AppConfig.typeface);
        tirePercentTV.setTypeface(AppConfig.typeface);
        textView8.setTypeface(AppConfig.typeface);
        textView9.setTypeface(AppConfig.typeface);
        textView11.setTypeface(AppConfig.typeface);



        phoneCallBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in. It does
                // not place the call.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + AppState.currentVehicle.getPhone()));
                startActivity(intent);
            }
        });

        // Year, capacity and loader type are each hidden when empty. Otherwise each is shown after
        // its fixed label.
        if (AppState.currentVehicle.getYear().equals("")) {
            yearTV.setVisibility(View.GONE);
        } else {
            yearTV.setText("سال ساخت: " + AppState.currentVehicle.getYear() + "");
        }

        if (AppState.currentVehicle.getCapacity().equals("")) {
            capacityTV.setVisibility(View.GONE);
        } else {
            capacityTV.setText("ظرفیت: " + AppState.currentVehicle.getCapacity() + "");
        }

        if (AppState.currentVehicle.getLoaderType().equals("")) {
            loaderTypeTV.setVisibility(View.GONE);
        } else {
            loaderTypeTV.setText("نوع بارگیری: " + AppState.currentVehicle.getLoaderType() + "");
        }

        // Hidden only when both values are empty. Otherwise they are joined with no separator, so
        // a single empty value shows just the other one.
        if (AppState.currentVehicle.getAxisNumberTitle().equals("") && AppState.currentVehicle.getUsageType().equals("")) {
            axisTV.setVisibility(View.GONE);
        } else {
            axisTV.setText(AppState.currentVehicle.getAxisNumberTitle() + "" + AppState.currentVehicle.getUsageType());
        }

        // When the vehicle is not on instalments, the view stays visible but shows empty text.
        installmentTV.setText((AppState.currentVehicle.isInstalment()) ? "قسطی" : "");

        phoneTV.setText("تلفن: " + AppState.currentVehicle.getPhone() + "");

        priceTV.setText("قیمت: " + AppState.currentVehicle.getPrice() + "");

        // Model and description are joined by one space.
        modelTV.setText("مدل: " + AppState.currentVehicle.getModel() + "" + " " + AppState.currentVehicle.getDescription() + "");

        colorTV.setText("رنگ: " + AppState.currentVehicle.getColor() + "");

        usageTV.setText("کارکرد: " + AppState.currentVehicle.getUsage() + "");

        tirePercentTV.setText("درصد لاستیک: " + AppState.currentVehicle.getTirePercent() + "");

        // A count of 0 gets a fixed label. Any other value is shown followed by a suffix, so 2
        // becomes "2" and the suffix.
        coloredAmountTV.setText("میزان رنگ شدگی: " + ((AppState.currentVehicle.getColoredAmount() == 0) ? "بدون رنگ" : AppState.currentVehicle.getColoredAmount() + " لکه رنگ"));

        // The checks run in order: -1, 0 and 11 each map to their own fixed label. Any other value
        // is shown followed by a suffix; for example, 3 becomes "3" and the suffix.
        lastFixTV.setText("آخرین تاریخ تعمیر: " + ((AppState.currentVehicle.getLastFix() == -1) ? "بدون تعمیر" : (AppState.currentVehicle.getLastFix() == 0) ? "تازه تعمیر" : (AppState.currentVehicle.getLastFix() == 11) ? "بیش از 10 سال" : AppState.currentVehicle.getLastFix() + " سال پیش"));
    }
}
