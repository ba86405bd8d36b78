/*
 * Supplies the login form fields for the POST: the fixed API username and token, the typed user
 * and password, and type "1".
 */
package unnamed;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends ApiRequest {
    final LoginButtonListener loginButtonListener;

    LoginRequest(LoginButtonListener loginButtonListener, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.loginButtonListener = loginButtonListener;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", "YOUR_API_USERNAME");
        params.put("token", "YOUR_API_TOKEN");
        // The fields are read each time getParams runs, not when the request is constructed, and
        // they are sent untrimmed.
        params.put("User", this.loginButtonListener.usernameField.getText().toString());
        params.put("Pass", this.loginButtonListener.passwordField.getText().toString());
        params.put("type", "1");
        return params;
    }
}
