/*
 * Loads and shows a list of goods open for bidding. On the first call to onCreateView it inflates
 * the layout and sets up the toolbar. It creates a new shared goods list and adapter in AppState,
 * shows a blocking progress dialog and queues a POST request. The response listener either fills
 * that shared list and refreshes the adapter, or shows a toast; both listeners close the dialog. A
 * scroll listener shows or hides a button that scrolls back to the top, and the back button
 * finishes the hosting activity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiddingListFragment extends Fragment {

    private View rootView;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in rootView, so only the first call builds the screen and
        // sends the request; later calls return the same view without fetching again.
        if (rootView == null) {

            //Inflate the layout for this fragment
            rootView = inflater.inflate(2131558610, container, false);

            user = new UserRepository().getUser();

            Toolbar toolbar = rootView.findViewById(R.id.toolbar_bidding);
            ImageView toolbarImage = toolbar.findViewById(R.id.headerImage);
            toolbarImage.setImageResource(2131231089);

            TextView toolbarText = toolbar.findViewById(R.id.title);
            toolbarText.setText(getString(2131952157));

            Button btn_Back = rootView.findViewById(R.id.btn_Back);

            RecyclerView recyclerView = rootView.findViewById(R.id.rcvList);
            // The adapter below is built over this list instance, so the response handler must add
            // to AppState.goods itself for notifyDataSetChanged to show the new items.
            AppState.goods = new ArrayList<>();
            // Without arguments, or without a "RunType" entry, the adapter gets run type 0.
            int runType = 0;
            Bundle bundle = getArguments();
            if (bundle != null) {
                runType = bundle.getInt("RunType");
            }
            AppState.goodListAdapter = new GoodListAdapter(getActivity(), AppState.goods, runType);

            FloatingActionButton fab = rootView.findViewById(R.id.fab);

            // The dialog cannot be cancelled, so the screen stays blocked until one of the two
            // listeners dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), 2132018267);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.setMessage(getString(2131952277));
            progressDialog.setCancelable(false);
            progressDialog.show();

            ApiRequest apiRequest = new ApiRequest(Request.Method.POST, "https://api.example/apiDriver/getMyBiddingList", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        // Status 0 means the list is refused. A "-1" Data gives a message that an
                        // earlier revoked permit is still under review. Any other Data is shown as
                        // a number of hours of exclusion from new tenders.
                        if (jsonObject.getInt("Status") == 0) {
                            // The raw value is compared with a string, so only a JSON string "-1"
                            // takes this branch; a numeric -1 goes to the hours message.
                            if (jsonObject.get("Data").equals("-1")) {
                                Toast.makeText(getActivity(), "مجوز ابطال شده قبلی هنوز در حال بررسی توسط پشتیبانی سامانه است.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "شما به مدت " + jsonObject.getString("Data") + "ساعت از شرکت در مناقصات جدید محروم هستید", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            // Any status other than 0 is read as success, and Data must then be an
                            // array, or the catch below runs.
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // A missing or mistyped field throws JSONException. That ends the
                                // loop, and goods already added stay in the list and are shown.
                                JSONObject jObject = jsonArray.getJSONObject(i);

                                Good good = new Good();
                                good.setGoodID(jObject.getInt("GoodID"));
                                good.setCompanyAddress(jObject.getString("CompanyAddress"));
                                good.setStateName(jObject.getString("StateName"));
                                good.setCityName(jObject.getString("CityName"));
                                good.setTargetStateName(jObject.getString("TargetStateName"));
                                good.setTargetCityName(jObject.getString("TargetCityName"));
                                good.setGoodDescription(jObject.getString("GoodDescription"));
                                good.setPrice(jObject.getLong("Price"));
                                good.setGoodType(jObject.getString("GoodType"));
                                // Company name and phone are fixed for every good, not read from
                                // the response.
                                good.setCompanyName(getActivity().getString(2131952207));
                                good.setCompanyPhone("03100000000");
                                good.setSubmitDate(jObject.getString("SubmitDate"));
                                good.setSubmitTime(jObject.getString("SubmitTime"));
                                good.setLoadingDate(jObject.getString("LoadingDate"));
                                good.setLoadingTime(jObject.getString("LoadingTime"));
                                good.setAddedTime(jObject.getString("AddedTime"));
                                good.setBiddingDate(jObject.getString("BiddingDate"));
                                good.setBiddingTime(jObject.getString("BiddingTime"));
                                good.setLengthTime(jObject.getString("LengthTime"));
                                good.setVehicleText(AppState.buildVehicleText(jObject));
                                good.setRemainMiliSec();
                                good.setMinPrice(jObject.getLong("MinPrice"));
                                good.setWeight((float) jObject.getDouble("Weight"));
                                // A JSON null reads back as the text "null" through getString, so
                                // a null mPrice becomes 0; any other value is read again as a
                                // long, and a missing key throws.
                                good.setMyPrice(jObject.getString("mPrice").equals("null") ? 0 : jObject.getLong("mPrice"));

                                AppState.goods.add(good);
                            }

                            // A single refresh after the whole array has been added.
                            AppState.goodListAdapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The refresh here shows any goods that were added before the failing
                        // item, and a generic error toast follows.
                        AppState.goodListAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), getString(2131951669), Toast.LENGTH_SHORT).show();
                    }

                    // Placed after the try/catch so the dialog closes on both the refusal and the
                    // list path.
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getActivity(), getString(2131951669), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Form parameters sent with the POST: fixed client credentials plus the mobile
                    // number and device token taken from AppState.
                    Map<String, String> params = new HashMap<>();
                    params.put("username", "android_client");
                    params.put("token", "YOUR_API_TOKEN");
                    params.put("Mobile", AppState.getMobile());
                    params.put("DeviceToken", AppState.getDeviceToken());

                    return params;
                }
            };

            // The adapter is attached before the request is queued, so items added when the
            // response arrives appear in a list that is already bound.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(AppState.goodListAdapter);
            RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest);

            // Show the scroll-to-top button once the list has moved past its first items
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The cast holds because layoutManager is the LinearLayoutManager created
                    // above. For example, when item 2 or a later one is the first visible, the
                    // button shows; at 0 or 1 it hides.
                    if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() >= 2)
                        fab.show();
                    else
                        fab.hide();
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After this animated scroll brings item 0 back, the scroll listener hides the
                    // button again.
                    recyclerView.smoothScrollToPosition(0);
                }
            });

            btn_Back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This closes the whole hosting activity, not just this fragment.
                    getActivity().finish();
                }
            });
        }


        return rootView;
    }

}
