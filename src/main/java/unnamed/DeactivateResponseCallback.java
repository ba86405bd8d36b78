/*
 * Handles the deactivation reply and closes the progress dialog on every path. On HTTP 200 with a
 * body status of 202, it removes the stored token, mobile and isAuth preferences and restarts at
 * StartupActivity in a fresh task. Any other body status, and any HTTP error, shows a
 * MessageDialog. A network failure shows a toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import ir.quatenex.activities.StartupActivity;
import ir.quatenex.dataobject.UnActiveMyDriver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeactivateResponseCallback implements Callback<UnActiveMyDriver> {

    final DeactivateClickListener listener;
    final ProgressDialog progressDialog;

    @Override
    public void onResponse(Call<UnActiveMyDriver> call, Response<UnActiveMyDriver> response) {
        progressDialog.dismiss();
        // isSuccessful is true for any 2xx code, so the extra check limits this branch to exactly
        // 200. A 201 falls to the else branch.
        if (response.code() == 200 && response.isSuccessful()) {
            if(response.body().getStatus() == 202) {
                PrefsManager.getInstance().remove("token");
                PrefsManager.getInstance().remove("mobile");
                PrefsManager.getInstance().remove("isAuth");
                Intent intent = new Intent(listener.profile.getContext(), StartupActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the current task's activities, so back
                // navigation cannot return to the profile after the credentials are removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                listener.profile.startActivity(intent);
            } else {
                // The body status is appended to the title text. For example, a status of 400
                // gives the error word followed by 400.
                new MessageDialog(listener.profile.getContext(), "خطا" + response.body().getStatus(), "").show();
            }
        } else {
            try {
                // Reading errorBody().string() can throw an IOException, which the catch below
                // absorbs after printing it.
                new MessageDialog(listener.profile.getContext(), "خطا" + response.errorBody().string(), "").show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<UnActiveMyDriver> call, Throwable t) {
        progressDialog.dismiss();
        Toast.makeText(listener.profile.getContext(), "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }

    DeactivateResponseCallback(DeactivateClickListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }
}
