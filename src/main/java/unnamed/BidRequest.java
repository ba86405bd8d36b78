/*
 * Supplies the form parameters of the bid POST, reading them back through the listener chain to
 * the fragment at the moment getParams runs.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class BidRequest extends ApiRequest {
    final BidConfirmListener confirmListener;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("username", "android_app");
        params.put("token", "YOUR_API_TOKEN");
        // GoodID comes from the fragment's arguments; Bundle.getLong yields 0 if the key is
        // absent.
        params.put("GoodID", String.valueOf(confirmListener.clickListener.fragment.getArguments().getLong("GoodID")));
        // The price is read from the field again rather than taken from the value checked in
        // BidClickListener. Commas are stripped, so "4,500,000" is sent as "4500000".
        params.put("Price", confirmListener.clickListener.fragment.priceInput.getText().toString().replace(",", ""));
        params.put("DriverMelliCode", TenderDetailFragment.getUser(confirmListener.clickListener.fragment).getMelliCode());
        return params;
    }

    BidRequest(BidConfirmListener confirmListener, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.confirmListener = confirmListener;
    }
}
