/*
 * Lists offers for a request in a RecyclerView and lets the driver accept one. Each row shows
 * formatted fees and a description. Pressing accept opens a ConfirmDialog, and confirming sends
 * acceptOffer through ApiService with the row's request and offer codes plus the app's credentials
 * and driver identity. A blocking ProgressDialog covers the call. On HTTP 200 the listener
 * receives true and a success message appears; otherwise a MessageDialog shows the code and error
 * text. The location button opens ShowLocation.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.R;
import ir.quatenex.activities.ShowLocation;
import ir.quatenex.dataobject.ResultGetOffersForRequest;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {
    private Context context;
    private List<ResultGetOffersForRequest> offers;
    /**
     * A single dialog field is shared by all rows. Each confirmation replaces it, and both
     * callbacks dismiss whichever dialog it holds when the response arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Groups digits in threes with the default locale's separator, so "1500000" shows as 1,500,000
     * in an English locale; no decimals are shown.
     */
    DecimalFormat priceFormat = new DecimalFormat("###,###,###");
    private OfferAcceptedListener listener;

    public OfferAdapter(Context context, List<ResultGetOffersForRequest> offers, OfferAcceptedListener listener) {
        this.context = context;
        this.offers = offers;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_offer_layout, parent, false);
        OfferViewHolder holder = new OfferViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final OfferViewHolder holder, final int position) {
        // The position captured here is read only when the confirm button is pressed, so the codes
        // sent come from whatever the list holds at that index at click time.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                // ConfirmDialog's layout must contain these four ids, or the lookups return null
                // and the setText calls throw.
                AppCompatButton confirmButton = confirmDialog.findViewById(R.id.positive_button);
                AppCompatButton cancelButton = confirmDialog.findViewById(R.id.negative_button);
                TextView title = confirmDialog.findViewById(R.id.confirm_title);
                TextView message = confirmDialog.findViewById(R.id.confirm_message);
                title.setText("قبول پیشنهاد");
                message.setText("آیا این پیشنهاد را می پذیرید؟");
                confirmButton.setText("قبول پیشنهاد");
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        // The dialog is not cancelable, so it stays up until onResponse or
                        // onFailure dismisses it.
                        progressDialog = new ProgressDialog(context, R.style.AppTheme_Dark_Dialog);
                        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(context.getString(R.string.send_data_to_server));
                        progressDialog.show();
                        // The call runs asynchronously, and Retrofit delivers its callbacks on the
                        // Android main thread, which lets them touch dialogs directly.
                        RetrofitClient.getClient().create(ApiService.class).acceptOffer(
                                AppConfig.clientId, AppConfig.clientSecret, AppConfig.clientKey, AppConfig.accessKey,
                                offers.get(position).getRequestCode(),
                                offers.get(position).getOfferCode(),
                                AppState.getMobile(), AppState.getDriverId()).enqueue(new Callback<Integer>() {
                            @Override
                            public void onResponse(Call<Integer> call, Response<Integer> response) {
                                if(progressDialog!=null) progressDialog.dismiss();
                                // Only status 200 counts as accepted. Any other code, including
                                // another 2xx whose errorBody is null, goes to the error branch.
                                if(response.code()==200 && response.isSuccessful())
                                {
                                    listener.onOfferAccepted(true);
                                    MessageDialog messageDialog = new MessageDialog(context, " موفقیت آمیز ",
                                            "درخواست شما با موفقیت ثبت گردید. بعد از صدور بارنامه توسط شرکت حمل و نقل به شما اطلاع رسانی می گردد.");
                                    messageDialog.show();
                                }
                                else{
                                    // Reading the error body can throw, for instance when it is
                                    // null or the stream fails; the catch still shows the status
                                    // code, with an empty message.
                                    try {
                                        MessageDialog messageDialog = new MessageDialog(context, " خطا " + response.code(),
                                                response.errorBody().string());
                                        messageDialog.show();
                                    } catch (Exception e) {
                                        MessageDialog messageDialog = new MessageDialog(context, " خطا " + response.code(),
                                                "");
                                        messageDialog.show();
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Integer> call, Throwable t) {
                                if(progressDialog!=null) progressDialog.dismiss();
                                MessageDialog messageDialog = new MessageDialog(context, " خطا ",
                                        "خطا در برقراری ارتباط با سرور");
                                messageDialog.show();
                            }
                        });
                    }
                });
                confirmDialog.show();
            }
        });

        // A null or blank fee leaves the view's text as it was. A value that is not a whole number
        // makes Long.valueOf throw NumberFormatException during binding.
        if(offers.get(position).getCompanyFeeRequest()!=null && !offers.get(position).getCompanyFeeRequest().trim().equals("")) {
            String s=priceFormat.format(Long.valueOf(offers.get(position).getCompanyFeeRequest()));
            holder.requestFeeText.setText(s + " تومان ");
        }
        if(offers.get(position).getCompanyFeeDelivery()!=null && !offers.get(position).getCompanyFeeDelivery().trim().equals("")) {
            String s=priceFormat.format(Long.valueOf(offers.get(position).getCompanyFeeDelivery()));
            holder.deliveryFeeText.setText(s + " تومان ");
        }
        holder.descriptionText.setText(offers.get(position).getDescription());

        holder.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity starts with no extras, so nothing from the offer is passed to it.
                context.startActivity(new Intent(context, ShowLocation.class));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is recycled only
        // for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {
        private Button acceptButton;
        private Button locationButton;
        private TextView infoText;
        private TextView requestFeeText;
        private TextView deliveryFeeText;
        private TextView descriptionText;
        public OfferViewHolder(@NonNull View itemView) {
            super(itemView);
            acceptButton = itemView.findViewById(R.id.btnAcceptOffer);
            locationButton = itemView.findViewById(R.id.btnGiveLocation);
            requestFeeText = itemView.findViewById(R.id.tvRequestFee);
            deliveryFeeText = itemView.findViewById(R.id.tvDeliveryFee);
            infoText = itemView.findViewById(R.id.tvInfo);
            descriptionText = itemView.findViewById(R.id.tvDescription);
        }
    }
}
