/*
 * Validates the amount typed into the fragment's price field and, if it passes, opens a
 * confirmation dialog whose positive button hands off to BidConfirmListener. The checks run in a
 * fixed order: empty field, same amount as the current bid, above the fragment's price, then below
 * its minimum price. The first check that fails shows a toast or the shared result dialog and
 * stops. The fields hold the fragment, its dialogs, its message view and its argument bundle, and
 * the later stages of the bid chain reach all of these through this object.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

class BidClickListener implements View.OnClickListener {
    final TenderDetailFragment fragment;
    final TextView messageView;
    final Dialog resultDialog;
    final ProgressDialog progressDialog;
    final Bundle arguments;

    @Override
    public void onClick(View view) {
        // An empty field is rejected before parsing, since Long.parseLong fails on an empty
        // string.
        if (fragment.priceInput.length() == 0) {
            Toast.makeText(fragment.getActivity(), "لطفا مبلغ صحیح را وارد نمایید.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Commas are stripped before parsing, so a field showing "4,500,000" gives 4500000.
        long insertPrice = Long.parseLong(fragment.priceInput.getText().toString().replace(",", ""));
        // Resubmitting the current bid is refused; myPrice is 0 when no bid exists.
        if (insertPrice == TenderDetailFragment.getMyPrice(fragment)) {
            Toast.makeText(fragment.getActivity(), "شما این مبلغ را قبلا پیشنهاد داده اید", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: with price 5000000 and minPrice 4000000, 5200000 stops here, 3900000 stops at
        // the next check, and 4500000 reaches the confirmation dialog.
        if (insertPrice > TenderDetailFragment.getPrice(fragment)) {
            messageView.setText(fragment.getString(R.string.suggested_price_is_bigger));
            resultDialog.show();
            Window resultWindow = resultDialog.getWindow();
            resultWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            resultWindow.setBackgroundDrawableResource(android.R.color.transparent);
            return;
        }

        if (insertPrice < TenderDetailFragment.getMinPrice(fragment)) {
            messageView.setText(fragment.getString(R.string.suggested_price_is_smaller));
            resultDialog.show();
            Window resultWindow = resultDialog.getWindow();
            resultWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            resultWindow.setBackgroundDrawableResource(android.R.color.transparent);
            return;
        }

        // The message depends on whether a bid exists: a myPrice of 0 picks the first-offer text
        // and any other value picks the repeat-offer text. Both texts get the field's text as
        // their format argument.
        Dialog alertDialog = new AlertDialog.Builder(fragment.getActivity())
                .setMessage(fragment.getActivity().getString((TenderDetailFragment.getMyPrice(fragment) == 0) ? R.string.insert_your_suggest_offer : R.string.insert_your_suggest_offer_again, fragment.priceInput.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new BidConfirmListener(this))
                .create();

        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.half_transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();

        // These views exist only once the dialog is shown, so they are looked up after show;
        // button1 is the positive button and button2 the negative one.
        TextView messageTxt = alertDialog.getWindow().findViewById(android.R.id.message);
        Button confirm = alertDialog.getWindow().findViewById(android.R.id.button1);
        Button cancel = alertDialog.getWindow().findViewById(android.R.id.button2);
        messageTxt.setTypeface(AppConfig.typeface);
        confirm.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.colorPrimaryDark));
        cancel.setTextColor(Color.RED);
    }

    BidClickListener(TenderDetailFragment fragment, TextView messageView, Dialog resultDialog, ProgressDialog progressDialog, Bundle arguments) {
        this.fragment = fragment;
        this.messageView = messageView;
        this.resultDialog = resultDialog;
        this.progressDialog = progressDialog;
        this.arguments = arguments;
    }
}
