package ir.quatenex.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.NetworkImageView;

import ir.quatenex.R;
import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.User;
import ir.quatenex.dataobject.Zone;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import androidx.core.content.ContextCompat;
import unnamed.RequestManager;
import unnamed.UserRepository;
import unnamed.ZoneRepository;

/**
 * Completes a login by showing the stored user, collecting contact details and a state and city,
 * and posting them after a confirmation dialog.
 */
public class SecondLoginActivity extends AppCompatActivity {
    /**
     * Shared by the state and city lookups; the state watcher overwrites it with that state's
     * cities.
     */
    List<Zone> zones = new ArrayList<Zone>();
    ZoneRepository zoneStore = new ZoneRepository();
    UserRepository userStore = new UserRepository();
    User user = new User();
    ContentValues registrationValues = new ContentValues();
    AlertDialog confirmDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_login);

        final ProgressDialog progressDialog = new ProgressDialog(
                SecondLoginActivity.this,
                R.style.AppTheme_Dark_Dialog
        );

        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getString(R.string.progress_dlg_voting));
        progressDialog.setIndeterminate(true);

        final ArrayList<KeyValuePair> states = new ArrayList<>();
        final ArrayList<KeyValuePair> cities = new ArrayList<>();
        final TextView txt_melli = findViewById(R.id.textView131);
        TextView txt_name = findViewById(R.id.textView137);
        TextView txt_father = findViewById(R.id.textView128);
        final EditText edt_address = findViewById(R.id.editText3);
        final EditText edt_phone = findViewById(R.id.editText8);
        final EditText edt_mobile = findViewById(R.id.editText4);
        final EditText edt_reference = findViewById(R.id.editText6);
        final CustomSpinner sp_states = findViewById(R.id.editText5);
        final CustomSpinner sp_cities = findViewById(R.id.editText7);
        final Button btn_ok = findViewById(R.id.button);
        NetworkImageView img_barcode = findViewById(R.id.imageView23);

        // Each spinner's tag is read back as the selected code. An empty tag counts as nothing
        // chosen, and the OK check rejects it.
        sp_states.setTag("");
        sp_cities.setTag("");

        user = userStore.getUser();
        // The barcode image is requested by the user's melli code through the shared image loader.
        // The placeholder and error images are the same drawable.
        img_barcode.setImageUrl("https://smartcard.rmto.ir/tto/webservice/get_img/" + user.getMelliCode() + ",RMTO_BAR,", RequestManager.getInstance(SecondLoginActivity.this).getImageLoader());
        img_barcode.setDefaultImageResId(R.drawable.no_image);
        img_barcode.setErrorImageResId(R.drawable.no_image);

        // Each state pair uses the zone id as key and the zone title as value; cities are built
        // the same way.
        zones = zoneStore.getZonesOrderedBy("StateName");
        for (int i = 0; i < zones.size(); i++) {

            KeyValuePair obj = new KeyValuePair(zones.get(i).getZoneID(),
                    zones.get(i).getZoneTitle()
            );
            states.add(obj);
        }
        sp_states.setTitle(getString(R.string.hint_input_state));
        sp_cities.setTitle(getString(R.string.hint_input_city));
        sp_states.init(SecondLoginActivity.this, states, 2);
        sp_cities.init(SecondLoginActivity.this, cities, 2);

        sp_states.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any state change clears the city choice and rebuilds the city list from the new
                // state's tag. This keeps a city from another state from staying selected.
                cities.clear();
                sp_cities.setTitle(getString(R.string.hint_input_city));
                sp_cities.setTag("");
                zones = zoneStore.getCitiesOfState(sp_states.getTag().toString());

                for (int i = 0; i < zones.size(); i++) {
                    KeyValuePair obj = new KeyValuePair(zones.get(i).getZoneID(),
                            zones.get(i).getZoneTitle()
                    );
                    cities.add(obj);
                }
                sp_cities.init(SecondLoginActivity.this, cities, 2);

            }
        });


        txt_name.setText(String.format("%s %s", user.getName(), user.getFamily()));
        txt_father.setText(user.getFatherName());
        txt_melli.setText(user.getMelliCode());

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each field's error is set or cleared on its own, so all missing fields are
                // flagged in one tap before the combined check returns.
                if (edt_phone.getText().length() == 0)
                    edt_phone.setError(getString(R.string.error_field_required));
                else
                    edt_phone.setError(null);

                if (edt_mobile.getText().length() == 0)
                    edt_mobile.setError(getString(R.string.error_field_required));
                else
                    edt_mobile.setError(null);

                if (sp_cities.getTag().toString().length() == 0)
                    sp_cities.setError(getString(R.string.error_field_required));
                else
                    sp_cities.setError(null);

                if (sp_states.getTag().toString().length() == 0)
                    sp_states.setError(getString(R.string.error_field_required));
                else
                    sp_states.setError(null);

                if (edt_phone.getText().length() == 0 ||
                        edt_mobile.getText().length() == 0 ||
                        sp_cities.getTag().toString().length() == 0 ||
                        sp_states.getTag().toString().length() == 0
                )
                    return;


                // confirmDialog is assigned at the end of onCreate. It is non-null here because
                // clicks can arrive only after onCreate has finished.
                confirmDialog.show();

                // These views exist only once the dialog has been shown.
                TextView messageText = confirmDialog.getWindow().findViewById(android.R.id.message);
                messageText.setTypeface(AppConfig.typeface);
                Button bt_ok = confirmDialog.getWindow().findViewById(android.R.id.button1);
                Button bt_cancel = confirmDialog.getWindow().findViewById(android.R.id.button2);
                bt_ok.setTextColor(ContextCompat.getColor(SecondLoginActivity.this, R.color.blue));
                messageText.setTextColor(Color.BLACK);

            }
        });

        // The positive button hands the live input views to ConfirmDialogListener, which sends the
        // request. The null negative listener just dismisses the dialog.
        confirmDialog = new AlertDialog.Builder(SecondLoginActivity.this)
                .setMessage("آیا از اطلاعات وارد شده اطمینان دارید ؟")
                .setPositiveButton(getString(R.string.yes),
                        new ConfirmDialogListener(this, progressDialog, txt_melli, edt_mobile, edt_phone,
                                edt_address, sp_states, sp_cities, edt_reference))
                .setNegativeButton(getString(R.string.btn_cancel), null).create();


    }

}
