/*
 * An ApiRequest for checkMyInfoSendSMS. Its parameters are the API credentials, the user's melli
 * code and the typed mobile, all read through the SendCodeClickListener that created it.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class SendCodeRequest extends ApiRequest {

    final SendCodeClickListener listener;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("username", "YOUR_API_USERNAME");
        params.put("token", "YOUR_API_TOKEN");
        params.put("MelliCode", listener.profile.user.getMelliCode());
        params.put("Mobile", listener.mobileInput.getText().toString());
        return params;
    }

    /**
     * listener2 is the response listener handed to ApiRequest. listener is kept only for building
     * the parameters.
     */
    SendCodeRequest(SendCodeClickListener listener, int method, String url, Response.Listener listener2, Response.ErrorListener errorListener) {
        super(method, url, listener2, errorListener);
        this.listener = listener;
    }
}
