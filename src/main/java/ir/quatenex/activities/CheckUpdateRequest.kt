package ir.quatenex.activities

import com.android.volley.Request
import com.android.volley.Response

import unnamed.ApiPostRequest
import unnamed.AppPreferences
import unnamed.AppUtils

class CheckUpdateRequest(listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : ApiPostRequest(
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


        if (AppPreferences.instance().hasKey("deviceToken")) {
            params.put("DeviceToken", "")
            params.put("Mobile", "")

        } else {
            params.put("DeviceToken", AppUtils.deviceToken())
            params.put("Mobile", AppUtils.mobile())
        }

        return params
    }

}
