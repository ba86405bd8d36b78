/*
 * Lets a driver pick a state and then a zone in a dialog, then lists the companies serving that
 * zone, fetched from the driver API. States come from the local State table. Choosing a state
 * starts a zone request that fills the zone spinner, and choosing a zone reveals the submit
 * button, whose click calls loadCompanies. The company rows live in the companies list, which the
 * adapter is built over, so each load clears and refills that same list and then notifies the
 * adapter. The zone dialog opens during onCreate, and dismissing it before any submit closes the
 * whole screen.
 */
package ir.quatenex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import ir.quatenex.R;

import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.Company;
import ir.quatenex.dataobject.KeyValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CompanyListAdapter;
import unnamed.RequestManager;

public class WaybillActivity extends AppCompatActivity  {
    /**
     * Stays true until the first zone is submitted. While it is true, the dialog's dismiss
     * listener finishes the activity, so backing out of the first picker leaves the screen; later
     * dismissals only close the dialog.
     */
    boolean finishOnDismiss = true;
    /**
     * Filled once from the local State table in onCreate and handed to the state spinner.
     */
    ArrayList<KeyValuePair> states;
    /**
     * Shared with the zone spinner; it is cleared on each state change and refilled from the zone
     * reply.
     */
    ArrayList<KeyValuePair> zones;
    /**
     * The same list instance is given to companyAdapter, so it has to be changed in place with
     * clear and add, not reassigned, for the recycler to see the rows.
     */
    ArrayList<Company> companies;

    CustomSpinner zoneSpinner;
    RecyclerView recyclerView;

    ProgressDialog progressDialog;
    CompanyListAdapter companyAdapter;

    /**
     * Set from the zone spinner's tag on submit; the company request itself reads the tag
     * directly.
     */
    private int selectedZoneId = 0;
    String requestUrl;

