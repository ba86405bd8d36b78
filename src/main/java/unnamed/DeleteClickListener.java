/*
 * Handles a tap on the delete image. After a length check on the price field, it opens a
 * confirmation dialog whose positive button passes control to DeleteConfirmListener, which issues
 * the delete request. The fields carry the fragment, the shared dialogs, the message view and the
 * argument bundle for the later stages.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

class DeleteClickListener implements View.OnClickListener {
    final TenderDetailFragment fragment;
    final ProgressDialog progressDialog;
    final TextView messageView;
    final Bundle arguments;
    final Dialog resultDialog;

    @Override
    public void onClick(View view) {
        String price = fragment.priceInput.getText().toString().trim();
        // Returns without any message when the trimmed text is five characters or fewer. For
        // example, "12,000" (six characters) passes, while the "0" left in the field after a
        // delete stops here.
        if (price.length() <= 5)
            return;

        AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity())
                .setMessage(fragment.getActivity().getString(R.string.insert_suggest_offer))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DeleteConfirmListener(this))
                .create();
        alertDialog.show();

        // Looked up after show because the dialog builds these views then; button1 is the positive
        // button and button2 the negative one.
        TextView messageTxt = alertDialog.getWindow().findViewById(android.R.id.message);
        Button confirm = alertDialog.getWindow().findViewById(android.R.id.button1);
        Button cancel = alertDialog.getWindow().findViewById(android.R.id.button2);
        messageTxt.setTypeface(AppConfig.typeface);
        confirm.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.colorPrimaryDark));
        cancel.setTextColor(Color.RED);
    }

    DeleteClickListener(TenderDetailFragment fragment, ProgressDialog progressDialog, TextView messageView, Bundle arguments, Dialog resultDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.messageView = messageView;
        this.arguments = arguments;
        this.resultDialog = resultDialog;
    }
}
