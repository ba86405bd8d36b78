package ir.quatenex.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;

import ir.quatenex.customviews.CustomSpinner;

import unnamed.AppConfig;
import unnamed.RequestManager;

/**
 * Keeps the activity and input views so the request and its listeners read the field values when
 * they run, not when the dialog was built.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final SecondLoginActivity activity;
    final ProgressDialog progressDialog;
    final TextView melliCodeView;
    final EditText mobileInput;
    final EditText phoneInput;
    final EditText addressInput;
    final CustomSpinner stateSpinner;
    final CustomSpinner citySpinner;
    final EditText referenceInput;

    ConfirmDialogListener(SecondLoginActivity activity, ProgressDialog progressDialog, TextView melliCodeView, EditText mobileInput, EditText phoneInput, EditText addressInput, CustomSpinner stateSpinner, CustomSpinner citySpinner, EditText referenceInput) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.melliCodeView = melliCodeView;
        this.mobileInput = mobileInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.stateSpinner = stateSpinner;
        this.citySpinner = citySpinner;
        this.referenceInput = referenceInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Shown before the request is queued. The response listener's finally block and the error
        // listener both dismiss it.
        progressDialog.show();

        RegisterRequest stringRequest = new RegisterRequest(this, Request.Method.POST, AppConfig.apiBaseUrl + "registernewdevice",
                new RegisterResponseListener(this),

                new RegisterErrorListener(this));

        RequestManager.getInstance(activity).addToRequestQueue(stringRequest);
    }
}
