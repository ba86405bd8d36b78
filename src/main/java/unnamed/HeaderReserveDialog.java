/*
 * Shows a summary built from the HeaderReserve's count, loader time, loader type, wage and
 * description. Confirm disables itself, fills the request with the driver's mobile, device token,
 * melli code and full name, sets isanother to 0 and sends it through Retrofit. Any HTTP reply
 * closes the dialog and opens a MessageDialog; only a network failure leaves the dialog open and
 * enables the button again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ir.quatenex.dataobject.HeaderReserve;
import ir.quatenex.dataobject.ResultReserve;
import ir.quatenex.dataobject.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of a free-good reservation, after ReserveDialog has filled the count, loader time and
 * description: shows what is about to be reserved and, on confirm, sends the HeaderReserve with
 * the driver's details to the server (reserveFreeGood). Status 200 in the body means reserved;
 * otherwise the server's Message is shown.
 */
public class HeaderReserveDialog extends Dialog {

    public HeaderReserveDialog(Context context, final HeaderReserve headerReserve, final User user) {
        super(context);
        setContentView(R.layout.dialog_header_reserve);
        // The transparent window background lets the layout's own background show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) findViewById(R.id.header_reserve_summary)).setText(context.getString(R.string.header_reserve_summary,
                headerReserve.getReservedcount(), headerReserve.getLoadertime(), headerReserve.getLoadertype(),
                headerReserve.getWage(), headerReserve.getFreegooddescripion()));
        Button confirmButton = findViewById(R.id.header_reserve_confirm_button);
        findViewById(R.id.header_reserve_cancel_button).setOnClickListener(view -> dismiss());
        confirmButton.setOnClickListener(view -> {
            // Disabled at once, so another tap can't send a second reservation while the first is
            // pending.
            confirmButton.setEnabled(false);
            // The mobile number is sent as the username and the device token as the token.
            headerReserve.setUsername(AppState.getMobile());
            headerReserve.setToken(AppState.getDeviceToken());
            // The same melli code is sent for both the requester and the reserved person.
            headerReserve.setMellicode(user.getMelliCode());
            headerReserve.setReservedmellicode(user.getMelliCode());
            headerReserve.setReservedname(user.getName() + " " + user.getFamily());
            headerReserve.setReservedmobile(AppState.getMobile());
            headerReserve.setIsanother(0);
            RetrofitClient.getClient().create(ApiService.class).reserveFreeGood(headerReserve).enqueue(new Callback<ResultReserve>() {
                @Override
                public void onResponse(Call<ResultReserve> call, Response<ResultReserve> response) {
                    dismiss();
                    // Comparing with Integer.valueOf(200).equals means a null status counts as
                    // failure instead of throwing.
                    if (response.isSuccessful() && response.body() != null && Integer.valueOf(200).equals(response.body().getStatus())) {
                        new MessageDialog(getContext(), "موفقیت آمیز", "بار با موفقیت برای شما رزرو شد.").show();
                    } else {
                        // The title carries the HTTP code; when there is no body, as Retrofit
                        // gives for a non-2xx reply, a fixed message stands in for the server's.
                        new MessageDialog(getContext(), " خطا " + response.code(), response.body() != null
                                ? response.body().getMessage() : "رزرو بار انجام نشد.").show();
                    }
                }

                @Override
                public void onFailure(Call<ResultReserve> call, Throwable t) {
                    // Only here is the button enabled again, so the driver can retry from the
                    // dialog that stays open.
                    confirmButton.setEnabled(true);
                    Toast.makeText(getContext(), "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
