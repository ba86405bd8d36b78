/*
 * Shows allocations page by page from a JSON endpoint fetched through Volley. onCreateView builds
 * the views once and calls reload, which clears the shared list and calls fetchAllocations. Each
 * response parses its Data rows into Allocation objects and appends them to that list, which the
 * adapter displays. A scroll listener asks for the next page when the last loaded rows come into
 * view, and a swipe runs reload again. fetchAllocations may run only after onCreateView has bound
 * the views its callbacks change.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.quatenex.dataobject.Allocation;
import ir.quatenex.dataobject.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Paged list of allocations loaded from the server, with pull-to-refresh and load-more on scroll.
 * Each instance keeps its own list and adapter.
 */
public class AllocationListFragment extends Fragment {
    /**
     * Cached root view. onCreateView inflates and wires everything only while this is null, so
     * when the view is created again the same views, list, adapter and listeners are reused and no
     * new load starts.
     */
    private View rootView;
    RecyclerView recyclerView;
    public AllocationListAdapter allocationAdapter;
    public List<Allocation> allocations = new ArrayList<>();
    LinearLayoutManager layoutManager;
    int lastVisiblePosition, visibleChildCount, totalItemCount;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View errorView, emptyView;
    private FloatingActionButton scrollToTopButton;
    Toolbar toolbar;
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    /**
     * Stays "0" unless the arguments supply SalonID. It is sent as SalonID in every request, and
     * onResume treats "0" as the main list.
     */
    String salonId = "0";
    /**
     * Load-more gate, false until a page with a positive total has been handled. The scroll
     * listener clears it before fetching, and a successful response sets it again. The empty,
     * parse-failure and network-error branches leave it unchanged, so a failed load-more stays
     * blocked until a later successful response.
     */
    boolean canLoadMore = false;
    /**
     * Set by the swipe listener and cleared in every branch of a current response, so more swipe
     * gestures during a reload start no second reload.
     */
    boolean isRefreshing = false;
    /**
     * True until the first page of the current reload is answered. While it is true the request
     * sends GetCount=true, and the response's Total and Max are copied into AppState.
     */
    boolean firstPage = true;
    /**
     * Page number sent as Offset. reload() resets it to 1 and each response to the latest
     * reload adds one.
     */
    int nextOffset = 1;
    /**
     * Generation of the current reload. Each request captures it and reload increments it, so
     * callbacks of older requests return at once. Example: a load-more request captures 1, the
     * user swipes and the counter becomes 2, and the late response then neither appends rows nor
     * advances nextOffset.
     */
    int requestGeneration = 0;
    User currentUser = new User();

