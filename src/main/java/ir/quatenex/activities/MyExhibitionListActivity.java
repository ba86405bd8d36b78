/*
 * Paged list of exhibitions fetched with Volley GET requests. The first request asks for the total
 * count and a max id, both kept in AppState, and later pages send that max id back. Scrolling near
 * the end loads the next page, swipe-to-refresh clears everything and starts over, and the
 * floating button scrolls to the top. loadGeneration is captured by each request so answers to
 * requests sent before a refresh are dropped.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.quatenex.R;
import ir.quatenex.dataobject.Exhibition;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ExhibitionAdapter2;
import unnamed.RequestManager;

public class MyExhibitionListActivity extends AppCompatActivity {
    LinearLayoutManager layoutManager;
    /**
     * Positions read from layoutManager on each scroll that may load a page.
     */
    int firstVisibleIndex;
    int lastVisibleIndex;
    int lastFullyVisibleIndex;
    private SwipeRefreshLayout refreshLayout;
    ExhibitionAdapter2 exhibitionAdapter;
    ArrayList<Exhibition> exhibitions;
    RecyclerView exhibitionList;
    /**
     * Kept in step with exhibitions: every clear and add hits both lists, and both adapters are
     * notified together.
     */
    ArrayList<Exhibition> exhibitionsBackup;
    ExhibitionAdapter2 backupAdapter;

    /**
     * While true, the request sends getCount=true and the response's Total and Max are stored.
     */
    boolean isFirstLoad = true;
    /**
     * Page number sent as offset; starts at 1 and goes up by one per response from the current
     * generation, so the second request sends 2.
     */
    int pageOffset = 1;
    /**
     * Gate for scroll-triggered loading: set after a page with data and cleared just before the
     * next request, so a run of scroll events sends only one request.
     */
    boolean hasMore = false;

    /**
     * Guards only the swipe refresh; every response path of the current generation clears it.
     */
    boolean isLoading = false;
    int loadGeneration = 0;


    /**
     * The order matters: max goes back to -1 and counters reset before loadGeneration is bumped.
     * The load after that bump therefore carries the new generation, and any earlier in-flight
     * response is ignored.
     */
    private void resetList() {
        AppState.maxExhibitionId = -1;
        exhibitions.clear();
        exhibitionsBackup.clear();
        exhibitionAdapter.notifyDataSetChanged();
        backupAdapter.notifyDataSetChanged();
        pageOffset = 1;
        isFirstLoad = true;
        hasMore = false;
        loadGeneration++;
        loadExhibitions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_exhibition_list);

        // The action bar title is passed through AppState.toDisplayText; this needs a theme that
        // provides an action bar.
        getSupportActionBar().setTitle(AppState.toDisplayText(getSupportActionBar().getTitle().toString()));

        exhibitionList = findViewById(R.id.exhibitionList);
        FloatingActionButton fab = findViewById(R.id.fab);
        refreshLayout = findViewById(R.id.swipeContainer);

        // The first request sends max=-1.
        AppState.maxExhibitionId = -1;
        pageOffset = 1;
        exhibitions = new ArrayList<>();
        exhibitionsBackup = new ArrayList<>();
        exhibitionAdapter = new ExhibitionAdapter2(this, exhibitions);
        backupAdapter = new ExhibitionAdapter2(this, exhibitionsBackup);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        exhibitionList.setAdapter(exhibitionAdapter);
        exhibitionList.setLayoutManager(layoutManager);
        exhibitionList.setHasFixedSize(true);

        exhibitionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Loads only while hasMore is set and the list has not reached the server's total;
                // for example, with Total 25 and 25 items loaded, scrolling sends nothing.
                if (hasMore && AppState.totalCount != exhibitions.size()) {
                    firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
                    lastFullyVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Example: first 0, last fully visible 6 and last visible 6 gives 6 >= 6, so
                    // it loads. First 0, last fully visible 5 and last visible 6 gives 5 >= 6, so
                    // it does not.
                    if (firstVisibleIndex + lastFullyVisibleIndex >= lastVisibleIndex) {
                        hasMore = false;

                        loadExhibitions();
                    }
                }

                // The button appears once position 2, the third item, is fully visible.
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= 2) {
                    fab.show();
                } else {
                    fab.hide();
                }

                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exhibitionList.scrollToPosition(0);
            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running refresh is ignored; the spinner stops when the pending
                // response arrives.
                if (!isLoading) {
                    isLoading = true;
                    resetList();
                }
            }
        });


        loadExhibitions();
    }


    public void loadExhibitions() {


        JsonObjectRequest req = null;
        // Captured so the callbacks can tell whether resetList ran after this request was sent.
        final int generation = loadGeneration;

        // Sends offset for the page, getCount on the first load only, and the max id from
        // AppState.
        req = new JsonObjectRequest(Request.Method.GET, AppConfig.apiBaseUrl + "getExhibitionList?"
                + "username=" + "YOUR_API_USERNAME" + "&token=" + "YOUR_API_TOKEN"
                + "&sender=" + AppState.getMobile()
                + "&offset=" + pageOffset
                + "&getCount=" + ((isFirstLoad) ? "true" : "false")
                + "&max=" + AppState.maxExhibitionId, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response to a request from an earlier generation is dropped without touching
                // any state.
                if (generation != loadGeneration) {
                    return;
                }

                try {


                    // The offset moves on before parsing, so a JSON error later in this response
                    // still skips to the next page.
                    pageOffset++;

                    if (isFirstLoad) {
                        // Total and Max are read only once per load sequence; Max is then sent as
                        // the max parameter of every later page.
                        AppState.totalCount = response.getJSONObject("Response").getInt("Total");
                        AppState.maxExhibitionId = response.getJSONObject("Response").getInt("Max");
                        isFirstLoad = false;
                    }

                    JSONArray exhibitionJSONArray = response.getJSONObject("Response").getJSONArray("Data");

                    // With a total of 0 the list is hidden and hasMore stays false, so scrolling
                    // loads nothing more.
                    if (AppState.totalCount > 0) {
                        exhibitionList.setVisibility(View.VISIBLE);

                        // A missing key throws JSONException mid-loop. Items added before it stay
                        // in the lists, but the adapters are not notified and hasMore stays false.
                        for (int i = 0; i < exhibitionJSONArray.length(); i++) {


                            JSONObject exhibitionObject = exhibitionJSONArray.getJSONObject(i);
                            Exhibition exhibition = new Exhibition();

                            exhibition.setID(exhibitionObject.getLong("ID"));
                            exhibition.setModel(exhibitionObject.getString("Model"));
                            exhibition.setDescription(exhibitionObject.getString("Description"));
                            exhibition.setYear(exhibitionObject.getString("Year"));
                            exhibition.setCapacity(exhibitionObject.getString("Capacity"));
                            exhibition.setLoaderType(exhibitionObject.getString("LoaderType"));
                            exhibition.setUsageType(exhibitionObject.getString("UsageType"));
                            exhibition.setAxisNumber(exhibitionObject.getInt("AxisNumber"));
                            exhibition.setAxisNumberTitle(exhibitionObject.getString("AxisNumberTitle"));
                            exhibition.setColor(exhibitionObject.getString("Color"));
                            exhibition.setUsage(exhibitionObject.getString("Usage"));
                            exhibition.setTirePercent(exhibitionObject.getString("TirePercent"));
                            exhibition.setColoredAmount(exhibitionObject.getInt("ColoredAmount"));
                            exhibition.setLastFix(exhibitionObject.getInt("LastFix"));
                            // Only the value 1 counts as instalment; any other number is false.
                            exhibition.setInstalment((exhibitionObject.getInt("Instalment") == 1));
                            exhibition.setPhone(exhibitionObject.getString("Phone"));
                            exhibition.setPrice(exhibitionObject.getLong("Price"));
                            exhibition.setType(exhibitionObject.getInt("Type"));
                            exhibition.setImage1(exhibitionObject.getString("Image1"));
                            exhibition.setImage2(exhibitionObject.getString("Image2"));
                            exhibition.setImage3(exhibitionObject.getString("Image3"));
                            exhibition.setImage4(exhibitionObject.getString("Image4"));


                            // The same object goes into both lists.
                            exhibitions.add(exhibition);
                            exhibitionsBackup.add(exhibition);


                        }
                        exhibitionAdapter.notifyDataSetChanged();
                        backupAdapter.notifyDataSetChanged();
                        // Set even when Data is empty; the total-count check in the scroll
                        // listener is what stops further loads.
                        hasMore = true;
                        refreshLayout.setRefreshing(false);
                        isLoading = false;

                    } else {
                        refreshLayout.setRefreshing(false);
                        isLoading = false;
                        exhibitionList.setVisibility(View.INVISIBLE);

                    }


                } catch (JSONException e) {
                    // After a parse error hasMore stays false, so scrolling does not retry; a
                    // swipe refresh starts over.
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stale errors are dropped like stale responses. Any other Volley error shows the
                // no-internet message and leaves hasMore false.
                if (generation != loadGeneration) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                isLoading = false;
                Toast.makeText(MyExhibitionListActivity.this, getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
            }
        });

        // The request runs on the queue held by the RequestManager singleton.
        RequestManager.getInstance(MyExhibitionListActivity.this).addToRequestQueue(req);
    }

}
