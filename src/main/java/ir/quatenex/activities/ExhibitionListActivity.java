/*
 * Shows a paged, filterable list of exhibition entries fetched from the server with Volley.
 * onCreate builds a reusable filter dialog (two seek bars for a price range and a type spinner),
 * sets up the RecyclerView, scroll-to-top button and swipe refresh, then requests the first page.
 * loadExhibitions builds a GET URL from the applied filter fields, the page offset, needTotal and
 * AppState.maxValue, and its response appends items to both lists and re-enables paging. resetList
 * puts the paging state back to its start and advances listGeneration before reloading, so late
 * responses from an earlier listing are dropped. The scroll listener asks for the next page while
 * canLoadMore is set and the loaded count differs from AppState.totalCount.
 */
package ir.quatenex.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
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
import ir.quatenex.dataobject.KeyValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.KeyValueSpinnerAdapter;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.AppState;
import unnamed.RequestManager;
import unnamed.ExhibitionAdapter2;

public class ExhibitionListActivity extends AppCompatActivity {

    RecyclerView exhibitionList;
    LinearLayoutManager layoutManager;

    ArrayList<Exhibition> exhibitions;
    /**
     * Receives the same Exhibition objects as exhibitions and is cleared with it, so both adapters
     * always see equal contents.
     */
    ArrayList<Exhibition> exhibitionsSecond;
    ArrayList<KeyValuePair> typeFilters;
    ExhibitionAdapter2 exhibitionAdapter;
    ExhibitionAdapter2 exhibitionAdapterSecond;

    Dialog filterDialog;

    /**
     * While true, the next request sends getCount=true; the response then stores Total and Max in
     * AppState and clears this flag until resetList sets it again.
     */
    boolean needTotal = true;
    /**
     * Page number sent to the server; starts at 1 for each listing and goes up by one on each
     * accepted response.
     */
    int offset = 1;
    /**
     * Gate for the scroll listener: cleared before each scroll-triggered load and set again only
     * after a page with totalCount above zero is parsed, so a burst of scroll events issues one
     * request.
     */
    boolean canLoadMore = false;
    /**
     * Set by the swipe-refresh handler and cleared by every response outcome of the current
     * listing; only the refresh handler reads it.
     */
    boolean isLoading = false;
    private final int pageSize = 50;
    /**
     * Applied price bounds sent as from and to; the initial 0 and 950 are also written into the
     * dialog labels in onCreate.
     */
    int fromPrice = 0;
    int toPrice = 950;
    /**
     * Spinner position last applied from the filter dialog.
     */
    int selectedTypePosition = 0;
    /**
     * Advanced by resetList so responses to requests from an earlier listing are ignored.
     */
    int listGeneration = 0;

    /**
     * Scratch values for the scroll listener's end-of-list check; they are recomputed on each
     * scroll event.
     */
    int firstVisibleItem, itemCount, lastVisibleItem;

