/*
 * Handles a failed bid request by showing a connection-error toast and dismissing the progress
 * dialog shown in BidConfirmListener, so the screen is usable again. The result dialog is not
 * shown on this path.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BidErrorListener implements Response.ErrorListener {
    final BidConfirmListener confirmListener;

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(confirmListener.clickListener.fragment.getActivity(), confirmListener.clickListener.fragment.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
        confirmListener.clickListener.progressDialog.dismiss();
    }

    BidErrorListener(BidConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
