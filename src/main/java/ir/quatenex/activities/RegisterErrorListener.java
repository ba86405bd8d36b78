package ir.quatenex.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.R;

class RegisterErrorListener implements Response.ErrorListener {
    final ConfirmDialogListener dialogListener;

    RegisterErrorListener(ConfirmDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Every Volley error, whatever its cause, gets the same short network-error toast.
        dialogListener.progressDialog.dismiss();

        Toast.makeText(dialogListener.activity, dialogListener.activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
    }
}
