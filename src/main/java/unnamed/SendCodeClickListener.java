/*
 * Validates the number typed in the verify dialog and asks the server to send an SMS code to it. A
 * number shorter than 11 characters, or equal to the user's current mobile, shows an error in
 * errorText. Otherwise, it shows the fragment's shared progress dialog and queues a
 * SendCodeRequest to checkMyInfoSendSMS. The request and both listeners receive this object, so
 * they can reach the dialog views and the fragment.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;

class SendCodeClickListener implements View.OnClickListener {

    /**
     * These are the dialog views from showVerifyDialog. The request and the callbacks read them
     * through this object.
     */
    final ProfileFragment profile;
    final TextInputEditText mobileInput;
    final TextView errorText;
    final TextView codeSentText;
    final ViewGroup mobileInputGroup;
    final ViewGroup codeInputGroup;

    @Override
    public void onClick(View v) {
        // Only the length is checked here, so any 11 or more characters pass to the equality test.
        if (mobileInput.getText().toString().length() < 11) {
            errorText.setText(profile.getString(2131952197));
            errorText.setVisibility(View.VISIBLE);
        } else if (mobileInput.getText().toString().equals(profile.user.getMobile())) {
            errorText.setText(profile.getString(2131951689));
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
            profile.progressDialog.show();
            SendCodeSuccessListener mobileSentSuccess = new SendCodeSuccessListener(this);
            SendCodeErrorListener mobileSentError = new SendCodeErrorListener(this);
            SendCodeRequest sendCodeRequest = new SendCodeRequest(this,
                    Request.Method.POST, AppConfig.apiBaseUrl + "checkMyInfoSendSMS", mobileSentSuccess, mobileSentError);
            // The queue comes from the fragment's activity. The progress dialog shown above stays
            // open until a listener dismisses it.
            RequestManager.getInstance(this.profile.getActivity()).addToRequestQueue(sendCodeRequest);
        }
    }

    SendCodeClickListener(ProfileFragment profile, TextInputEditText mobileInput, TextView errorText, TextView codeSentText, ViewGroup mobileInputGroup, ViewGroup codeInputGroup) {
        this.profile = profile;
        this.mobileInput = mobileInput;
        this.errorText = errorText;
        this.codeSentText = codeSentText;
        this.mobileInputGroup = mobileInputGroup;
        this.codeInputGroup = codeInputGroup;
    }
}
