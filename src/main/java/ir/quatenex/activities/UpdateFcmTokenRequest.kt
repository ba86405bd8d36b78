/*
 * Builds the POST body that sends the stored FCM token to the server, along with the mobile and
 * the "token" value from PrefsManager as DeviceName; StartupActivity queues it only when FTOKEN is
 * non-empty.
 */
package ir.quatenex.activities

import com.android.volley.Request
import com.android.volley.Response

import unnamed.AppConfig
import unnamed.ApiRequest
import unnamed.PrefsManager

class UpdateFcmTokenRequest(listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : ApiRequest(
    Request.Method.POST,
    "https://api.backend.example/apiDriver/updateFCMToken",
    listener,
    errorListener) {

    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put("username", "YOUR_API_USERNAME")
        params.put("token", "YOUR_API_TOKEN")

        val mobile = PrefsManager.getInstance().getString("mobile", "")
        params.put("Mobile", mobile)

        val deviceName = PrefsManager.getInstance().getString("token", "")
        params.put("DeviceName", deviceName)

        // A missing FTOKEN key yields "-1"; the !! fails only if a null was stored.
        val fcmToken = AppConfig.preferences!!.getString("FTOKEN", "-1")!!
        params.put("FCMToken", fcmToken)



        return params
    }

}
