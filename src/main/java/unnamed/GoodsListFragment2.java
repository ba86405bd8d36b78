/*
 * Shows the user's reserved goods in a paged list, with one request per page and each parsed item
 * appended to the list. loadGoods sends a request for the current page. On a non-empty page it
 * turns each item into a Good, appends it to two parallel lists, advances page and re-arms scroll
 * loading through hasMore. Scrolling near the end of the list triggers the next load.
 * Pull-to-refresh bumps loadGeneration and calls reset, which clears both lists and restarts from
 * page 1, so answers to older requests are dropped. The total count and current max are shared
 * through AppState, and currentMax is set back to -1 on pause, resume and destroy.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.ResultReserved;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsListFragment2 extends Fragment {

    RecyclerView recyclerView;
    /**
     * Stays true until the first successful response stores the totals in AppState; reset sets it
     * back to true.
     */
    boolean firstLoad = true;
    FloatingActionButton scrollToTopButton;
    BottomNavigationView bottomNav;
    View rootView;
    /**
     * Only goodsAdapter is attached to the RecyclerView; allGoodsAdapter is notified together with
     * it over the parallel allGoods list.
     */
    GoodsAdapter7 goodsAdapter, allGoodsAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Holds the max from the latest response and is sent back with each request; it is -1 before
     * any response and after a refresh.
     */
    int maxPage = -1;
    /**
     * The 1-based page of the next request; it advances only when a page comes back with items.
     */
    int page = 1;
    ArrayList<KeyValuePair> filterPairs = new ArrayList<>(), selectedPairs = new ArrayList<>(), pendingPairs = new ArrayList<>();
    /**
     * Gates scroll-triggered loads. It is false while a request is pending and after an empty
     * page, so the scroll listener sends at most one loadGoods per page.
     */
    boolean hasMore = false;
    /**
     * Blocks overlapping pull-to-refresh runs; it is cleared when the request answers or fails.
     */
    boolean refreshing = false;
    /**
     * Bumped on each refresh; responses to requests sent before it are ignored.
     */
    int loadGeneration = 0;
    ArrayList<Good> goods = new ArrayList<>(), allGoods = new ArrayList<>();
    /**
     * Scratch values written and compared only inside the scroll listener.
     */
    int firstVisibleItem, lastVisibleItem, totalItemCount;
    String query = "";
    private View loadingView;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout placeholderLayout;
    private View errorView;
    private boolean initialized = true;

    /**
     * Clears both lists and notifies both adapters before the new request, so neither view keeps
     * positions for removed items.
     */
    private void reset() {
        AppState.currentMax = -1;
        goods.clear();
        allGoods.clear();
        goodsAdapter.notifyDataSetChanged();
        allGoodsAdapter.notifyDataSetChanged();
        page = 1;
        firstLoad = true;
        loadGoods();
    }

    /**
     * The generation captured at send time is checked in both callbacks. If a request goes out at
     * generation 0, a refresh raises it to 1, and the old answer then arrives, that answer returns
     * without touching any view or field; only the generation 1 answer appends.
     */
    public void loadGoods() {
        // Each call creates a new service from the shared Retrofit client.
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        Call<ResultReserved> call = request(service);
        final int generation = loadGeneration;

        call.enqueue(new Callback<ResultReserved>() {
            @Override
            public void onFailure(Call<ResultReserved> call, Throwable t) {
                Log.e("TAG", "onFailure: ");
                // Checked before any state changes, so a stale failure cannot hide the list or
                // clear refreshing for the current request.
                if (generation != loadGeneration) {
                    return;
                }
                // On failure the spinner stops, refreshing is cleared and only the error view is
                // left visible.
                swipeRefresh.setRefreshing(false);
                refreshing = false;
                recyclerView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(Call<ResultReserved> call, Response<ResultReserved> response) {
                if (generation != loadGeneration) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                refreshing = false;
                // Only code 200 is handled. For any other code, hasMore stays false and the views
                // stay as they are, so no more pages load on scroll until a refresh.
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        // maxPage is updated on every answer and sent with the next request.
                        maxPage = response.body().getResponse().getMax();

                        // The totals are stored once per load cycle; the scroll listener compares
                        // AppState.totalGoods with goods.size() to stop paging.
                        if (firstLoad) {
                            AppState.totalGoods = response.body().getResponse().getTotal();
                            AppState.currentMax = response.body().getResponse().getMax();
                            firstLoad = false;
                        }
                        // A non-empty page advances page, shows the list and hides the loading and
                        // error views.
                        if (response.body().getResponse().getData().size() > 0) {
                            page++;

                            recyclerView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);

                            for (int i = 0; i < response.body().getResponse().getData().size(); i++) {
                                Good good = new Good();
                                try {
                                good.setStateName(response.body().getResponse().getData().get(i).getState());
                                good.setCityName(response.body().getResponse().getData().get(i).getCity());
                                good.setTargetStateName(response.body().getResponse().getData().get(i).getTargetState());
                                good.setTargetCityName(response.body().getResponse().getData().get(i).getTargetCity());
                                good.setVehicleText(response.body().getResponse().getData().get(i).getLoaderType());
                                good.setGoodDescription(response.body().getResponse().getData().get(i).getGoodDescription());
                                // parseFloat and parseLong throw on malformed or missing values.
                                // Such an item is then skipped and the rest of the page is still
                                // parsed.
                                good.setWeight(Float.parseFloat(response.body().getResponse().getData().get(i).getWeight()));
                                good.setPrice(Long.parseLong(response.body().getResponse().getData().get(i).getPrice()));
                                good.setGoodType(response.body().getResponse().getData().get(i).getGood());
                                good.setCompanyName(response.body().getResponse().getData().get(i).getReservedName());
                                good.setCompanyPhone(String.valueOf(response.body().getResponse().getData().get(i).getReservedMobile()));
                                good.setLoadingDate(response.body().getResponse().getData().get(i).getLoadingDate());

                                good.setFreeGoodReservedStatus(response.body().getResponse().getData().get(i).getFreeGoodReservedStatus());
                                good.setAcceptedStatus(response.body().getResponse().getData().get(i).getAcceptedStatus());
                                good.setID(Long.parseLong(response.body().getResponse().getData().get(i).getId()));
                                good.setGoodID(Long.parseLong(response.body().getResponse().getData().get(i).getId()));
                                good.setLoadingDateTime(response.body().getResponse().getData().get(i).getLoadingDateTime());
                                good.setSubmitDateTime(response.body().getResponse().getData().get(i).getSubmitDateTime());


                                good.setTak(response.body().getResponse().getData().get(i).getTak());
                                good.setJambo(response.body().getResponse().getData().get(i).getJambo());
                                good.setTereily(response.body().getResponse().getData().get(i).getTereily());
                                good.setOtaghDar(response.body().getResponse().getData().get(i).getOtaghDar());
                                good.setBonker(response.body().getResponse().getData().get(i).getBonker());
                                good.setBaghalDar(response.body().getResponse().getData().get(i).getBaghalDar());
                                good.setKafiKeshoee(response.body().getResponse().getData().get(i).getKafiKeshoee());
                                good.setKafi(response.body().getResponse().getData().get(i).getKafi());
                                good.setTunker(response.body().getResponse().getData().get(i).getTunker());
                                good.setMosaghafChadori(response.body().getResponse().getData().get(i).getMosaghafChadori());
                                good.setMosaghafFelezi(response.body().getResponse().getData().get(i).getMosaghafFelezi());
                                good.setMotorSikletBar(response.body().getResponse().getData().get(i).getMotorSikletBar());
                                good.setKamarShekan(response.body().getResponse().getData().get(i).getKamarShekan());
                                good.setVanet(response.body().getResponse().getData().get(i).getVanet());
                                good.setFogheSangin(response.body().getResponse().getData().get(i).getFogheSangin());
                                good.setKamyoonet(response.body().getResponse().getData().get(i).getKamyoonet());
                                good.setKhavar(response.body().getResponse().getData().get(i).getKhavar());
                                good.setNohsadoYazdah(response.body().getResponse().getData().get(i).getNohsadoYazdah());
                                good.setJoft(response.body().getResponse().getData().get(i).getJoft());
                                good.setCompressi(response.body().getResponse().getData().get(i).getCompressi());
                                good.setYakhchalDar(response.body().getResponse().getData().get(i).getYakhchalDar());
                                good.setCarCount(response.body().getResponse().getData().get(i).getCarCount());
                                good.setPackingName(response.body().getResponse().getData().get(i).getPackingName());
                                good.setFreeGoodCode(response.body().getResponse().getData().get(i).getFreeGoodCode());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                // Each good goes into both lists, so both adapters see the same
                                // items.
                                goods.add(good);
                                allGoods.add(good);
                            }
                            goodsAdapter.notifyDataSetChanged();
                            allGoodsAdapter.notifyDataSetChanged();

                            // Re-arms the scroll listener so that reaching the end can fetch the
                            // next page.
                            hasMore = true;
                        } else {
                            // An empty first page hides the list and shows the loading view; an
                            // empty later page keeps the list and hides only the loading and error
                            // views.
                            if (page == 1) {
                                recyclerView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                loadingView.setVisibility(View.VISIBLE);
                            } else {
                                loadingView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                            }
                            hasMore = false;
                            refreshing = false;
                            firstLoad = false;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** The page asked for: my reserved goods here, my completed ones in CompletedGoodsFragment. */
    Call<ResultReserved> request(ApiService service) {
        // Sends fixed credentials, the mobile number and device token from AppState, and the
        // current page and maxPage.
        return service.getReservedGoods("YOUR_API_USERNAME", "YOUR_API_PASSWORD", AppState.getMobile(), AppState.getDeviceToken(), page, maxPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods_list_new, container, false);

        // Looked up in the activity's layout rather than in this fragment's view.
        bottomNav = getActivity().findViewById(R.id.bottomNavigationView);

        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        loadingView = rootView.findViewById(R.id.loadingView);
        errorView = rootView.findViewById(R.id.errorView);
        placeholderLayout = rootView.findViewById(R.id.placeholderLayout);
        placeholderLayout.setVisibility(View.GONE);
        emptyView = rootView.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);


        new ArrayList<>();
        // Both adapters wrap the fragment's own lists by reference, so loadGoods only has to
        // append to them and notify.
        goodsAdapter = new GoodsAdapter7(getActivity(), goods, false);
        allGoodsAdapter = new GoodsAdapter7(getActivity(), allGoods, false);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(goodsAdapter);

        scrollToTopButton = rootView.findViewById(R.id.filterButton);
        FloatingActionButton backButton = rootView.findViewById(R.id.backButton);

        // The filter button stays hidden; only the back-to-top button is toggled by scrolling.
        scrollToTopButton.setVisibility(View.GONE);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the end of the list comes into view
                if (hasMore && AppState.totalGoods != goods.size()) {
                    // The sum of the visible child count and the first visible position is
                    // compared with the total. For example, 10 goods plus the loading row give a
                    // total of 11, and 5 visible children starting at position 6 give 5 + 6 = 11 ≥
                    // 11, which triggers a load. hasMore is cleared first so that further scroll
                    // events do not send duplicate requests.
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (firstVisibleItem + lastVisibleItem >= totalItemCount) {
                        hasMore = false;
                        loadGoods();
                    }
                }

                // The back-to-top button appears once the first visible index is 2 or more.
                if (layoutManager.findFirstVisibleItemPosition() >= 2) {
                    backButton.show();

                } else {
                    backButton.hide();
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls smoothly back to the first item.
                recyclerView.smoothScrollToPosition(0);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshing blocks overlapping refreshes. Setting maxPage to -1 and hasMore to
                // false restarts paging and stops scroll loads, and bumping loadGeneration makes
                // any request still in flight be ignored when it answers.
                if (!refreshing) {
                    maxPage = -1;
                    hasMore = false;
                    refreshing = true;
                    loadGeneration++;

                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    reset();
                }
            }
        });

        // Sends the first page request as soon as the view is built.
        loadGoods();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // currentMax is set to -1 in destroy, pause and resume alike.
        AppState.currentMax = -1;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AppState.currentMax = -1;
        super.onPause();
    }

    @Override
    public void onResume() {
        AppState.currentMax = -1;
        super.onResume();
    }
}
