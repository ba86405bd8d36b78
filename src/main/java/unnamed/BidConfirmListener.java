/*
 * Runs when the bid confirmation is accepted: it shows the shared progress dialog, then queues a
 * POST to the newTender endpoint through RequestManager. The request carries BidResponseListener
 * and BidErrorListener, and whichever of them runs dismisses the progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.android.volley.Request;

class BidConfirmListener implements DialogInterface.OnClickListener {
    final BidClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.progressDialog.show();

        BidRequest postRequest = new BidRequest(this, Request.Method.POST, AppConfig.apiBaseUrl + "newTender",
                new BidResponseListener(this), new BidErrorListener(this));
        RequestManager.getInstance(clickListener.fragment.getActivity()).addToRequestQueue(postRequest);
    }

    BidConfirmListener(BidClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
