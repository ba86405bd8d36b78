/*
 * Shows a paged list of allocations loaded from a remote API and lets the user scroll through it.
 * onCreate builds the toolbar, the RecyclerView and its adapter over the allocations list, adds a
 * scroll listener, then requests the first page. loadAllocations sends each page request and
 * appends the parsed rows to that list. Paging state is split between instance fields (offset,
 * firstPage, canLoadMore) and the static AppState.total and AppState.max, which the first response
 * fills and which later requests and scroll checks read. A new page is requested only after the
 * previous one has been handled, because canLoadMore gates the scroll trigger.
 */
package ir.quatenex.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ir.quatenex.R;

import ir.quatenex.dataobject.Allocation;
import ir.quatenex.dataobject.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.AllocationListAdapter;
import unnamed.AppState;
import unnamed.RequestManager;
import unnamed.UserRepository;

public class CancelAllocationActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    /**
     * Page number sent as Offset, starting at 1. It advances at the start of every response that
     * reaches the success listener, before parsing, so a page that fails to parse is not requested
     * again. An error response leaves it unchanged.
     */
    int offset;

    /**
     * Keeps scrolling to one page request at a time. It is cleared before a scroll-triggered load
     * and set again only after a page is added with Total above 0 or a page fails to parse. After
     * a network error it stays false, so scrolling never retries.
     */
    boolean canLoadMore;

    AllocationListAdapter adapter;
    /**
     * Backing list handed to the adapter in onCreate. Pages are appended to it in arrival order
     * and nothing here removes rows. Its size is compared with AppState.total to decide whether
     * more pages exist.
     */
    List<Allocation> allocations = new ArrayList<>();

    /**
     * Scratch values for the end-of-list check in onScrolled, refreshed on each scroll event that
     * passes the paging guard.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisiblePosition;

    /**
     * True until the first successful response has been read. It makes the request ask for the
     * count (GetCount=true) and, in onResume, keeps Max reset to -1.
     */
    boolean firstPage = true;

    LinearLayoutManager layoutManager;

    ProgressDialog progressDialog;

    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_allocation);
        // Paging starts at page 1, and the scroll trigger stays off until the first page has
        // arrived, so the initial request is the only one in flight.
        offset = 1;
        canLoadMore = false;

        currentUser = new UserRepository().getUser();

        // Max is static and may hold a value from an earlier screen. -1 is sent with the first
        // request and replaced by the server's Max once it answers.
        AppState.max = -1;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.title);

        ImageView icon = toolbar.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.ic_to_zoom_24dp);
        title.setText(getString(R.string.allocations));

        Button back = findViewById(R.id.back);
        back.setOnClickListener((v) -> this.onBackClick(v));

        recyclerView = findViewById(R.id.recyclerView);
        FloatingActionButton fab = findViewById(R.id.scrollTop);
        progressDialog = new ProgressDialog(this, R.style.AppTheme);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getString(R.string.loggingIn));
        progressDialog.setCancelable(false);

        adapter = new AllocationListAdapter(this, allocations);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);



        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Load the next page once the end of the list comes into view
                if (canLoadMore && AppState.total != allocations.size()) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // True when the last visible row reaches the end of the loaded data. For
                    // example, 8 rows on screen starting at position 32 with 40 items loaded gives
                    // 8 + 32 = 40 >= 40, so the next page is requested.
                    if (visibleItemCount + firstVisiblePosition >= totalItemCount) {
                        // Cleared before the request so that the stream of onScrolled calls while
                        // the page loads cannot queue the same page again.
                        canLoadMore = false;
                        loadAllocations();
                    }
                }

                // The scroll-to-top button appears once the row at position 2 or later is the
                // first visible one, and hides again near the top.
                if (layoutManager.findFirstVisibleItemPosition() >= 2) {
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

        // Initial load; the scroll listener requests every later page.
        loadAllocations();
    }

    @Override
    protected void onResume() {
        // Reset on resume only while the first page is still pending, so later pages keep Max.
        if (firstPage) {
            AppState.max = -1;
        }
        super.onResume();
    }

    /**
     * Builds one GET request for the page at offset and queues it. Parsing and list updates happen
     * later in the Volley callbacks on the main thread, so callers get no result back.
     */
    public void loadAllocations() {

        // The query carries the page number, GetCount true only for the first page, the last known
        // Max, and the mobile number and device token from AppState.
        JsonObjectRequest request = new JsonObjectRequest
                (
                        Request.Method.GET,
                        "https://app.freight.example/apiDriver/getBiddingAllocation?username=api_user&token=YOUR_API_TOKEN" +
                                "&Offset=" + this.offset +
                                "&GetCount=" + (this.firstPage ? "true" : "false") +
                                "&Max=" + AppState.max +
                                "&Mobile=" + AppState.getMobile() +
                                "&DeviceToken=" + AppState.getDeviceToken(),
                        null,

                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    offset++;

                                    // Only the first response sets the totals. Total and Max go
                                    // into static AppState and are reused unchanged by later
                                    // requests and by the scroll listener's Total check.
                                    if (firstPage) {
                                        AppState.total = response.getJSONObject("Response").getInt("Total");
                                        AppState.max = response.getJSONObject("Response").getInt("Max");
                                        firstPage = false;
                                    }

                                    JSONArray data = response.getJSONObject("Response").getJSONArray("Data");

                                    // Total from the first page decides this branch on every page.
                                    // With Total 0 the list is hidden and canLoadMore stays false,
                                    // so no further page is requested.
                                    if (AppState.total > 0) {

                                        JSONObject obj;
                                        Allocation allocation;

                                        recyclerView.setVisibility(View.VISIBLE);

                                        // Each element of Data becomes one Allocation. getLong,
                                        // getString, getInt and getDouble throw JSONException when
                                        // a key is missing or cannot be converted, which jumps to
                                        // the catch below.
                                        for (int i = 0; i < data.length(); i++) {
                                            obj = data.getJSONObject(i);
                                            allocation = new Allocation();
                                            allocation.setAllocationID(obj.getLong("AllocationID"));
                                            allocation.setGoodID(obj.getLong("GoodID"));
                                            allocation.setAllocationDate(obj.getString("AllocationDate"));
                                            allocation.setAllocationTime(obj.getString("AllocationTime"));
                                            allocation.setStateName(obj.getString("StateName"));
                                            allocation.setCityName(obj.getString("CityName"));
                                            allocation.setTargetStateName(obj.getString("TargetStateName"));
                                            allocation.setTargetCityName(obj.getString("TargetCityName"));
                                            allocation.setPrice(obj.getLong("Price"));
                                            allocation.setGoodType(obj.getString("GoodType"));
                                            allocation.setCompanyAddress(obj.getString("CompanyAddress"));
                                            allocation.setCompanyName(obj.getString("CompanyName"));
                                            allocation.setCompanyPhone(obj.getString("CompanyPhone"));
                                            allocation.setCompanyID(obj.getString("CompanyID"));
                                            allocation.setGoodDescription(obj.getString("GoodDescription"));
                                            allocation.setVehicleSmartNumber(obj.getString("VehicleSmartNumber"));
                                            allocation.setVehicleCapacityName(obj.getString("VehicleCapacityName"));
                                            allocation.setVehicleLoaderName(obj.getString("VehicleLoaderTypeName"));
                                            allocation.setCarTag(obj.getString("CarTag"));
                                            allocation.setCarTagSeries(obj.getString("CarTagSeries"));
                                            allocation.setDriverSmartNumber(obj.getString("DriverSmartNumber"));
                                            allocation.setAllocationID(obj.getLong("AllocationID"));
                                            // These flags arrive as numbers; only 1 counts as
                                            // true, and any other value counts as false.
                                            allocation.setScoreEnabled(obj.getInt("ScoreEnabled") == 1);
                                            allocation.setRated(obj.getInt("Rated") == 1);
                                            allocation.setStatus(obj.getInt("Status"));
                                            allocation.setAmount(obj.getDouble("Amount"));
                                            allocation.setShipmentType(obj.getInt("ShipmentType"));
                                            allocation.setWeight((float) obj.getDouble("Weight"));
                                            // This flag is read as a string, so only the exact
                                            // text "1" counts as true.
                                            allocation.setVerifiedByDriver(
                                                    obj.getString("VerifiedByDriver").equals("1"));

                                            allocations.add(allocation);
                                        }

                                        // Redraws the whole list once per page rather than per
                                        // row, then re-enables the scroll trigger for the next
                                        // page.
                                        adapter.notifyDataSetChanged();
                                        canLoadMore = true;
                                    } else {
                                        recyclerView.setVisibility(View.INVISIBLE);

                                    }
                                }  catch (JSONException e) {
                                    // A missing or mistyped key stops the rest of the page. Rows
                                    // already added stay in the list, the adapter is notified and
                                    // paging continues with the next page.
                                    e.printStackTrace();
                                    adapter.notifyDataSetChanged();
                                    canLoadMore = true;
                                    Toast.makeText(CancelAllocationActivity.this, getString(R.string.networkConnectionError), Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Shows a toast only; offset and firstPage stay as they were.
                                Toast.makeText(CancelAllocationActivity.this, getString(R.string.networkConnectionError), Toast.LENGTH_SHORT).show();
                            }
                        }
                );

        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    private void onBackClick(View view) {
        finish();
    }
}
