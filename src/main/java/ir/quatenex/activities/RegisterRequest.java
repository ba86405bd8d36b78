package ir.quatenex.activities;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppConfig;

/**
 * POST body for registernewdevice. It is rebuilt from the current inputs each time getParams is
 * called.
 */
class RegisterRequest extends ApiRequest {
    final ConfirmDialogListener dialogListener;

    RegisterRequest(ConfirmDialogListener dialogListener, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.dialogListener = dialogListener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Map<String, String> params = new HashMap<String, String>();
        params.put("username", "android_naver");
        params.put("token", "YOUR_API_TOKEN");
        // Identity fields come from the stored user and contact fields from the inputs. Spinner
        // codes come from tags, and names from the visible text.
        params.put("MelliCode", dialogListener.activity.user.getMelliCode());
        params.put("FatherName", dialogListener.activity.user.getFatherName());
        params.put("FName", dialogListener.activity.user.getName());
        params.put("LName", dialogListener.activity.user.getFamily());
        params.put("Address", dialogListener.addressInput.getText().toString());
        params.put("Phone", dialogListener.phoneInput.getText().toString());
        params.put("Mobile", dialogListener.mobileInput.getText().toString());
        params.put("Reference", dialogListener.referenceInput.getText().toString());
        params.put("StateCode", dialogListener.stateSpinner.getTag().toString());
        params.put("StateName", dialogListener.stateSpinner.getText().toString());
        params.put("CityCode", dialogListener.citySpinner.getTag().toString());
        params.put("CityName", dialogListener.citySpinner.getText().toString());
        params.put("Topic", "Driver");
        params.put("app_version", "1.4.1.9");
        // Sends "-1" when FTOKEN was never saved, never an empty value.
        params.put("user_token", AppConfig.preferences.getString("FTOKEN", "-1"));

        return params;
    }
}
