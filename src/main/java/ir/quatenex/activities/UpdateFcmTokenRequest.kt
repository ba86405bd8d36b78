package ir.quatenex.activities

import com.android.volley.Request
import com.android.volley.Response

import unnamed.ApiConfig
import unnamed.ApiPostRequest
import unnamed.AppPreferences

class UpdateFcmTokenRequest(listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : ApiPostRequest(
    Request.Method.POST,
    "https://api.backend.example/apiDriver/updateFCMToken",
    listener,
    errorListener) {

    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put("username", "YOUR_API_USERNAME")
        params.put("token", "YOUR_API_TOKEN")

        val mobile = AppPreferences.instance().getString("mobile", "")
        params.put("Mobile", mobile)

        val deviceName = AppPreferences.instance().getString("token", "")
        params.put("DeviceName", deviceName)

        val fcmToken = ApiConfig.prefs!!.getString("FTOKEN", "-1")!!
        params.put("FCMToken", fcmToken)



        return params
    }

}
