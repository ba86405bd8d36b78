/*
 * Builds the form parameters of the delete POST, reaching the fragment through the listener chain
 * when getParams runs. Unlike the bid request it sends no price. It sends only the account fields,
 * GoodID from the fragment's arguments (0 if the key is absent) and the user's MelliCode.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class DeleteRequest extends ApiRequest {
    final DeleteConfirmListener confirmListener;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("username", "android_app");
        params.put("token", "YOUR_API_TOKEN");
        params.put("GoodID", String.valueOf(confirmListener.clickListener.fragment.getArguments().getLong("GoodID")));
        params.put("DriverMelliCode", TenderDetailFragment.getUser(confirmListener.clickListener.fragment).getMelliCode());
        return params;
    }

    DeleteRequest(DeleteConfirmListener confirmListener, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.confirmListener = confirmListener;
    }
}
