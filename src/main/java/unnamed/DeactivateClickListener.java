/*
 * Asks the user to confirm deactivation in a ChoiceDialog. Once the positive button is pressed, it
 * shows a blocking progress dialog and sends an unActiveMyDriver call through Retrofit, using the
 * device token and mobile from AppState. DeactivateResponseCallback handles the reply
 * asynchronously. It receives this listener and the progress dialog, so it can reach the fragment
 * and close the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ir.quatenex.dataobject.UnActiveMyDriver;

import retrofit2.Call;

class DeactivateClickListener implements View.OnClickListener {

    /**
     * The fragment supplies the context and strings. The callback reaches it through this field to
     * start the next activity.
     */
    final ProfileFragment profile;

    /**
     * Uses the Retrofit client. The non-cancelable dialog stays until
     * DeactivateResponseCallback closes it.
     */
    private void requestDeactivation(View v) {
        ProgressDialog pdLoading = new ProgressDialog(this.profile.getContext(), 2132018267);
        pdLoading.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pdLoading.setCancelable(false);
        pdLoading.setMessage(this.profile.getString(2131952277));
        pdLoading.show();
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        // The call carries the device token and mobile read from AppState at the moment of the
        // request, not values held by the fragment.
        Call<UnActiveMyDriver> call = apiService.unActiveMyDriver("YOUR_API_USERNAME", "YOUR_API_TOKEN", AppState.getDeviceToken(), AppState.getMobile());
        // enqueue returns at once, and the result arrives on the callback. Only this callback ever
        // dismisses pdLoading.
        call.enqueue(new DeactivateResponseCallback(this, pdLoading));
    }

    @Override
    public void onClick(View v) {
        Dialog choiceDialog = new ChoiceDialog(profile.getContext());
        choiceDialog.show();
        Button ok = choiceDialog.findViewById(R.id.positiveBtn);
        // The request starts only from the positive button. Any other way of closing the choice
        // dialog sends nothing.
        ok.setOnClickListener(v1 -> {
            choiceDialog.dismiss();
            this.requestDeactivation(v1);
        });
    }

    DeactivateClickListener(ProfileFragment profile) { this.profile = profile; }
}
