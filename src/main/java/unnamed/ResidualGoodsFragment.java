/*
 * Shows a paged, filterable list of goods for one salon, loaded from a remote API and matched
 * against the locally selected vehicle. onCreateView builds the view only once, reads the selected
 * vehicle's dimensions from the local database, fills the filter dialog's spinners, wires every
 * listener and starts the first loadGoods call. loadGoods builds a GET URL from the vehicle
 * fields, the filter inputs and the driver, and appends each parsed Good to both goods and
 * backupGoods. The paging fields (offset, firstPage, canLoadMore, isLoading) are shared by the
 * scroll listener, swipe refresh, the filter buttons and reload. reload clears both lists, resets
 * paging and bumps requestGeneration so answers to older requests are dropped, while
 * AppState.total and AppState.max come from the first page's response.
 */
package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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

public class ResidualGoodsFragment extends Fragment
{
    TextView toolbarTitle;
    Toolbar toolbar;
    TextView toolbarSubtitle;
    ImageView toolbarLogo;
    private SwipeRefreshLayout refreshLayout;
    private View errorLayout, emptyLayout;
    private TextView emptyText;
    private FloatingActionButton scrollTopButton, filterButton;

    /**
     * goods backs goodsAdapter, the list on screen; backupGoods receives the same Good objects and
     * backs backupGoodsAdapter, which is never attached to the RecyclerView in this class.
     */
    List<Good> goods = new ArrayList<>();
    List<Good> backupGoods = new ArrayList<>();
    List<Zone> zones;

    ZoneRepository zoneRepository = new ZoneRepository();
    VehicleDao database = new VehicleDao();
    List<VehicleType> vehicleTypes = new ArrayList<VehicleType>();
    private View rootView;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    GoodsAdapter3 goodsAdapter;
    GoodsAdapter3 backupGoodsAdapter;
    /**
     * Parsed from the arguments and stamped onto every parsed Good; the request itself sends the
     * raw SalonID argument string instead.
     */
    int salonId = 0;
    int terminalId = 0;
    Button closeButton;
    CustomSpinner stateSpinner, loaderTypeSpinner;
    EditText companyEdit, goodTypeEdit, maxWeightEdit;
    ImageView decreaseWeightButton, increaseWeightButton;
    User driver;
    /**
     * Filled from the selected vehicle row in onCreateView; if that read fails they keep their
     * defaults and are still sent in every request, where a null string concatenates as "null".
     */
    private String vehicleCapacity, vehicleLoaderType;
    private float width, height, capacity;
    private int height136, heightSix, heightCollapse, heightRoll, heightGlass, heightTube;
    /**
     * Each list starts with a -1 entry meaning no filter; loaderTypeOptions runs parallel to
     * loaderTypeItems but holds English type names.
     */
    ArrayList<KeyValuePair> stateItems = new ArrayList<>();
    ArrayList<KeyValuePair> loaderTypeItems = new ArrayList<>();
    List<KeyValuePair> loaderTypeOptions = new ArrayList<>();

    /**
     * canLoadMore gates the scroll trigger and becomes true only after a page with a positive
     * total is appended; isLoading marks an outstanding request; firstPage asks for the count and
     * makes the response store Total and Max.
     */
    boolean canLoadMore = false, isLoading = false, firstPage = true;
    /**
     * 1-based page number sent to the server, advanced by each accepted response and set back to 1
     * by reload.
     */
    int offset = 1;
    int totalItemCount;
    int firstVisibleItem;
    int lastVisibleItem;
    /**
     * Each loadGoods call captures this value; reload increments it, so a request sent at
     * generation 0 whose answer arrives after a reload sees 0 != 1 and is ignored.
     */
    int requestGeneration = 0;

