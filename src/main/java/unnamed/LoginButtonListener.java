/*
 * Handles the login button. Once both fields hold non-blank text, it shows the shared progress
 * dialog and queues a LoginRequest. The request's success and error callbacks receive this
 * listener, which gives them the fields, the message view and the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;

class LoginButtonListener implements View.OnClickListener {
    final LoginDialogClickListener dialogClickListener;
    final TextInputEditText usernameField;
    final TextInputEditText passwordField;
    final TextView messageView;
    final Dialog dialog;

    LoginButtonListener(LoginDialogClickListener dialogClickListener, TextInputEditText usernameField, TextInputEditText passwordField, TextView messageView, Dialog dialog) {
        this.dialogClickListener = dialogClickListener;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimming only decides whether to send: "  " counts as empty and nothing happens, not
        // even a message, while the values that are sent stay untrimmed.
        if (this.usernameField.getText().toString().trim().length() != 0
                && this.passwordField.getText().toString().trim().length() != 0) {
            this.dialogClickListener.progressDialog.show();
            // As a POST, the getParams values travel as the form body.
            LoginRequest request = new LoginRequest(this, Request.Method.POST, AppConfig.apiBaseUrl + "Login", new LoginResponseListener(this), new LoginErrorListener(this));
            // The queue is fetched with the fragment's activity; the progress dialog shown above
            // is dismissed by whichever callback runs.
            RequestManager.getInstance(this.dialogClickListener.mainMenuFragment.getActivity()).addToRequestQueue(request);
        }
    }
}
