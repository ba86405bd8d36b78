/*
 * Interprets the JSON reply to a delete request. Status -1 means no bid was found. Any other
 * Status is treated as a removed bid, which is cleared in the AppState.goods entry, in the
 * fragment's myPrice and in the price field before the list row is refreshed. The result dialog is
 * then shown and the progress dialog dismissed.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseListener implements Response.Listener<String> {
    final DeleteConfirmListener confirmListener;

    @Override
    public void onResponse(String response) {
        try {
            JSONObject res = new JSONObject(response);
            // getInt throws JSONException when Status is missing or not a number, which leads to
            // the catch.
            int status = res.getInt("Status");

            if (status == -1)
                confirmListener.clickListener.messageView.setText(confirmListener.clickListener.fragment.getString(R.string.bid_not_found));
            else {
                // Setting 0 marks the entry as having no bid, the same value BidClickListener
                // reads as no previous offer.
                AppState.goods.get(TenderDetailFragment.getPosition(confirmListener.clickListener.fragment)).setMyPrice(0L);

                Bundle bundle = confirmListener.clickListener.arguments;
                // A non-zero RunType goes to AppState.goodListAdapter (my bids), matching the
                // standalone layout chosen for RunType 1.
                if (bundle != null && bundle.getInt("RunType", 0) != 0)
                    AppState.goodListAdapter.notifyItemChanged(TenderDetailFragment.getPosition(confirmListener.clickListener.fragment));
                else
                    AppState.adapter.notifyItemChanged(TenderDetailFragment.getPosition(confirmListener.clickListener.fragment));

                confirmListener.clickListener.messageView.setText(confirmListener.clickListener.fragment.getString(R.string.tender_is_deleted));
                // The field becomes "0", one character long, so DeleteClickListener ignores
                // further taps until a longer amount is typed.
                confirmListener.clickListener.fragment.priceInput.setText("0");
                // With myPrice back at 0, the next bid confirmation uses the first-offer message,
                // and a typed 0 is now refused as equal to the current bid.
                TenderDetailFragment.setMyPrice(confirmListener.clickListener.fragment, 0L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            confirmListener.clickListener.messageView.setText(confirmListener.clickListener.fragment.getString(R.string.internal_problem));
        }

        // The result dialog is shown for all outcomes. A reply without a parseable Status jumps to
        // the catch, which sets the internal problem message.
        confirmListener.clickListener.resultDialog.show();
        Window window = confirmListener.clickListener.resultDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        confirmListener.clickListener.progressDialog.dismiss();
    }

    DeleteResponseListener(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
