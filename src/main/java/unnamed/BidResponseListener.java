/*
 * Interprets the server's JSON reply to a bid and ends by showing the shared result dialog and
 * dismissing the progress dialog. Status -2 and -3 set error messages. Any other Status counts as
 * success: the new amount is recorded in AppState.goods and the list row at the fragment's
 * position is refreshed. A reply that is not JSON or has no integer Status falls to the catch.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BidResponseListener implements Response.Listener<String> {
    final BidConfirmListener confirmListener;

    @Override
    public void onResponse(String response) {
        try {
            JSONObject res = new JSONObject(response);
            // Status -3 puts the server's Response string into the amount error text.
            if (res.getInt("Status") == -2)
                confirmListener.clickListener.messageView.setText(confirmListener.clickListener.fragment.getString(R.string.internal_problem));
            else if (res.getInt("Status") == -3)
                confirmListener.clickListener.messageView.setText(confirmListener.clickListener.fragment.getString(R.string.amount_error, res.getString("Response")));
            else {
                // Success stores the field's amount, commas stripped, as the myPrice of the goods
                // entry at the fragment's position. The adapter row refreshed below uses that same
                // index.
                AppState.goods.get(TenderDetailFragment.getPosition(confirmListener.clickListener.fragment)).setMyPrice(Long.parseLong(confirmListener.clickListener.fragment.priceInput.getText().toString().replace(",", "")));

                Bundle bundle = confirmListener.clickListener.arguments;
                // A missing bundle or a RunType of 0 refreshes AppState.adapter; any other value
                // refreshes AppState.goodListAdapter.
                if (bundle != null && bundle.getInt("RunType", 0) != 0)
                    AppState.goodListAdapter.notifyItemChanged(TenderDetailFragment.getPosition(confirmListener.clickListener.fragment));
                else
                    AppState.adapter.notifyItemChanged(TenderDetailFragment.getPosition(confirmListener.clickListener.fragment));

                confirmListener.clickListener.messageView.setText(confirmListener.clickListener.fragment.getString(R.string.bid_is_ok));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            confirmListener.clickListener.messageView.setText(confirmListener.clickListener.fragment.getString(R.string.internal_problem));
        }

        // Runs even after a JSONException. The dialog then shows the internal problem message.
        confirmListener.clickListener.resultDialog.show();
        Window window = confirmListener.clickListener.resultDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Dismissed last, after the result message has been set and shown.
        confirmListener.clickListener.progressDialog.dismiss();
    }

    BidResponseListener(BidConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
