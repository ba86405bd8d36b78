/*
 * Binds a list of transport requests to expandable rows, filling each row's text fields from a
 * ResultGetRequest and wiring its buttons to actions. onCreateViewHolder inflates a row, and its
 * holder caches every child view once. onBindViewHolder then reads the item at the given position
 * and sets text, click listeners and a nested thumbnail grid. The reserve button runs a chain: a
 * confirmation dialog, then a non-cancelable progress dialog, then an asynchronous Retrofit call
 * whose callback reports the outcome. All rows share a single progress dialog field.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.activities.SendPhoto;
import ir.quatenex.dataobject.ResultGetRequest;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestListAdapter extends RecyclerView.Adapter<RequestListAdapter.RequestViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and every bind and click read it directly.
     */
    private List<ResultGetRequest> requests;
    private Context context;
    /**
     * One field shared by all rows. Each confirmed reservation overwrites it, so a callback
     * dismisses whichever progress dialog was created most recently.
     */
    private ProgressDialog progressDialog;
    /**
     * Groups digits in threes using the default locale's separator, e.g. 1500000 becomes 1,500,000
     * where that separator is a comma. The pattern allows no fraction digits, so fractional
     * amounts are rounded.
     */
    DecimalFormat priceFormat = new DecimalFormat("###,###,###");

    public RequestListAdapter(Context context, List<ResultGetRequest> requests) {

        this.context = context;
        this.requests = requests;
    }

    /**
     * Each position is its own view type, so a pooled holder is only rebound at the position it
     * was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Ids equal positions, so an id identifies a slot in the list, not a particular request.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads the item at position for every field. The click listeners capture position rather than
     * the item and look the item up again when clicked.
     */
    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        holder.getSenderCityText().setText(requests.get(position).getSenderCityname());
        holder.getSenderStateText().setText(requests.get(position).getSenderStatename());
        holder.getReceiverCityText().setText(requests.get(position).getReceiverCityname());
        holder.getReceiverStateText().setText(requests.get(position).getReceiverStatename());

        // Shows the plaque serial, then the word Iran and a dash, then the plaque number.
        holder.getPlaqueText().setText(requests.get(position).getPlaqueSerial() + " ایران  - " + requests.get(position).getPlaque());
        holder.getGoodsNameText().setText(requests.get(position).getGoodsName());
        holder.getDescriptionText().setText(requests.get(position).getDescription());
        holder.getSenderNameText().setText(requests.get(position).getSenderName());
        holder.getReceiverNameText().setText(requests.get(position).getReceiverName());
        // Joins first and last name with a space; a null part is concatenated as the text null.
        holder.getDriver1Text().setText(requests.get(position).getDriverFname1() + " " + requests.get(position).getDriverLname1());
        holder.getDriver2Text().setText(requests.get(position).getDriverFname2() + " " + requests.get(position).getDriverLname2());
        holder.getVehicleTypeText().setText(requests.get(position).getVehicleTypeName());
        holder.getGoodsDescriptionText().setText(requests.get(position).getGoodsDescription());
        String price = priceFormat.format(requests.get(position).getGoodsCost());
        holder.getGoodsCostText().setText(price + " تومان ");
        // A null or zero freight shows the minimum-fare label. Any other value is grouped like the
        // goods cost, e.g. 250000 gives 250,000 followed by the Toman unit.
        if (requests.get(position).getFreight() != null) {
            if (requests.get(position).getFreight() == 0) {

                holder.getFreightText().setText("حداقل کرایه");
            } else {
                String freight = priceFormat.format(requests.get(position).getFreight());
                holder.getFreightText().setText(freight + " تومان ");
            }
        } else {
            holder.getFreightText().setText("حداقل کرایه");

        }
        // Parses createdAt as year-month-day hour:minute:second and shows only hour and minute. A
        // null value or a parse failure is caught and logged, and the time text is left unchanged.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());

            Date startDate = format.parse(requests.get(position).getCreatedAt());

            DateParts startDateParts = new DateParts(startDate);
            holder.getTimeText().setText(startDateParts.getHour() + ":" + startDateParts.getMinute());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Toggles the details section: it collapses when open and expands otherwise.
        holder.getExpandArrow().setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (holder.getExpandableLayout().isExpanded()) {
                    holder.getExpandableLayout().collapse();

                } else {

                    holder.getExpandableLayout().setExpanded(true);
                }
            }
        });
        holder.getSendPhotoButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the photo screen for this request, passing the request code under the
                // strRequestCode extra.
                Intent intent = new Intent(context, SendPhoto.class);

                intent.putExtra("strRequestCode", requests.get(position).getRequest_code());

                context.startActivity(intent);

            }
        });
        // Ask for confirmation, then send the reservation request
        holder.getDialogButton().setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // A fresh confirmation dialog is built on every click, and its two buttons are
                // looked up in the dialog's layout only after show().
                final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.show();

                AppCompatButton btn_positive = confirmDialog.findViewById(R.id.positive_button);
                AppCompatButton btn_negative = confirmDialog.findViewById(R.id.negative_button);


                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmation is closed first, so only the progress dialog stays on
                        // screen while the request runs.
                        confirmDialog.dismiss();

                        // setCancelable(false) keeps back presses from closing the dialog, so only
                        // the response or failure callback below dismisses it.
                        progressDialog = new ProgressDialog(context, R.style.Progress);
                        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(context.getString(R.string.pleaseWait));
                        progressDialog.show();


                        // Sends the app credentials with the request code, driver id and device
                        // token. enqueue runs the call off the main thread, and Retrofit delivers
                        // both callbacks on the Android main thread, where dialogs and toasts can
                        // be shown.
                        ApiService service = RetrofitClient.getClient().create(ApiService.class);
                        Call<ApiResponse> call = service.reserveRequest(AppConfig.username,
                                AppConfig.password, AppConfig.apiKey, AppConfig.clientId, requests.get(position).getRequest_code(), AppState.getDriverId(), AppState.getDeviceToken());
                        call.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                // The field is set before the call is enqueued, but another row's
                                // reservation may have replaced it since then.
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                // Only HTTP 200 counts as success; other 2xx codes such as 201
                                // fall through to the error branch.
                                if (response.code() == 200 && response.isSuccessful()) {
                                    MessageDialog messageDialog = new MessageDialog(context, " موفقیت آمیز ", "درخواست رزرو شما با موفقیت ثبت شد.");
                                    messageDialog.show();

                                } else {
                                    try {
                                        // An error body can be read only once, so its text is kept
                                        // and reused for both the dialog and the toast. When there
                                        // is no error body, e.g. a 201 response, or reading fails,
                                        // the catch shows the dialog with an empty message.
                                        String errorText = response.errorBody().string();
                                        MessageDialog messageDialog = new MessageDialog(context, " خطا " + response.code(), errorText);
                                        messageDialog.show();

                                        Toast.makeText(context, "error" + response.code() + " " + errorText, Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        MessageDialog messageDialog = new MessageDialog(context, " خطا " + response.code(), "");
                                        messageDialog.show();
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable dataObject) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                Toast.makeText(context, "onFailure", Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                });
            }
        });
        //دکمه برای جزئیات درخواست
        holder.getDetailsButton().setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Builds a parenthesized summary of the route from sender city to receiver city
                // plus the vehicle type. It goes to the details dialog together with the request
                // code.
                String details = " (از مبدا " + requests.get(position).getSenderCityname() + " به " + requests.get(position).getReceiverCityname() + "،"
                        + requests.get(position).getVehicleTypeName() + ")";
                RequestDetailsDialog detailsDialog = new RequestDetailsDialog(context, requests.get(position).getRequest_code(), details);
                detailsDialog.show();

            }
        });


        // A new three-column grid manager and thumbnail adapter are created on every bind. When
        // files is null, the nested list is left without a manager or adapter.
        if (requests.get(position).getFiles() != null) {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            holder.getFilesRecycler().setLayoutManager(gridLayoutManager);

            FileThumbnailAdapter adapter = new FileThumbnailAdapter(context, requests.get(position).getFiles());
            holder.getFilesRecycler().setAdapter(adapter);
        }
    }


    /**
     * viewType is ignored because every row uses the same layout. attachToRoot is false because
     * RecyclerView adds the view to parent itself.
     */
    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.request_list_item, parent, false);

        return new RequestViewHolder(view);


    }


    @Override
    public int getItemCount() {
        return requests.size();
    }

    /**
     * Looks up each child view once at creation, so binding only goes through these cached
     * references.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder {
        private Button sendPhotoButton, detailsButton, dialogButton;
        private TextView goodsNameText, descriptionText, senderNameText, senderCityText, senderStateText, receiverNameText, receiverCityText, receiverStateText, vehicleTypeText, goodsCostText, freightText, timeText;
        private TextView driver1Text, driver2Text, plaqueText, goodsDescriptionText;
        private ImageView expandArrow;
        private ExpandableLayout expandableLayout;


        private RecyclerView filesRecycler;

        public RequestViewHolder(View itemView) {
            super(itemView);

            freightText = itemView.findViewById(R.id.freight_text);
            filesRecycler = itemView.findViewById(R.id.filesRecycler);
            sendPhotoButton = itemView.findViewById(R.id.send_photo_button);
            expandArrow = itemView.findViewById(R.id.expand_arrow);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            detailsButton = itemView.findViewById(R.id.details_button);
            dialogButton = itemView.findViewById(R.id.dialog_button);

            senderCityText = itemView.findViewById(R.id.sender_city_text);
            senderStateText = itemView.findViewById(R.id.sender_state_text);
            receiverCityText = itemView.findViewById(R.id.receiver_city_text);
            receiverStateText = itemView.findViewById(R.id.receiver_state_text);
            descriptionText = itemView.findViewById(R.id.description_text);
            timeText = itemView.findViewById(R.id.time_text);

            senderNameText = itemView.findViewById(R.id.sender_name_text);
            receiverNameText = itemView.findViewById(R.id.receiver_name_text);
            driver1Text = itemView.findViewById(R.id.driver1_text);
            driver2Text = itemView.findViewById(R.id.driver2_text);
            goodsDescriptionText = itemView.findViewById(R.id.goods_description_text);
            vehicleTypeText = itemView.findViewById(R.id.vehicle_type_text);
            goodsCostText = itemView.findViewById(R.id.goods_cost_text);
            goodsNameText = itemView.findViewById(R.id.goods_name_text);


            plaqueText = itemView.findViewById(R.id.plaque_text);
        }

        public Button getDialogButton() {
            return dialogButton;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public Button getDetailsButton() {
            return detailsButton;
        }

        public Button getSendPhotoButton() {
            return sendPhotoButton;
        }

        public ExpandableLayout getExpandableLayout() {
            return expandableLayout;
        }


        public ImageView getExpandArrow() {
            return expandArrow;
        }

        public RecyclerView getFilesRecycler() {
            return filesRecycler;
        }

        public TextView getReceiverNameText() {
            return receiverNameText;
        }

        public TextView getDescriptionText() {
            return descriptionText;
        }


        public TextView getReceiverCityText() {
            return receiverCityText;
        }

        public TextView getReceiverStateText() {
            return receiverStateText;
        }



        public TextView getDriver1Text() {
            return driver1Text;
        }

        public TextView getDriver2Text() {
            return driver2Text;
        }

        public TextView getGoodsNameText() {
            return goodsNameText;
        }

        public TextView getFreightText() {
            return freightText;
        }

        public TextView getPlaqueText() {
            return plaqueText;
        }


        public TextView getGoodsCostText() {
            return goodsCostText;
        }

        public TextView getSenderNameText() {
            return senderNameText;
        }

        public TextView getSenderCityText() {
            return senderCityText;
        }

        public TextView getSenderStateText() {
            return senderStateText;
        }

        public TextView getGoodsDescriptionText() {
            return goodsDescriptionText;
        }

        public TextView getVehicleTypeText() {
            return vehicleTypeText;
        }

    }
}
