/*
 * Shows a server-supplied list of goods in a fragment, with a filter dialog that narrows the list
 * on the device. onCreateView wires the views and listeners, then starts a fetch: run type 3 uses
 * the "others" endpoint, and every other run type first fills the state spinner from the intent.
 * loadGoods parses the response into Good objects and stores them in AppState.allGoods and
 * AppState.filteredGoods. It also merges the goods the server marks as selected into
 * AppState.selectedGoods, sorted by priority, and updates the selected-count tab. filterGoods
 * rebuilds filteredGoods from allGoods using the dialog fields, and each list change is followed
 * by an adapter notify.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ir.quatenex.activities.SalonAllocationActivity;
import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.User;
import ir.quatenex.dataobject.VehicleType;
import ir.quatenex.dataobject.Zone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListFragment extends Fragment {

    /**
     * Set in onCreateView; setUserVisibleHint checks it for null so it never touches adapters
     * before the views exist.
     */
    private View rootView;
    /**
     * Inputs of the filter dialog; filterGoods reads their current text on each submit or cancel.
     */
    EditText companyEdit,goodTypeEdit,weightEdit;
    Button filterButton;
    CustomSpinner stateSpinner,vehicleSpinner;
    TextView summaryText;
    RecyclerView goodsRecycler;
    private LinearLayoutManager layoutManager;
    ProgressDialog progressDialog;
    private FloatingActionButton filterFab,scrollTopFab;
    private View emptyView,errorView;
    /**
     * Overwritten from the Response object of each status-200 reply.
     */
    String serverTime = "",priorityStartTime = "",priorityEndTime = "";
    private TabLayout tabLayout;
    private SwipeRefreshLayout swipeRefresh;
    ImageView weightMinusButton,weightPlusButton;
    /**
     * loading stops a swipe from queuing a second request while one is pending and is cleared in
     * the response's finally block; silentLoad, set by a swipe, makes loadGoods skip the progress
     * dialog.
     */
    private boolean loading = false,silentLoad = false;
    /**
     * filteredAdapter backs the visible recycler over AppState.filteredGoods; allGoodsAdapter
     * wraps AppState.allGoods and is only notified, never attached to a view here.
     */
    GoodsAdapter4 filteredAdapter,allGoodsAdapter;
    User user;
    /**
     * Each list starts with a key -1 entry, the "all" choice, and applyStateFilter appends the
     * real entries after it.
     */
    ArrayList<KeyValuePair> stateItems = new ArrayList<>(),vehicleItems = new ArrayList<>();
    /**
     * Zone ids parsed from state-code strings, kept without duplicates.
     */
    List<Integer> selectedZoneIds = new ArrayList<>();
    List<VehicleType> vehicleTypes = new ArrayList<>();
    List<Zone> zones = new ArrayList<>();
    VehicleDao vehicleTypeRepository = new VehicleDao();
    ZoneRepository zoneRepository = new ZoneRepository();
    /**
     * Read from the "RunType" intent extra; the value 3 selects the others endpoint and skips the
     * initial state filter.
     */
    int runType = -1;
    // Target state codes of the selected goods, collected as "^code|" entries
    String selectedGoodIds = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once and not cancelable, so only the response handlers close it.
        progressDialog = new ProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_list,container,false);
        user = new UserRepository().getUser();
        // Requires the launching intent to carry extras; getExtras() is dereferenced directly.
        runType = getActivity().getIntent().getExtras().getInt("RunType");
        // Looked up in the host activity, not in this fragment's layout; tab 1 shows the selected
        // count.
        tabLayout = getActivity().findViewById(R.id.tabLayout2);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh starts disabled here, so the refresh listener below fires only once it
        // is enabled.
        swipeRefresh.setEnabled(false);

        // The shared good lists are replaced on every view creation, but AppState.selectedGoods is
        // reused, so earlier selections survive and are reconciled by loadGoods.
        AppState.filteredGoods = new ArrayList<>();
        AppState.allGoods = new ArrayList<>();
        AppState.selectionList = new GoodsAdapter6(getActivity(),AppState.selectedGoods);
        filteredAdapter = new GoodsAdapter4(getActivity(),AppState.filteredGoods);
        allGoodsAdapter = new GoodsAdapter4(getActivity(),AppState.allGoods);
        goodsRecycler = rootView.findViewById(R.id.goods_recycler);
        emptyView = rootView.findViewById(R.id.empty_view);
        errorView = rootView.findViewById(R.id.error_view);
        filterFab = rootView.findViewById(R.id.filter_fab);
        scrollTopFab = rootView.findViewById(R.id.top_fab);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecycler.setLayoutManager(layoutManager);
        goodsRecycler.setHasFixedSize(true);
        goodsRecycler.setAdapter(filteredAdapter);
        // The filter dialog is built once per view creation and its controls are found through the
        // dialog, not rootView.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_goods_filter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        filterButton = dialog.findViewById(R.id.filterButton);
        weightMinusButton = dialog.findViewById(R.id.minusWeightButton);
        weightPlusButton = dialog.findViewById(R.id.plusWeightButton);
        stateSpinner = dialog.findViewById(R.id.state_spinner);
        vehicleSpinner = dialog.findViewById(R.id.vehicle_spinner);
        goodTypeEdit = dialog.findViewById(R.id.good_type_edit);
        companyEdit = dialog.findViewById(R.id.company_name_edit);
        weightEdit = dialog.findViewById(R.id.weight_edit);
        Button submitButton = dialog.findViewById(R.id.submitButton);
        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        summaryText = rootView.findViewById(R.id.summary_text);

        // A tag of -1 is what filterGoods treats as "no state chosen"; the vehicle spinner follows
        // the same rule.
        stateSpinner.setTag(-1);
        stateSpinner.setTitle("\u0647\u0645\u0647 \u0627\u0633\u062a\u0627\u0646 \u0647\u0627");

        vehicleSpinner.setTag(-1);
        vehicleSpinner.setTitle("\u0647\u0645\u0647 \u06cc \u0628\u0627\u0631\u06af\u06cc\u0631 \u0647\u0627");

        stateItems.add(new KeyValuePair(-1,"\u0647\u0645\u0647 \u0627\u0633\u062a\u0627\u0646 \u0647\u0627"));
        vehicleItems.add(new KeyValuePair(-1,"\u0647\u0645\u0647 \u06cc \u0628\u0627\u0631\u06af\u06cc\u0631 \u0647\u0627"));
        // Zones are loaded before applyStateFilter, which maps parsed ids to titles through this
        // list.
        zones = zoneRepository.getZonesOrderedBy("StateName");

        if (runType != 3) {
            // Codes are split on runs of non-digits, e.g. "^12|^14" becomes ["", "12", "14"], and
            // applyStateFilter skips the first piece.
            applyStateFilter(getActivity().getIntent().getExtras().getString("SelectedState").split("[^\\d]+"));
        }

        // For run types other than 3, applyStateFilter has already appended the vehicle types by
        // this point.
        vehicleSpinner.init(getActivity(),vehicleItems, 2);

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    loading = true;
                    silentLoad = true;
                    // The count is zeroed only when nothing is selected; otherwise loadGoods adds
                    // only goods that are not yet in the selection.
                    if (AppState.selectedGoods.size() == 0)
                        AppState.selectedCount = 0;
                    refreshGoods(false);
                }
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the list is filtered by the submit button, not this one.
                dialog.dismiss();
            }
        });

        weightMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field that is empty or not a whole number counts as 0; the count stops at 0.
                if (currentWeight() == 0)
                    return;

                weightEdit.setText(String.valueOf(currentWeight() - 1));
            }
        });

        weightPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weightEdit.setText(String.valueOf(currentWeight() + 1));
            }
        });

        scrollTopFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsRecycler.smoothScrollToPosition(0);
            }
        });

        goodsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The scroll-to-top button appears once the first visible row index reaches 2,
                // e.g. when the third row is at the top.
                if (layoutManager.findFirstVisibleItemPosition() >= 2)
                    scrollTopFab.show();
                else
                    scrollTopFab.hide();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters the goods already loaded, without a network call.
                refreshGoods(true);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the tags to -1 and the weight to "0". The non-empty weight text
                // skips the fast path in filterGoods, but a weight of 0 imposes no limit, so every
                // good still passes.
                companyEdit.setText("");
                goodTypeEdit.setText("");
                weightEdit.setText("0");
                stateSpinner.setText("");
                stateSpinner.setTag(-1);
                stateSpinner.setTitle("\u0647\u0645\u0647 \u0627\u0633\u062a\u0627\u0646 \u0647\u0627");
                vehicleSpinner.setTag(-1);
                vehicleSpinner.setTitle("\u0647\u0645\u0647 \u06cc \u0628\u0627\u0631\u06af\u06cc\u0631 \u0647\u0627");
                refreshGoods(true);
                dialog.dismiss();
            }
        });

        // Run type 3 calls loadGoods(true) directly because the lists are already empty; other run
        // types go through refreshGoods, which clears the lists and fetches the regular goods.
        if (runType != 3)
            refreshGoods(false);
        else
            loadGoods(true);

        // A static button owned by the activity triggers a full reload; each view creation
        // replaces its listener with one bound to this fragment.
        SalonAllocationActivity.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshGoods(false);
            }
        });

        return rootView;
    }

    /**
     * fromOthers picks both the endpoint and the request parameters; it is copied to a final local
     * so the anonymous listeners and getParams can read it.
     */
    private void loadGoods(boolean fromOthers) {
        final boolean isOthersData = fromOthers;

        ApiRequest req = new ApiRequest(Request.Method.POST, "https://app.example/apiDriver/" + (isOthersData ? "getSelectedGoodsOfOthersNew" : "getGoods"), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A screen closed before the answer has no activity or strings left to use.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject serverResponse = new JSONObject(response);
                    // Only status 200 carries a goods payload; 404, 403 and 405 close the
                    // activity, and any other status reaches only the finally block.
                    if (serverResponse.getInt("Status") == 200) {
                        JSONObject data = serverResponse.getJSONObject("Response");
                        serverTime = data.getString("ServerTime");
                        priorityStartTime = data.getString("PriorityStartTime");
                        priorityEndTime = data.getString("PriorityEndTime");
                        JSONArray goodsJson = data.getJSONArray("Goods");
                        JSONArray selectedGoodsJson = data.getJSONArray("SelectedGoods");
                        ArrayList<Good> tempGoods = new ArrayList<>();
                        // First pass: keep the id, amounts and priority of each server-marked
                        // selection so that the goods loop below can match them by GoodID.
                        if (selectedGoodsJson.length() > 0) {
                            for (int x = 0; x < selectedGoodsJson.length(); x++) {
                                JSONObject goodJson = selectedGoodsJson.getJSONObject(x);
                                Good good = new Good();
                                good.setMinAmount((float)goodJson.getDouble("minAmount"));
                                good.setMaxAmount((float)goodJson.getDouble("maxAmount"));
                                good.setGoodID(goodJson.getLong("GoodID"));
                                good.setPriority(goodJson.getInt("Priority"));
                                tempGoods.add(good);
                            }
                        }
                        if (goodsJson.length() > 0) {
                            goodsRecycler.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);
                            for (int i = 0; i < goodsJson.length(); i++) {
                                JSONObject goodJson = goodsJson.getJSONObject(i);
                                Good good = new Good();
                                good.setGoodID(goodJson.getLong("GoodID"));
                                good.setSalonID(goodJson.getInt("SalonID"));
                                good.setHoursID(goodJson.getLong("HoursID"));
                                // The salon and hours the allocation is sent for (G.submitAllocation).
                                if (AppState.selectedSalonHours.isEmpty()) AppState.selectedSalonHours.add(good);
                                good.setStateName(goodJson.getString("StateName"));
                                good.setCityName(goodJson.getString("CityName"));
                                good.setTargetStateName(goodJson.getString("TargetStateName"));
                                good.setTargetCityName(goodJson.getString("TargetCityName"));
                                good.setRemain((float)goodJson.getDouble("Remain"));
                                good.setPrice(goodJson.getLong("Price"));
                                good.setWeight((float)goodJson.getDouble("Weight"));
                                good.setLoadingDate(goodJson.getString("LoadingDate"));
                                // Keeps the first five characters, e.g. "08:30:00" becomes
                                // "08:30"; the end time below is cut the same way.
                                good.setLoadingTime(goodJson.getString("LoadingTime").substring(0,5));
                                good.setEndLoadingDate(goodJson.getString("EndLoadingDate"));
                                good.setEndLoadingTime(goodJson.getString("EndLoadingTime").substring(0,5));
                                good.setShipmentType((byte)goodJson.getInt("ShipmentType"));
                                good.setGoodType(goodJson.getString("GoodType"));

                                good.setVehicleText(AppState.buildVehicleText(goodJson));

                                good.setGoodDescription(goodJson.getString("GoodDescription"));
                                good.setCompanyName(goodJson.getString("CompanyName"));
                                good.setTargetStateCode(goodJson.getInt("TargetStateCode"));
                                good.setTurnExpire(goodJson.getInt("TurnExpire") == 1);

                                // A JSON null phone is stored as "0".
                                if (goodJson.isNull("CompanyPhone")) {
                                    good.setCompanyPhone("0");
                                } else
                                    good.setCompanyPhone(goodJson.getString("CompanyPhone"));
                                // A matched good gets its target state code appended to
                                // selectedGoodIds and takes the server's amounts and priority. It
                                // joins AppState.selectedGoods only if no entry with the same
                                // GoodID is there already, and each addition raises the count and
                                // relabels tab 1.
                                if (tempGoods.size() > 0) {
                                    for (int x = 0; x < tempGoods.size(); x++) {
                                        if (tempGoods.get(x).getGoodID() == good.getGoodID()) {
                                            selectedGoodIds +=  "^" + good.getTargetStateCode() + "|";
                                            good.setSelected(true);
                                            good.setMinAmount(tempGoods.get(x).getMinAmount());
                                            good.setMaxAmount(tempGoods.get(x).getMaxAmount());
                                            good.setPriority(tempGoods.get(x).getPriority());
                                            if (AppState.selectedGoods.size() > 0) {
                                                boolean newSelected = true;
                                                for (int a = 0; a < AppState.selectedGoods.size(); a++) {
                                                    if (AppState.selectedGoods.get(a).getGoodID() == good.getGoodID()) {
                                                        newSelected = false;
                                                    }
                                                }
                                                if (newSelected) {
                                                    AppState.selectedCount++;
                                                    tabLayout.getTabAt(1).setText(getString(R.string.selected_tab, String.valueOf(AppState.selectedCount)));
                                                    AppState.selectedGoods.add(good);
                                                }
                                            } else {
                                                AppState.selectedCount++;
                                                tabLayout.getTabAt(1).setText(getString(R.string.selected_tab, String.valueOf(AppState.selectedCount)));
                                                AppState.selectedGoods.add(good);
                                            }
                                        }
                                    }
                                }
                                // Every parsed good goes into both lists, so filteredGoods starts
                                // unfiltered and index-aligned with allGoods.
                                AppState.filteredGoods.add(good);
                                AppState.allGoods.add(good);
                            }
                            if (isOthersData) {
                                // Strips the trailing "|", e.g. "^12|^14|" becomes "^12|^14", then
                                // splits it into ["", "12", "14"] for the state spinner.
                                if (tempGoods.size() > 0 && selectedGoodIds.length() > 0) {
                                    String tempString = selectedGoodIds.substring(0,selectedGoodIds.length() - 1);
                                    String[] parts = tempString.split("[^\\d]+");
                                    applyStateFilter(parts);
                                    AppState.pendingZoneFilter = false;
                                }
                            }
                            // Drop selections whose goods are no longer listed
                            if (AppState.selectedGoods.size() > 0) {
                                // Marks each kept selection in both lists and removes selections
                                // whose GoodID is no longer returned.
                                for (int b = 0; b < AppState.selectedGoods.size(); b++) {
                                    boolean find = false;
                                    for (int a = 0; a < AppState.allGoods.size(); a++) {
                                        if (AppState.allGoods.get(a).getGoodID() == AppState.selectedGoods.get(b).getGoodID()) {
                                            AppState.allGoods.get(a).setSelected(true);
                                            // Uses the allGoods index in filteredGoods, which
                                            // relies on both lists holding the same goods in the
                                            // same order, as they do right after the loop above.
                                            AppState.filteredGoods.get(a).setSelected(true);
                                            find = true;
                                        }
                                    }
                                    if (!find) {
                                        AppState.selectedGoods.remove(b);
                                        AppState.selectedCount--;
                                        tabLayout.getTabAt(1).setText(getString(R.string.selected_tab, String.valueOf(AppState.selectedCount)));
                                        // Stepping back after a removal revisits the slot the next
                                        // element shifted into; with [A,B,C], removing B at index
                                        // 1 moves C to 1, and b-- followed by b++ checks it.
                                        b--;
                                    }
                                }
                            }
                            filteredAdapter.notifyDataSetChanged();
                            allGoodsAdapter.notifyDataSetChanged();

                            // Bubble-sort the selected goods by priority
                            for (int b = 0; b < AppState.selectedGoods.size(); b++) {
                                // A stable ascending bubble sort, so equal priorities keep their
                                // order, e.g. priorities [3,1,2] end as [1,2,3].
                                for (int a = 0; a < (AppState.selectedGoods.size() - b - 1); a++) {
                                    if (AppState.selectedGoods.get(a).getPriority() > AppState.selectedGoods.get(a + 1).getPriority()) {
                                        Good temp = AppState.selectedGoods.get(a);
                                        AppState.selectedGoods.set(a,AppState.selectedGoods.get(a + 1));
                                        AppState.selectedGoods.set(a + 1,temp);
                                    }
                                }
                            }

                            AppState.selectionList.notifyDataSetChanged();
                        } else {
                            // An empty goods array zeroes the count and shows the empty view
                            // instead of the list.
                            AppState.selectedCount = 0;
                            goodsRecycler.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else if (serverResponse.getInt("Status") == 404) {
                        // Each of these statuses shows its own message and then finishes the host
                        // activity.
                        Toast.makeText(getActivity(),AppState.toDisplayText(getString(R.string.no_goods)), Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    } else if (serverResponse.getInt("Status") == 403) {
                        Toast.makeText(getActivity(),AppState.toDisplayText(getString(R.string.salon_in_gray_list)), Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    } else if (serverResponse.getInt("Status") == 405) {
                        Toast.makeText(getActivity(),AppState.toDisplayText(getString(R.string.salon_paused)), Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    // A missing or mistyped field shows the error view and zeroes the count; the
                    // finally block still relabels the tab and clears the flags.
                    AppState.selectedCount = 0;
                    goodsRecycler.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                } finally {
                    // Runs after every parse outcome, so the tab label, refresh indicator, loading
                    // flag and progress dialog are always reset once the try has begun.
                    tabLayout.getTabAt(1).setText(getString(R.string.selected_tab, String.valueOf(AppState.selectedCount)));
                    swipeRefresh.setRefreshing(false);
                    loading = false;
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                goodsRecycler.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
                AppState.selectedCount = 0;
                // Any network failure also closes the host activity.
                getActivity().finish();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", "YOUR_API_USERNAME");
                params.put("token", "YOUR_API_TOKEN");
                params.put("User", AppConfig.preferences.getString("USERNAME", ""));
                params.put("Pass", AppConfig.preferences.getString("PASSWORD", ""));
                params.put("AUTH", AppConfig.preferences.getString("AUTH", ""));
                params.put("Mobile", PrefsManager.getInstance().getString("mobile", ""));
                params.put("DeviceToken", PrefsManager.getInstance().getString("token", ""));

                if (!isOthersData) {
                    params.put("StateCode", getActivity().getIntent().getExtras().getString("SelectedState"));
                } else {
                    params.put("TurnID", getActivity().getIntent().getExtras().getString("TurnID"));
                    params.put("SalonID", getActivity().getIntent().getExtras().getString("SalonID"));
                }
                return params;
            }
        };
        // Disables Volley's response cache, so each reload asks the server again.
        req.setShouldCache(false);
        if (!silentLoad)
            progressDialog.show();

        RequestManager.getInstance(getActivity()).addToRequestQueue(req);
    }

    /**
     * Rebuilds filteredGoods from allGoods. Good type and company match by substring, so an empty
     * field matches every good. The state tag must equal the target state code, the vehicle text
     * must contain the spinner text, and the weight must be at most the entered value (0: any).
     */
    private void filterGoods() {
        // Both branches end with an adapter notify, so the visible list always matches the rebuilt
        // filteredGoods.
        AppState.filteredGoods.clear();
        // No filter set: show every good
        if (Integer.valueOf(stateSpinner.getTag().toString()) == -1 && Integer.valueOf(vehicleSpinner.getTag().toString()) == -1
                && goodTypeEdit.getText().toString().length() < 1 && companyEdit.getText().toString().length() < 1
                && weightEdit.getText().toString().length() < 1) {
            AppState.filteredGoods.addAll(AppState.allGoods);
            filteredAdapter.notifyDataSetChanged();
        } else {
            // The state check compares the spinner tag with the target code, while the vehicle
            // check matches the spinner's display text inside the good's vehicle text. For
            // example, with state tag 12, vehicle -1 and weight "10", a good bound for 12 weighing
            // 8 is kept and one weighing 12 is dropped.
            for (int i = 0; i < AppState.allGoods.size(); i++) {
                if (AppState.allGoods.get(i).getGoodType().contains(goodTypeEdit.getText().toString()) && AppState.allGoods.get(i).getCompanyName().contains(companyEdit.getText().toString())) {
                    if (Integer.valueOf(stateSpinner.getTag().toString()) != -1) {
                        if (AppState.allGoods.get(i).getTargetStateCode() == Integer.valueOf(stateSpinner.getTag().toString())) {
                            if (Integer.valueOf(vehicleSpinner.getTag().toString()) != -1) {
                                if (AppState.allGoods.get(i).getVehicleText().contains(vehicleSpinner.getText().toString())) {
                                    if (weightEdit.getText().toString().length() > 0 && Float.valueOf(weightEdit.getText().toString()) > 0) {
                                        if (AppState.allGoods.get(i).getWeight() <= Float.valueOf(weightEdit.getText().toString())) {
                                            AppState.filteredGoods.add(AppState.allGoods.get(i));
                                        }
                                    } else {
                                        AppState.filteredGoods.add(AppState.allGoods.get(i));
                                    }
                                }
                            } else {
                                if (weightEdit.getText().toString().length() > 0 && Float.valueOf(weightEdit.getText().toString()) > 0) {
                                    if (AppState.allGoods.get(i).getWeight() <= Float.valueOf(weightEdit.getText().toString())) {
                                        AppState.filteredGoods.add(AppState.allGoods.get(i));
                                    }
                                } else {
                                    AppState.filteredGoods.add(AppState.allGoods.get(i));
                                }
                            }
                        }
                    } else if (Integer.valueOf(vehicleSpinner.getTag().toString()) != -1) {
                        if (AppState.allGoods.get(i).getVehicleText().contains(vehicleSpinner.getText().toString())) {
                            if (weightEdit.getText().toString().length() > 0 && Float.valueOf(weightEdit.getText().toString()) > 0) {
                                if (AppState.allGoods.get(i).getWeight() <= Float.valueOf(weightEdit.getText().toString())) {
                                    AppState.filteredGoods.add(AppState.allGoods.get(i));
                                }
                            } else {
                                AppState.filteredGoods.add(AppState.allGoods.get(i));
                            }
                        }
                    } else {
                        if (weightEdit.getText().toString().length() > 0 && Float.valueOf(weightEdit.getText().toString()) > 0) {
                            if (AppState.allGoods.get(i).getWeight() <= Float.valueOf(weightEdit.getText().toString())) {
                                AppState.filteredGoods.add(AppState.allGoods.get(i));
                            }
                        } else {
                            AppState.filteredGoods.add(AppState.allGoods.get(i));
                        }
                    }
                }
            }
            filteredAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With filterOnly true the filter runs in memory. Otherwise both lists are emptied and the
     * adapters notified before the fetch, so no stale rows show while the request is pending.
     */
    private void refreshGoods(boolean filterOnly) {
        if (filterOnly) {
            filterGoods();
        } else {
            AppState.filteredGoods.clear();
            AppState.allGoods.clear();
            filteredAdapter.notifyDataSetChanged();
            allGoodsAdapter.notifyDataSetChanged();
            loadGoods(runType == 3);
        }
    }

    /**
     * Index 0 is skipped because it holds the empty piece before a leading separator. Each new id
     * is added once to selectedZoneIds, matching zones are appended to stateItems in zone-list
     * order, the state spinner is re-initialized, and all vehicle loader types are appended to
     * vehicleItems.
     */
    private void applyStateFilter(final String[] parts) {
        for (int x = 1; x < parts.length; x++) {
            if (!selectedZoneIds.contains(Integer.valueOf(parts[x])))
                selectedZoneIds.add(Integer.valueOf(parts[x]));
        }
        for (int x = 0; x < zones.size(); x++) {
            for (int b = 0; b < selectedZoneIds.size(); b++) {
                // Runs in zone order rather than input order, so the spinner lists states in the
                // "StateName" order of the repository query.
                if (zones.get(x).getZoneID() == selectedZoneIds.get(b)) {
                    stateItems.add(new KeyValuePair(zones.get(x).getZoneID(), zones.get(x).getZoneTitle()));
                }
            }
        }
        stateSpinner.init(getActivity(),stateItems, 2);
        vehicleTypes = vehicleTypeRepository.getAllVehicleLoaderTypes();
        for (int x = 0; x < vehicleTypes.size(); x++) {
            vehicleItems.add(new KeyValuePair(vehicleTypes.get(x).getId(), vehicleTypes.get(x).getType()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes the visible list when this page becomes visible, e.g. after selections changed
        // elsewhere; calls made before onCreateView are skipped.
        if (isVisibleToUser && rootView != null) {
            filteredAdapter.notifyDataSetChanged();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reads the weight field as a whole number; empty text or a decimal such as "2.5" gives 0, so
     * the minus button stops and the plus button restarts from 1.
     */
    private int currentWeight() {
        try {
            return Integer.parseInt(weightEdit.getText().toString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
