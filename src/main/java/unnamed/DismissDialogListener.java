/*
 * Closes the dialog it was given on any click of its view; LoginDialogClickListener attaches it to
 * the login dialog's cancel button.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final LoginDialogClickListener dialogClickListener;
    final Dialog dialog;

    DismissDialogListener(LoginDialogClickListener dialogClickListener, Dialog dialog) {
        this.dialogClickListener = dialogClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
