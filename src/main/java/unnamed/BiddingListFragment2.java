/*
 * Shows a paged, pull-to-refresh list of goods open for bidding. The data comes from a JSON
 * endpoint, filtered by the date, vehicle and city in the fragment arguments and by the selected
 * vehicle's dimensions from the local database. onCreateView builds the views once, reads the
 * vehicle row and requests the first page; the scroll listener requests later pages and the
 * refresh listener calls resetAndReload. Each successful reply appends Good objects to the shared
 * AppState.goods list, which AppState.adapter renders, and switches between the list, empty and
 * error views. The loadingMore, refreshing and requestGeneration fields keep page requests,
 * refreshes and stale replies from overlapping.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.JsonObjectRequest;

public class BiddingListFragment2 extends Fragment {

    /**
     * While true, the next request sends GetCount=true and the response's Total and Max are
     * stored. It is cleared after the first successful page and set again by resetAndReload and
     * onResume.
     */
    private boolean fetchCount=true;
    /**
     * pageOffset is the 1-based page number sent as Offset; it rises by one after each reply with
     * a non-zero Status, e.g. from 1 to 2 after the first page. The other three only hold scratch
     * values for the scroll listener.
     */
    private int pageOffset=1,firstVisibleItem,totalItemCount,lastVisibleItem;
    /**
     * loadingMore is true only while the scroll listener may ask for another page. It is set after
     * a page arrives with Total above zero and cleared just before the next request, so it stays
     * false after an error, an empty result or a Status 0 reply. refreshing blocks a second swipe
     * refresh until a reply or error clears it.
     */
    private boolean loadingMore=false,refreshing=false;
    // Incremented by resetAndReload; responses to requests sent before it are ignored.
    private int requestGeneration=0;
    private SwipeRefreshLayout swipeRefresh;
    private View rootView,emptyView,errorView;
    private User user;
    /**
     * Filter values from the selected vehicle row, sent unchanged as VC, VL, Width, Height,
     * Capacity and the Height_* query parameters; they keep null or 0 if that row could not be
     * read.
     */
    private String vehicleCapacity,vehicleLoaderType;
    private float width,height,capacity;
    private int height136,height6,heightCollapse,heightRoll,heightGlass,heightTube;

    // RecyclerView instance that displays the goods.
    private RecyclerView recyclerView;
    /**
     * Shared with the scroll listener, which reads the child count, item count and first visible
     * position from it.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Clears the shared goods and Max, returns to page 1 with a count request, and bumps
     * requestGeneration so that a reply still in flight for the old list is ignored rather than
     * appended. The adapter is notified before the reload so the old rows disappear at once.
     */
    private void resetAndReload() {
        // Reset max
        AppState.max=-1;
        AppState.goods.clear();
        AppState.adapter.notifyDataSetChanged();

        // Reset Parameters
        pageOffset=1;
        fetchCount=true;
        requestGeneration++;
        // Reload goods
        loadBiddingList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept across calls, so a re-created view reuses the built layout, listeners
        // and loaded goods; setup and the first request happen once per fragment instance.
        if(rootView==null){
            // Current user
            UserRepository userRepository=new UserRepository();
            user=userRepository.getUser();
            rootView=inflater.inflate(R.layout.fragment_bidding_goods,container,false);

            // The toolbar belongs to the hosting activity, so this fragment rewrites its titles
            // and icons. The arguments must hold "date", and later "vehicle" and "city"; a missing
            // key is read as null and appears as the text null in the request.
            Toolbar toolbar = getActivity().findViewById(R.id.main_toolbar);

            TextView tTitle = toolbar.findViewById(R.id.title);
            TextView tTITLE = toolbar.findViewById(R.id.titleTOP);
            TextView txtDatePicker = toolbar.findViewById(R.id.txtDatePicker);

            ImageView imgMenu = toolbar.findViewById(R.id.img_menu);
            ImageView imgDate = toolbar.findViewById(R.id.imgDate);

            tTitle.setText(getString(R.string.frgBiddingList));
            tTITLE.setText(getString(R.string.frgBiddingList));
            txtDatePicker.setText(getArguments().getString("date"));

            imgMenu.setImageResource(R.drawable.ic_arrow_back_black_24dp);
            imgDate.setImageResource(R.drawable.calendar2);

            imgDate.setVisibility(View.VISIBLE);
            txtDatePicker.setVisibility(View.VISIBLE);

            // Initialize data.
            AppState.max=-1;
            recyclerView=rootView.findViewById(R.id.rv_goods);
            emptyView=rootView.findViewById(R.id.rl_recycleEmpty);
            errorView=rootView.findViewById(R.id.rl_recycleError);

            // Set Adapter
            AppState.goods = new ArrayList<>();
            AppState.adapter = new GoodListAdapter(getActivity(), AppState.goods, 0);

            // In order to reduces system resources, it should be set if the change is not in the contents of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // Set LayoutManager
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(AppState.adapter);

            // Pull to refresh Layout
            swipeRefresh=rootView.findViewById(R.id.swipe_container);

            final FloatingActionButton goBACKtop= rootView.findViewById(R.id.goBACKtop);

            /**
             * RecyclerView scroll event
             * Implement load more event here
             */
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    if(loadingMore) { // if not loading already

                        // Only counts are compared: once the shared list holds exactly Total
                        // items, scrolling requests no more pages.
                        if(AppState.total != AppState.goods.size()) { // if total item is available in server

                            firstVisibleItem = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            lastVisibleItem = layoutManager.findFirstVisibleItemPosition();

                            // The next page loads when the visible child count plus the first
                            // visible position reaches the item count, meaning the last row is on
                            // screen. Example: 10 items, 4 children shown, first visible position
                            // 6 gives 4 + 6 = 10 ≥ 10, so a request is sent.
                            if((firstVisibleItem + lastVisibleItem) >= totalItemCount) {

                                // prevent reload next page before get previous page
                                loadingMore=false;
                                // load more items
                                loadBiddingList();
                            }

                        }
                    }

                    // Checked on every scroll event: the back-to-top button shows once the first
                    // visible row is position 2 or later, and hides nearer the top.
                    if(layoutManager.findFirstVisibleItemPosition()>=2)
                        goBACKtop.show();
                    else
                        goBACKtop.hide();

                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            // Scroll back to the first item
            goBACKtop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerView.smoothScrollToPosition(0);
                }
            });

            /**
             * Reloads the list when a refresh is started
             */
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Check if refreshing already!
                    if(!refreshing) {
                        refreshing=true;
                        // refreshing is cleared only in the response and error handlers, so
                        // further swipes do nothing until the server replies.
                        resetAndReload();
                    }
                }
            });
            Cursor cursor = null;
            try {
                // Load the selected vehicle's data
                cursor = AppConfig.database.rawQuery("SELECT Vehicle.*, VehicleCapacity.EnglishType, VehicleLoaderType.EnglishType FROM Vehicle INNER JOIN VehicleCapacity ON Vehicle.VehicleCapacityID = VehicleCapacity.ID INNER JOIN VehicleLoaderType ON Vehicle.VehicleLoaderTypeID = VehicleLoaderType.ID Where Selected = 1", null);
                // Reads the first row with Selected = 1 by column position; the positions follow
                // the Vehicle table's column order, then the two joined EnglishType columns. If
                // there is no such row, reading it throws, the catch prints the trace, and the
                // fields keep null and 0, which the request then sends as they are.
                cursor.moveToNext();

                vehicleCapacity = cursor.getString(19);
                vehicleLoaderType = cursor.getString(20);
                width = cursor.getFloat(8);
                height = cursor.getFloat(9);
                capacity = cursor.getFloat(10);
                height136 = cursor.getInt(12);
                height6 = cursor.getInt(13);
                heightCollapse = cursor.getInt(14);
                heightRoll = cursor.getInt(15);
                heightGlass = cursor.getInt(16);
                heightTube = cursor.getInt(17);

            }catch (Exception e) {e.printStackTrace();}
            finally {
                // The cursor is closed whether or not reading succeeded.
                if (cursor != null) cursor.close();
            }

            // The first page request, made only when the view is first built.
            loadBiddingList();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        // Each resume resets Max and asks for the count again, so the next response sets Max
        // again.
        AppState.max=-1;
        // Nothing is reloaded and pageOffset is kept here, so the next page request after a resume
        // also asks for the count, and its reply replaces Total and Max.
        fetchCount=true;
        super.onResume();
    }

    /**
     * Builds one GET request from the current pageOffset, fetchCount, AppState.max, the arguments
     * and the vehicle fields, and queues it through RequestManager. Both reply handlers run later
     * and return early if resetAndReload has run since the generation was captured.
     */
    public void loadBiddingList(){

        final int generation=requestGeneration;
        final JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                // Request URL
                "https://app.example/apiDriver/getBiddingList?"+
                        "username=YOUR_API_USERNAME&"+
                        "token=YOUR_API_TOKEN&"+
                        "Offset="+ pageOffset +"&"+
                        "GetCount="+(fetchCount?"true":"false")+"&"+
                        "Max="+AppState.max+"&"+
                        "Vehicle="+getArguments().getString("vehicle")+"&"+
                        "City="+getArguments().getString("city")+"&"+
                        "VC="+vehicleCapacity+"&"+
                        "VL="+vehicleLoaderType+"&"+
                        "Width="+width+"&"+
                        "Height="+height+"&"+
                        "Capacity="+capacity+"&"+
                        "Height_136="+height136+"&"+
                        "Height_6="+height6+"&"+
                        "Height_Collapse="+heightCollapse+"&"+
                        "Height_Roll="+heightRoll+"&"+
                        "Height_Glass="+heightGlass+"&"+
                        "Height_Tube="+heightTube+"&"+
                        "Mobile="+AppState.getMobile()+"&"+
                        "DeviceToken="+AppState.getDeviceToken()+"&"+
                        "Loading_Date="+getArguments().getString("date")+"",
                // Request Data Parameters
                null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (generation != requestGeneration) return;
                        // JsonObjectRequest response
                        try {
                            // A Status 0 reply carries no list. If Response is the string -1, one
                            // fixed message is shown; otherwise a second message is shown with the
                            // Response value inserted. The list, empty and error views are left
                            // unchanged.
                            if (response.getInt("Status") == 0) {

                                if(response.get("Response").equals("-1"))
                                    Toast.makeText(getActivity(), "\u0645\u062c\u0648\u0632 \u0627\u0628\u0637\u0627\u0644 \u0634\u062f\u0647 \u0642\u0628\u0644\u06cc \u0647\u0646\u0648\u0632 \u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc \u062a\u0648\u0633\u0637 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u0648\u0646\u0647 \u0627\u0633\u062a.", Toast.LENGTH_SHORT).show();
                                else{
                                    Toast.makeText(getActivity(), "\u0634\u0645\u0627 \u0628\u0647 \u0645\u062f\u062a "+response.getString("Response")+"\u0633\u0627\u0639\u062a \u0627\u0632 \u0634\u0631\u06a9\u062a \u062f\u0631 \u0645\u0646\u0627\u0642\u0635\u0627\u062a \u062c\u062f\u06cc\u062f \u0645\u062d\u0631\u0648\u0645 \u0647\u0633\u062a\u06cc\u062f", Toast.LENGTH_SHORT).show();
                                }
                                // Hide swipe progress view
                                swipeRefresh.setRefreshing(false);
                                // Allow a new refresh
                                refreshing = false;

                            } else {
                                // + 1 for next page
                                pageOffset += 1;
                                // get total item count and max from response
                                if (fetchCount) {
                                    // Total and Max are read only from the reply to a counted
                                    // request. Total then decides whether more pages load, and Max
                                    // is sent back with every later request; it is -1 until this
                                    // first counted reply.
                                    AppState.total = response.getJSONObject("Response").getInt("Total");
                                    AppState.max = response.getJSONObject("Response").getInt("Max");
                                    fetchCount = false;
                                }

                                // Items of this page
                                JSONArray data = response.getJSONObject("Response").getJSONArray("Data");

                                // Show ItemList
                                if (AppState.total > 0) {
                                    // show recycle
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    errorView.setVisibility(View.GONE);

                                    // Each array entry becomes one Good appended to the shared
                                    // list. A missing or mistyped field throws JSONException, so
                                    // entries of this page added before it stay in the list while
                                    // the catch switches to the error view.
                                    for (int i = 0; i < data.length(); i++) {

                                        JSONObject mydata = data.getJSONObject(i);

                                        Good m = new Good();

                                        m.setGoodID(mydata.getInt("GoodID"));
                                        m.setStateName(mydata.getString("StateName"));
                                        m.setCityName(mydata.getString("CityName"));
                                        m.setTargetStateName(mydata.getString("TargetStateName"));
                                        m.setTargetCityName(mydata.getString("TargetCityName"));
                                        m.setGoodDescription(mydata.getString("GoodDescription"));
                                        m.setPrice(mydata.getLong("Price"));
                                        m.setGoodType(mydata.getString("GoodType"));
                                        // The company name comes from the app's string resource
                                        // and the phone is a fixed value; neither is read from the
                                        // reply.
                                        m.setCompanyName(getActivity().getString(R.string.app_name));
                                        m.setCompanyPhone("01234567890");
                                        m.setCompanyAddress(mydata.getString("CompanyAddress"));
                                        m.setSubmitDate(mydata.getString("SubmitDate"));
                                        m.setSubmitTime(mydata.getString("SubmitTime"));
                                        m.setWeight((float) mydata.getDouble("Weight"));

                                        m.setAddedTime(mydata.getString("AddedTime"));
                                        m.setBiddingDate(mydata.getString("BiddingDate"));
                                        m.setBiddingTime(mydata.getString("BiddingTime"));
                                        m.setLoadingDate(mydata.getString("LoadingDate"));
                                        m.setLoadingTime(mydata.getString("LoadingTime"));
                                        m.setLengthTime(mydata.getString("LengthTime"));
                                        m.setWeight((float) mydata.getDouble("Weight"));

                                        m.setVehicleText(AppState.buildVehicleText(mydata));
                                        m.setRemainMiliSec();
                                        m.setMinPrice(mydata.getLong("MinPrice"));
                                        // An absent mPrice is read as the text null (a JSON null
                                        // also reads that way) and becomes 0; any other value is
                                        // read as a long.
                                        m.setMyPrice(mydata.getString("mPrice").equals("null")?0:mydata.getLong("mPrice"));

                                        AppState.goods.add(m);
                                    }

                                    // notify for paginate
                                    AppState.adapter.notifyDataSetChanged();
                                    // allow loading the next page
                                    loadingMore = true;

                                    // Hide swipe progress view
                                    swipeRefresh.setRefreshing(false);
                                    // Allow a new refresh
                                    refreshing = false;
                                } else {
                                    // Hide swipe progress view
                                    swipeRefresh.setRefreshing(false);
                                    // Allow a new refresh
                                    refreshing = false;

                                    // A Total of 0 shows the empty view; loadingMore stays false,
                                    // so scrolling requests nothing until a refresh.
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    errorView.setVisibility(View.GONE);
                                }
                            }
                        }catch (JSONException e){

                            // A malformed reply shows the error view and leaves loadingMore false,
                            // so only a refresh requests again.
                            emptyView.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            // Hide swipe progress view
                            swipeRefresh.setRefreshing(false);
                            // Allow a new refresh
                            refreshing = false;

                            e.printStackTrace();
                        }
                    }
                },
                // Listener response Error
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (generation != requestGeneration) return;
                        // Network or HTTP failures show the error view the same way, also leaving
                        // loadingMore false.
                        errorView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        // Hide swipe progress view
                        swipeRefresh.setRefreshing(false);
                        // Allow a new refresh
                        refreshing = false;
                    }
                }
        );
        // Volley sends the request asynchronously; this method returns at once and the listeners
        // run when the reply arrives.
        RequestManager.getInstance(getActivity()).addToRequestQueue(request);
    }
}
