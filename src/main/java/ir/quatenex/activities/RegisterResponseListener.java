package ir.quatenex.activities;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ir.quatenex.R;

import unnamed.AppConfig;

/**
 * Acts on the server's Status. 201 and 202 save the form into the user record and open
 * NotActivedActivity or WrongNumberActivity. 500 saves with the server's name and family and picks
 * the screen from uStatus. Any other status only dismisses the progress dialog.
 */
class RegisterResponseListener implements Response.Listener<String> {
    final ConfirmDialogListener dialogListener;

    RegisterResponseListener(ConfirmDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onResponse(final String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);

            // A body that is not JSON, or a missing or non-numeric Status, throws JSONException.
            // That leads to the catch, which logs and tells the user, and then the dialog is dismissed.
            if (jsonObject.getInt("Status") == 201) {

                dialogListener.activity.registrationValues.put("MelliCode", dialogListener.melliCodeView.getText().toString());
                dialogListener.activity.registrationValues.put("Name", dialogListener.activity.user.getName());
                dialogListener.activity.registrationValues.put("Family", dialogListener.activity.user.getFamily());
                dialogListener.activity.registrationValues.put("FatherName", dialogListener.activity.user.getFatherName());
                dialogListener.activity.registrationValues.put("Mobile", dialogListener.mobileInput.getText().toString());
                dialogListener.activity.registrationValues.put("Phone", dialogListener.phoneInput.getText().toString());
                dialogListener.activity.registrationValues.put("Address", dialogListener.addressInput.getText().toString());
                // A missing MobileOrg throws here, before FIRSTLOGIN is written and before
                // updateUser runs.
                dialogListener.activity.registrationValues.put("MobileORG", jsonObject.getString("MobileOrg"));
                dialogListener.activity.registrationValues.put("StateTitle", dialogListener.stateSpinner.getText().toString());
                dialogListener.activity.registrationValues.put("StateCode", dialogListener.stateSpinner.getTag().toString());
                dialogListener.activity.registrationValues.put("CityTitle", dialogListener.citySpinner.getText().toString());
                dialogListener.activity.registrationValues.put("CityCode", dialogListener.citySpinner.getTag().toString());

                // Clears only the in-memory user's image; registrationValues carries no image key
                // to updateUser.
                dialogListener.activity.user.setProfileImage("");

                dialogListener.activity.userStore.updateUser(dialogListener.activity.user.getMelliCode(), dialogListener.activity.registrationValues);
                // FIRSTLOGIN is stored as a string, not an int.
                AppConfig.preferences.edit().putString("FIRSTLOGIN", String.valueOf(3413149)).apply();
                Intent intent = new Intent(dialogListener.activity, NotActivedActivity.class);
                // finish() only schedules the close, so startActivity from the same activity still
                // works after it.
                dialogListener.activity.finish();
                dialogListener.activity.startActivity(intent);

            } else if (jsonObject.getInt("Status") == 202) {

                dialogListener.activity.registrationValues.put("MelliCode", dialogListener.melliCodeView.getText().toString());
                dialogListener.activity.registrationValues.put("Name", dialogListener.activity.user.getName());
                dialogListener.activity.registrationValues.put("Family", dialogListener.activity.user.getFamily());
                dialogListener.activity.registrationValues.put("FatherName", dialogListener.activity.user.getFatherName());
                dialogListener.activity.registrationValues.put("Mobile", dialogListener.mobileInput.getText().toString());
                dialogListener.activity.registrationValues.put("Phone", dialogListener.phoneInput.getText().toString());
                dialogListener.activity.registrationValues.put("Address", dialogListener.addressInput.getText().toString());
                dialogListener.activity.registrationValues.put("MobileORG", jsonObject.getString("MobileOrg"));
                dialogListener.activity.registrationValues.put("StateTitle", dialogListener.stateSpinner.getText().toString());
                dialogListener.activity.registrationValues.put("StateCode", dialogListener.stateSpinner.getTag().toString());
                dialogListener.activity.registrationValues.put("CityTitle", dialogListener.citySpinner.getText().toString());
                dialogListener.activity.registrationValues.put("CityCode", dialogListener.citySpinner.getTag().toString());


                dialogListener.activity.user.setProfileImage("");

                dialogListener.activity.userStore.updateUser(dialogListener.activity.user.getMelliCode(), dialogListener.activity.registrationValues);
                AppConfig.preferences.edit().putString("FIRSTLOGIN", String.valueOf(3413135)).apply();
                Intent intent = new Intent(dialogListener.activity, WrongNumberActivity.class);
                dialogListener.activity.finish();
                dialogListener.activity.startActivity(intent);

            } else if (jsonObject.getInt("Status") == 500) {
                dialogListener.activity.registrationValues.put("MelliCode", dialogListener.melliCodeView.getText().toString());
                // In this branch Name and Family come from the response, while FatherName still
                // comes from the stored user.
                dialogListener.activity.registrationValues.put("Name", jsonObject.getString("Name"));
                dialogListener.activity.registrationValues.put("Family", jsonObject.getString("Family"));
                dialogListener.activity.registrationValues.put("FatherName", dialogListener.activity.user.getFatherName());
                dialogListener.activity.registrationValues.put("Mobile", dialogListener.mobileInput.getText().toString());
                dialogListener.activity.registrationValues.put("Phone", dialogListener.phoneInput.getText().toString());
                dialogListener.activity.registrationValues.put("Address", dialogListener.addressInput.getText().toString());
                dialogListener.activity.registrationValues.put("MobileORG", jsonObject.getString("MobileOrg"));
                dialogListener.activity.registrationValues.put("StateTitle", dialogListener.stateSpinner.getText().toString());
                dialogListener.activity.registrationValues.put("StateCode", dialogListener.stateSpinner.getTag().toString());
                dialogListener.activity.registrationValues.put("CityTitle", dialogListener.citySpinner.getText().toString());
                dialogListener.activity.registrationValues.put("CityCode", dialogListener.citySpinner.getTag().toString());
                dialogListener.activity.user.setProfileImage("");
                dialogListener.activity.userStore.updateUser(dialogListener.activity.user.getMelliCode(), dialogListener.activity.registrationValues);
                // Unlike 201 and 202, this branch does not finish the activity. FIRSTLOGIN is
                // written only when uStatus is not 1.
                if (jsonObject.getInt("uStatus") == 1) {

                    Intent intent = new Intent(dialogListener.activity, NotActivedActivity.class);
                    dialogListener.activity.startActivity(intent);

                } else {
                    AppConfig.preferences.edit().putString("FIRSTLOGIN", String.valueOf(3413135)).apply();
                    Intent intent = new Intent(dialogListener.activity, WrongNumberActivity.class);
                    dialogListener.activity.startActivity(intent);
                }

            }
        } catch (JSONException e) {

            e.printStackTrace();
            Toast.makeText(dialogListener.activity, dialogListener.activity.getString(R.string.subject_message_error), Toast.LENGTH_LONG).show();
        } finally {
            // Runs on every path, including JSON failures, so the progress dialog never stays open
            // after a response.
            dialogListener.progressDialog.dismiss();

        }
    }
}
