/*
 * A form with a phone field, a price field and a checkbox. Each time the fragment pauses, the
 * current values are saved to AppConfig.preferences under the AV_PHONE, AV_PRICE and
 * AV_INSTALLMENT keys. Nothing is read back into the views here.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AvailabilityFragment extends Fragment {

    CheckBox checkBox;
    TextInputEditText edt_Phone;
    TextInputEditText edt_Price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_availability, container, false);

        TextView textViewTitle = v.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = v.findViewById(R.id.textViewSubTitle);
        edt_Phone = v.findViewById(R.id.edt_Phone);
        edt_Price = v.findViewById(R.id.edt_Price);
        TextInputLayout edt_Phone_layout = v.findViewById(R.id.edt_Phone_layout);
        TextInputLayout edt_Price_layout = v.findViewById(R.id.edt_Price_layout);
        checkBox = v.findViewById(R.id.checkBox);

        // The watcher is attached before any text is entered, so every edit to the price passes
        // through it.
        edt_Price.addTextChangedListener(new AmountTextWatcher(edt_Price));

        textViewTitle.setTypeface(AppConfig.typeface);
        textViewSubTitle.setTypeface(AppConfig.typeface);
        edt_Phone.setTypeface(AppConfig.typeface);
        edt_Price.setTypeface(AppConfig.typeface);
        edt_Phone_layout.setTypeface(AppConfig.typeface);
        edt_Price_layout.setTypeface(AppConfig.typeface);
        checkBox.setTypeface(AppConfig.typeface);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each value goes through its own editor and is applied asynchronously, so the three keys
        // are written independently of one another.
        AppConfig.preferences.edit().putString("AV_PHONE", edt_Phone.getText().toString()).apply();
        // Commas are removed before saving, so the stored price has no grouping separators.
        AppConfig.preferences.edit().putString("AV_PRICE", edt_Price.getText().toString().replace(",", "")).apply();
        // The checkbox is stored as an int: 1 if checked, 0 if not.
        AppConfig.preferences.edit().putInt("AV_INSTALLMENT", checkBox.isChecked() ? 1 : 0).apply();
    }
}
