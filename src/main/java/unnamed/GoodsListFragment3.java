/*
 * Shows a paged, filterable list of goods that it fetches from a remote API as JSON and renders in
 * a RecyclerView. onCreateView builds the view and a filter dialog once, then calls fetchGoods.
 * Each request reads the dialog's current inputs and the paging fields offset, firstPage and
 * AppState.maxCount. Scrolling near the end fetches the next page. Applying or resetting the
 * filter and swipe-to-refresh go through clearAndFetch, which empties the lists, restarts paging
 * and bumps requestGeneration so that answers to older requests are dropped. The flags canLoadMore
 * and loading hold back further requests until an answer arrives, and each result switches between
 * the list, an empty view and an error view.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.User;
import ir.quatenex.dataobject.VehicleType;
import ir.quatenex.dataobject.Zone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsListFragment3 extends Fragment {

    RecyclerView goodsRecycler;
    CustomSpinner targetStateSpinner, loaderTypeSpinner;
    EditText goodTypeInput, companyNameInput, maxWeightInput;
    ImageView decreaseWeightButton, increaseWeightButton;
    Button closeButton;
    List<Zone> zones;
    /**
     * goods and displayedGoods receive the same Good objects in the same order. The RecyclerView
     * is bound to goodsAdapter, while displayedAdapter is only notified.
     */
    List<Good> goods = new ArrayList<>(), displayedGoods = new ArrayList<>();
    GoodsAdapter2 goodsAdapter, displayedAdapter;
    /**
     * Read from the fragment arguments in onCreateView and set on every parsed Good, in place of
     * any IDs in the response.
     */
    int salonId = 0, terminalId = 0;
    LinearLayoutManager layoutManager;
    /**
     * Scratch values written and read only by the scroll listener's load-more check.
     */
    int totalItemCount, firstVisibleItem, visibleItemCount;
    /**
     * stateItems and loaderItems feed the two spinners. loaderTypeItems mirrors loaderItems entry
     * for entry but holds each vehicle type's English name, which is what the request sends.
     */
    ArrayList<KeyValuePair> stateItems = new ArrayList<>(), loaderItems = new ArrayList<>();
    List<KeyValuePair> loaderTypeItems = new ArrayList<>();
    /**
     * canLoadMore lets the scroll listener request another page and becomes true only after a page
     * is shown. loading makes swipe-refresh ignore pulls while a filter, reset or refresh request
     * is outstanding. firstPage makes the next request ask for the total count.
     */
    boolean canLoadMore = false, loading = false, firstPage = true;
    /**
     * Advanced by clearAndFetch so answers to requests of an earlier listing are ignored.
     */
    int requestGeneration = 0;
    /**
     * One-based page number sent as Offset. clearAndFetch resets it to 1, and it advances after
     * each response body parses.
     */
    int offset = 1;
    ZoneRepository zoneRepository = new ZoneRepository();
    VehicleDao vehicleTypeRepository = new VehicleDao();
    List<VehicleType> vehicleTypes = new ArrayList<>();
    User driver;
    private View emptyView;
    private View errorView;
    private SwipeRefreshLayout swipeRefresh;
    private FloatingActionButton scrollTopButton, filterButton;
    private View rootView;
    private TextView emptyText;

    /**
     * Sends one GET for the next page and appends the parsed goods to both lists. The generation
     * is captured now so the callbacks can tell whether clearAndFetch has started a newer listing
     * in the meantime.
     */
    private void fetchGoods() {
        final int generation = requestGeneration;
        // GetCount is true only for the first page of a listing. Max carries AppState.maxCount,
        // which is -1 right after clearAndFetch and holds the server's value once the first page
        // has answered.
        String url = "https://api.example/apiDriver/getAllGoods?username=USERNAME_PLACEHOLDER&token=TOKEN_PLACEHOLDER&DeviceToken=" + AppState.getDeviceToken() + "&Mobile=" + AppState.getMobile() + "&Offset=" + offset + "&GetCount=" + (firstPage ? "true" : "false") + "&Max=" + AppState.maxCount + "&SalonID=" + (this.getArguments().getString("SalonID")) + "&TargetStateCode=" + targetStateSpinner.getTag().toString() + "&CompanyName=";
        url += AppState.encodeValue(companyNameInput.getText().toString());
        url += "&GoodType=";
        url += AppState.encodeValue(goodTypeInput.getText().toString());
        url += "&MaxWeight=";
        // An empty weight field is sent as -1; any other text is passed through as typed, without
        // encoding.
        url += (maxWeightInput.getText().toString().equals("") ? "-1" : maxWeightInput.getText().toString());
        url += "&LoaderTypeID=";
        // Tag -1 sends -1. Any other tag is used as an index into loaderTypeItems, whose order
        // matches the spinner's loaderItems, and that entry's English title is sent. For example,
        // tag 2 sends the second vehicle type's title, because index 0 is the -1 entry.
        url += (Integer.valueOf(loaderTypeSpinner.getTag().toString()) != -1 ? loaderTypeItems.get(Integer.valueOf(loaderTypeSpinner.getTag().toString())).getTitle() : "-1");
        url += "&DriverMelliCode=";
        url += driver.getMelliCode();
        url += "&DriverFName=";
        url += AppState.encodeValue(driver.getName());
        url += "&DriverLName=";
        url += AppState.encodeValue(driver.getFamily());
        url += "&SalonName=";
        url += AppState.encodeValue(this.getArguments().getString("SalonName"));

        ApiRequest request = new ApiRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A response to a request issued before the latest clearAndFetch is dropped
                // without touching the lists, flags or views.
                if (generation != requestGeneration)
                    return;

                try {
                    JSONObject respGoods = new JSONObject(response);
                    // The page counter advances as soon as the body parses as JSON, before any
                    // field is read.
                    offset++;
                    // Total and Max are read only from the first page, and later pages rely on the
                    // stored values. The scroll listener compares Total with goods.size() to
                    // decide whether more pages remain.
                    if (firstPage) {
                        AppState.totalCount = respGoods.getJSONObject("Response").getInt("Total");
                        AppState.maxCount = respGoods.getJSONObject("Response").getInt("Max");
                        firstPage = false;
                    }
                    JSONArray goodsArray = respGoods.getJSONObject("Response").getJSONArray("Data");
                    // A total of zero or less shows the empty view. Because the total is kept from
                    // the first page, later pages of a non-empty listing take the list branch.
                    if (AppState.totalCount > 0) {
                        goodsRecycler.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject objGood = goodsArray.getJSONObject(i);
                            Good good = new Good();
                            // Every field below is required except TerminalName and CompanyPhone;
                            // a missing or wrongly typed field throws and lands in the catch,
                            // which shows the error view. Weight arrives as a string and is parsed
                            // with Float.valueOf.
                            good.setGoodID(objGood.getLong("GoodID"));
                            good.setSalonID(salonId);
                            good.setTerminalID(terminalId);
                            good.setSalonName(objGood.getString("SalonName"));
                            if (!objGood.isNull("TerminalName"))
                                good.setTerminlName(objGood.getString("TerminalName"));
                            good.setLoadingDate(objGood.getString("LoadingDate"));
                            good.setLoadingTime(objGood.getString("LoadingTime"));
                            good.setEndLoadingDate(objGood.getString("EndLoadingDate"));
                            good.setEndLoadingTime(objGood.getString("EndLoadingTime"));
                            good.setCompanyName(objGood.getString("CompanyName"));
                            good.setStateCode(objGood.getInt("StateCode"));
                            good.setStateName(objGood.getString("StateName"));
                            good.setCityName(objGood.getString("CityName"));
                            good.setCityCode(objGood.getLong("CityCode"));
                            good.setTargetStateCode(objGood.getInt("TargetStateCode"));
                            good.setTargetStateName(objGood.getString("TargetStateName"));
                            good.setTargetCityCode(objGood.getLong("TargetCityCode"));
                            good.setTargetCityName(objGood.getString("TargetCityName"));
                            good.setGoodType(objGood.getString("GoodType"));
                            good.setGoodStatus(objGood.getInt("GoodStatus"));
                            good.setGoodDescription(objGood.getString("GoodDescription"));
                            good.setPrice(objGood.getLong("Price"));
                            good.setWeight(Float.valueOf(objGood.getString("Weight")));
                            good.setCarCount(objGood.getInt("CarCount"));
                            good.setRemain(objGood.getLong("Remain"));
                            good.setTurnResidual(objGood.getInt("TurnOnResidual"));
                            if (!objGood.isNull("CompanyPhone"))
                                good.setCompanyPhone(objGood.getString("CompanyPhone"));
                            good.setVehicleText(AppState.buildVehicleText(objGood));
                            goods.add(good);
                            displayedGoods.add(good);
                        }
                        goodsAdapter.notifyDataSetChanged();
                        displayedAdapter.notifyDataSetChanged();
                        // Re-arms the scroll listener only once the page is on screen, so
                        // scrolling has at most one load-more request in flight.
                        canLoadMore = true;
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                    } else {
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                        goodsRecycler.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    // Any parse or field error replaces the list with the error view, even when
                    // earlier pages are already loaded.
                    goodsRecycler.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    loading = false;
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures for the current generation show the error view.
                // canLoadMore was cleared before every request and stays false, so scrolling does
                // not retry until a refresh or filter starts a new listing.
                if (generation != requestGeneration)
                    return;
                goodsRecycler.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
                loading = false;
            }
        });
        RequestManager.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Starts a new listing from page 1 with the current filter. requestGeneration is incremented
     * before the lists are cleared, so any in-flight response for the old listing becomes a no-op
     * and its goods never mix into the new one.
     */
    private void clearAndFetch() {
        AppState.maxCount = -1;
        requestGeneration++;
        goods.clear();
        displayedGoods.clear();
        goodsAdapter.notifyDataSetChanged();
        displayedAdapter.notifyDataSetChanged();
        offset = 1;
        firstPage = true;
        fetchGoods();
    }

    /**
     * Reads the weight field as a whole number and falls back to 0 for empty or non-numeric text.
     * For example, "12" gives 12, while "" or "2.5" gives 0.
     */
    private int currentMaxWeight() {
        try {
            return Integer.parseInt(maxWeightInput.getText().toString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and dialog are built only on the first call. Later calls reuse the cached
        // rootView with its loaded list and filter state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_goods_list_3, container, false);
            driver = new UserRepository().getUser();
            goodsRecycler = (RecyclerView) rootView.findViewById(R.id.goodRecycler);
            // Integer.valueOf throws if SalonID or TerminalID is missing or not numeric, so both
            // arguments are required.
            salonId = Integer.valueOf(this.getArguments().getString("SalonID"));
            terminalId = Integer.valueOf(this.getArguments().getString("TerminalID"));
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
            errorView = (View) rootView.findViewById(R.id.reloadLayout);
            emptyView = (View) rootView.findViewById(R.id.emptyLayout);
            emptyText = (TextView) emptyView.findViewById(R.id.text);
            emptyText.setText(getString(R.string.emptyLoaders, "هیچ باری"));
            scrollTopButton = (FloatingActionButton) rootView.findViewById(R.id.scrollTopFab);
            filterButton = (FloatingActionButton) rootView.findViewById(R.id.filterFab);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            goodsRecycler.setLayoutManager(layoutManager);
            goodsRecycler.setHasFixedSize(true);
            goodsAdapter = new GoodsAdapter2(getActivity(), goods);
            displayedAdapter = new GoodsAdapter2(getActivity(), displayedGoods);
            // Only goodsAdapter is attached; displayedAdapter is kept notified but never shown.
            goodsRecycler.setAdapter(goodsAdapter);
            // The filter dialog is created once and fields keep its widgets, so fetchGoods reads
            // their current values on every request. This includes load-more pages fetched after
            // the user edits the dialog without applying it.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.notifications_filter_layout);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            closeButton = (Button) dialog.findViewById(R.id.close2);
            decreaseWeightButton = (ImageView) dialog.findViewById(R.id.decreaseWeightBtn);
            increaseWeightButton = (ImageView) dialog.findViewById(R.id.increaseWeightBtn);
            targetStateSpinner = (CustomSpinner) dialog.findViewById(R.id.targetStateSpinner);
            loaderTypeSpinner = (CustomSpinner) dialog.findViewById(R.id.loaderTypeSpinner);
            goodTypeInput = (EditText) dialog.findViewById(R.id.goodTypeEdit);
            companyNameInput = (EditText) dialog.findViewById(R.id.companyNameEdit);
            maxWeightInput = (EditText) dialog.findViewById(R.id.maxWeightEdit);
            Button filterBtn = (Button) dialog.findViewById(R.id.filterBtn);
            Button resetFilterBtn = (Button) dialog.findViewById(R.id.resetFilterBtn);
            // A tag of -1 means no filter for that field. fetchGoods sends the target-state tag as
            // it is and maps any other loader tag through loaderTypeItems.
            targetStateSpinner.setTag(-1);
            targetStateSpinner.setTitle("همه استان ها");
            loaderTypeSpinner.setTag(-1);
            loaderTypeSpinner.setTitle("همه ی بارگیر ها");
            zones = zoneRepository.getZonesOrderedBy("StateName");
            // Each list starts with a -1 entry for the unfiltered choice, so real entries begin at
            // index 1.
            stateItems.add(new KeyValuePair(-1, "همه استان ها"));
            loaderItems.add(new KeyValuePair(-1, "همه ی بارگیر ها"));
            loaderTypeItems.add(new KeyValuePair(-1, "همه ی بارگیر ها"));
            for (int i = 0; i < zones.size(); i++) {
                stateItems.add(new KeyValuePair(zones.get(i).getZoneID(), zones.get(i).getZoneTitle()));
            }
            targetStateSpinner.init(getActivity(), stateItems, 2);
            vehicleTypes = vehicleTypeRepository.getAllVehicleLoaderTypes();
            // Both loader lists receive the same IDs in the same order, which keeps their indexes
            // aligned for the lookup in fetchGoods.
            for (int i = 0; i < vehicleTypes.size(); i++) {
                loaderTypeItems.add(new KeyValuePair(vehicleTypes.get(i).getId(), vehicleTypes.get(i).getEnglishType()));
                loaderItems.add(new KeyValuePair(vehicleTypes.get(i).getId(), vehicleTypes.get(i).getType()));
            }
            loaderTypeSpinner.init(getActivity(), loaderItems, 2);
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                }
            });
            filterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applying the filter hides the empty and error views and sets loading before
                    // clearAndFetch, so swipe-to-refresh is ignored until the new first page
                    // answers.
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    goodsRecycler.setVisibility(View.VISIBLE);
                    canLoadMore = false;
                    loading = true;
                    clearAndFetch();
                    dialog.dismiss();
                }
            });
            resetFilterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting restores every filter to its default. The weight field is set to 0
                    // rather than emptied, so the next request sends MaxWeight=0 instead of -1.
                    companyNameInput.setText("");
                    goodTypeInput.setText("");
                    maxWeightInput.setText("0");
                    targetStateSpinner.setText("");
                    targetStateSpinner.setTag(-1);
                    targetStateSpinner.setTitle("همه استان ها");
                    loaderTypeSpinner.setTag(-1);
                    loaderTypeSpinner.setTitle("همه ی بارگیر ها");
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    goodsRecycler.setVisibility(View.VISIBLE);
                    canLoadMore = false;
                    loading = true;
                    clearAndFetch();
                    dialog.dismiss();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            decreaseWeightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A field that is empty or not a whole number counts as 0. The value is never decremented below 0.
                    if (currentMaxWeight() == 0)
                        return;
                    maxWeightInput.setText(String.valueOf(currentMaxWeight() - 1));
                }
            });
            increaseWeightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, "7" becomes "8", while empty or non-numeric text counts as 0
                    // and becomes "1".
                    maxWeightInput.setText(String.valueOf(currentMaxWeight() + 1));
                }
            });
            scrollTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsRecycler.smoothScrollToPosition(0);
                }
            });
            goodsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView
                                               recyclerView, int dx, int dy) {
                    // Paging is considered only when a page has been shown, fewer goods are held
                    // than the reported total, and no refresh or filter request is pending.
                    if (canLoadMore && AppState.totalCount != goods.size() && !loading) {
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                        // Fetches when the on-screen child count plus the first visible position
                        // reaches the adapter's item count. For example, 5 children from position
                        // 15 with 20 items triggers the next page. canLoadMore is cleared first so
                        // further scroll events do not queue duplicates.
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            canLoadMore = false;
                            fetchGoods();
                        }
                    }
                    // The scroll-to-top button appears once the first visible row is at position 2
                    // or later.
                    if (layoutManager.findFirstVisibleItemPosition() >= 2)
                        scrollTopButton.show();
                    else
                        scrollTopButton.hide();
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull while a filter, reset or refresh request is pending is ignored.
                    if (!loading) {
                        canLoadMore = false;
                        loading = true;
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        goodsRecycler.setVisibility(View.VISIBLE);
                        clearAndFetch();
                    }
                }
            });
            // Loads the first page of the initial listing, with the default filters set above.
            fetchGoods();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached rootView by clearing its parent's children, so onCreateView can
        // return the same view again and have it added to a new container.
        if (rootView != null) {
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The shared maxCount is reset here and in onResume. Requests made after either send
        // Max=-1 until the first page of a new listing stores the server's value.
        AppState.maxCount = -1;
        super.onPause();
    }

    @Override
    public void onResume() {
        AppState.maxCount = -1;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes a fixed key and value into outState before the superclass adds its own state.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

}