    /**
     * Requests the companies for the zone id held in the zone spinner's tag and rebuilds the list
     * from the reply. The progress dialog is shown first and dismissed on every path: in the
     * finally block after success or a parse error, and in the error listener after a network
     * failure. A network failure leaves the earlier company list as it was.
     */
    private void loadCompanies() {
        progressDialog.show();
        requestUrl = "https://api.driverservice.example/apiDriver/getAllCompanyWithSameZoneID?ZoneID=" +
                zoneSpinner.getTag() + "&username=android_client&token=YOUR_API_TOKEN" +
                "&DeviceToken=" + AppState.getDeviceToken() + "&Mobile=" + AppState.getMobile();

        // Request a JSON object response from the provided URL.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Cleared before parsing so that a reload replaces the earlier results
                            // instead of adding to them.
                            companies.clear();
                            // The Response member is read as text and then parsed as an array; a
                            // missing member or unparsable text goes to the JSONException branch.
                            JSONArray jsonArrays = new JSONArray(response.getString("Response"));
                            if (jsonArrays.length() > 0) {
                                for (int i = 0; i < jsonArrays.length(); i++) {
                                    Company company = new Company();
                                    JSONObject object = jsonArrays.getJSONObject(i);
                                    // Every key is required. A missing key or a wrong type throws
                                    // JSONException, which stops the loop with only the companies
                                    // parsed so far in the list.
                                    company.setID(object.getInt("CompanyID"));
                                    company.setBranchID(object.getInt("BranchID"));
                                    company.setName(object.getString("CompanyName"));
                                    // useShare is compared as text, so only the exact string "1"
                                    // gives true; "0", "true" or any other value gives false.
                                    company.setUseShare(object.getString("useShare").equals("1"));
                                    company.setAddress(object.getString("Address"));
                                    company.setPhone(object.getString("Phone"));
                                    company.setTotalShare(object.getLong("TotalShare"));
                                    company.setThreshold(object.getLong("Threshold"));
                                    company.setRechargeAmount(object.getLong("RechargeAmount"));
                                    company.setLongitude(object.getDouble("Longitude"));
                                    company.setLatitude(object.getDouble("Latitude"));
                                    company.setZoom(object.getInt("Zoom"));

                                    companies.add(company);
                                }
                                // The adapter is notified once, after the whole array has been
                                // added.
                                companyAdapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }

                        } catch (JSONException jsonEx) {
                            // The adapter is notified here too because companies was already
                            // cleared and may hold a partial set, so the recycler must match that
                            // list.
                            jsonEx.printStackTrace();
                            companyAdapter.notifyDataSetChanged();
                            Toast.makeText(WaybillActivity.this, getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
                        } finally {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            // Handles a network or HTTP failure with a toast only, and dismisses the dialog here
            // because the success listener's finally block does not run.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(WaybillActivity.this, getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

// Add the request to the RequestQueue.
        RequestManager.getInstance(WaybillActivity.this).addToRequestQueue(jsObjRequest);
    }

    /**
     * Builds the toolbar, the progress dialog and the company list, loads the states, opens the
     * zone dialog and wires the state, zone and company sequence. The fields the callbacks use
     * (zoneSpinner, recyclerView, companies, zones) are all assigned here before any request can
     * start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill);
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 40 dp to pixels, rounded to the nearest pixel. At density 2.625, 40 × 2.625 +
        // 0.5 = 105.5, which truncates to 105 px; that value is used for both the width and the
        // height of the back button.
        int minSize = (int) (40 * scale + 0.5f);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.btnBack);
        backButton.getLayoutParams().height = minSize;
        backButton.getLayoutParams().width = minSize;
        toolbar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // requestLayout is called after editing the layout params so that the new sizes take
        // effect.
        backButton.requestLayout();
        toolbar.requestLayout();
        toolbar.setBackgroundResource(R.color.black_mat);
        TextView title = toolbar.findViewById(R.id.title);
        title.setTextSize(18f);
        ImageView icon = toolbar.findViewById(R.id.ivTypeIcon);
        icon.setImageResource(R.drawable.ic_only_truck);
        title.setText(getString(R.string.title_waybills));

        // The dialog is not cancelable, so a back press cannot hide the wait dialog while a
        // request is running; only the request listeners dismiss it.
        progressDialog = new ProgressDialog(WaybillActivity.this, R.style.AppCompatAlertDialogStyle);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        Button backFormButton = findViewById(R.id.btnBackForm);
        states = new ArrayList<>();
        zones = new ArrayList<>();
        companies = new ArrayList<>();

        recyclerView = findViewById(R.id.listCompanies);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        companyAdapter = new CompanyListAdapter(WaybillActivity.this, companies);
        recyclerView.setAdapter(companyAdapter);

        Button zonePickerButton = findViewById(R.id.btnSearchByZone);
        Button refreshButton = findViewById(R.id.btnRefresh);

        //region zone picker

        final Dialog zoneDialog = new Dialog(this);
        zoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        zoneDialog.setContentView(R.layout.dialog_zone_picker);
        zoneDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        zoneDialog.getWindow().setDimAmount(0.7f);
        zoneDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnSubmitZone = zoneDialog.findViewById(R.id.btnSubmitZone);
        // Hidden until a zone is chosen, and hidden again on every dismiss, so submit is possible
        // only after a zone change while the dialog is showing.
        btnSubmitZone.setVisibility(View.INVISIBLE);
        TextView zoneText = zoneDialog.findViewById(R.id.tvZone);
        CustomSpinner stateSpinner = zoneDialog.findViewById(R.id.stateSpinnerUserPickZone);
        // Kept in a field, although it lives inside the dialog, because loadCompanies reads its
        // tag for the zone id.
        zoneSpinner = zoneDialog.findViewById(R.id.relatedZoneSpinner);

        // Column 0 is the state id and column 1 its name; the cursor is closed once every row has
        // been copied into states.
        Cursor cursor = AppConfig.database.rawQuery("SELECT StateXID, StateName FROM State", null);
        while (cursor.moveToNext()) {
            KeyValuePair keyValuePair = new KeyValuePair(cursor.getInt(0), cursor.getString(1));
            states.add(keyValuePair);
        }
        cursor.close();

        // The picker opens as soon as the screen is created.
        zoneDialog.show();
        stateSpinner.setTitle(getString(R.string.list_header_select_state));
        zoneSpinner.setTitle(getString(R.string.zone_select_header));
        stateSpinner.init(WaybillActivity.this, states, 0);

        btnSubmitZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zone spinner's tag holds the zone id as text; parseInt throws if that text
                // is not numeric.
                selectedZoneId = Integer.parseInt(zoneSpinner.getTag().toString());
                loadCompanies();
                // Clearing the flag makes this dismissal keep the activity open, so the loaded
                // company list stays on screen.
                zoneDialog.dismiss();
                finishOnDismiss = false;
            }
        });

        zoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resets the submit button so that a reopened picker needs a new zone choice.
                btnSubmitZone.setVisibility(View.INVISIBLE);
                if (finishOnDismiss) WaybillActivity.this.finish();
            }
        });

        zonePickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses a stronger dim of 0.9 when a company list is already behind the dialog, and
                // the default 0.7 when it is not.
                if (companies.size() > 0) {
                    zoneDialog.getWindow().setDimAmount(0.9f);
                } else {
                    zoneDialog.getWindow().setDimAmount(0.7f);
                }
                zoneDialog.show();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads for whatever zone the zone spinner holds now, without reopening the
                // picker.
                loadCompanies();
            }
        });
        //endregion

        backFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaybillActivity.this.finish();
            }
        });

        //region spinner selection
        stateSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each change to the state spinner's text starts a zone request for the state id in
            // its tag, and the reply fills zones before zoneSpinner is re-initialized from it. A
            // parse error hides the zone views and shows a toast; a network error only shows a
            // toast.
            @Override
            public void afterTextChanged(Editable s) {
                // Cleared before the request so the reply's zones replace the previous state's
                // zones instead of being added to them.
                if (zones != null) {
                    zones.clear();
                }

                progressDialog.show();
                requestUrl = "https://api.driverservice.example/apiDriver/getZonesByStateCode?StateCode=" +
                        stateSpinner.getTag().toString() + "&username=android_client&token=YOUR_API_TOKEN" +
                        "&DeviceToken=" + AppState.getDeviceToken() + "&Mobile=" + AppState.getMobile();

                // Request a JSON object response from the provided URL.
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONArray jsonArrays = new JSONArray(response.getString("Response"));
                                    // A state with no zones hides the zone label, the zone spinner
                                    // and the company list.
                                    if (jsonArrays.length() > 0) {
                                        for (int i = 0; i < jsonArrays.length(); i++) {
                                            JSONObject object = jsonArrays.getJSONObject(i);
                                            KeyValuePair keyValuePair = new KeyValuePair(object.getInt("ZoneID"), object.getString("ZoneTitle"));
                                            zones.add(keyValuePair);
                                        }
                                        zoneText.setVisibility(View.VISIBLE);
                                        zoneSpinner.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        zoneSpinner.init(WaybillActivity.this, zones, 0);
                                    } else {
                                        zoneText.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        zoneSpinner.setVisibility(View.GONE);
                                    }
                                } catch (JSONException jsonEx) {
                                    // After a malformed reply, zones may still hold the entries
                                    // parsed before the error, but the zone views are hidden.
                                    jsonEx.printStackTrace();
                                    zoneText.setVisibility(View.GONE);
                                    zoneSpinner.setVisibility(View.GONE);
                                    Toast.makeText(WaybillActivity.this, getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
                                } finally {
                                    progressDialog.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(WaybillActivity.this, getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });

// Add the request to the RequestQueue.
                RequestManager.getInstance(WaybillActivity.this).addToRequestQueue(jsObjRequest);

            }
        });

        zoneSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any change to the zone text counts as a zone choice and shows submit.
            @Override
            public void afterTextChanged(Editable s) {
                btnSubmitZone.setVisibility(View.VISIBLE);
            }
        });
        //endregion
    }
}
