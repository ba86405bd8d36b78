/*
 * Builds a dialog for one request. The constructor lays out the title, subtitle and an offer list,
 * then asks the server for that request's offers and shows them when the reply arrives. The offers
 * list is shared with OfferAdapter and filled in place, and stateText shows the wait, empty or
 * error message. OfferAdapter reports an acceptance through onOfferAccepted, which closes the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.HeaderGetOffersForRequest;
import ir.quatenex.dataobject.ResultGetOffersForRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request's details from the open requests (RequestListAdapter): the transport companies' offers for
 * it (getOffersForRequest) in OfferAdapter, under the route given as subtitle. It closes once an offer
 * is accepted.
 */
public class RequestDetailsDialog extends Dialog implements OfferAcceptedListener {

    private final List<ResultGetOffersForRequest> offers = new ArrayList<>();
    private final OfferAdapter adapter;
    private final TextView stateText;

    public RequestDetailsDialog(Context context, String requestCode, String subtitle) {
        super(context);
        setContentView(R.layout.dialog_request_details);
        // Set after setContentView so the dialog spans the screen width while keeping its
        // content's height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.requestDetailsTitle)).setText(context.getString(R.string.request_offers, requestCode));
        ((TextView) findViewById(R.id.requestDetailsSubtitle)).setText(subtitle);
        stateText = findViewById(R.id.requestDetailsState);
        RecyclerView list = findViewById(R.id.requestOffers);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OfferAdapter(context, offers, this);
        list.setAdapter(adapter);
        findViewById(R.id.requestDetailsClose).setOnClickListener(v -> dismiss());

        // The header carries the request code with AppConfig.melliCode and the three tokens, which
        // must be set before the dialog is made.
        HeaderGetOffersForRequest header = new HeaderGetOffersForRequest();
        header.setRequestID(requestCode);
        header.setDriverMelliCode1(AppConfig.melliCode);
        header.setToken(AppConfig.token);
        header.setTokenUser(AppConfig.tokenUser);
        header.setTokenPass(AppConfig.tokenPass);
        stateText.setText(R.string.pleaseWait);
        RetrofitClient.getClient().create(ApiService.class).getOffersForRequest(header)
                .enqueue(new Callback<List<ResultGetOffersForRequest>>() {
                    @Override
                    public void onResponse(Call<List<ResultGetOffersForRequest>> call,
                                           Response<List<ResultGetOffersForRequest>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Callbacks run on the main thread (RetrofitClient), so the list and
                            // views can be changed here.
                            offers.addAll(response.body());
                            adapter.notifyDataSetChanged();
                            // The no-offers text is set on each success, but the visibility check
                            // below shows it only when the list is empty: three offers hide it,
                            // while none leaves "no offers" visible.
                            stateText.setText(R.string.no_offers);
                        } else {
                            stateText.setText(context.getString(R.string.server_error_code, response.code()));
                        }
                        // After an unsuccessful status the list is still empty, so the error code
                        // stays in view.
                        stateText.setVisibility(offers.isEmpty() ? TextView.VISIBLE : TextView.GONE);
                    }

                    @Override
                    public void onFailure(Call<List<ResultGetOffersForRequest>> call, Throwable t) {
                        // Visibility is left as it was, so the state view stays visible and now
                        // shows the failure text.
                        stateText.setText(R.string.server_failure);
                    }
                });
    }

    @Override
    public void onOfferAccepted(boolean accepted) {
        dismiss();
    }
}
