/*
 * Handles the checkMyInfoSendSMS reply. On JSON Status 200, it shows which number the code went to
 * and switches the dialog from the mobile group to the code group. Other statuses leave the dialog
 * as it was. Unparsable text shows a toast. The finally block always closes the progress dialog.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class SendCodeSuccessListener implements Response.Listener<String> {

    final SendCodeClickListener listener;

    @Override
    public void onResponse(String s) {
        try {
            JSONObject response = new JSONObject(s);
            if(response.getInt("Status") == 200) {
                // %S upper-cases the argument, which leaves a string of digits unchanged. For
                // example, "12345678901" appears as is.
                listener.codeSentText.setText(String.format("کد ارسال شده به شماره %S را وارد کنید",
                        listener.mobileInput.getText().toString()));
                listener.mobileInputGroup.setVisibility(View.GONE);
                listener.codeInputGroup.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Toast.makeText(listener.profile.getActivity(), listener.profile.getString(2131951967), Toast.LENGTH_SHORT).show();
        } finally {
            listener.profile.progressDialog.dismiss();
        }
    }

    SendCodeSuccessListener(SendCodeClickListener listener) { this.listener = listener; }
}