    Spinner typeSpinner;

    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_exhibition);

        // Passes the title already set on the action bar through AppState.toDisplayText and shows
        // the result.
        getSupportActionBar().setTitle(AppState.toDisplayText(getSupportActionBar().getTitle().toString()));

        exhibitionList = (RecyclerView) findViewById(R.id.exhibitionList);

        // The dialog is built once here and only shown or dismissed afterwards, so the seek bars
        // and spinner keep their positions between openings.
        filterDialog = new Dialog(this);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.dialog_filter);
        filterDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button cancel = (Button) filterDialog.findViewById(R.id.buttonCancel);
        Button apply = (Button) filterDialog.findViewById(R.id.buttonApply);
        SeekBar seekBar1 = (SeekBar) filterDialog.findViewById(R.id.seekBar1);
        SeekBar seekBar2 = (SeekBar) filterDialog.findViewById(R.id.seekBar2);
        TextView from = (TextView) filterDialog.findViewById(R.id.from);
        TextView to = (TextView) filterDialog.findViewById(R.id.to);

        from.setTypeface(AppConfig.typeface);
        to.setTypeface(AppConfig.typeface);
        cancel.setTypeface(AppConfig.typeface);
        apply.setTypeface(AppConfig.typeface);


        typeSpinner = (Spinner) filterDialog.findViewById(R.id.typeSpinner);

        // Labels start from the field values so they match the applied range before the user drags
        // anything.
        from.setText("از "+fromPrice+" تومان");
        to.setText("تا "+toPrice+" تومان");
        typeFilters = new ArrayList<>();
        // Position 0 is the spinner's initial selection, so requests go out with type=-1 until
        // another entry is applied.
        typeFilters.add(new KeyValuePair(-1,"همه"));
        typeFilters.add(new KeyValuePair(1,"باری"));
        typeFilters.add(new KeyValuePair(2,"مسافری"));
        typeFilters.add(new KeyValuePair(3,"جاده سازی"));
        typeFilters.add(new KeyValuePair(4,"تریلر"));
        // The spinner's positions index typeFilters, and loadExhibitions turns the applied
        // position back into its KeyValuePair id.
        KeyValueSpinnerAdapter adapter1 = new KeyValueSpinnerAdapter(typeFilters,ExhibitionListActivity.this);
        typeSpinner.setAdapter(adapter1);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without touching the applied fields, so moved controls can differ from
                // the active filter until apply is pressed.
                filterDialog.dismiss();
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's current values are committed here, and the reload uses them.
                fromPrice = seekBar1.getProgress()*50;
                toPrice = seekBar2.getProgress()*50;
                selectedTypePosition = typeSpinner.getSelectedItemPosition();
                resetList();
                filterDialog.dismiss();
            }
        });

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 7 gives 350. Only the label changes while dragging; apply commits
                // the value that page requests use.
                from.setText("از "+(progress*50)+" تومان");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 19 gives 950, the initial upper bound.
                to.setText("تا "+(progress*50)+" تومان");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //get views
        final FloatingActionButton scrollTopButton = (FloatingActionButton) findViewById(R.id.fab);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

        // AppState is static, so the shared max value goes back to -1 here and the first request
        // of this screen sends max=-1.
        AppState.maxValue = -1;
        offset = 1;
        exhibitions = new ArrayList<>();
        exhibitionsSecond = new ArrayList<>();
        exhibitionAdapter = new ExhibitionAdapter2(this, exhibitions);
        exhibitionAdapterSecond = new ExhibitionAdapter2(this, exhibitionsSecond);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        exhibitionList.setAdapter(exhibitionAdapter);
        exhibitionList.setLayoutManager(layoutManager);

        exhibitionList.setHasFixedSize(true);
        exhibitionList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the end of the list is reached
                if (canLoadMore && AppState.totalCount != exhibitions.size()) {
                    // Worked check: 5 attached children, 50 items and a first visible position of
                    // 45 give 5 + 45 >= 50, so the next page is requested.
                    firstVisibleItem = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem + lastVisibleItem >= itemCount) {
                        // Cleared before the request so further scroll events cannot ask for the
                        // same offset again while it is pending.
                        canLoadMore = false;
                        loadExhibitions();
                    }
                }

                // The scroll-to-top button appears once the first visible position is 2 or more,
                // and hides again near the top.
                int lastPos = layoutManager.findFirstVisibleItemPosition();
                if (lastPos >= 2) {
                    scrollTopButton.show();
                } else {
                    scrollTopButton.hide();
                }

                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });

        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exhibitionList.smoothScrollToPosition(0);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A second pull while a refresh is pending does nothing; isLoading is cleared when
                // the reloaded first page answers or fails.
                if(!isLoading){
                    isLoading = true;
                    resetList();
                }
            }
        });

        loadExhibitions();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before destruction keeps its window from staying attached to the
        // finishing activity.
        filterDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_header, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item is handled here; every item still reaches the superclass.
        if (item.getItemId() == R.id.filter) {
            filterDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters: the lists are emptied and adapters notified, offset and needTotal return to
     * their first-page values, canLoadMore stops scroll loads until that page arrives, and
     * listGeneration is advanced before loadExhibitions reads it.
     */
    private void resetList() {
        AppState.maxValue = -1;
        exhibitions.clear();
        exhibitionsSecond.clear();
        exhibitionAdapter.notifyDataSetChanged();
        exhibitionAdapterSecond.notifyDataSetChanged();
        offset = 1;
        needTotal = true;
        canLoadMore = false;
        listGeneration++;

        loadExhibitions();
    }


    public void loadExhibitions() {
        // Captured when the request is built and compared in both callbacks, so only a response to
        // the latest listing changes the lists or the paging fields.
        final int generation = listGeneration;
        // type is the id at the applied spinner position (-1 for position 0). max is -1 on a
        // listing's first page; after that, the Max read from the first response is sent with each
        // later page.
        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.GET,
                        AppConfig.apiBaseUrl + "getExhibitionList?" +
                                "username=YOUR_USERNAME&token=YOUR_API_TOKEN" +
                                "&type="+typeFilters.get(selectedTypePosition).getId() +
                                "&from="+fromPrice +
                                "&to="+toPrice +
                                "&offset=" + offset +
                                "&getCount=" + (needTotal ? "true" : "false") +
                                "&max=" + AppState.maxValue,
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (generation != listGeneration) {
                                    return;
                                }
                                try {
                                    // Advanced before any parsing, so a JSONException further down
                                    // still moves the next request on to the following page.
                                    offset += 1;
                                    // Total and Max are read only from the first page of a listing
                                    // and then kept in AppState for later pages and for the scroll
                                    // listener.
                                    if (needTotal) {
                                        AppState.totalCount = response.getJSONObject("Response").getInt("Total");
                                        AppState.maxValue = response.getJSONObject("Response").getInt("Max");
                                        needTotal = false;
                                    }

                                    JSONArray array = response.getJSONObject("Response").getJSONArray("Data");
                                    JSONObject item;

                                    // With a total of zero the list is hidden and canLoadMore
                                    // stays false, so scrolling never asks for more pages.
                                    if (AppState.totalCount > 0) {
                                        exhibitionList.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < array.length(); i++) {

                                            // Each getString, getInt or getLong throws
                                            // JSONException when its key is missing, which ends
                                            // the loop; items added before that stay in the lists,
                                            // but the adapters are not notified and canLoadMore
                                            // stays false.
                                            item = array.getJSONObject(i);
                                            Exhibition object = new Exhibition();
                                            object.setModel(item.getString("Model"));
                                            object.setDescription(item.getString("Description"));
                                            object.setYear(item.getString("Year"));
                                            object.setCapacity(item.getString("Capacity"));
                                            object.setLoaderType(item.getString("LoaderType"));
                                            object.setUsageType(item.getString("UsageType"));
                                            object.setAxisNumber(item.getInt("AxisNumber"));
                                            object.setAxisNumberTitle(item.getString("AxisNumberTitle"));
                                            object.setColor(item.getString("Color"));
                                            object.setUsage(item.getString("Usage"));
                                            object.setTirePercent(item.getString("TirePercent"));
                                            object.setColoredAmount(item.getInt("ColoredAmount"));
                                            object.setLastFix(item.getInt("LastFix"));
                                            // An Instalment value of 1 becomes true, and any other
                                            // number becomes false.
                                            object.setInstalment(item.getInt("Instalment")==1);
                                            object.setPhone(item.getString("Phone"));
                                            object.setPrice(item.getLong("Price"));
                                            object.setType(item.getInt("Type"));
                                            object.setImage1(item.getString("Image1"));
                                            object.setImage2(item.getString("Image2"));
                                            object.setImage3(item.getString("Image3"));
                                            object.setImage4(item.getString("Image4"));
                                            exhibitions.add(object);
                                            exhibitionsSecond.add(object);
                                        }
                                        exhibitionAdapter.notifyDataSetChanged();
                                        exhibitionAdapterSecond.notifyDataSetChanged();

                                        canLoadMore = true;
                                        swipeRefresh.setRefreshing(false);
                                        isLoading = false;
                                    } else {
                                        swipeRefresh.setRefreshing(false);
                                        isLoading = false;

                                        exhibitionList.setVisibility(View.INVISIBLE);
                                    }


                                } catch (JSONException e) {
                                    // After a parse failure paging stays stopped until a swipe
                                    // refresh or an applied filter starts a new listing.
                                    swipeRefresh.setRefreshing(false);
                                    isLoading = false;
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure for an earlier listing is ignored so it cannot stop the spinner or
                // show an error for the current one.
                if (generation != listGeneration) {
                    return;
                }
                // canLoadMore is left false here, so after a failed page no further pages load
                // until the list is reset.
                swipeRefresh.setRefreshing(false);
                isLoading = false;
                Toast.makeText(ExhibitionListActivity.this, getString(R.string.pnl_network_error), Toast.LENGTH_SHORT).show();
            }
        });

        // Requests go through the shared RequestManager queue; Volley runs both callbacks on the
        // main thread, so they can touch views and fields directly.
        RequestManager.getInstance(this).addToRequestQueue(request);
    }
}
