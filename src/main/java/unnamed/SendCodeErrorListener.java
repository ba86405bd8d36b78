/*
 * A failed checkMyInfoSendSMS request closes the shared progress dialog and shows an error in the
 * verify dialog, which stays on the mobile input step.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SendCodeErrorListener implements Response.ErrorListener {

    final SendCodeClickListener listener;

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.profile.progressDialog.dismiss();
        listener.errorText.setText(listener.profile.getString(2131951669));
        listener.errorText.setVisibility(View.VISIBLE);
    }

    SendCodeErrorListener(SendCodeClickListener listener) { this.listener = listener; }
}
