/*
 * Builds the POST body for the update check from fixed API credentials, the version code 1419, the
 * OS name, and DeviceToken and Mobile values; StartupActivity.checkForUpdate queues it and parses
 * the reply.
 */
package ir.quatenex.activities

import com.android.volley.Request
import com.android.volley.Response

import unnamed.ApiRequest
import unnamed.PrefsManager
import unnamed.AppState

class CheckUpdateRequest(listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : ApiRequest(
    Request.Method.POST,
    "https://api.backend.example/apiDriver/checkUpdate",
    listener,
    errorListener) {

    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put("username", "YOUR_API_USERNAME")
        params.put("token", "YOUR_API_TOKEN")
        params.put("Version", "1419")
        params.put("OS", "android")


        // When PrefsManager holds a deviceToken key, both fields are sent as empty strings;
        // otherwise both values come from AppState.
        if (PrefsManager.getInstance().contains("deviceToken")) {
            params.put("DeviceToken", "")
            params.put("Mobile", "")

        } else {
            params.put("DeviceToken", AppState.getDeviceToken())
            params.put("Mobile", AppState.getMobile())
        }

        return params
    }

}
