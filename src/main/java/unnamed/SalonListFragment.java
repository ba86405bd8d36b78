/*
 * Shows the salons of one state in a list, fetched with Volley and parsed from a JSON array.
 * onCreateView builds the view once, connects the adapter, a scroll-to-top button and
 * swipe-to-refresh, then starts the first load. A refresh goes through resetAndLoad, which empties
 * the shared salonList before loading again. The "RunType" argument picks the toolbar text in
 * onResume, the request path and the Turn/CheckVehicle flags, and whether the selected local
 * vehicle or the vehicle codes passed in the arguments are sent. Every response appends to the
 * list the adapter reads, then shows the list, empty or error view and clears the loading flag.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.quatenex.dataobject.SalonList;
import ir.quatenex.dataobject.VehicleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three request paths share the same fields: they append to salonList, toggle the same three
 * views and release the same loading flag, so only one load should run at a time.
 */
public class SalonListFragment extends Fragment {
    RecyclerView recyclerView;
    SalonAdapter adapter;
	ProgressBar progressBar;
    TextView titleView, subtitleView;
    Toolbar toolbar;
	/**
	 * Starts at 1, goes up by one on each response whose body reaches the parsing step, empty or
	 * not, and is set back to 1 by resetAndLoad.
	 */
	int pageIndex = 1;
    /**
     * The adapter is built with this same list object, so items appended here show up once
     * adapter.refreshItems() runs, and clearing it empties the screen after the next refresh.
     */
    List<SalonList> salonList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private boolean loaded = false;
    /**
     * Set to true before every load and set back to false in each outcome: rows parsed, empty
     * array, JSON failure and network error. While it is true, a swipe refresh is ignored.
     */
    private boolean loading = false;
    /**
     * Set to true by resetAndLoad and cleared by the first response that arrives after it.
     */
    private boolean firstLoad = true;
	/**
	 * Local vehicle store. loadSalons asks it whether a vehicle is selected, and
	 * loadSalonsByVehicle uses it to turn numeric codes into type names.
	 */
	VehicleDao database = new VehicleDao();
    /**
     * Kept across view destruction so onCreateView can hand back the same view tree instead of
     * inflating and loading again.
     */
    private View rootView;
    private View emptyView;
    private View errorView;
    private TextView emptyText;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Stays -1 when there are no arguments. With -1, onResume shows the default title, and the
     * state-only request gets no Turn/CheckVehicle pair because none of its branches match.
     */
    private int runType = -1;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, and it passes
     * data through getArguments() instead.
     */
    public SalonListFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, wiring and the first load run only while rootView is still null. Later calls
        // return the cached view, so the list contents and scroll position survive and no second
        // request goes out.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_salon_list, container, false);
            if (getArguments() != null)
                runType = getArguments().getInt("RunType");

