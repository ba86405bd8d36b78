/*
 * Shows the wallet balance and a paged list of transactions fetched by loadWallets. reload clears
 * the list and paging, then fetches the first page. Each response sets the balance and appends
 * rows, then sets loadingMore. That flag lets the scroll listener request the next page once the
 * last row is on screen. Swipe refresh and the top-up dialog's detach both call reload.
 * AppState.max and AppState.total are static values kept between requests, and the lifecycle
 * methods reset max to -1.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.quatenex.dataobject.User;
import ir.quatenex.dataobject.Wallet;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletFragment extends Fragment {

    private View rootView;
    private ConstraintLayout balanceLayout;

    private LinearLayoutManager layoutManager;
    RecyclerView walletList;
    private TextView balanceView;
    private View emptyView;
    private ImageView emptyIcon;
    private TextView emptyTitle;
    private View loadingView;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Scratch values the scroll listener reads from the layout manager to decide whether the last
     * row is visible.
     */
    private int firstVisible;
    private int visibleCount;
    private int totalCount;

    /**
     * While true, the next request sends GetCount=true and its response stores Total and Max; the
     * first response sets it false.
     */
    private boolean hasMore = true;
    /**
     * Sent as Offset and incremented after each parsed response, so it names the next page to
     * fetch.
     */
    private int page = 1;

    /**
     * Set after a page is appended and cleared before the next request, so scrolling triggers at
     * most one request per page.
     */
    private boolean loadingMore = false;
    /**
     * Stops a swipe refresh from starting a second reload while a fetch is in flight; it is
     * cleared by both the success and error paths.
     */
    private boolean refreshing = false;

    List<Wallet> wallets;
    WalletHistoryAdapter adapter;

    private User user = new User();
    private final UserRepository session = new UserRepository();

    TopUpDialog dialog = new TopUpDialog();

    private static final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
    private static final DecimalFormat formatter = (DecimalFormat) numberFormat;

    // state 0: show the list (or the empty view when there is nothing), state 1: show the failure view
    private void showState(int state) {
        if (state == 0) {
            if (wallets.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                walletList.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                walletList.setVisibility(View.VISIBLE);
            }
        } else if (state == 1) {
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            walletList.setVisibility(View.GONE);
        }
    }

    /**
     * Resets paging before fetching. Page 1 and hasMore true make the next response store Total
     * and Max again; loadingMore false keeps the scroll listener from asking for page 1 a second
     * time while the emptied list lays out.
     */
    private void reload() {
        loadingMore = false;
        wallets.clear();
        AppState.max = -1;
        // Notifies right after clearing so the RecyclerView stops binding positions from the
        // removed rows before the fetch returns.
        adapter.notifyDataSetChanged();
        page = 1;
        hasMore = true;
        loadWallets();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike reload, this keeps page and the list, so the response is appended to the rows
        // already shown.
        if (requestCode == 405) {
            loadWallets();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is kept across view recreation, so returning to this fragment shows
        // the existing list without refetching.
        if (rootView == null) {
            rootView = inflater.inflate(2131558641, container, false);

            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            user = session.getUser();
            // Groups thousands, so 1234567 is shown as "1,234,567"; the formatter is static, so
            // every instance shares this pattern.
            formatter.applyPattern("#,###");

            emptyView = rootView.findViewById(R.id.error_view);
            balanceLayout = rootView.findViewById(R.id.balanceLayout);
            loadingView = rootView.findViewById(R.id.loading_view);
            emptyTitle = emptyView.findViewById(R.id.error_title);
            emptyIcon = emptyView.findViewById(R.id.error_icon);
            balanceView = rootView.findViewById(R.id.balance);

            emptyTitle.setText(getString(2131951758));
            emptyIcon.setImageResource(2131231346);
            swipeRefresh = rootView.findViewById(R.id.refresh);
            walletList = rootView.findViewById(R.id.list);

            wallets = new ArrayList<>();

            // The adapter holds the same list object, so rows added in loadWallets appear after
            // notifyDataSetChanged.
            adapter = new WalletHistoryAdapter(getActivity(), wallets);

            walletList.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            walletList.setLayoutManager(layoutManager);
            walletList.setAdapter(adapter);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!refreshing) {
                        refreshing = true;
                        reload();
                    }
                }
            });

            FloatingActionButton topup = rootView.findViewById(R.id.topup);

            topup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.show(fragmentManager, null);
                    // Registers a one-shot callback on the activity's manager; false limits it to
                    // fragments added directly there. On the first detach it reloads only if
                    // AppState.pendingRequestCode is 405, clears that code, then unregisters
                    // itself so repeated taps don't stack reloads.
                    fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentDetached(FragmentManager fm, Fragment f) {
                            super.onFragmentDetached(fm, f);
                            if (AppState.pendingRequestCode == 405) {
                                reload();
                                AppState.pendingRequestCode = -1;
                            }
                            fm.unregisterFragmentLifecycleCallbacks(this);
                        }
                    }, false);
                }
            });

            walletList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only runs after a page has been appended and while the list holds fewer rows
                    // than the Total from the first response.
                    if (loadingMore && (AppState.total != wallets.size())) {
                        visibleCount = layoutManager.getChildCount();
                        totalCount = layoutManager.getItemCount();
                        firstVisible = layoutManager.findFirstVisibleItemPosition();
                        // With firstVisible 12, visibleCount 8 and totalCount 20, 12 + 8 >= 20, so
                        // the next page is requested.
                        if (firstVisible + visibleCount >= totalCount) {
                            // Cleared before the request so further scroll events don't send
                            // duplicates until the response sets it again.
                            loadingMore = false;
                            refreshing = true;
                            loadWallets();
                        }
                    }

                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }
            });

            // Marks a fetch as running so a swipe during the first load is ignored.
            refreshing = true;
            reload(); // AppState.max is shared with other paged lists: the first page asks with Max=-1

        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the shared Max on destroy, pause and resume, so any first page requested
        // afterwards sends Max=-1.
        AppState.max = -1;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppState.max = -1;
    }

    @Override
    public void onResume() {
        AppState.max = -1;
        super.onResume();
    }

    public void loadWallets() {
        // Offset carries page and GetCount mirrors hasMore; mobile and device token come from
        // preferences and fall back to "" when unset.
        ApiRequest request = new ApiRequest(Request.Method.GET,
                "https://app.example/apiDriver/getWalletDriver" +
                        "?username=android_app" +
                        "&token=YOUR_API_TOKEN" +
                        "&Offset=" + page +
                        "&GetCount=" + (hasMore ? "true" : "false") +
                        "&Max=" + AppState.max +
                        "&Mobile=" + PrefsManager.getInstance().getString("mobile", "") +
                        "&UserType=2&DeviceToken=" + PrefsManager.getInstance().getString("token", ""), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject parent = new JSONObject(response);

                    // "NoData" hides the balance, a null Wallet shows zeros, and otherwise Wallet
                    // and Blocked are formatted, for example 1500000 and 0 as "1,500,000" and "0".
                    if (!parent.getJSONObject("Response").getString("Wallet").equals("NoData")) {
                        if (parent.getJSONObject("Response").isNull("Wallet"))
                            balanceView.setText(getString(2131951675, formatter.format(0L), formatter.format(0L)));
                        else
                            balanceView.setText(getString(2131951675,
                                    formatter.format(parent.getJSONObject("Response").getLong("Wallet")),
                                    formatter.format(parent.getJSONObject("Response").getLong("Blocked"))));
                        balanceLayout.setVisibility(View.VISIBLE);
                    } else {
                        balanceLayout.setVisibility(View.GONE);
                    }
                    // page advances as soon as the balance part is handled, before the rows are
                    // read.
                    page++;

                    // Only the first response after reload stores Total and Max; later pages reuse
                    // them and send GetCount=false.
                    if (hasMore) {
                        AppState.total = parent.getJSONObject("Response").getInt("Total");
                        AppState.max = parent.getJSONObject("Response").getInt("Max");
                        hasMore = false;
                    }


                    JSONArray data = parent.getJSONObject("Response").getJSONArray("Data");

                    // Depends on the Total stored from the first page; when it is 0 no rows are
                    // read, and showState(0) shows the empty view.
                    if (AppState.total > 0) {
                        walletList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);

                            Wallet wallet = new Wallet();

                            wallet.setID(object.getInt("TransactionID"));
                            wallet.setDate(object.getString("Date"));
                            wallet.setTime(object.getString("Time"));
                            // A missing or empty ReferenceID is stored as 0, so the long parse
                            // never sees an empty string.
                            if (object.isNull("ReferenceID") || object.getString("ReferenceID").equals("")) {
                                wallet.setReferenceID(0L);
                            } else {
                                wallet.setReferenceID(object.getLong("ReferenceID"));
                            }
                            wallet.setDescription(object.getString("Description"));
                            // Type is true when Creditor is at least Debtor, and the amount is the
                            // larger of the two: Debtor 0 and Creditor 50000 give true and 50000,
                            // and equal values give true and the Creditor value.
                            wallet.setTransactionType(object.getLong("Debtor") <= object.getLong("Creditor"));
                            wallet.setAmount(object.getLong("Debtor") > object.getLong("Creditor")
                                    ? object.getLong("Debtor")
                                    : object.getLong("Creditor"));
                            wallet.setStatus(object.getInt("Status"));
                            wallet.setType(object.getInt("Type"));

                            wallets.add(wallet);
                        }

                        adapter.notifyDataSetChanged();
                        // Re-enables the scroll listener so the next page can be requested.
                        loadingMore = true;
                        showState(0);
                    } else {
                        walletList.setVisibility(View.INVISIBLE);
                        showState(0);
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing key, shows the failure view; finally
                    // stops the spinner and clears refreshing on every path.
                    showState(1);
                    e.printStackTrace();
                } finally {
                    swipeRefresh.setRefreshing(false);
                    refreshing = false;
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error resets the same flags as the parse path, so swipe refresh works
                // again.
                swipeRefresh.setRefreshing(false);
                refreshing = false;
                showState(1);
            }
        });
        // Caching is off, so each page is fetched from the server again.
        request.setShouldCache(false);
        RequestManager.getInstance(getActivity()).addToRequestQueue(request);
    }
}