    /**
     * Returns null instead of throwing when the text is empty, non-numeric or out of int range, so
     * both step buttons can simply do nothing.
     */
    private Integer parseMaxWeight()
    {
        try
        {
            return Integer.valueOf(maxWeightEdit.getText().toString());
        }
        catch (NumberFormatException ex)
        {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is cached, so after onDestroyView detaches it a later onCreateView returns the
        // same view with its listeners and loaded items, skipping setup and the first load.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_goods, container, false);

            UserRepository userRepository = new UserRepository();
            driver = userRepository.getUser();

            recyclerView = (RecyclerView) rootView.findViewById(R.id.rec_goods);
            // Integer.valueOf throws NumberFormatException on a missing or non-numeric argument,
            // and nothing here catches it.
            salonId = Integer.valueOf(getArguments().getString("SalonID"));
            terminalId = Integer.valueOf(getArguments().getString("TerminalID"));

            Cursor cursor = null;
            try
            {
                // Columns are read by position, so changing the Vehicle table's column order or
                // this select list changes which value lands in each field.
                cursor = database.rawQuery("SELECT Vehicle.*, VehicleCapacity.EnglishType, VehicleLoaderType.EnglishType FROM Vehicle INNER JOIN VehicleCapacity ON Vehicle.VehicleCapacityID = VehicleCapacity.ID INNER JOIN VehicleLoaderType ON Vehicle.VehicleLoaderTypeID = VehicleLoaderType.ID Where Selected = 1");
                cursor.getCount();
                // If no vehicle has Selected = 1, moveToNext returns false, the first getString
                // throws, the catch only logs it and every vehicle field keeps its default.
                cursor.moveToNext();

                vehicleCapacity = cursor.getString(19);
                vehicleLoaderType = cursor.getString(20);
                width = cursor.getFloat(8);
                height = cursor.getFloat(9);
                capacity = cursor.getFloat(10);
                height136 = cursor.getInt(12);
                heightSix = cursor.getInt(13);
                heightCollapse = cursor.getInt(14);
                heightRoll = cursor.getInt(15);
                heightGlass = cursor.getInt(16);
                heightTube = cursor.getInt(17);
                cursor.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                // Closes the cursor when an exception skipped the close inside the try.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }

            // Both adapters wrap the live lists, so a new page appears just by appending to the
            // lists and notifying.
            goodsAdapter = new GoodsAdapter3(getActivity(), goods);
            backupGoodsAdapter = new GoodsAdapter3(getActivity(), backupGoods);
            recyclerView.setAdapter(goodsAdapter);

            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            toolbarTitle = (TextView) toolbar.findViewById(R.id.title);
            toolbarSubtitle = (TextView) toolbar.findViewById(R.id.subtitle);
            toolbarLogo = (ImageView) toolbar.findViewById(R.id.logo);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
            errorLayout = (View) rootView.findViewById(R.id.layoutError);
            emptyLayout = (View) rootView.findViewById(R.id.layoutEmpty);
            emptyText = (TextView) emptyLayout.findViewById(R.id.txt_empty);
            emptyText.setText(getString(R.string.LBL_EXTERNAL_EMPTY, "هیچ باری"));
            scrollTopButton = (FloatingActionButton) rootView.findViewById(R.id.fab);
            filterButton = (FloatingActionButton) rootView.findViewById(R.id.button_filter);

            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);

            // The dialog is built once and reused, and loadGoods reads its fields at request time,
            // so edits left in it without pressing apply also shape the next page loaded by
            // scrolling.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_filter);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            closeButton = (Button) dialog.findViewById(R.id.closeButton);
            decreaseWeightButton = (ImageView) dialog.findViewById(R.id.img_decrease_weight);
            increaseWeightButton = (ImageView) dialog.findViewById(R.id.img_increase_weight);
            stateSpinner = (CustomSpinner) dialog.findViewById(R.id.spinnerState);
            loaderTypeSpinner = (CustomSpinner) dialog.findViewById(R.id.spinnerLoaderType);
            goodTypeEdit = (EditText) dialog.findViewById(R.id.edt_good_type);
            companyEdit = (EditText) dialog.findViewById(R.id.edt_which_company);
            maxWeightEdit = (EditText) dialog.findViewById(R.id.edt_max_weight);
            Button resetButton = (Button) dialog.findViewById(R.id.resetButton);
            Button applyButton = (Button) dialog.findViewById(R.id.applyButton);

            // A spinner's tag holds the selected key, with -1 meaning no filter; the state tag is
            // sent as TargetStateCode as it is.
            stateSpinner.setTag(-1);
            stateSpinner.setTitle("همه استان ها");
            loaderTypeSpinner.setTag(-1);
            loaderTypeSpinner.setTitle("همه ی بارگیر ها");

            zones = zoneRepository.getZonesOrderedBy("StateName");

            stateItems.add(new KeyValuePair(-1, "همه استان ها"));
            loaderTypeItems.add(new KeyValuePair(-1, "همه ی بارگیر ها"));
            loaderTypeOptions.add(new KeyValuePair(-1, "همه ی بارگیر ها"));

            for (int i = 0; i < zones.size(); i++)
                stateItems.add(new KeyValuePair(zones.get(i).getZoneID(), zones.get(i).getZoneTitle()));

            stateSpinner.init(getActivity(), stateItems, 2);

            vehicleTypes = database.getAllVehicleLoaderTypes();

            // Both loader lists are appended in the same order after their -1 entry, so position
            // i+1 in each refers to the same vehicle type.
            for (int i = 0; i < vehicleTypes.size(); i++)
            {
                loaderTypeOptions.add(new KeyValuePair(vehicleTypes.get(i).getId(), vehicleTypes.get(i).getEnglishType()));
                loaderTypeItems.add(new KeyValuePair(vehicleTypes.get(i).getId(), vehicleTypes.get(i).getType()));
            }

            loaderTypeSpinner.init(getActivity(), loaderTypeItems, 2);

            filterButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.show();
                }
            });

            // isLoading is set before reload so scrolling and swipe refresh start no second
            // request while this one is in flight.
            applyButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    emptyLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    canLoadMore = false;
                    isLoading = true;
                    reload();
                    dialog.dismiss();
                }
            });

            // Max weight is set to "0", not emptied, so after a reset loadGoods sends MaxWeight=0;
            // only an empty field sends -1.
            resetButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    companyEdit.setText("");
                    goodTypeEdit.setText("");
                    maxWeightEdit.setText("0");
                    stateSpinner.setText("");
                    stateSpinner.setTag(-1);
                    stateSpinner.setTitle("همه استان ها");
                    loaderTypeSpinner.setTag(-1);
                    loaderTypeSpinner.setTitle("همه ی بارگیر ها");
                    emptyLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    canLoadMore = false;
                    isLoading = true;
                    reload();
                    dialog.dismiss();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                }
            });

            decreaseWeightButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Empty or other non-integer text makes the tap do nothing. The step floors
                    // at 0, but typed negative values are not raised.
                    Integer weight = parseMaxWeight();
                    if(weight == null || weight == 0)
                        return;

                    maxWeightEdit.setText(String.valueOf(weight - 1));
                }
            });

            increaseWeightButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Non-integer text makes the tap do nothing; at Integer.MAX_VALUE, weight + 1
                    // wraps to Integer.MIN_VALUE.
                    Integer weight = parseMaxWeight();
                    if(weight == null)
                        return;

                    maxWeightEdit.setText(String.valueOf(weight + 1));
                }
            });

            scrollTopButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    recyclerView.smoothScrollToPosition(0);
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, final int dx, final int dy)
                {
                    // load the next page once the end of the list is reached
                    if (canLoadMore && AppState.total != goods.size() && !isLoading)
                    {
                        // The trigger adds the number of laid-out item views to the first visible
                        // position. For example, with 20 items, 6 child views and position 14
                        // first, 6 + 14 = 20 >= 20 loads the next page. Paging also stops once
                        // goods.size() equals AppState.total.
                        firstVisibleItem = layoutManager.getChildCount();

                        totalItemCount = layoutManager.getItemCount();

                        lastVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        if ((firstVisibleItem + lastVisibleItem) >= totalItemCount)
                        {
                            // Cleared before the call so later scroll events queue no duplicates;
                            // only a successful response with a positive total sets it true again.
                            canLoadMore = false;
                            loadGoods();
                        }
                    }

                    // The scroll-to-top button shows once the first visible position is 2 or
                    // higher.
                    if(layoutManager.findFirstVisibleItemPosition() >= 2)
                        scrollTopButton.show();
                    else
                        scrollTopButton.hide();

                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    // A pull while a request is outstanding is ignored, leaving that request to
                    // finish.
                    if (!isLoading)
                    {
                        canLoadMore = false;
                        isLoading = true;

                        emptyLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        reload();
                    }
                }
            });

            // Runs only on first creation; later calls return the cached view without loading.
            loadGoods();
        }

        return rootView;
    }

    private void loadGoods()
    {
        // Captured for the callbacks so they can tell whether a reload happened after this request
        // was sent.
        final int generation = requestGeneration;
        isLoading = true;
        String url;

        // max is AppState.max, which reload sets to -1 and the first page's response replaces with
        // the server's Max.
        url = AppConfig.apiBaseUrl + "getResidualGoods?" +
                "username=" + "YOUR_API_USERNAME" +
                "&token=" + "YOUR_API_TOKEN" +
                "&DeviceToken=" + AppState.getDeviceToken() +
                "&Mobile=" + AppState.getMobile() +
                "&offset=" + offset +
                "&getCount=" + (firstPage ? "true" : "false") +
                "&max=" + AppState.max +
                "&SalonID=" + getArguments().getString("SalonID") +
                "&vc=" + vehicleCapacity +
                "&vl=" + vehicleLoaderType +
                "&width=" + width +
                "&height=" + height +
                "&capacity=" + capacity +
                "&height_136=" + height136 +
                "&height_6=" + heightSix +
                "&height_collapse=" + heightCollapse +
                "&height_roll=" + heightRoll +
                "&height_glass=" + heightGlass +
                "&height_tube=" + heightTube +
                "&TargetStateCode=" + stateSpinner.getTag().toString() +
                "&CompanyName=";

        // Only the company, good type, driver names and salon name go through AppState.encodeValue. All
        // other values are concatenated as they are.
        url += AppState.encodeValue(companyEdit.getText().toString());
        url += "&GoodType=";
        url += AppState.encodeValue(goodTypeEdit.getText().toString());
        // -1 is sent only for an empty field; any other text, numeric or not, is sent as typed.
        url += "&MaxWeight=" + ((maxWeightEdit.getText().toString().equals("")) ? "-1" : maxWeightEdit.getText().toString());
        // A tag other than -1 is used as a position in loaderTypeOptions, and that entry's title,
        // an English type name, is sent; -1 sends "-1".
        url += "&LoaderTypeID=" + ((Integer.valueOf(loaderTypeSpinner.getTag().toString()) != -1) ? loaderTypeOptions.get(Integer.valueOf(loaderTypeSpinner.getTag().toString())).getTitle() : "-1");
        url += "&DriverMelliCode=" + driver.getMelliCode();
        url += "&DriverFName=" + AppState.encodeValue(driver.getName());
        url += "&DriverLName=" + AppState.encodeValue(driver.getFamily());
        url += "&SalonName=" + AppState.encodeValue(getArguments().getString("SalonName"));

        ApiRequest apiRequest = new ApiRequest(Request.Method.GET,
                url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // A stale answer returns without touching isLoading or the lists, so the
                        // newer request's state stands.
                        if (generation != requestGeneration)
                            return;
                        try
                        {
                            JSONObject object = new JSONObject(response);

                            // Advanced before the data is parsed, so a page that fails later in
                            // parsing still counts as fetched.
                            offset++;

                            // Only the first page sets Total and Max; every later page reuses
                            // them.
                            if (firstPage)
                            {
                                AppState.total = object.getJSONObject("Response").getInt("Total");
                                AppState.max = object.getJSONObject("Response").getInt("Max");
                                firstPage = false;
                            }

                            JSONArray array = object.getJSONObject("Response").getJSONArray("Data");

                            int length = array.length();

                            // The branch depends on AppState.total, not on this page's length, so
                            // a later page with zero items still takes this branch and sets
                            // canLoadMore true.
                            if (AppState.total > 0)
                            {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.GONE);

                                for (int i = 0; i < length; i++)
                                {
                                    JSONObject obj = array.getJSONObject(i);

                                    Good good = new Good();
                                    good.setGoodID(obj.getLong("GoodID"));
                                    good.setSalonID(salonId);
                                    good.setTerminalID(terminalId);
                                    good.setSalonName(obj.getString("SalonName"));

                                    // TerminalName and CompanyPhone are optional. Any other
                                    // missing field makes getString or getInt throw, and the catch
                                    // aborts the page, but goods added earlier from the same page
                                    // stay in both lists.
                                    if(!obj.isNull("TerminalName"))
                                        good.setTerminlName(obj.getString("TerminalName"));

                                    good.setLoadingDate(obj.getString("LoadingDate"));
                                    good.setLoadingTime(obj.getString("LoadingTime"));
                                    good.setEndLoadingDate(obj.getString("EndLoadingDate"));
                                    good.setEndLoadingTime(obj.getString("EndLoadingTime"));
                                    good.setCompanyName(obj.getString("CompanyName"));
                                    good.setStateCode(obj.getInt("StateCode"));
                                    good.setStateName(obj.getString("StateName"));
                                    good.setCityName(obj.getString("CityName"));
                                    good.setCityCode(obj.getLong("CityCode"));
                                    good.setTargetStateCode(obj.getInt("TargetStateCode"));
                                    good.setTargetStateName(obj.getString("TargetStateName"));
                                    good.setTargetCityCode(obj.getLong("TargetCityCode"));
                                    good.setTargetCityName(obj.getString("TargetCityName"));
                                    good.setGoodType(obj.getString("GoodType"));
                                    good.setGoodDescription(obj.getString("GoodDescription"));
                                    good.setPrice(obj.getLong("Price"));
                                    // Weight and ShipmentType arrive as strings; a value outside
                                    // -128..127 makes parseByte throw, and the catch below handles
                                    // it like a JSON error.
                                    good.setWeight(Float.valueOf(obj.getString("Weight")));
                                    good.setCarCount(obj.getInt("CarCount"));
                                    good.setRemain(obj.getLong("Remain"));
                                    good.setShipmentType(Byte.parseByte(obj.getString("ShipmentType")));
                                    good.setTurnResidual(obj.getInt("TurnOnResidual"));

                                    if(!obj.isNull("CompanyPhone"))
                                        good.setCompanyPhone(obj.getString("CompanyPhone"));

                                    good.setVehicleText(AppState.buildVehicleText(obj));

                                    // The same Good instance goes into both lists.
                                    goods.add(good);
                                    backupGoods.add(good);
                                }

                                goodsAdapter.notifyDataSetChanged();
                                backupGoodsAdapter.notifyDataSetChanged();
                                // canLoadMore is re-enabled only here; the empty, error and
                                // exception paths leave it false, so only swipe refresh or the
                                // filter buttons can restart loading.
                                canLoadMore = true;
                                refreshLayout.setRefreshing(false);
                                isLoading = false;
                            }
                            else
                            {
                                refreshLayout.setRefreshing(false);
                                isLoading = false;
                                recyclerView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception ex)
                        {
                            // Any parse or conversion failure shows the error layout in place of
                            // the list.
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setRefreshing(false);
                            isLoading = false;
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Stale failures are dropped the same way as stale responses.
                        if (generation != requestGeneration)
                            return;
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        isLoading = false;
                    }
                });

        // The request is queued through the shared RequestManager, and the fragment's fields are
        // updated only inside the callbacks above.
        RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest);
    }

    private void reload()
    {
        // The generation is bumped before the lists are cleared, so an answer already in flight is
        // dropped rather than appended to the new result. firstPage is set to true so the next
        // response re-reads Total and Max.
        AppState.max = -1;
        requestGeneration++;
        goods.clear();
        backupGoods.clear();
        goodsAdapter.notifyDataSetChanged();
        backupGoodsAdapter.notifyDataSetChanged();

        offset = 1;
        firstPage = true;
        loadGoods();
    }

    @Override
    public void onDestroyView()
    {
        // detach the cached root view so it can be added again later
        if (rootView != null)
        {
            // removeAllViews empties the whole parent container, not only this fragment's view.
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (parent != null)
                parent.removeAllViews();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        // AppState.max is shared state; until the first page has answered, a pause or resume
        // resets it to -1, and later pages keep the first page's value.
        if (firstPage)
            AppState.max = -1;
        super.onPause();
    }

    @Override
    public void onResume()
    {
        if (firstPage)
            AppState.max = -1;

        // The toolbar belongs to the activity, so the title, subtitle and logo are applied again
        // on every resume.
        toolbarTitle.setText(getString(R.string.LBL_GOODS) + " " + getArguments().getString("SalonName"));
        toolbarSubtitle.setVisibility(View.GONE);
        toolbarLogo.setImageResource(R.drawable.ic_goods);

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Adds a fixed entry before calling super, so the saved bundle always holds at least one
        // key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