            progressBar = rootView.findViewById(R.id.progress_bar);
            swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
            emptyView = rootView.findViewById(R.id.empty_view);
            emptyText = emptyView.findViewById(R.id.empty_text);
            // The empty-state text comes from the empty_state format string, with a fixed phrase
            // filled in as its argument.
            emptyText.setText(getString(R.string.empty_state, "سالنی در این استان"));
            errorView = rootView.findViewById(R.id.error_view);
            final FloatingActionButton fab = rootView.findViewById(R.id.fab);
            recyclerView = rootView.findViewById(R.id.recycler_view);
            // The adapter gets the list by reference, the run type again and the whole arguments
            // bundle, so it can act on the same mode the fragment uses.
            adapter = new SalonAdapter(getActivity(), salonList, getArguments().getInt("RunType"), getArguments());
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            // Tells RecyclerView that changes to its items never change its own size, which lets
            // it skip a relayout of the parent when items change.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // With nested scrolling off, the list does not send its scroll to a scrolling parent
            // such as a collapsing toolbar.
            recyclerView.setNestedScrollingEnabled(false);

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerView.smoothScrollToPosition(0);
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // The value is the last visible adapter position. The button shows once
                    // position 2 (the third row) is on screen, e.g. last visible 1 hides it and 3
                    // shows it.
                    int firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (firstVisibleItemPosition >= 2) {
                        fab.show();
                    } else {
                        fab.hide();
                    }


                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            // A pull-to-refresh starts a full reload only when no request is in flight. Otherwise
            // the gesture does nothing, so responses cannot overlap and add the same rows twice.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!loading) {
                        loading = true;
                        // Refresh loads the same way as the first load (loadFirstPage).
                        resetAndLoad();
                    }
                }
            });

            // Marked as loading before the first request, so a pull during the initial fetch is
            // ignored.
            loading = true;
            loadFirstPage();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The cached rootView is detached from its old container because onCreateView returns it
        // again later, and a view cannot be added to a second parent while it still has one. This
        // removes every child of that container, not only rootView.
        if (rootView != null) {
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The toolbar is looked up in the host activity on each resume. Mode 5 shows select texts,
        // 4 shows delete texts, 3 shows view texts, 6 leaves the toolbar untouched and any other
        // value, -1 included, shows the default title.
        if (runType == 5) {
            toolbar = getActivity().findViewById(R.id.toolbar);
            titleView = toolbar.findViewById(R.id.title);
            subtitleView = toolbar.findViewById(R.id.subtitle);
            titleView.setText(getString(R.string.title_salon_list_select));
            subtitleView.setText(getString(R.string.instructions_select_salon));
            subtitleView.setVisibility(View.VISIBLE);
        } else if (runType == 4) {
            toolbar = getActivity().findViewById(R.id.toolbar);
            titleView = toolbar.findViewById(R.id.title);
            subtitleView = toolbar.findViewById(R.id.subtitle);
            titleView.setText(getString(R.string.title_salon_list_delete));
            subtitleView.setText(getString(R.string.instructions_empty_state));
            subtitleView.setVisibility(View.VISIBLE);
        } else if (runType == 3 || runType == 6) {
            if (runType != 6){
            toolbar = getActivity().findViewById(R.id.toolbar);
            titleView = toolbar.findViewById(R.id.title);
            subtitleView = toolbar.findViewById(R.id.subtitle);
            titleView.setText(getString(R.string.title_salon_list_view));
            subtitleView.setText(getString(R.string.instructions_empty_state));
            subtitleView.setVisibility(View.VISIBLE);}
        } else {
            toolbar = getActivity().findViewById(R.id.toolbar);
            titleView = toolbar.findViewById(R.id.title);
            subtitleView = toolbar.findViewById(R.id.subtitle);
            titleView.setText(getString(R.string.title_salon_list_default));
            subtitleView.setText(getString(R.string.instructions_empty_state));
            subtitleView.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    private void loadSalons() {
        // With no selected vehicle or no stored vehicles, the request is filtered by state only.
        // Otherwise the else branch reads the selected vehicle from the database and adds its
        // capacity and loader type to the query.
        if ((database.getSelectedVehicle() == null) || (database.getAllVehicles().size() == 0)) {
            String url;
            // Mode 6 uses a different endpoint from the other modes and always sends Turn=0 and
            // CheckVehicle=0.
            if (runType == 6) {
                url = "https://app.example/apiDriver/getOnlineWithShowGoodsInAppSalonsForState?" +
                        "username=android_client" +
                        "&token=YOUR_API_TOKEN" +
                        "&StateCode=" + getArguments().getInt("StateXID") +
                        "&DeviceToken=" + AppState.getDeviceToken() +
                        "&Mobile=" + AppState.getMobile();

                    url += "&Turn=" + 0 + "&CheckVehicle=" + 0; }
            else {
            url = "https://app.example/apiDriver/getOnlineSalonsForState?" +
                    "username=android_client" +
                    "&token=YOUR_API_TOKEN" +
                    "&StateCode=" + getArguments().getInt("StateXID") +
                    "&DeviceToken=" + AppState.getDeviceToken() +
                    "&Mobile=" + AppState.getMobile();
                // Flag mapping: modes 1 and 2 send Turn=1&CheckVehicle=1, modes 3 to 6 send 0 and
                // 0, and any other value appends neither parameter.
                if (runType == 1 || runType == 2) {
                    url += "&Turn=" + 1 + "&CheckVehicle=" + 1;
                } else if (runType == 3) {
                    url += "&Turn=" + 0 + "&CheckVehicle=" + 0;
                } else if (runType == 4) {
                    url += "&Turn=" + 0 + "&CheckVehicle=" + 0;
                } else if (runType == 5) {
                    url += "&Turn=" + 0 + "&CheckVehicle=" + 0;
                } else if (runType == 6) {
                    url += "&Turn=" + 0 + "&CheckVehicle=" + 0;
                }
            }
            // A GET that hands back the raw body as a String. The listener parses it into rows,
            // and the error listener covers network and HTTP failures.
            ApiRequest jsonOblect = new ApiRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // This runs before the parse, so the counter moves even when the body
                        // turns out to be empty or not JSON.
                        pageIndex++;
                        progressBar.setVisibility(View.GONE);
                        if (firstLoad) {
                            firstLoad = false;
                        }

                        // A body that is not a JSON array throws JSONException and lands in the
                        // catch below, which shows the error view.
                        JSONArray jsonArray = new JSONArray(response);

                        // Only a non-empty array shows the list. An empty array hides the list and
                        // shows the empty view, while leaving any rows already in salonList in
                        // place.
                        if (jsonArray.length() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SalonList item = new SalonList();
                                // Each key is read with a strict getter, so a missing key or a
                                // value of the wrong type throws mid-loop. Rows added before that
                                // stay in salonList, but refreshItems is not called and the error
                                // view is shown.
                                item.setTerminalID(jsonObject.getInt("TerminalID"));
                                item.setTerminalName(jsonObject.getString("TerminalName"));
                                item.setSalonID(jsonObject.getInt("SalonID"));
                                item.setSalonName(jsonObject.getString("SalonName"));
                                item.setStateCode(jsonObject.getString("StateCode"));
                                item.setStateName(jsonObject.getString("StateName"));
                                item.setCityCode(jsonObject.getString("CityCode"));
                                item.setCityName(jsonObject.getString("CityName"));
                                item.setPhone(jsonObject.getString("Phone"));
                                item.setAddress(jsonObject.getString("Address"));
                                item.setPrice(jsonObject.getString("TurnPrice"));
                                item.setPrintPrice(jsonObject.getString("TurnPricePrint"));
                                item.setAllocationPrice(jsonObject.getString("AllocationPrice"));
								item.setPreTurnCount(jsonObject.getInt("PreTurnCount"));
                                item.setCurrentValidTurnID(jsonObject.getLong("CurrentValidTurnID"));
                                item.setTurnNum(jsonObject.getLong("TurnNum"));
                                salonList.add(item);

                            }

                            // The adapter is refreshed once per response, after all rows are
                            // appended, not once per row.
                            adapter.refreshItems();
                            loaded = true;
                            swipeRefresh.setRefreshing(false);
                            loading = false;
                        } else {
                            swipeRefresh.setRefreshing(false);
                            loading = false;
                            recyclerView.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        // A parse failure gets the same screen state as a network error: the
                        // progress bar and list are hidden, the error view is shown and the
                        // loading flag is released.
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                        e.printStackTrace();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Called for network or HTTP failures. The error view replaces the list, and
                    // loading is cleared so the user can pull to retry.
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    loading = false;
                }
            });

            // The request goes on the app-wide queue from RequestManager, so this method returns
            // at once and the listeners above run later.
            RequestManager.getInstance(getActivity()).addToRequestQueue(jsonOblect);
						
			} else {
			// Picks the vehicle row with Selected = 1 and adds the English type names of its
			// capacity and loader type. Those two columns come after all Vehicle columns, so
			// indexes 19 and 20 match them only while Vehicle has exactly 19 columns.
			Cursor res = database.rawQuery("SELECT Vehicle.*, VehicleCapacity.EnglishType, VehicleLoaderType.EnglishType FROM Vehicle " +
				"INNER JOIN VehicleCapacity ON Vehicle.VehicleCapacityID = VehicleCapacity.ID " +
				"INNER JOIN VehicleLoaderType ON Vehicle.VehicleLoaderTypeID = VehicleLoaderType.ID Where Selected = 1");
			// Only the first row is read, so if more than one vehicle has Selected = 1, the first
			// one the query returns is used.
			res.moveToFirst();
            String vehicleCapacityCode = res.getString(19);
            String vehicleLoaderTypeCode = res.getString(20);

            // Same endpoint as the state-only request, plus the vehicle capacity and loader type
            // names read from the cursor.
            String url = "https://app.example/apiDriver/getOnlineSalonsForState?" +
                    "username=android_client" +
                    "&token=YOUR_API_TOKEN" +
                    "&StateCode=" + getArguments().getInt("StateXID") +
                    "&VehicleCapacity=" + vehicleCapacityCode +
                    "&VehicleLoaderType=" + vehicleLoaderTypeCode +
                    "&DeviceToken=" + AppState.getDeviceToken() +
                    "&Mobile=" + AppState.getMobile();

            // Same mode-to-flag mapping as the state-only request: modes 1 and 2 send 1 and 1,
            // modes 3 to 6 send 0 and 0, and any other mode sends nothing.
            if (runType == 1 || runType == 2)
                url += "&Turn=" + 1 + "&CheckVehicle=" + 1;
            else if (runType == 3)
                url += "&Turn=" + 0 + "&CheckVehicle=" + 0;
            else if (runType == 4)
                url += "&Turn=" + 0 + "&CheckVehicle=" + 0;
            else if (runType == 5)
                url += "&Turn=" + 0 + "&CheckVehicle=" + 0;
            else if (runType == 6)
                url += "&Turn=" + 0 + "&CheckVehicle=" + 0;
            // The two values are already copied into strings, so the cursor can be closed before
            // the request is built.
            res.close();
            // Response handling matches the state-only request row for row, including
            // CurrentValidTurnID and TurnNum.
            ApiRequest jsonOblect = new ApiRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        pageIndex++;
                        progressBar.setVisibility(View.GONE);
                        if (firstLoad) {
                            firstLoad = false;
                        }

                        JSONArray jsonArray = new JSONArray(response);

                        if (jsonArray.length() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SalonList item = new SalonList();
                                item.setTerminalID(jsonObject.getInt("TerminalID"));
                                item.setTerminalName(jsonObject.getString("TerminalName"));
                                item.setSalonID(jsonObject.getInt("SalonID"));
                                item.setSalonName(jsonObject.getString("SalonName"));
                                item.setStateCode(jsonObject.getString("StateCode"));
                                item.setStateName(jsonObject.getString("StateName"));
                                item.setCityCode(jsonObject.getString("CityCode"));
                                item.setCityName(jsonObject.getString("CityName"));
                                item.setPhone(jsonObject.getString("Phone"));
                                item.setAddress(jsonObject.getString("Address"));
                                item.setPrice(jsonObject.getString("TurnPrice"));
                                item.setPrintPrice(jsonObject.getString("TurnPricePrint"));
                                item.setAllocationPrice(jsonObject.getString("AllocationPrice"));
								item.setPreTurnCount(jsonObject.getInt("PreTurnCount"));
                                item.setCurrentValidTurnID(jsonObject.getLong("CurrentValidTurnID"));
                                item.setTurnNum(jsonObject.getLong("TurnNum"));
                                salonList.add(item);

                            }
                            adapter.refreshItems();
                            loaded = true;
                            swipeRefresh.setRefreshing(false);
                            loading = false;
                        } else {
                            swipeRefresh.setRefreshing(false);
                            loading = false;
                            recyclerView.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                        e.printStackTrace();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    loading = false;
                }
            });

            RequestManager.getInstance(getActivity()).addToRequestQueue(jsonOblect);
            res.close();
        }
    }

    /**
     * Used for mode 2. It turns the numeric capacity and loader codes into their English type
     * names through VehicleDao and always asks with Turn=1 and CheckVehicle=1, whatever vehicle is
     * marked selected locally.
     */
    private void loadSalonsByVehicle(int vehicleCapacityCode, int vehicleLoaderTypeCode) {
        new VehicleType();

		// Both lookups take the id as a string. The name comes from the getEnglishType() of the
		// returned object, which is what the server query expects, as in the cursor path.
		String vehicleCapacityType = database.getVehicleCapacityById(String.valueOf(vehicleCapacityCode)).getEnglishType();
		String vehicleLoaderType = database.getVehicleLoaderTypeById(String.valueOf(vehicleLoaderTypeCode)).getEnglishType();
		
		// Unlike the other two requests, this one sends the phone number under the key "mobile" in
		// lower case.
		String url = "https://app.example/apiDriver/getOnlineSalonsForState?" +
                "username=android_client" +
                "&token=YOUR_API_TOKEN" +
                "&StateCode=" + getArguments().getInt("StateXID") +
                "&VehicleCapacity=" + vehicleCapacityType +
                "&VehicleLoaderType=" + vehicleLoaderType +
                "&Turn=" + 1 + "&CheckVehicle=" + 1 +
                "&DeviceToken=" + AppState.getDeviceToken() +
                "&mobile=" + AppState.getMobile();

        ApiRequest jsonOblect = new ApiRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pageIndex++;
                    progressBar.setVisibility(View.GONE);
                    if (firstLoad) {
                        firstLoad = false;
                    }

                    // A non-array body throws here and is handled by the catch, just like in
                    // loadSalons.
                    JSONArray jsonArray = new JSONArray(response);

                    if (jsonArray.length() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        // This parser reads the fields up to PreTurnCount only. CurrentValidTurnID
                        // and TurnNum are not set on these items.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SalonList item = new SalonList();
                            item.setTerminalID(jsonObject.getInt("TerminalID"));
                            item.setTerminalName(jsonObject.getString("TerminalName"));
                            item.setSalonID(jsonObject.getInt("SalonID"));
                            item.setSalonName(jsonObject.getString("SalonName"));
                            item.setStateCode(jsonObject.getString("StateCode"));
                            item.setStateName(jsonObject.getString("StateName"));
                            item.setCityCode(jsonObject.getString("CityCode"));
                            item.setCityName(jsonObject.getString("CityName"));
                            item.setPhone(jsonObject.getString("Phone"));
                            item.setAddress(jsonObject.getString("Address"));
                            item.setPrice(jsonObject.getString("TurnPrice"));
                            item.setPrintPrice(jsonObject.getString("TurnPricePrint"));
                            item.setAllocationPrice(jsonObject.getString("AllocationPrice"));
							item.setPreTurnCount(jsonObject.getInt("PreTurnCount"));
                            salonList.add(item);

                        }
                        // One adapter refresh after the whole batch, and then the loading flag is
                        // released so a swipe refresh is possible again.
                        adapter.refreshItems();
                        loaded = true;
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                    } else {
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                        recyclerView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // JSON failures show the error view the same way network errors do below.
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    loading = false;
                    e.printStackTrace();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure for the vehicle-filtered request. It gives the same view
                // state as the other two error listeners.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
                loading = false;
            }
        });

        RequestManager.getInstance(getActivity()).addToRequestQueue(jsonOblect);
    }

    /**
     * The caller must already have set loading to true, because this method does not. It clears
     * AppState.selectedIndex to -1, empties salonList and refreshes the adapter so the old rows
     * disappear before the new request. It then resets pageIndex and firstLoad and loads again
     * through loadFirstPage.
     */
    private void resetAndLoad() {
        AppState.selectedIndex = -1;
        salonList.clear();
        adapter.refreshItems();
		pageIndex = 1;
        firstLoad = true;
        loadFirstPage();
    }

    /**
     * runType 2 asks by the vehicle in its arguments, the others through loadSalons. Both codes
     * arrive as strings and are parsed here. A missing or non-numeric value throws
     * NumberFormatException before any request is made.
     */
    private void loadFirstPage() {
        // For example, VCapacityCode "3" and VLoaderCode "7" become 3 and 7 and go to
        // loadSalonsByVehicle. Every other mode, -1 included, goes to loadSalons.
        if (runType == 2) {
            int VCapacityID = Integer.valueOf(getArguments().getString("VCapacityCode"));
            int VLoaderID = Integer.valueOf(getArguments().getString("VLoaderCode"));
            loadSalonsByVehicle(VCapacityID, VLoaderID);
        } else
            loadSalons();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds one fixed string entry to the saved state before the superclass saves its own.
        // Nothing in this class reads the entry back.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

        super.onSaveInstanceState(outState);
    }
}
