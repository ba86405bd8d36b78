/*
 * Shows and edits the signed-in user's profile. onCreateView inflates only once and keeps
 * rootView. It fills the views from the local UserRepository record through bindProfile, then
 * refreshes from the server through fetchProfile, which writes the reply back to the repository.
 * toggleEditMode switches phone, address, state and city between read-only and editable, and on
 * save posts ChangeMyInfo with Volley. The mobile number changes in a separate dialog:
 * SendCodeClickListener asks for an SMS code, and sendMobileUpdate confirms it. The user,
 * progressDialog and code digit fields are shared with those helper classes and callbacks.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.CheckUpdateResult;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.User;
import ir.quatenex.dataobject.Zone;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {

    TextView nameText, melliCodeText, deactivateText;
    EditText phoneEdit, addressEdit, mobileEdit;
    CustomSpinner stateSpinner, citySpinner;
    Button actionButton, editButton;
    ImageView editMobileIcon;
    private Button confirmButton;

    private View rootView;
    /**
     * editing is true while the fields are editable, and the state watcher reloads cities only
     * then. responseStatus records the last ChangeMyInfo outcome for the result dialog's button:
     * 200 for success, 500 for every other status.
     */
    boolean editing = false; int responseStatus = -1;
    /**
     * dialog is reassigned by both showVerifyDialog and the ChangeMyInfo result, so dismiss calls
     * reach the one created last. progressDialog is the shared blocking dialog for the mobile
     * change, also shown and dismissed by the SendCode listeners.
     */
    Dialog dialog;  ProgressDialog progressDialog;
    /**
     * Holds the cities of the chosen state, replaced whenever the state changes during editing.
     */
    List<Zone> cities = new ArrayList<>();
    private final boolean ready = true;
    UserRepository userDatabase = new UserRepository();
    ZoneRepository zoneRepository = new ZoneRepository();

    /**
     * Local copy of the stored record. The SendCode classes read its mobile and melli code, and it
     * is read again after each successful update.
     */
    User user;
    ShapeableImageView profileImage;
    /**
     * One field per code digit, created anew for each verify dialog. Their texts are joined in
     * order to form the Code parameter.
     */
    EditText codeDigit1, codeDigit2, codeDigit3, codeDigit4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when rootView is null keeps the views and listeners across onCreateView
        // calls. Only the first call binds and fetches the profile.
        if(rootView == null) {
            rootView = inflater.inflate(2131558636, container, false);
            user = userDatabase.getUser();
            // The shared dialog is not cancelable, so it stays open until a response or error
            // callback dismisses it.
            progressDialog = new ProgressDialog(getActivity(), 2132018267);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.setMessage(getString(2131952277));
            editMobileIcon = rootView.findViewById(R.id.editMobile);
            nameText = rootView.findViewById(R.id.name);
            melliCodeText = rootView.findViewById(R.id.melliCode);
            mobileEdit = rootView.findViewById(R.id.mobile);
            phoneEdit = rootView.findViewById(R.id.phone);
            addressEdit = rootView.findViewById(R.id.address);
            actionButton = rootView.findViewById(R.id.actionButton);
            editButton = rootView.findViewById(R.id.editButton);
            profileImage = rootView.findViewById(R.id.profileImage);
            stateSpinner = rootView.findViewById(R.id.state);
            citySpinner = rootView.findViewById(R.id.city);
            deactivateText = rootView.findViewById(R.id.txtDeactivate);
            // The link stays hidden unless isAuth is stored and true. A missing key or a false
            // value leaves it gone.
            deactivateText.setVisibility(View.GONE);
            if(PrefsManager.getInstance().contains("isAuth") && PrefsManager.getInstance().getBoolean("isAuth", false)) {
                deactivateText.setVisibility(View.VISIBLE);
            }
            // The listener receives the fragment so it can get the context and strings and start
            // the next activity through it.
            deactivateText.setOnClickListener(new DeactivateClickListener(this));
            editMobileIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVerifyDialog();
                }
            });
            // Watches the state spinner's text so that choosing a new state while editing refills
            // the city list.
            stateSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override
                public void afterTextChanged(Editable s) {
                    // Outside edit mode, text changes on the state spinner are ignored and the
                    // city list is left as it is.
                    if(editing) {
                        // The state spinner's tag holds the chosen state's code, which is passed
                        // as a string to getCitiesOfState.
                        cities = zoneRepository.getCitiesOfState(stateSpinner.getTag().toString());
                        ArrayList<KeyValuePair> zones = new ArrayList<>();
                        for(int i=0; i< cities.size(); i++) {
                            zones.add(new KeyValuePair(cities.get(i).getZoneID(), cities.get(i).getZoneTitle()));
                        }
                        // After the list is rebuilt, the first city becomes the selection, so
                        // every state change resets the city to the first entry of the new list.
                        citySpinner.init(getActivity(), zones, 2);
                        citySpinner.setTag(zones.get(0).getId());
                        citySpinner.setTitle(zones.get(0).getTitle());
                    }
                }
            });
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleEditMode();
                }
            });
            // Acts as a cancel: it makes the fields read-only with transparent backgrounds again,
            // hides itself and restores the label. It sends nothing and does not restore the
            // earlier field values.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneEdit.setEnabled(false);
                    stateSpinner.setEnabled(false);
                    citySpinner.setEnabled(false);
                    addressEdit.setEnabled(false);
                    phoneEdit.setBackgroundResource(android.R.color.transparent);
                    addressEdit.setBackgroundResource(android.R.color.transparent);
                    stateSpinner.setBackgroundResource(android.R.color.transparent);
                    citySpinner.setBackgroundResource(android.R.color.transparent);
                    editButton.setVisibility(View.GONE);
                    editButton.getParent().requestLayout();
                    actionButton.setText(getString(2131951683));
                    editing = false;
                }
            });
            // The cached record fills the screen first, while fetchProfile's network call is still
            // in flight.
            bindProfile();
            fetchProfile();
        }
        return rootView;
    }

    /**
     * Builds a two-step dialog: the mobile input group first, then the code group once
     * SendCodeClickListener's request succeeds. The code is submitted either when all four digits
     * are filled or through the confirm button. Each call creates a new dialog and replaces the
     * dialog and digit fields.
     */
    private void showVerifyDialog() {
        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_verify_mobile);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Only one of these two groups is visible at a time. Send and back switch between them.
        ViewGroup mobileInputGroup = dialog.findViewById(R.id.mobileInputGroup),
                codeInputGroup = dialog.findViewById(R.id.codeInputGroup);
        TextInputEditText mobileInput = dialog.findViewById(R.id.mobileInput);

        Button closeButton = dialog.findViewById(R.id.btnClose),
                sendCodeButton = dialog.findViewById(R.id.btnSend),
                backButton = dialog.findViewById(R.id.btnBack);
        confirmButton = dialog.findViewById(R.id.btnConfirm);
        codeDigit1 = dialog.findViewById(R.id.codeDigit1);
        codeDigit2 = dialog.findViewById(R.id.codeDigit2);
        codeDigit3 = dialog.findViewById(R.id.codeDigit3);
        codeDigit4 = dialog.findViewById(R.id.codeDigit4);
        TextView codeSentText = dialog.findViewById(R.id.codeSentText);
        TextView errorText = dialog.findViewById(R.id.error);

        // Moves the focus between the code digits and submits once all four are filled
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Every change that leaves all four digits filled submits again. For example,
                // retyping the third digit of a full code sends a second request. Otherwise, focus
                // moves forward after a digit is typed and back to the previous field, cursor at
                // its end, when a field is cleared.
                if(codeDigit1.length() > 0 && codeDigit2.length() > 0 && codeDigit3.length() > 0 && codeDigit4.length() > 0) {
                    // Shows the shared progress dialog, which SendMobileUpdateSuccess or
                    // SendMobileUpdateError closes.
                    progressDialog.show();
                    // The number is read from mobileInput at submission time.
                    sendMobileUpdate(mobileInput.getText().toString());
                } else {
                    if(codeDigit1.isFocused()) {
                        if(codeDigit1.length() > 0) {
                            codeDigit2.requestFocus();
                        }
                    } else if (codeDigit2.isFocused()) {
                        if(codeDigit2.length() > 0) {
                            codeDigit3.requestFocus();
                        } else {
                            codeDigit1.requestFocus();
                            codeDigit1.setSelection(codeDigit1.length());
                        }
                    } else if (codeDigit3.isFocused()) {
                        if(codeDigit3.length() > 0) {
                            codeDigit4.requestFocus();
                        } else {
                            codeDigit2.requestFocus();
                            codeDigit2.setSelection(codeDigit2.length());
                        }
                    } else if (codeDigit4.isFocused()) {
                        // The fourth field has no forward target, so only clearing it moves the
                        // focus back.
                        if(codeDigit4.length() == 0) {
                            codeDigit3.requestFocus();
                            codeDigit3.setSelection(codeDigit3.length());
                        }
                    }
                }
            }
        };
        codeDigit1.addTextChangedListener(watcher);
        codeDigit2.addTextChangedListener(watcher);
        codeDigit3.addTextChangedListener(watcher);
        codeDigit4.addTextChangedListener(watcher);
        // Close only dismisses the dialog. A code request already in flight still completes and
        // updates the dialog's views.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only swaps the groups. Typed digits stay in their fields for the next
                // attempt.
                codeInputGroup.setVisibility(View.GONE);
                mobileInputGroup.setVisibility(View.VISIBLE);
            }
        });
        // The listener receives the input, the error text and both groups, so it and its callbacks
        // can validate, report errors and switch to the code step.
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this, mobileInput, errorText, codeSentText, mobileInputGroup, codeInputGroup));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any digit empty, the button does nothing and shows no message, so a partial
                // code is never sent.
                if(codeDigit1.length() > 0 && codeDigit2.length() > 0 && codeDigit3.length() > 0 && codeDigit4.length() > 0) {
                    progressDialog.show();
                    sendMobileUpdate(mobileInput.getText().toString());
                }
            }
        });
        dialog.show();
    }

    /**
     * The first press enables the fields with edit backgrounds, shows the cancel button and
     * relabels the action button. The next press validates the fields and posts them.
     */
    private void toggleEditMode() {
        if(!editing) {
            phoneEdit.setEnabled(true);
            stateSpinner.setEnabled(true);
            citySpinner.setEnabled(true);
            addressEdit.setEnabled(true);
            phoneEdit.setBackgroundResource(2131230923);
            addressEdit.setBackgroundResource(2131230923);
            stateSpinner.setBackgroundResource(2131231287);
            citySpinner.setBackgroundResource(2131231287);
            editButton.setVisibility(View.VISIBLE);
            editButton.getParent().requestLayout();
            actionButton.setText(getString(2131951920));
            editing = true;
        } else { // save
            // Phone needs at least 11 characters; state, city and address need at least 2, and
            // both spinners need a tag. For example, a 10-character phone shows the toast and
            // leaves the fields editable.
            if(phoneEdit.getText().toString().length() < 11 || stateSpinner.getText().toString().length() < 2
                || stateSpinner.getTag() == null || citySpinner.getText().toString().length() < 2
                || citySpinner.getTag() == null || addressEdit.getText().toString().length() < 2) {
                Toast.makeText(getActivity(), getString(2131952197), Toast.LENGTH_LONG).show();
                return;
            }
            // Make api request...
            ProgressDialog progressDialog = new ProgressDialog(getActivity(), 2132018267);
            progressDialog.setCancelable(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.setMessage(getString(2131952277));
            progressDialog.show();
            ApiRequest request = new ApiRequest(Request.Method.POST, AppConfig.apiBaseUrl + "ChangeMyInfo", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        progressDialog.dismiss();
                        // The reply text must be JSON with an integer Status. Anything else throws
                        // and lands in the catch below.
                        JSONObject response = new JSONObject(s);
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(2131558571);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Not cancelable, so the dialog closes only through its button, which also
                        // applies the post-save state on success.
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView contentText = dialog.findViewById(R.id.dialog_text);
                        Button dialogButtonOk = dialog.findViewById(R.id.btn_open);
                        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // responseStatus is assigned below, before the dialog is shown, so
                                // it already holds the mapped value when the button is pressed.
                                if(responseStatus == 200) {
                                    dialog.dismiss();
                                    phoneEdit.setEnabled(false);
                                    stateSpinner.setEnabled(false);
                                    citySpinner.setEnabled(false);
                                    addressEdit.setEnabled(false);
                                    phoneEdit.setBackgroundResource(android.R.color.transparent);
                                    addressEdit.setBackgroundResource(android.R.color.transparent);
                                    stateSpinner.setBackgroundResource(android.R.color.transparent);
                                    citySpinner.setBackgroundResource(android.R.color.transparent);
                                    editButton.setVisibility(View.GONE);
                                    editButton.getParent().requestLayout();
                                    actionButton.setText(getString(2131951683));
                                    editing = false;
                                    // Re-reading the record and binding it again shows exactly
                                    // what updateUser stored.
                                    user = userDatabase.getUser();
                                    bindProfile();
                                } else if(responseStatus == 500) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        ImageView statusImage = dialog.findViewById(R.id.dialog_image);
                        // Only Status 200 counts as success. 403, 404 and every other value map to
                        // 500 and show the same failure image and text.
                        if(response.getInt("Status") == 200) {
                            responseStatus = 200;
                            statusImage.setImageResource(2131231150);
                            contentText.setText(getString(2131951795));
                            // The record is updated from the current field contents, with the
                            // user's melli code as the first argument, before the success dialog
                            // appears.
                            ContentValues data = new ContentValues();
                            data.put("Phone", phoneEdit.getText().toString());
                            data.put("Address", addressEdit.getText().toString());
                            data.put("StateTitle", stateSpinner.getText().toString());
                            data.put("StateCode", stateSpinner.getTag().toString());
                            data.put("CityTitle", citySpinner.getText().toString());
                            data.put("CityCode", citySpinner.getTag().toString());
                            userDatabase.updateUser(user.getMelliCode(), data);
                            dialog.show();
                        } else if(response.getInt("Status") == 403) {
                            responseStatus = 500;
                            statusImage.setImageResource(2131231045);
                            contentText.setText(getString(2131951794));
                            dialog.show();
                        } else if(response.getInt("Status") == 404) {
                            responseStatus = 500;
                            statusImage.setImageResource(2131231045);
                            contentText.setText(getString(2131951794));
                            dialog.show();
                        } else {
                            responseStatus = 500;
                            statusImage.setImageResource(2131231045);
                            contentText.setText(getString(2131951794));
                            dialog.show();
                        }
                    } catch (Exception e) {
                        // A JSON failure can happen after the new dialog was created, so it is
                        // dismissed here along with the progress dialog.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), getString(2131951967), Toast.LENGTH_LONG).show();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport and HTTP errors only close the progress dialog and show a toast.
                    // The fields stay editable for another try.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), getString(2131951669), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", "YOUR_API_USERNAME");
                    params.put("token", "YOUR_API_TOKEN");
                    params.put("MelliCode", user.getMelliCode());
                    params.put("Phone", phoneEdit.getText().toString());
                    params.put("StateName", stateSpinner.getText().toString());
                    params.put("StateCode", stateSpinner.getTag().toString());
                    params.put("CityName", citySpinner.getText().toString());
                    params.put("CityCode", citySpinner.getTag().toString());
                    params.put("Address", addressEdit.getText().toString());
                    return params;
                }
            };
            RequestManager.getInstance(getActivity()).addToRequestQueue(request);
        }
    }

    /**
     * Fills every view from the user field. States come from all zones ordered by StateName, and
     * cities from the cities of the user's state. The selection is set from the stored codes and
     * titles. Any exception, for example from a null user, is printed and leaves the remaining
     * views unchanged.
     */
    private void bindProfile() {
        try {
            List<Zone> zones = new ArrayList<>();
            zones = zoneRepository.getZonesOrderedBy("StateName");
            ArrayList<KeyValuePair> states = new ArrayList<>();
            ArrayList<KeyValuePair> cities = new ArrayList<>();
            // Selection is set before init, using the stored code as the tag and the stored title
            // as the text.
            stateSpinner.setTag(user.getStateCode()); stateSpinner.setTitle(user.getStateTitle());
            citySpinner.setTag(user.getCityCode()); citySpinner.setTitle(user.getCityTitle());
            for(int i=0; i<zones.size(); i++) {
                states.add(new KeyValuePair(zones.get(i).getZoneID(), zones.get(i).getZoneTitle()));
            }
            // Only the cities of the stored state are listed, so the city choices match the
            // selected state.
            zones = zoneRepository.getCitiesOfState(String.valueOf(user.getStateCode()));
            for(int i=0; i<zones.size(); i++) {
                cities.add(new KeyValuePair(zones.get(i).getZoneID(), zones.get(i).getZoneTitle()));
            }
            stateSpinner.init(getActivity(), states, -1);
            citySpinner.init(getActivity(), cities, -1);
            nameText.setText(String.format("%s %s", user.getName(), user.getFamily()));
            melliCodeText.setText(user.getMelliCode());
            mobileEdit.setText(user.getMobile());
            phoneEdit.setText(user.getPhone());
            addressEdit.setText(user.getAddress());
            // An empty string selects the built-in drawable. Otherwise, the string is
            // Base64-decoded and the bytes are decoded as a bitmap.
            if(user.getProfileImage().equals("")){
                Bitmap b = ((BitmapDrawable) getResources().getDrawable(2131230846)).getBitmap();
                profileImage.setImageBitmap(b);

            } else {
                byte[] b = Base64.decode(user.getProfileImage(), Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not an image. setImageBitmap
                // then clears the view.
                Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                profileImage.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The digits are joined in field order: 1, 2, 3, 4 gives Code "1234". The same mobile value
     * goes to both the parameters and SendMobileUpdateSuccess, so the stored number matches the
     * one sent.
     */
    private void sendMobileUpdate(final String mobile) {
        // Submit the verification code for the new mobile number
        ApiRequest sendCodeRequest = new ApiRequest(Request.Method.POST,
                AppConfig.apiBaseUrl + "updateMobile", new SendMobileUpdateSuccess(mobile), new SendMobileUpdateError()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("username", "YOUR_API_USERNAME");
                params.put("token", "YOUR_API_TOKEN");
                params.put("MelliCode", user.getMelliCode());
                params.put("Mobile", mobile);
                params.put("Code", codeDigit1.getText().toString() + codeDigit2.getText().toString()
                        + codeDigit3.getText().toString() + codeDigit4.getText().toString());
                return params;
            }
        };
        RequestManager.getInstance(getActivity()).addToRequestQueue(sendCodeRequest);
    }

    /**
     * On Status 200, it stores the new number in the record and in the mobile preference, closes
     * the verify dialog and binds again. On 403, it shows a message and keeps the dialog open.
     * Other statuses change nothing. The finally block closes the shared progress dialog in every
     * case, including a parse failure.
     */
    private class SendMobileUpdateSuccess implements com.android.volley.Response.Listener<String> {

        private final String mobile;

        public SendMobileUpdateSuccess(String mobile) { this.mobile = mobile; }

        @Override
        public void onResponse(String s) {
            try {
                JSONObject response = new JSONObject(s);
                if(response.getInt("Status") == 200) {
                    // Updated cellphone number
                    ContentValues data = new ContentValues();
                    data.put("Mobile", mobile);
                    userDatabase.updateUser(user.getMelliCode(), data);
                    PrefsManager.getInstance().putString("mobile", mobile);
                    Toast.makeText(getActivity(), "شماره تلفن همراه شما با موفقیت تغییر یافت", Toast.LENGTH_LONG).show();
                    // dialog is the field, so this closes whichever dialog was created last.
                    dialog.dismiss(); user = userDatabase.getUser(); bindProfile();
                } else if(response.getInt("Status") == 403) {
                    Toast.makeText(getActivity(), getString(2131951943), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Unparsable text or a missing Status shows this toast. The verify dialog stays
                // open for another attempt.
                Toast.makeText(getActivity(), getString(2131951967), Toast.LENGTH_SHORT).show();
            } finally {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Network or HTTP failure of updateMobile: closes the shared progress dialog and leaves the
     * verify dialog open.
     */
    private class SendMobileUpdateError implements com.android.volley.Response.ErrorListener {
        @Override public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), getString(2131951669), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests getMyInfo behind its own progress dialog, which is cancelable, unlike the shared
     * one. On HTTP 200, it stores the reply, sets AppConfig.token and binds. A second try block
     * then sets each view directly from the reply, so the screen shows the server data even if the
     * storing step threw.
     */
    private void fetchProfile() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), 2132018267);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getString(2131952277));
        progressDialog.show();
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        Call<CheckUpdateResult> call = apiService.getMyInfo("YOUR_API_USERNAME", "YOUR_API_TOKEN", AppState.getDeviceToken(), AppState.getMobile(), "1419", "android");
        call.enqueue(new Callback<CheckUpdateResult>() {
            @Override
            public void onResponse(Call<CheckUpdateResult> call, Response<CheckUpdateResult> response) {
                progressDialog.dismiss();
                // Both checks must hold. A non-200 success code such as 204 goes to the
                // error-dialog branch.
                if(response.isSuccessful() && response.code() == 200) {
                    try {
                        ContentValues data = new ContentValues();
                        data.put("Name", response.body().getInfo().getName());
                        data.put("Family", response.body().getInfo().getFamily());
                        data.put("Phone", response.body().getInfo().getPhone());
                        data.put("Address", response.body().getInfo().getAddress());
                        data.put("MelliCode", response.body().getInfo().getMelliCode());
                        data.put("Mobile", response.body().getInfo().getMobile());
                        data.put("FatherName", response.body().getInfo().getFatherName());
                        data.put("StateTitle", response.body().getInfo().getStateName());
                        data.put("StateCode", response.body().getInfo().getStateCode());
                        data.put("CityTitle", response.body().getInfo().getCityName());
                        data.put("CityCode", response.body().getInfo().getCityCode());
                        // The returned mobile is passed as the first argument here, where the
                        // other updateUser calls pass the melli code.
                        userDatabase.updateUser(response.body().getInfo().getMobile(), data);
                        AppConfig.token = response.body().getInfo().getToken();
                        bindProfile();
                    } catch (Exception e) { e.printStackTrace(); }
                    try{
                        nameText.setText(String.format("%s %s", response.body().getInfo().getName(), response.body().getInfo().getFamily()));
                        melliCodeText.setText(response.body().getInfo().getMelliCode());
                        mobileEdit.setText(response.body().getInfo().getMobile());
                        phoneEdit.setText(response.body().getInfo().getPhone());
                        addressEdit.setText(response.body().getInfo().getAddress());
                        List<Zone> zones = new ArrayList<>();
                        zones = zoneRepository.getZonesOrderedBy("StateName");
                        ArrayList<KeyValuePair> states = new ArrayList<>();
                        ArrayList<KeyValuePair> cities = new ArrayList<>();
                        // Selection is set from the reply's codes and names, and the city list is
                        // built from the reply's state code, as in bindProfile.
                        stateSpinner.setTag(response.body().getInfo().getStateCode()); stateSpinner.setTitle(response.body().getInfo().getStateName());
                        citySpinner.setTag(response.body().getInfo().getCityCode()); citySpinner.setTitle(response.body().getInfo().getCityName());
                        for(int i=0; i<zones.size(); i++) {
                            states.add(new KeyValuePair(zones.get(i).getZoneID(), zones.get(i).getZoneTitle()));
                        }
                        zones = zoneRepository.getCitiesOfState(String.valueOf(response.body().getInfo().getStateCode()));
                        for(int i=0; i<zones.size(); i++) {
                            cities.add(new KeyValuePair(zones.get(i).getZoneID(), zones.get(i).getZoneTitle()));
                        }
                        stateSpinner.init(getActivity(), states, -1);
                        citySpinner.init(getActivity(), cities, -1);
                        if(response.body().getInfo().getImage().equals("")){
                            Bitmap b = ((BitmapDrawable) getResources().getDrawable(2131230846)).getBitmap();
                            profileImage.setImageBitmap(b);

                        } else {
                            byte[] b = Base64.decode(response.body().getInfo().getImage(), Base64.DEFAULT);
                            Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                            profileImage.setImageBitmap(bmp);
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                } else {
                    MessageDialog messageDialog;
                    try {
                        // The title is the error word plus the HTTP code, for example " خطا 404".
                        // The message is the error body text, a fixed text when there is no body,
                        // or empty when reading the body fails.
                        messageDialog = (response.errorBody() != null) ? new MessageDialog(getContext(), " خطا " + response.code(), response.errorBody().string())
                                : new MessageDialog(getContext(), " خطا " + response.code(), "خطایی رخ داده است.");
                    } catch (IOException e) {
                        messageDialog = new MessageDialog(getContext(), " خطا " + response.code(), "");
                        e.printStackTrace();
                    }
                    messageDialog.show();
                }
            }
            @Override
            public void onFailure(Call<CheckUpdateResult> call, Throwable t) {
                // Connection failure: closes the dialog and shows a toast. The views keep the
                // cached values from bindProfile.
                progressDialog.dismiss();
                Toast.makeText(getContext(), "خطا در برقراری ارتباط با سرور" , Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() { super.onPause(); }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Fills the code fields from the digits of the verification SMS
    BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first message part is examined. Its sender must contain one of the two
            // numbers, otherwise the message is ignored.
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            String format = intent.getStringExtra("format");
            SmsMessage currentMessage = messages[0];
            if(currentMessage.getDisplayOriginatingAddress().contains("1000009999")
                    || currentMessage.getDisplayOriginatingAddress().contains("10009999")) {
                // Each find takes the next single digit in the body, skipping other characters.
                // For example, "code: 5 7 1 9" fills 5, 7, 1, 9. Setting the fourth field
                // completes the code, and the watcher then submits it.
                Matcher matcher = Pattern.compile("(\\d)").matcher(currentMessage.getDisplayMessageBody());
                matcher.find(); codeDigit1.setText(matcher.group(1));
                matcher.find(); codeDigit2.setText(matcher.group(1));
                matcher.find(); codeDigit3.setText(matcher.group(1));
                matcher.find(); codeDigit4.setText(matcher.group(1));
                codeDigit4.requestFocus();
                codeDigit4.setSelection(codeDigit4.length());
            }
        }
    };
}
