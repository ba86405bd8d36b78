/*
 * Shows the details of one turn, taken from the fragment arguments, and lists the goods the driver
 * has already selected, fetched from the server. Three buttons open dialogs. One lists the turns
 * in the salon. One shows the priority notification hours. One checks the salon's allowed time
 * and, on success, opens a zone picker that leads to a turn-ID prompt, which starts
 * SalonAllocationActivity. The progress dialog `dialog` is shown around each network call. The
 * static `list` of target state codes is filled by loadSelectedGoods and read by showZoneDialog to
 * pre-check zones. onPause and onResume bring back the zone dialog and reload the goods after the
 * fragment returns.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.quatenex.activities.MainActivity;
import ir.quatenex.activities.SalonAllocationActivity;
import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.NotificationHouer;
import ir.quatenex.dataobject.State;
import ir.quatenex.dataobject.Turn;
import ir.quatenex.dataobject.User;
import ir.quatenex.dataobject.Zone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.app.ActivityCompat;

/**
 * Every label, request parameter and intent extra is read from getArguments(), so the fragment
 * must be created with a populated arguments Bundle.
 */
public class TurnDetailFragment extends Fragment {

    View rootView;
    ProgressDialog dialog;
    FragmentManager fm;
    Button submit;
    RecyclerView recyclerView;
    GoodsAdapter6 adapter;
    /**
     * Static, so it outlives this fragment instance and is shared by all instances. It is cleared
     * and refilled on each 200 response from getSelectedGoods and read by showZoneDialog to mark
     * matching zones as default and checked.
     */
    public static List<Integer> list = new ArrayList<>();
    /**
     * Appended to by loadSelectedGoods without clearing there, so callers that reload must clear
     * it first, as onResume does.
     */
    ArrayList<Good> goods = new ArrayList<>();
    /**
     * Holds -1 at first and is set to 500 on every failure path of the salon-state check. The OK
     * button in showResultDialog acts only for 200 (dismiss and pop the back stack) or 500
     * (dismiss only).
     */
    int lastStatus = -1;
    User u;
    /**
     * The zone dialog is kept as a field so onPause can record whether it was showing, onResume
     * can rebuild it and onDestroy can dismiss it.
     */
    Dialog dialog2;
    /**
     * True only when the zone dialog was showing at the last pause, which tells onResume to
     * rebuild it.
     */
    private boolean isOnPause = false;
    /**
     * Set on every pause, so each resume after a pause reloads the selected goods.
     */
    private boolean isOnPause2 = false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is built once and cached. Later calls return the same view without binding the
        // labels again, adding listeners again or reloading.
        if (rootView == null) {
            rootView = inflater.inflate(2131558637, container, false);


            // Used by the OK button of showResultDialog to pop this fragment off the back stack.
            fm = getActivity().getSupportFragmentManager();
            u = new UserRepository().getUser();


            // One non-cancelable, indeterminate progress dialog is shared by all requests here.
            // Each request shows it, and its response and error callbacks dismiss it.
            dialog = new ProgressDialog(getActivity(), 2132018267);
            dialog.setMessage(getString(2131952277));
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);

            recyclerView = rootView.findViewById(2131362962);
            TextView sCompanyName = rootView.findViewById(2131362575);
            TextView sSalonName = rootView.findViewById(2131362626);
            TextView sTurnID = rootView.findViewById(2131362650);
            TextView sDT = rootView.findViewById(2131362647);
            TextView sPRE = rootView.findViewById(2131362620);
            TextView sDRIVERNAME = rootView.findViewById(2131362587);
            TextView sDRIVERAUTH = rootView.findViewById(2131362588);
            TextView sDRIVERMOBILE = rootView.findViewById(2131362586);
            TextView dVA = rootView.findViewById(2131362661);
            TextView sCARTYPE = rootView.findViewById(2131362572);
            TextView sPlaque = rootView.findViewById(2131362571);
            TextView sInfo = rootView.findViewById(2131362654);
            TextView NextPriorityTime = rootView.findViewById(2131362613);
            Button btnPriorityHours = rootView.findViewById(2131362010);
            Button btnTurnList = rootView.findViewById(2131361982);
            // This button is looked up in the host activity's view rather than in rootView, so it
            // must exist in the activity layout.
            Button DetailSalonState = getActivity().findViewById(2131362015);