    /**
     * Builds one GET request and adds it to the shared RequestManager queue. Its query carries the
     * page in Offset, whether counts are wanted, the page size from AppState.max, the mobile and
     * device token from AppState, and salonId. Both callbacks change views directly, so
     * recyclerView, swipeRefreshLayout and the state views must already be set.
     */
    private void fetchAllocations() {
        int stateFlag = AppState.stateFlag;
        String mobile = AppState.getMobile();
        String DeviceToken = AppState.getDeviceToken();
        // Snapshot that both callbacks compare with the live counter, so answers to requests made
        // before a later reload are dropped.
        final int generation = requestGeneration;
        JsonObjectRequest jsArrayRequest = new JsonObjectRequest(Request.Method.GET,
                "https://app.example/apiDriver/getAllAllocations?username=API_USERNAME&token=API_TOKEN&Offset=" + nextOffset +
                        "&GetCount=" + (firstPage ? "true" : "false") +
                        "&Max=" + AppState.max + "&Mobile=" + mobile +
                        "&DeviceToken=" + DeviceToken + "&SalonID=" + salonId, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (generation != requestGeneration) {
                    return;
                }
                try {
                    // Advanced before parsing, so a page whose body fails to parse still counts
                    // and the next load-more asks for the page after it. Example: reload sets 1,
                    // the first answer makes it 2, and the next scroll requests Offset=2.
                    nextOffset++;
                    if (firstPage) {
                        // Read only for the first page. Later pages reuse these values, and Max
                        // becomes the page size sent with each following request.
                        AppState.total = response.getJSONObject("Response").getInt("Total");
                        AppState.max = response.getJSONObject("Response").getInt("Max");
                        firstPage = false;
                    }
                    JSONArray array = response.getJSONObject("Response").getJSONArray("Data");
                    // The branch follows the stored Total, not this page's row count, so a later
                    // page with no rows still takes the success path and re-arms load-more.
                    if (AppState.total > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        // Rows go into the list one by one. A missing or malformed field
                        // throws and shows the error view, and rows added before the failure stay
                        // in the list.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);

                            Allocation allocation = new Allocation();
                            allocation.setAllocationDate(object.getString("AllocationDate"));
                            // Numeric fields are read as strings and then parsed. A non-numeric
                            // value throws NumberFormatException, and the catch below turns it
                            // into the error view.
                            allocation.setAllocationID(Long.valueOf(object.getString("AllocationID")));
                            allocation.setAllocationTime(object.getString("AllocationTime"));
                            allocation.setLoadingDate(object.isNull("LoadingDate") ? "" : object.getString("LoadingDate"));
                            allocation.setLoadingTime(object.isNull("LoadingTime") ? "" : object.getString("LoadingTime"));
                            allocation.setAmount(object.getDouble("Amount"));
                            allocation.setCarTag(object.getString("CarTag"));
                            allocation.setCarTagSeries(object.getString("CarTagSeries"));
                            allocation.setCityName(object.getString("CityName"));
                            allocation.setCompanyID(object.getString("CompanyID"));
                            allocation.setCompanyName(object.getString("CompanyName"));
                            allocation.setCompanyPhone(object.getString("CompanyPhone"));
                            allocation.setDriverFName(object.getString("DriverFName"));
                            allocation.setDriverLName(object.getString("DriverLName"));
                            allocation.setDriverSmartNumber(object.getString("DriverSmartNumber"));
                            allocation.setPrice(Long.valueOf(object.getString("Price")));
                            allocation.setGoodDescription(object.getString("GoodDescription"));
                            allocation.setGoodID(Long.valueOf(object.getString("GoodID")));
                            allocation.setGoodType(object.getString("GoodType"));
                            allocation.setSalonName(object.getString("SalonName"));
                            allocation.setShipmentType(Integer.valueOf(object.getString("ShipmentType")));
                            allocation.setBillIssuePlace(object.getString("BillIssuePlace"));
                            allocation.setWeight((float) object.getDouble("Weight"));
                            allocation.setStateCode(Integer.valueOf(object.getString("StateCode")));
                            allocation.setStateName(object.getString("StateName"));
                            allocation.setStatus(Integer.valueOf(object.getString("Status")));
                            allocation.setTargetCityName(object.getString("TargetCityName"));
                            allocation.setTargetStateCode(Integer.valueOf(object.getString("TargetStateCode")));
                            allocation.setTargetStateName(object.getString("TargetStateName"));
                            allocation.setTurnID(object.isNull("TurnID") ? 0 : object.getLong("TurnID"));
                            allocation.setAllocationType(object.getInt("AllocationType"));

                            if (object.isNull("TerminalName"))
                                allocation.setTerminalName("");
                            else
                                allocation.setTerminalName(object.getString("TerminalName"));

                            // A null TerminalID is stored as -1, while null SalonID and TurnID
                            // become 0.
                            if (object.isNull("TerminalID"))
                                allocation.setTerminalID(-1L);
                            else
                                allocation.setTerminalID(Long.valueOf(object.getString("TerminalID")));

                            allocation.setVehicleSmartNumber(object.getString("VehicleSmartNumber"));
                            allocation.setSalonID((object.isNull("SalonID") ? 0 : Long.valueOf(object.getString("SalonID"))));
                            allocation.setTurnID((object.isNull("TurnID") ? 0 : Long.valueOf(object.getString("TurnID"))));
                            allocation.setVehicleCapacityName(object.getString("VehicleCapacityName"));
                            allocation.setVehicleLoaderName(object.getString("VehicleLoaderTypeName"));

                            // Only the exact string "1" counts as verified; any other value,
                            // "true" included, gives false.
                            allocation.setVerifiedByDriver(object.getString("VerifiedByDriver").equals("1"));
                            allocations.add(allocation);
                        }
                        allocationAdapter.notifyDataSetChanged();
                        canLoadMore = true;
                        swipeRefreshLayout.setRefreshing(false);
                        isRefreshing = false;
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // A total of zero shows the empty view. The scroll listener then fetches
                        // nothing more, because the list size equals the total.
                        swipeRefreshLayout.setRefreshing(false);
                        isRefreshing = false;
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any parse failure, a missing Response object included, hides the list and
                    // shows the error view.
                    recyclerView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    isRefreshing = false;
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (generation != requestGeneration) {
                    return;
                }
                // Network and HTTP failures of the current generation show the error view, the
                // same way a parse failure does.
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
            }
        });
        RequestManager.getInstance(getActivity()).addToRequestQueue(jsArrayRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            boolean isSalon = false;
            // Arguments select salon mode: the salon toolbar with its back title hidden, and an
            // adapter built with isSalon true. Without arguments, the main toolbar's icon and
            // title are kept for onResume to fill.
            if (getArguments() != null) {
                salonId = getArguments().getString("SalonID");
                toolbar = getActivity().findViewById(R.id.salonToolbar);
                ((TextView) toolbar.findViewById(R.id.backTitle)).setVisibility(View.GONE);
                isSalon = true;
            } else {
                toolbar = getActivity().findViewById(R.id.mainToolbar);
                iconView = toolbar.findViewById(R.id.toolbarImage);
                titleView = toolbar.findViewById(R.id.title);
            }
            rootView = inflater.inflate(R.layout.fragment_list_allocation, container, false);
            currentUser = new UserRepository().getUser();
            recyclerView = rootView.findViewById(R.id.recyclerView);
            allocationAdapter = new AllocationListAdapter(getActivity(), allocations, isSalon);
            recyclerView.setAdapter(allocationAdapter);
            swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            errorView = rootView.findViewById(R.id.state_error);
            emptyView = rootView.findViewById(R.id.state_empty);
            scrollToTopButton = rootView.findViewById(R.id.scrollToTopButton);
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);

            scrollToTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerView.smoothScrollToPosition(0);
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Loads more only when the gate allows it and the list is shorter than the
                    // server Total. Example: Total 25, 10 rows loaded, 5 children shown from
                    // position 5; 5 + 5 >= 10, so the next page is fetched.
                    if (canLoadMore && AppState.total != allocations.size()) {
                        visibleChildCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        if (visibleChildCount + lastVisiblePosition >= totalItemCount) {
                            // Cleared before the request, so more scroll events cannot request the
                            // same page again while it is in flight.
                            canLoadMore = false;
                            fetchAllocations();
                        }
                    }
                    // The scroll-to-top button appears once the first visible row is at position 2
                    // or later.
                    if (layoutManager.findFirstVisibleItemPosition() >= 2) {
                        scrollToTopButton.show();
                    } else {
                        scrollToTopButton.hide();
                    }
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            if (!isRefreshing) {
                                // INVISIBLE hides the old rows but keeps their space while the
                                // list is rebuilt; the success branch shows the list again.
                                recyclerView.setVisibility(View.INVISIBLE);
                                isRefreshing = true;
                                reload();
                            }
                        }
                    }
            );
            reload();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes every child of the old container, the cached rootView included, so the next
        // onCreateView can return rootView again. A view that still has a parent cannot be added
        // to another one.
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
        // -1 is the Max sent with the first request. The first-page response replaces it with the
        // server's value, which later pages keep.
        if (firstPage) {
            AppState.max = -1;
        }
        // RunType 1 shows the today title, subtitle and icon. Otherwise the main list (salonId
        // "0") gets the default title and icon, and salon mode leaves the toolbar as onCreateView
        // set it.
        if (getArguments() != null && getArguments().getInt("RunType") == 1) {
            titleView.setText(getString(R.string.today_allocations));
            subtitleView.setText(getString(R.string.account_available_main));
            iconView.setImageResource(R.drawable.card_empty_today_alloc);
        } else if (salonId.equals("0")) {
            titleView.setText(R.string.toolbar_allocations);
            iconView.setImageResource(R.drawable.card_empty_allocations);
        }
        super.onResume();
    }

    /**
     * Starts again from page 1. The list is cleared and the adapter refreshed so no stale
     * rows are drawn, and counts are requested again.
     */
    private void reload() {
        AppState.max = -1;
        allocations.clear();
        allocationAdapter.notifyDataSetChanged();
        // Bumping the generation before fetching makes callbacks of any earlier request return
        // without touching the new list.
        requestGeneration++;
        nextOffset = 1;
        firstPage = true;
        fetchAllocations();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
