/*
 * Estimates a freight price for a route between two cities and a vehicle type. Five CustomSpinners
 * pick the origin state and city, the destination state and city, and the vehicle type. Their
 * lists come from ZoneRepository; each spinner's tag holds the selected code and its text holds
 * the shown name. Changing a state spinner's text rebuilds the matching city list and clicks that
 * city spinner. The calculate button posts all codes and names, reads a price from the Response
 * field of the reply and shows it with the route in a dialog.
 */
package ir.quatenex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import ir.quatenex.R;

import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.Zone;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.RequestManager;
import unnamed.VehicleDao;
import unnamed.ZoneRepository;

public class ComputeTonKMActivity extends AppCompatActivity {

    Button closeButton;
    Button calculateButton;

    CustomSpinner startCitySpinner;
    CustomSpinner startStateSpinner;
    CustomSpinner endCitySpinner;
    CustomSpinner endStateSpinner;
    CustomSpinner vehicleTypeSpinner;

    ArrayList<KeyValuePair> startCityItems;
    ArrayList<KeyValuePair> startStateItems;
    ArrayList<KeyValuePair> endCityItems;
    ArrayList<KeyValuePair> endStateItems;
    ArrayList<KeyValuePair> stateItems;
    ArrayList<KeyValuePair> vehicleTypeItems;
    ImageView iconImage;

    ZoneRepository zoneRepository;
    VehicleDao helper;

    TextView titleText;
    ProgressDialog progressDialog;

    /**
     * The lists and repository objects are created with the activity, so they exist before
     * onCreate fills them.
     */
    public ComputeTonKMActivity(){
        startCityItems = new ArrayList<>();
        startStateItems = new ArrayList<>();
        endCityItems = new ArrayList<>();
        endStateItems = new ArrayList<>();
        stateItems = new ArrayList<>();
        vehicleTypeItems = new ArrayList<>();
        zoneRepository = new ZoneRepository();
        helper = new VehicleDao();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compute_tonkm);

        startCitySpinner = findViewById(R.id.startCitySpinner);
        startStateSpinner = findViewById(R.id.startStateSpinner);
        endCitySpinner = findViewById(R.id.endCitySpinner);
        endStateSpinner = findViewById(R.id.endStateSpinner);
        vehicleTypeSpinner = findViewById(R.id.vehicleTypeSpinner);
        closeButton = findViewById(R.id.back);
        calculateButton = findViewById(R.id.calculate);
        iconImage = findViewById(R.id.icon);
        titleText = (TextView) findViewById(R.id.title);

        titleText.setText(getString(R.string.title_compute_tonkm));
        iconImage.setImageResource(R.drawable.ic_calculate_24dp);