            recyclerView.setVisibility(View.VISIBLE);
            sCompanyName.setText(getArguments().getString("CompanyName"));
            sSalonName.setText(getArguments().getString("SalonName"));
            sTurnID.setText(getArguments().getString("TurnID"));
            sDT.setText(getArguments().getString("TurnDate") + " - " + getArguments().getString("TurnTime"));
            // PreTurnCount is the one argument stored as an int, so it is turned into text before
            // display.
            sPRE.setText(String.valueOf(getArguments().getInt("PreTurnCount")));
            sDRIVERNAME.setText(getArguments().getString("DName") + " " + getArguments().getString("DFamily"));
            sDRIVERAUTH.setText(getArguments().getString("DSmart"));
            sDRIVERMOBILE.setText(getArguments().getString("DMobile"));
            dVA.setText(getArguments().getString("VSmart"));
            // The plate is built in the order series, a fixed word, second part, alphabet, first
            // part, with single spaces between them.
            sPlaque.setText(getArguments().getString("VPlaqueSeries") + " ایران " + getArguments().getString("VPlaqueSecond") + " " + getArguments().getString("VPlaqueAlphabet") + " " + getArguments().getString("VPlaqueFirst"));
            sCARTYPE.setText(getArguments().getString("VehicleCapacityName") + " - " + getArguments().getString("VehicleLoaderTypeName"));
            NextPriorityTime.setText("زمان انتخاب بار بعدی:" + getArguments().getString("NextPriorityTime"));
            // Shown before loadSelectedGoods is queued; that request's callbacks dismiss it.
            dialog.show();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);


            loadSelectedGoods();

            btnTurnList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog, list and adapter are built on each click, so nothing from an
                    // earlier fetch is kept.
                    Dialog showTurnsDialog = new Dialog(getActivity());
                    showTurnsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    showTurnsDialog.setContentView(2131558566);
                    RecyclerView turnListRecycler = showTurnsDialog.findViewById(2131362961);
                    View turnListEmpty = showTurnsDialog.findViewById(2131362752);
                    showTurnsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    LinearLayoutManager turnListLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    turnListRecycler.setLayoutManager(turnListLinearLayoutManager);
                    List<Turn> turnListArr = new ArrayList<>();
                    // The adapter gets this turn's TurnID argument together with the list it
                    // renders.
                    final TurnListAdapter turnListAdapter = new TurnListAdapter(getActivity(), turnListArr, getArguments().getString("TurnID"));
                    turnListRecycler.setAdapter(turnListAdapter);

                    dialog.show();

                    // A POST request; its form fields come from the getParams override below.
                    ApiRequest apiRequest = new ApiRequest(com.android.volley.Request.Method.POST, "https://app.example/apiDriver/showStatusInSalon",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        dialog.dismiss();
                                        JSONObject jsonObject = new JSONObject(response);
                                        jsonObject = jsonObject.getJSONObject("Response");
                                        JSONArray jsonArray = jsonObject.getJSONArray("Turns");
                                        // Stays -1 when the current turn is not in the returned
                                        // array, and then no scroll happens.
                                        int scrollPos = -1;
                                        long currentValidTurnID = jsonObject.getLong("CurrentValidTurnID");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonSubObj = new JSONObject();
                                            jsonSubObj = jsonArray.getJSONObject(i);
                                            Turn turnObj = new Turn();
                                            turnObj.setDriverFName(jsonSubObj.getString("DriverFName"));
                                            turnObj.setDriverLName(jsonSubObj.getString("DriverLName"));
                                            turnObj.setVehiclePlaque(jsonSubObj.getString("CarTag"));
                                            turnObj.setVehicleSerialPlaque(jsonSubObj.getString("CarTagSeries"));
                                            turnObj.setStatusText(jsonSubObj.getString("TurnStatusName"));
                                            turnObj.setStatusID(jsonSubObj.getInt("TurnStatusID"));
                                            turnObj.setTurnID(jsonSubObj.getString("TurnID"));
                                            // A turn is marked as under the current valid ID only
                                            // when its ID is strictly lower. For example, with
                                            // CurrentValidTurnID 120, turn "118" gives true and
                                            // turn "120" gives false.
                                            turnObj.setUnderCurrentValidTurnID(Long.parseLong(turnObj.getTurnID()) < currentValidTurnID);
                                            // The IDs are compared as strings, so they must match
                                            // exactly as text.
                                            if (turnObj.getTurnID().equals(getArguments().getString("TurnID")))
                                                scrollPos = i;
                                            turnListArr.add(turnObj);

                                        }
                                        turnListAdapter.notifyDataSetChanged();
                                        if (scrollPos != -1)
                                            turnListRecycler.scrollToPosition(scrollPos);
                                        // The turns dialog is shown only after the list is filled.
                                        // A parse failure shows a toast instead and never opens
                                        // the dialog.
                                        showTurnsDialog.show();

                                    } catch (JSONException e) {
                                        // Malformed JSON or a missing key such as Response, Turns
                                        // or CurrentValidTurnID lands here and is reported as the
                                        // turn not existing.
                                        e.printStackTrace();
                                        dialog.dismiss();
                                        Toast.makeText(getActivity(), getString(R.string.turn_notexist), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // The API credentials, the driver's login values from the arguments,
                            // and the mobile number and device token from PrefsManager are sent.
                            // The last two default to empty strings when not stored.
                            Map<String, String> params = new HashMap<>();
                            params.put("username", "YOUR_API_USERNAME");
                            params.put("token", "YOUR_API_TOKEN");
                            params.put("User", getArguments().getString("Username"));
                            params.put("Pass", getArguments().getString("Password"));
                            params.put("AUTH", getArguments().getString("AUTH"));
                            params.put("Mobile", PrefsManager.getInstance().getString("mobile", ""));
                            params.put("DeviceToken", PrefsManager.getInstance().getString("token", ""));
                            return params;
                        }
                    };
                    RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest);
                }
            });

            btnPriorityHours.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog priorityDialog = new Dialog(getActivity());
                    priorityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    priorityDialog.setContentView(2131558562);
                    priorityDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RecyclerView priorityRecycler = priorityDialog.findViewById(2131362959);
                    View EmptyViewList = priorityDialog.findViewById(2131362752);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    priorityRecycler.setLayoutManager(linearLayoutManager);
                    List<NotificationHouer> priorityList = new ArrayList<>();
                    final PriorityHoursAdapter adapter = new PriorityHoursAdapter(getActivity(), priorityList);
                    priorityRecycler.setAdapter(adapter);
                    AppState.bindEmptyView(priorityRecycler, EmptyViewList);

                    // The two arrays are aligned by index, and the index becomes the DayID, so 0
                    // is Saturday and 6 is Friday.
                    String[] daysEnglish = {"Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};
                    String[] daysFarsi = {"شنبه", "یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه"};
                    dialog.show();

                    // A GET request with every parameter in the query string; SalonID comes from
                    // the arguments.
                    ApiRequest apiRequest = new ApiRequest(com.android.volley.Request.Method.GET, AppConfig.apiBaseUrl + "getPriorityNotificationHours?username=YOUR_API_USERNAME&token=YOUR_API_TOKEN&SalonID=" + getArguments().getString("SalonID"),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        dialog.dismiss();
                                        JSONArray jsonArray = new JSONArray(response);
                                        // Days form the outer loop and rows the inner loop, so
                                        // entries are grouped by day in Saturday-first order. For
                                        // example, rows A (Saturday=1, Monday=1) and B
                                        // (Saturday=1) give A-Saturday, B-Saturday, A-Monday.
                                        for (int i = 0; i < 7; i++) {
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject = jsonArray.getJSONObject(j);
                                                // Each day field is read as a string and parsed. A
                                                // non-numeric value throws and is caught by the
                                                // generic handler below.
                                                if (Integer.valueOf(jsonObject.getString(daysEnglish[i])) == 1) {
                                                    NotificationHouer notificationHouer = new NotificationHouer();
                                                    notificationHouer.setDayName(daysFarsi[i]);
                                                    notificationHouer.setStartTime(jsonObject.getString("PriorityStart"));
                                                    notificationHouer.setEndTime(jsonObject.getString("PriorityEnd"));
                                                    notificationHouer.setDayID(i);
                                                    priorityList.add(notificationHouer);
                                                }
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        priorityDialog.show();
                                    } catch (Exception ex) {
                                        dialog.dismiss();
                                        Toast.makeText(getActivity(), getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                        }
                    });
                    RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest);

                }
            });


            DetailSalonState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.show();

                    // A POST to the salon's allowed-time check; its form fields come from the
                    // getParams override below.
                    ApiRequest apiRequest = new ApiRequest(Request.Method.POST, "https://app.example/apiDriver/checkSalonAllowedTime",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // A 200 status opens the zone picker. A 404 or 403 status
                                        // shows an error dialog (state 0) with lastStatus 500. Any
                                        // other status only dismisses the progress dialog.
                                        if (jsonObject.getInt("Status") == 200) {
                                            showZoneDialog();
                                        } else if (jsonObject.getInt("Status") == 404) {
                                            lastStatus = 500;
                                            showResultDialog(0, getString(2131951807));
                                        } else if (jsonObject.getInt("Status") == 403) {
                                            lastStatus = 500;
                                            // The Response code selects the message. Codes 3 and 8
                                            // have their own messages, 4 to 7 share one, and any
                                            // other code gets the generic one, which is also used
                                            // for parse errors.
                                            switch (jsonObject.getInt("Response")) {
                                                case 3:
                                                    showResultDialog(0, getString(2131951832));
                                                    break;
                                                case 4:
                                                    showResultDialog(0, getString(2131951829));
                                                    break;
                                                case 5:
                                                    showResultDialog(0, getString(2131951829));
                                                    break;
                                                case 6:
                                                    showResultDialog(0, getString(2131951829));
                                                    break;
                                                case 7:
                                                    showResultDialog(0, getString(2131951829));
                                                    break;
                                                case 8:
                                                    showResultDialog(0, getString(2131951818));
                                                    break;
                                                default:
                                                    showResultDialog(0, getString(2131951825));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        lastStatus = 500;
                                        showResultDialog(0, getString(2131951825));
                                        e.printStackTrace();
                                    } finally {
                                        // This runs in the finally block, so the progress dialog
                                        // closes on every outcome of parsing.
                                        dialog.dismiss();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Set before showing the dialog, so its OK button can dismiss it.
                            lastStatus = 500;
                            showResultDialog(0, getString(2131951669));
                            dialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("username", "YOUR_API_USERNAME");
                            params.put("token", "YOUR_API_TOKEN");
                            params.put("User", getArguments().getString("Username"));
                            params.put("Pass", getArguments().getString("Password"));
                            params.put("AUTH", getArguments().getString("AUTH"));
                            params.put("DeviceToken", PrefsManager.getInstance().getString("token", ""));
                            params.put("Mobile", PrefsManager.getInstance().getString("mobile", ""));
                            return params;
                        }
                    };
                    RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest);

                }
            });


        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The zone dialog is dismissed and released here so its window does not outlive the
        // fragment. Any exception from dismiss is only printed.
        super.onDestroy();
        try {
            if (dialog2 != null) {
                dialog2.dismiss();
                dialog2 = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Checked before the fragment stops, because the dialog's showing state is what decides
        // whether onResume rebuilds it.
        isOnPause = dialog2 != null && dialog2.isShowing();
        isOnPause2 = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // showZoneDialog builds a fresh dialog, so the checked zones are rebuilt from `list` and
        // do not carry over from the old dialog.
        if (isOnPause) {
            isOnPause = false;
            showZoneDialog();
        }
        if (isOnPause2) {
            // Cleared first because loadSelectedGoods appends to `goods`; without this, each
            // resume would add duplicate rows.
            goods.clear();
            loadSelectedGoods();
            isOnPause2 = false;
        }
    }

    /**
     * Fetches the goods already selected for this driver by POST. On a 200 status it refills
     * `list` and `goods` and attaches a new adapter; any other status only dismisses the progress
     * dialog. It does not show the progress dialog itself, so on resume it runs without one.
     */
    private void loadSelectedGoods() {
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, "https://app.example/apiDriver/getSelectedGoods",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("Status") == 200) {
                                // دریافت اطلاعات محموله‌های قبلاً انتخاب شده
                                JSONArray jsonArray = new JSONArray();
                                jsonArray = jsonObject.getJSONArray("Response");
                                // Only `list` is cleared here; `goods` is cleared by the caller.
                                list.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonSubObj = new JSONObject();
                                    jsonSubObj = jsonArray.getJSONObject(i);
                                    Good goods1 = new Good();
                                    // Every good returned by this endpoint is marked selected.
                                    goods1.setSelected(true); // همه محموله‌ها انتخاب شده‌اند

                                    goods1.setGoodID(jsonSubObj.getLong("GoodID"));
                                    goods1.setMinAmount(jsonSubObj.getLong("minAmount"));
                                    goods1.setMaxAmount(jsonSubObj.getLong("maxAmount"));
                                    goods1.setGoodType(jsonSubObj.getString("GoodType"));
                                    goods1.setPrice(Long.valueOf(jsonSubObj.getString("Price")));
                                    goods1.setCityName(jsonSubObj.getString("CityName"));
                                    goods1.setStateName(jsonSubObj.getString("StateName"));
                                    goods1.setCityCode(Long.valueOf(jsonSubObj.getString("CityCode")));
                                    goods1.setStateCode(Integer.valueOf(jsonSubObj.getString("StateCode")));
                                    goods1.setTargetCityName(jsonSubObj.getString("TargetCityName"));
                                    goods1.setTargetStateName(jsonSubObj.getString("TargetStateName"));
                                    goods1.setTargetCityCode(Long.valueOf(jsonSubObj.getString("TargetCityCode")));
                                    goods1.setTargetStateCode(Integer.valueOf(jsonSubObj.getString("TargetStateCode")));
                                    // Each good's target state code is also added to the shared
                                    // list, where showZoneDialog matches it against zone IDs.
                                    list.add(jsonSubObj.getInt("TargetStateCode"));
                                    goods.add(goods1);
                                }

                                // A new adapter is built over the same `goods` list on every
                                // successful load.
                                adapter = new GoodsAdapter6(getActivity(), goods);
                                recyclerView.setAdapter(adapter);
                            }
                            // Dismissed whether or not the status was 200.
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The goods-list error toast uses fixed text instead of a string resource.
                Toast.makeText(getActivity(), "در دریافت لیست بار ها خطا به وجود آمد", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", "YOUR_API_USERNAME");
                params.put("token", "YOUR_API_TOKEN");
                params.put("User", getArguments().getString("Username"));
                params.put("Pass", getArguments().getString("Password"));
                params.put("AUTH", getArguments().getString("AUTH"));
                params.put("Mobile", PrefsManager.getInstance().getString("mobile", ""));
                params.put("DeviceToken", PrefsManager.getInstance().getString("token", ""));
                return params;
            }
        };
        RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest);
    }


    /**
     * Any earlier zone dialog is dismissed before a new one is built, so at most one is tracked in
     * dialog2.
     */
    private void showZoneDialog() {
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        dialog2 = new Dialog(getActivity(), 2132017439);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(2131558576);
        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The dialog is non-cancelable, so it closes only through its buttons: submit, cancel, or
        // the close button that is handed to the adapter.
        dialog2.setCancelable(false);
        submit = dialog2.findViewById(2131361942);
        RecyclerView zoneRc = dialog2.findViewById(2131362966);
        Button cancelbutton = dialog2.findViewById(2131361928);
        Button close = dialog2.findViewById(2131362015);
        ImageView imageView = dialog2.findViewById(2131362487);
        TextView titleText = dialog2.findViewById(R.id.title);
        TextView subTitle = dialog2.findViewById(2131363069);
        titleText.setText(getString(2131951884));
        subTitle.setText(2131951771);
        imageView.setImageResource(2131231215);
        dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        zoneRc.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        final List<State> stateList = new ArrayList<>();
        // The first row is always an extra entry with ID -1, ahead of the real zones.
        State unspec = new State();
        unspec.setStateXID(-1);
        unspec.setStateName(getString(2131952214));
        stateList.add(unspec);
        ZoneRepository zoneRepository = new ZoneRepository();
        List<Zone> zoneList = new ArrayList<>();
        // The zones come from ZoneRepository, sorted by GoodsSortID, and keep that order in the
        // list.
        zoneList = zoneRepository.getZonesOrderedBy("GoodsSortID");

        for (int i = 0; i < zoneList.size(); i++) {
            State st = new State();
            st.setStateName(zoneList.get(i).getZoneTitle());
            st.setStateXID(zoneList.get(i).getZoneID());
            // A zone is pre-checked when its ID appears in `list`. For example, with list [11,
            // 23], zone 23 is set as default and checked, and zone 5 is neither.
            for (int j = 0; j < list.size(); j++) {
                if (zoneList.get(i).getZoneID() == list.get(j).intValue()) {
                    st.setDefault(true);
                    st.setChecked(true);
                }
            }
            stateList.add(st);
        }
        // The adapter receives mode 1, the fragment arguments and the close button along with the
        // states.
        StateAdapter adapter = new StateAdapter(getActivity(), stateList, 1, getArguments(), close);
        zoneRc.setAdapter(adapter);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit does not close the zone dialog; it opens the turn-ID prompt on top of it.
                showTurnIdDialog();
            }
        });

        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel finishes every activity in the task's affinity and then starts
                // MainActivity afresh.
                stateList.clear();
                dialog2.cancel();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                ActivityCompat.finishAffinity(getActivity());
                startActivity(intent);
            }
        });

        // The dialog is shown only while the host activity is not finishing. Otherwise, or if show
        // throws, it is dismissed and cancelled.
        if (dialog2 != null) {
            if (!dialog2.isShowing()) {
                try {
                    if (!getActivity().isFinishing()) {
                        dialog2.show();
                    } else {
                        dialog2.dismiss();
                        dialog2.cancel();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    dialog2.dismiss();
                    dialog2.cancel();
                }
            }
        }

    }


    /**
     * Asks for a turn ID and, if one is given, starts SalonAllocationActivity with RunType 3. The
     * local `dialog` here hides the shared progress dialog field inside this method.
     */
    private void showTurnIdDialog() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), 2132018267);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getString(2131952277));
        progressDialog.setCancelable(false);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(2131558539);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        final Button proceedbtn = dialog.findViewById(2131361976);
        final Button cancelbtn = dialog.findViewById(2131361947);
        final TextView help = dialog.findViewById(2131362591);
        final TextView title = dialog.findViewById(2131362605);
        final TextInputEditText username_input = dialog.findViewById(2131363389);
        final TextInputLayout textInputLayout = dialog.findViewById(2131363426);
        // Restricts the keyboard to digits; the emptiness check below is the only other check.
        username_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        title.setText(getString(2131951846));
        textInputLayout.setHint(getString(2131951821));
        username_input.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131231159), null, null, null);
        proceedbtn.setText(getString(2131951670));
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        proceedbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                help.setVisibility(View.GONE);
                // An empty entry (length 0) shows the help text and keeps the dialog open. Any
                // other text, even one digit, proceeds.
                if (username_input.getText().toString().length() < 1) {
                    help.setText(getString(2131952194));
                    help.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                } else {
                    Intent intent = new Intent(getActivity(), SalonAllocationActivity.class);
                    // getArguments() returns this fragment's own Bundle, so putting RunType and
                    // TurnID here also changes the values the fragment itself reads later.
                    Bundle bundle = getArguments();
                    bundle.putInt("RunType", 3);
                    bundle.putString("TurnID", username_input.getText().toString());
                    // The login values are written to preferences before the activity starts, each
                    // with its own apply().
                    AppConfig.preferences.edit().putString("USERNAME", bundle.getString("Username")).apply();
                    AppConfig.preferences.edit().putString("PASSWORD", bundle.getString("Password")).apply();
                    AppConfig.preferences.edit().putString("AUTH", bundle.getString("AUTH")).apply();
                    intent.putExtras(bundle);
                    progressDialog.dismiss();
                    dialog.dismiss();
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * State 0 sets one icon and state 1 another; any other value leaves the layout's default
     * image. The OK button's action depends on the lastStatus field at the moment it is clicked,
     * not at the moment the dialog was built.
     */
    private void showResultDialog(int state, String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131558571);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView msgtext = dialog.findViewById(2131362623);
        ImageView imgview = dialog.findViewById(2131362472);
        Button okbutton = dialog.findViewById(2131362015);
        if (state == 0)
            imgview.setImageResource(2131231045);
        else if (state == 1)
            imgview.setImageResource(2131231150);
        msgtext.setText(msg);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A lastStatus of 200 also pops this fragment from the back stack; 500 only closes
                // the dialog; any other value leaves the dialog open.
                if (lastStatus == 200) {
                    dialog.dismiss();
                    fm.popBackStack();
                } else if (lastStatus == 500) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

}
