/*
 * RecyclerView adapter listing wallet transactions followed by one extra footer row that shows a
 * loading indicator. getItemCount adds one to the list size, getItemViewType marks that last
 * position as -1, and onCreateViewHolder builds a WalletViewHolder for type 0 and a
 * LoadingViewHolder otherwise. Binding a wallet row fills id, date, time, amount, description and
 * status from the Wallet at the holder's adapter position. It also wires a protest button that
 * opens a dialog, posts the typed complaint through RequestManager's queue and reports the
 * outcome. The footer reads AppState.total to decide when to hide its progress bar.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.dataobject.User;
import ir.quatenex.dataobject.Wallet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.core.content.ContextCompat;

public class WalletHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, resolve strings and colours, and build every dialog and toast, so it
     * must be a context that can host dialogs.
     */
    private final Context context;
    /**
     * The constructor keeps the caller's list reference rather than a copy; rows reflect its
     * contents whenever RecyclerView rebinds them.
     */
    private List<Wallet> wallets = new ArrayList<>();
    private User user = new User();

    /**
     * Caches the views of one transaction row, looked up once per inflation.
     */
    public class WalletViewHolder extends RecyclerView.ViewHolder{
        TextView idText,dateText,statusText,timeText,amountText,descriptionText;
        ViewGroup statusBackground;
        Button protestButton;
        public WalletViewHolder(View itemView){
            super(itemView);
            idText = itemView.findViewById(R.id.wallet_item_txt_id);
            dateText = itemView.findViewById(R.id.wallet_item_txt_date);
            statusText = itemView.findViewById(R.id.wallet_item_txt_status);
            timeText = itemView.findViewById(R.id.wallet_item_txt_time);
            amountText = itemView.findViewById(R.id.wallet_item_txt_amount);
            descriptionText = itemView.findViewById(R.id.wallet_item_txt_description);
            statusBackground = itemView.findViewById(R.id.wallet_item_lnr_status);
            protestButton = itemView.findViewById(R.id.protest_submit_button);
        }
    }

    /**
     * Holds the footer's progress bar so binding can hide it.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        public LoadingViewHolder(View itemView){
            super(itemView);
            progressBar = itemView.findViewById(R.id.lineProgress);
        }
    }


    public WalletHistoryAdapter(Context context,List<Wallet> wallets) {
        this.context = context;
        this.wallets = wallets;
        UserRepository userRepository = new UserRepository();
        this.user = userRepository.getUser();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position one past the last wallet is the footer: with 20 wallets, positions 0
        // to 19 are type 0 and position 20 is -1; an empty list makes position 0 the footer.
        return position == wallets.size()?-1:0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than 0 gets the loading layout, which covers the -1 footer.
        if(viewType == 0){
            return new WalletViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_transaction,parent,false));
        }else {
            return new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_loading_item,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type decides the branch, matching what onCreateViewHolder built
        // for it.
        if (holder.getItemViewType() == 0) {
            WalletViewHolder walletViewHolder = ((WalletViewHolder) holder);
            // Every field reads wallets.get(getAdapterPosition()), the holder's current position,
            // instead of the position argument.
            walletViewHolder.idText.setText(String.valueOf(wallets.get(walletViewHolder.getAdapterPosition()).getID()));
            walletViewHolder.dateText.setText(wallets.get(walletViewHolder.getAdapterPosition()).getDate());
            walletViewHolder.timeText.setText(wallets.get(walletViewHolder.getAdapterPosition()).getTime());
            // && binds tighter than ||, so the amount is hidden when status and type are both 3,
            // or whenever type is 4 regardless of status. For example, status 1 with type 4 hides
            // it, while status 3 with type 2 shows it.
            if (wallets.get(walletViewHolder.getAdapterPosition()).getStatus() == 3 && wallets.get(walletViewHolder.getAdapterPosition()).getType() == 3 || wallets.get(walletViewHolder.getAdapterPosition()).getType() == 4) {
                walletViewHolder.amountText.setVisibility(View.INVISIBLE);
            }else {
                // getTransactionType picks which of the two direction words goes into the amount
                // string, alongside the formatted amount.
                String amount = context.getString(R.string.wallet_transaction_item_txt_amount,(wallets.get(walletViewHolder.getAdapterPosition()).getTransactionType()?"افزایش":"کاهش"),wallets.get(walletViewHolder.getAdapterPosition()).getFormattedAmount());
                walletViewHolder.amountText.setText(amount);
                // Visibility is set back explicitly because a recycled row may have been hidden by
                // the branch above.
                walletViewHolder.amountText.setVisibility(View.VISIBLE);
            }
            // A non-zero reference ID selects the description format that also includes that ID;
            // zero uses the description alone.
            if (wallets.get(walletViewHolder.getAdapterPosition()).getReferenceID() != 0){

                String desc = context.getString(R.string.wallet_transaction_item_txt_desc,wallets.get(walletViewHolder.getAdapterPosition()).getDescription(),wallets.get(walletViewHolder.getAdapterPosition()).getReferenceID());
                walletViewHolder.descriptionText.setText(desc);
            }else {
                String desc = context.getString(R.string.wallet_transaction_item_txt_desc2,wallets.get(walletViewHolder.getAdapterPosition()).getDescription());
                walletViewHolder.descriptionText.setText(desc);
            }
            int i = wallets.get(walletViewHolder.getAdapterPosition()).getStatus();
            // Each handled status sets text, text colour and background together; statuses other
            // than 1, 2 and 3 set none of them.
            switch (i){
                case 1:
                    walletViewHolder.statusText.setText(context.getString(R.string.wallet_transaction_status_1));
                    walletViewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_checkout_waiting_text_color));
                    walletViewHolder.statusBackground.setBackgroundResource(R.drawable.peyament_view_status_waiting_bg);
                    break;
                case 2:
                    walletViewHolder.statusText.setText(context.getString(R.string.wallet_transaction_status_2));
                    walletViewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_ended_text_color));
                    walletViewHolder.statusBackground.setBackgroundResource(R.drawable.peyament_view_status_started_bg);
                    break;
                case 3:
                    walletViewHolder.statusText.setText(context.getString(R.string.wallet_transaction_status_3));
                    walletViewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    walletViewHolder.statusBackground.setBackgroundResource(R.drawable.peyament_view_status_started_bg);
                    break;
            }

            walletViewHolder.protestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at click time; a row that has been removed or not yet laid
                    // out reports NO_POSITION, and the click is ignored.
                    if (walletViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // A fresh protest dialog and progress dialog are built per click, so no state
                    // carries over between protests.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    final ProgressDialog progress = new ProgressDialog(context, R.style.LightDialogTheme);
                    progress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    progress.setMessage(context.getString(R.string.data_sending));
                    // The progress dialog cannot be cancelled, so it stays up until the response
                    // or error listener dismisses it.
                    progress.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_protest);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView titleText = (TextView) dialog.findViewById(R.id.dialog_protest_title_text);
                    Button submitButton = (Button) dialog.findViewById(R.id.dialog_protest_submit_button);
                    Button cancelButton = (Button)dialog.findViewById(R.id.dialog_protest_cancel_button);
                    // Submit starts disabled with the disabled background; only the watcher below
                    // enables it.
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.button_back_disabled);

                    final EditText descriptionInput = (EditText)dialog.findViewById(R.id.dialog_protest_input);
                    descriptionInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            // Checked on each change: any non-empty text, whitespace included,
                            // enables the button, and clearing the field disables it again.
                            if (descriptionInput.length() == 0){
                                submitButton.setEnabled(false);
                                submitButton.setBackgroundResource(R.drawable.button_back_disabled);
                            }else {
                                submitButton.setEnabled(true);
                                submitButton.setBackgroundResource(R.drawable.button_back);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    titleText.setText(context.getString(R.string.protest_dialog_txt_title,String.valueOf(wallets.get(walletViewHolder.getAdapterPosition()).getID())));

                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Whitespace-only text can reach here with the button enabled; the
                            // trimmed check makes such a click do nothing.
                            if (descriptionInput.getText().toString().trim().length() == 0){
                                return;
                            }
                            // The progress dialog is shown before queueing so it covers the
                            // request until a listener runs.
                            progress.show();
                            // A POST whose body comes from getParams below; its two listeners are
                            // the only ways out of the progress state.
                            final ApiRequest submitProtestRequest = new ApiRequest(Request.Method.POST, "https://app.example/apiDriver/submitProtest", new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // On success both the progress and protest dialogs close, and
                                    // an alert repeats the wallet ID along with the server's
                                    // response text.
                                    progress.dismiss();
                                    dialog.dismiss();
                                    AlertDialog dialog = new AlertDialog.Builder(context).create();
                                    // The wallet ID is read again from the holder's position when
                                    // the response arrives, not when the button was clicked.
                                    dialog.setMessage(context.getString(R.string.message_protest_saved,String.valueOf(wallets.get(walletViewHolder.getAdapterPosition()).getID()),response));
                                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.text_okay), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setCancelable(false);
                                    dialog.show();

                                    // The message and button views are looked up only after show,
                                    // because AlertDialog creates them when shown; the app
                                    // typeface and colours are applied afterwards.
                                    TextView messageView = dialog.getWindow().findViewById(android.R.id.message);
                                    Button submit = dialog.getWindow().findViewById(android.R.id.button1);
                                    messageView.setTypeface(AppConfig.typeface);
                                    submit.setTypeface(AppConfig.typeface);
                                    submit.setTextColor(ContextCompat.getColor(context,R.color.red));
                                    messageView.setTextColor(Color.BLACK);
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On error only the progress dialog closes; the protest dialog
                                    // and its text stay open so the user can submit again.
                                    progress.dismiss();
                                    Toast.makeText(context, context.getString(R.string.invalid_inputs), Toast.LENGTH_SHORT).show();
                                }
                            }){
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("username","YOUR_API_USERNAME");
                                    params.put("token","YOUR_API_TOKEN");
                                    params.put("Mobile",AppState.getMobile());
                                    params.put("DeviceToken",AppState.getDeviceToken());
                                    params.put("WalletID",String.valueOf(wallets.get(walletViewHolder.getAdapterPosition()).getID()));
                                    params.put("Description",descriptionInput.getText().toString());
                                    return params;
                                }
                            };
                            // The request goes to the queue of the shared RequestManager; the
                            // dialogs stay as they are until one of the listeners above fires.
                            RequestManager.getInstance(context).addToRequestQueue(submitProtestRequest);
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }else {
            LoadingViewHolder loadingViewHolder = ((LoadingViewHolder) holder);
            // The footer hides its progress bar once the position reaches AppState.total, the
            // Total WalletFragment stored. An empty list (position 0) keeps it visible.
            if (position == AppState.total && position != 0){
                if (loadingViewHolder.progressBar.getVisibility() == View.VISIBLE){
                    loadingViewHolder.progressBar.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // One more than the list size leaves room for the footer row, so an empty list still shows
        // one item.
        return wallets.size() + 1;
    }
}