        progressDialog = new ProgressDialog(this, R.style.AppTheme);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getString(R.string.loggingIn));

        // Every zone from getAllZones is added to both state lists as two separate KeyValuePair
        // objects, with the zone ID as key and the title as label.
        for (Zone zone : zoneRepository.getAllZones()) {
            startStateItems.add(new KeyValuePair(zone.getZoneID(), zone.getZoneTitle()));
            endStateItems.add(new KeyValuePair(zone.getZoneID(), zone.getZoneTitle()));
        }

        // Tags start at -1 with an empty title before init, so a state spinner that is never
        // changed reports -1 as its code.
        startStateSpinner.setTag(-1);
        startStateSpinner.setTitle("");
        endStateSpinner.setTag(-1);
        endStateSpinner.setTitle("");

        startStateSpinner.init(this, startStateItems, 2);
        endStateSpinner.init(this, endStateItems, 2);

        // Each change to the origin state spinner's text reloads the origin cities, using that
        // spinner's tag, read through toString, as the state code.
        startStateSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The old city list and selection are cleared first so that no city of the
                // previous state survives. The tag briefly becomes null and ends at -1 below.
                startCityItems.clear();
                startCitySpinner.setTag(null);
                startCitySpinner.setTitle("");

                for (Zone zone : zoneRepository.getCitiesOfState(startStateSpinner.getTag().toString())) {
                    startCityItems.add(new KeyValuePair(zone.getZoneID(), zone.getZoneTitle()));
                }

                startCitySpinner.setTag(-1);
                startCitySpinner.setTitle("");
                // The spinner is re-initialised over the same list object that was just refilled.
                startCitySpinner.init(ComputeTonKMActivity.this, startCityItems, 2);
                // Simulates a click on the city spinner right after it is rebuilt, so its click
                // handling runs without the user tapping it.
                startCitySpinner.performClick();
            }
        });

        // Same steps as the origin watcher, for the destination state and city. Here the tag and
        // title are reset before the list is cleared, with the same end result.
        endStateSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                endCitySpinner.setTag(null);
                endCitySpinner.setTitle("");
                endCityItems.clear();

                for (Zone zone : zoneRepository.getCitiesOfState(endStateSpinner.getTag().toString())) {
                    endCityItems.add(new KeyValuePair(zone.getZoneID(), zone.getZoneTitle()));
                }

                endCitySpinner.setTag(-1);
                endCitySpinner.setTitle("");
                endCitySpinner.init(ComputeTonKMActivity.this, endCityItems, 2);
                endCitySpinner.performClick();
            }
        });

        // Vehicle types are also returned as Zone objects, and their ID and title fill the list
        // the same way.
        for (Zone zone : zoneRepository.getVehicleTypes()) {
            vehicleTypeItems.add(new KeyValuePair(zone.getZoneID(), zone.getZoneTitle()));
        }

        vehicleTypeSpinner.setTag(-1);
        vehicleTypeSpinner.setTitle("");
        vehicleTypeSpinner.init(this, vehicleTypeItems, 2);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty vehicle type list stops the request; nothing else on the form is
                // checked here.
                if (vehicleTypeItems.size() == 0) {
                    return;
                }
                // Shown before queuing. Both the finally block of the success listener and the
                // error listener dismiss it.
                progressDialog.show();

                ApiRequest request = new ApiRequest(Request.Method.POST, "https://ton.freight.example/api/getFreightApp",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // The price comes as the string value of Response. Text that
                                    // is not a whole number throws NumberFormatException, which
                                    // the general catch below turns into the network error toast.
                                    long price = Long.parseLong(obj.getString("Response"));

                                    // A new untitled dialog is built for every result, and its
                                    // submit button only dismisses it.
                                    final Dialog dialog = new Dialog(ComputeTonKMActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.modal_compute_bill_confirm);
                                    TextView price_val = (TextView) dialog.findViewById(R.id.cost);
                                    TextView startItemValue = (TextView) dialog.findViewById(R.id.startItem);
                                    TextView endItemValue = (TextView) dialog.findViewById(R.id.endItem);
                                    TextView vehicleItem = (TextView) dialog.findViewById(R.id.vehicleItem);

                                    // Each summary line joins the state and city names with one
                                    // space, taken from the spinners' current text when the reply
                                    // arrives.
                                    startItemValue.setText(startStateSpinner.getText().toString() + " " + startCitySpinner.getText().toString());
                                    endItemValue.setText(endStateSpinner.getText().toString() + " " + endCitySpinner.getText().toString());
                                    vehicleItem.setText(vehicleTypeSpinner.getText().toString());

                                    Button acceptButton = (Button) dialog.findViewById(R.id.submit);
                                    acceptButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    // The dialog is shown before its price text is set; the text
                                    // is filled in on the visible view just after.
                                    dialog.show();

                                    // Prices above 100 get digit grouping from the pattern, using
                                    // the default locale's separator, followed by a unit suffix.
                                    // For example, 1250000 shows as 1,250,000 under an English
                                    // locale. A price of 100 or less shows a fixed message
                                    // instead.
                                    if (price > 100) {
                                        DecimalFormat decimalFormat = new DecimalFormat("###,###,###");
                                        price_val.setText(decimalFormat.format(price) + " \u062a\u0648\u0645\u0627\u0646 ");

                                    } else {
                                        price_val.setText("\u06a9\u0631\u0627\u06cc\u0647 \u0627\u06cc \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0645\u0633\u06cc\u0631 \u0645\u0634\u062e\u0635 \u0646\u06af\u0631\u062f\u06cc\u062f\u0647 \u0627\u0633\u062a!");
                                    }

                                } catch (Exception e) {
                                    // Catches any failure while reading the reply or building the
                                    // dialog, including JSONException. It logs the failure and
                                    // shows the same toast as a network error.
                                    e.printStackTrace();
                                    Toast.makeText(ComputeTonKMActivity.this, getString(R.string.networkConnectionError), Toast.LENGTH_SHORT).show();
                                } finally {
                                    // Runs on success and on failure alike, so the progress dialog
                                    // closes however this listener ends.
                                    progressDialog.dismiss();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                Toast.makeText(ComputeTonKMActivity.this, getString(R.string.networkConnectionError), Toast.LENGTH_SHORT).show();
                            }
                        }
                ) {
                    // Volley calls this when the request body is built, after the click handler
                    // has returned, so the spinner values are read at that point. Codes come from
                    // the spinner tags via toString, and names come from their text, giving ten
                    // entries.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("StartStateCode", startStateSpinner.getTag().toString());
                        params.put("StartCityCode", startCitySpinner.getTag().toString());
                        params.put("EndStateCode", endStateSpinner.getTag().toString());
                        params.put("EndCityCode", endCitySpinner.getTag().toString());
                        params.put("VehicleTypeCode", vehicleTypeSpinner.getTag().toString());
                        params.put("StartStateName", startStateSpinner.getText().toString());
                        params.put("StartCityName", startCitySpinner.getText().toString());
                        params.put("EndStateName", endStateSpinner.getText().toString());
                        params.put("EndCityName", endCitySpinner.getText().toString());
                        params.put("VehicleTypeName", vehicleTypeSpinner.getText().toString());
                        return params;
                    }
                };

                RequestManager.getInstance(ComputeTonKMActivity.this).addToRequestQueue(request);
            }
        });
    }
}
