/*
 * Shows a paged, pull-to-refresh list of turns fetched over HTTP. onCreateView builds the views
 * once and starts the first request. The scroll listener asks for the next page when the last row
 * comes into view, and the refresh listener clears everything and starts again from page 1.
 * requestTurns builds the query from page, firstPage and the shared AppState values, parses the
 * JSON reply into Turn and Good objects appended to turns, and switches among the list, empty and
 * error views. The loading and hasMore flags keep these listeners from queuing a second request
 * while one is pending.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.Turn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TurnListFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    TurnAdapter adapter;
    private View rootView ;

    /**
     * loading is true from the moment a request is queued until its success, parse-failure or
     * error callback runs, and both listeners check it first; firstPage stays true until a reply
     * has supplied Total and Max.
     */
    boolean loading = false , firstPage = true;
    /**
     * Scratch values for the scroll check; onScrolled stores the child count in firstVisibleItem
     * and the first visible position in visibleItemCount.
     */
    int firstVisibleItem, visibleItemCount,
            totalItemCount;
    /**
     * Offset sent with the next request; starts at 1, grows by one for each reply that parses as
     * JSON, and returns to 1 on refresh.
     */
    int page = 1;
    /**
     * Set true only after a reply with rows has been added, and cleared as soon as a next page is
     * requested, so a burst of scroll events triggers one request; it stays false after an empty
     * or failed reply.
     */
    boolean hasMore = false;
    View emptyView,errorView;
    Toolbar toolbar;
    TextView titleView;
    ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Owned by this fragment and handed to TurnAdapter as is; replies append to it and
     * resetAndReload clears it, each followed by notifyDataSetChanged.
     */
    private final List<Turn> turns = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The view tree is built once and kept in rootView, so when the fragment's view is
        // recreated the same views come back and no second initial request is sent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_turnlist, container, false);
            emptyView = rootView.findViewById(R.id.empty_view);
            errorView = rootView.findViewById(R.id.error_view);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            // The toolbar and title live in the host activity's layout rather than this
            // fragment's, so they are looked up through getActivity().
            toolbar = getActivity().findViewById(R.id.bar);
            titleView = getActivity().findViewById(R.id.title);
            progressBar = rootView.findViewById(R.id.progress);
            swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
            adapter = new TurnAdapter(getActivity(), turns, 1);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {

                    // load the next page once the end of the list comes into view
                    if (hasMore && AppState.totalCount != getTurns(TurnListFragment.this).size()) {
                        // The enclosing check stops paging once turns holds as many entries as the
                        // Total stored from the first page; loading is checked as well so a
                        // pending refresh blocks a scroll request.
                        if (!loading) {
                            firstVisibleItem = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                            // The sum reaches the item count when the last row is on screen: with
                            // first visible position 15, 5 children and 20 items, 5 + 15 >= 20
                            // requests the next page.
                            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                // Both flags flip before the request is queued, so further
                                // onScrolled calls during the same fling fall through.
                                hasMore = false;
                                loading = true;
                                loadNextPage(TurnListFragment.this);
                            }
                        }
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
                    // A refresh gesture that arrives while a request is pending is ignored.
                    if (!loading) {
                        hasMore = false;
                        loading = true;
                        // Views are reset to the list before the reload so that the reply decides
                        // again between list, empty and error.
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        reloadTurns(TurnListFragment.this);

                    }
                }
            });

            // Marked as loading before the first request so scrolling or refreshing cannot queue a
            // second one until it answers.
            loading = true;
            requestTurns();
        }


        return rootView;
    }

    @Override
    public void onResume() {
        // The stored Max is cleared on resume only while the first page is still pending; later
        // pages keep the value taken from the first page.
        if (firstPage) AppState.maxValue = -1;
        titleView.setText(getString(R.string.turns));
        super.onResume();
    }

    /**
     * Queues one GET for the current page; the reply updates page, firstPage, hasMore, loading and
     * view visibility, and each caller here sets loading to true first.
     */
    private void requestTurns() {

        // Offset carries page, GetCount is true only for the first page, and Max sends
        // AppState.maxValue, which resetAndReload and onResume set to -1 while the first page is
        // pending.
        ApiRequest r = new ApiRequest(Request.Method.GET, "https://app.example/apiDriver/GetOnlineTurnsByInfo?username=android_client&token=YOUR_API_TOKEN&Offset=" + page + "&GetCount=" + (firstPage ? "true" : "false") + "&Max=" + (AppState.maxValue) + "&Mobile=" + AppState.getMobile() + "&DeviceToken=" + AppState.getDeviceToken() + "&__Token=" + AppConfig.token + "&Type=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jresp = new JSONObject(response);
                    // page advances as soon as the body parses as JSON, so a later failure while
                    // reading fields still moves the next request on by one page.
                    page++;
                    progressBar.setVisibility(View.GONE);
                    // Total and Max are read from the first reply only and kept in AppState for
                    // all later pages and for the scroll check.
                    if (firstPage) {
                        AppState.totalCount = jresp.getJSONObject("Response").getInt("Total");
                        AppState.maxValue = jresp.getJSONObject("Response").getInt("Max");
                        firstPage = false;
                    }

                    JSONArray array = jresp.getJSONObject("Response").getJSONArray("Data");
                    // The choice between list and empty view uses the stored Total rather than the
                    // size of this page's Data, so a later page with no rows keeps the list
                    // showing.
                    if (AppState.totalCount > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        for (int m = 0; m < array.length(); m++) {
                            Turn w = new Turn();
                            JSONObject q = array.getJSONObject(m);
                            w.setTurnID(q.getString("TurnID"));
                            w.setSalonName(q.getString("SalonName"));
                            w.setTerminalName(q.getString("TerminalName"));
                            w.setSalonID(q.getString("SalonID"));
                            w.setStatusID(q.getInt("TurnStatusID"));
                            w.setStatusText(q.getString("TurnStatusName"));
                            w.setDriverSmartCard(q.getString("DriverSmartNumber"));
                            w.setDriverFName(q.getString("DriverFName"));
                            w.setDriverLName(q.getString("DriverLName"));
                            w.setDriverMobile(q.getString("DriverMobile"));
                            w.setTurnDate(q.getString("Date"));
                            w.setTurnTime(q.getString("Time"));
                            w.setVehicleSmartCard(q.getString("VehicleSmartNumber"));
                            w.setVehiclePlaque(q.getString("CarTag"));
                            w.setVehicleSerialPlaque(q.getString("CarTagSeries"));
                            w.setVehicleCapacityName(q.getString("VehicleCapacityName"));
                            w.setVehicleLoaderName(q.getString("VehicleLoaderTypeName"));
                            w.setSalonPrice(q.getString("Price"));
                            w.setTurnUser(q.getString("Username"));
                            w.setTurnPassword(q.getString("Password"));

                            // Expiry is filled only when both fields are non-null, as the time,
                            // then " - ", then the date; otherwise it is left unset.
                            if (!q.isNull("ExpireDate") && !q.isNull("ExpireTime")) {
                                w.setExpieredDate(q.getString("ExpireTime") + " - " + q.getString("ExpireDate"));
                            }


                            // Goods must be present: a missing array throws JSONException and the
                            // reply falls through to the error view.
                            JSONArray w2 = q.getJSONArray("Goods");
                            ArrayList<Good> ts = new ArrayList<>();
                            for (int i = 0; i < w2.length(); i++) {
                                JSONObject q2 = w2.getJSONObject(i);
                                Good t = new Good();
                                t.setPriority(q2.getInt("Priority"));
                                // MinAmount and MaxAmount arrive as strings; text that is not a
                                // number throws NumberFormatException, which the catch below
                                // handles the same way as bad JSON.
                                t.setMinAmount(Float.parseFloat(q2.getString("MinAmount")));
                                t.setMaxAmount(Float.parseFloat(q2.getString("MaxAmount")));
                                t.setCompanyName(q2.getString("CompanyName"));
                                t.setGoodID(q2.getLong("GoodID"));
                                t.setGoodType(q2.getString("GoodType"));
                                t.setBiddingDate(q2.getString("Date"));
                                // Only the exact string "1" marks a good as selected.
                                t.setSelected(q2.getString("Selected").equals("1") ? true : false);
                                ts.add(t);
                            }
                            w.setGoods(ts);
                            getTurns(TurnListFragment.this).add(w);

                        }
                        // The adapter is notified once, after the whole page has been appended.
                        adapter.notifyDataSetChanged();
                        // Re-enables the scroll trigger for the next page.
                        hasMore = true;
                        getSwipeRefreshLayout(TurnListFragment.this).setRefreshing(false);
                        loading = false;
                    } else {
                        // With a Total of zero the empty view replaces the list and hasMore stays
                        // false, so scrolling requests nothing more until a refresh.
                        getSwipeRefreshLayout(TurnListFragment.this).setRefreshing(false);
                        loading = false;
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);

                    }
                } catch (JSONException | NumberFormatException e) {
                    // A parse failure shows the error view and clears loading; hasMore stays
                    // false, so a pull-to-refresh is the way to try again.
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    getSwipeRefreshLayout(TurnListFragment.this).setRefreshing(false);
                    loading = false;
                    e.printStackTrace();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors take the same path as a parse failure.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                getSwipeRefreshLayout(TurnListFragment.this).setRefreshing(false);
                loading = false;
            }
        });
        RequestManager.getInstance(getActivity()).addToRequestQueue(r);


    }

    /**
     * Restarts from page 1: clearing Max and setting firstPage make the next reply supply a fresh
     * Total and Max, and the list is emptied and the adapter told before the request is queued so
     * old rows never mix with new ones.
     */
    private void resetAndReload() {
        AppState.maxValue = -1;
        getTurns(this).clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstPage = true;

        requestTurns();
    }

    /**
     * Returns the fragment's own turns list rather than a copy, so anything added through it
     * changes the list the adapter was given.
     */
    static List getTurns(TurnListFragment fragment) {
        return fragment.turns;
    }

    static SwipeRefreshLayout getSwipeRefreshLayout(TurnListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    /**
     * Called by the scroll listener after it has set loading and cleared hasMore.
     */
    static void loadNextPage(TurnListFragment fragment) {
        fragment.requestTurns();
    }


    /**
     * Called by the refresh listener after it has set loading and reset the views.
     */
    static void reloadTurns(TurnListFragment fragment) {
        fragment.resetAndReload();
    }
}
