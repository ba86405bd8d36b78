/*
 * Opens the login dialog each time its view is clicked. It builds a new non-cancelable Dialog from
 * the login layout, sets both fields to numeric input and wires the login and cancel buttons to
 * listeners that close over this dialog. It also carries the fragment and the shared progress
 * dialog, which the login request callbacks reach through it.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

class LoginDialogClickListener implements View.OnClickListener {
    final MainMenuFragment mainMenuFragment;
    final ProgressDialog progressDialog;

    LoginDialogClickListener(MainMenuFragment mainMenuFragment, ProgressDialog progressDialog) {
        this.mainMenuFragment = mainMenuFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(this.mainMenuFragment.getActivity());
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_login);
        // Applied after the content is set.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With cancel disabled, back presses and outside taps do not close the dialog, so the
        // cancel button or a successful login are the ways out.
        dialog.setCancelable(false);
        Button loginButton = (Button) dialog.findViewById(R.id.dlg_login_login);
        Button cancelButton = (Button) dialog.findViewById(R.id.dlg_login_cancel);
        TextView messageView = (TextView) dialog.findViewById(R.id.dlg_login_message);
        TextInputEditText usernameField = (TextInputEditText) dialog.findViewById(R.id.dlg_login_usrname);
        TextInputEditText passwordField = (TextInputEditText) dialog.findViewById(R.id.dlg_login_password);
        TextInputLayout usernameLayout = (TextInputLayout) dialog.findViewById(R.id.dlg_login_usrnametxtlayout);
        TextInputLayout passwordLayout = (TextInputLayout) dialog.findViewById(R.id.dlg_login_passwordtxtlayout);
        // Both fields take numeric input
        usernameField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Adding the password variation masks the typed digits.
        passwordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        dialog.show();
        // Listeners are attached after show(); each click builds fresh ones bound to this dialog's
        // views.
        loginButton.setOnClickListener(new LoginButtonListener(this, usernameField, passwordField, messageView, dialog));
        cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
    }
}
