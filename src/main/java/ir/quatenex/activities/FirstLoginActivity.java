/*
 * Looks up the code typed into the melli field at the server's checkMelli endpoint and, based on
 * the Status in the JSON reply, saves a user record and moves on. A click with at least 10
 * characters shows the blocking dialog and queues the one request built in onCreate. Its listener
 * fills the shared values map and passes it to UserRepository.saveUser, whose callback picks the
 * next screen: 201 or 409 lead to SecondLoginActivity, 200 to NotActivedActivity or
 * WrongNumberActivity, and other statuses show the error text. onResume reloads the stored user
 * and asks the repository to sync it.
 */
package ir.quatenex.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.quatenex.R;
import ir.quatenex.dataobject.User;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.ActivityCompat;
import unnamed.ApiRequest;
import unnamed.AppConfig;
import unnamed.AppState;
import androidx.core.content.ContextCompat;
import unnamed.RequestManager;
import unnamed.UserRepository;

public class FirstLoginActivity extends AppCompatActivity {
    /**
     * Assigned once in onCreate and queued by the submit button, so it is null until onCreate has
     * run.
     */
    ApiRequest request;
    ProgressDialog progressDialog;
    /**
     * One map is reused across replies. Both success branches put the same thirteen keys, so a
     * later reply overwrites every value from an earlier one. StateCode and CityCode go in as
     * empty strings for 201/409 but as Integers for 200.
     */
    ContentValues values = new ContentValues();
    User user = new User();
    UserRepository userRepository = new UserRepository();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_firstlogin);
        final TextInputEditText textInputEditText = (TextInputEditText) findViewById(R.id.melli);
        final TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.melli_layout);
        final Button button = (Button) findViewById(R.id.submit);
        final TextView errorText = (TextView) findViewById(R.id.error_melli);
        TextView titleText = (TextView) findViewById(R.id.title);
        // The dialog is not cancelable, so the user cannot close it. Every branch of the response
        // listener, and the error listener too, dismisses it in code.
        this.progressDialog = new ProgressDialog(this, R.style.transparentDialog);
        // Full-width dialog window, height fitted to content.
        this.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.progressDialog.setMessage(getString(R.string.please_sabr));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.user = this.userRepository.getUser();
        titleText.setTypeface(AppConfig.typeface);
        // If it is not granted, it asks for RECEIVE_SMS with request code 31; this class does not
        // override the permission-result callback.
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECEIVE_SMS"}, 31);
        }
        // The request is built once here and the same object is queued again on every accepted click.
        this.request = new ApiRequest(Request.Method.POST, AppConfig.apiBaseUrl + "checkMelli", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not JSON, or a missing key in any getInt or getString below,
                    // throws JSONException. That lands in the catch at the bottom, which dismisses
                    // the dialog and shows the generic error toast.
                    JSONObject jSONObject = new JSONObject(response);
                    // Status 201 or 409 continues with the second login step
                    if (jSONObject.getInt("Status") == 201 || jSONObject.getInt("Status") == 409) {
                        String name = jSONObject.getString("Name");
                        String family = jSONObject.getString("Family");
                        Editable logText = textInputEditText.getText();
                        Objects.requireNonNull(logText);
                        Log.e("TAG", "onResponse: " + name + " " + family + " " + logText.toString() + " " + jSONObject.getString("FatherName"));
                        // Built before the save starts so the asynchronous save callback can
                        // launch it. No extras are added to it.
                        final Intent intent = new Intent(FirstLoginActivity.this, SecondLoginActivity.class);
                        FirstLoginActivity.this.values.put("Name", jSONObject.getString("Name"));
                        FirstLoginActivity.this.values.put("Family", jSONObject.getString("Family"));
                        ContentValues contentValues = FirstLoginActivity.this.values;
                        Editable text = textInputEditText.getText();
                        Objects.requireNonNull(text);
                        contentValues.put("MelliCode", text.toString());
                        FirstLoginActivity.this.values.put("FatherName", jSONObject.getString("FatherName"));
                        // This branch takes only the names from the reply, so contact and location
                        // fields are stored as empty strings. MelliCode comes from the input
                        // field, not the reply.
                        FirstLoginActivity.this.values.put("Mobile", "");
                        FirstLoginActivity.this.values.put("Phone", "");
                        FirstLoginActivity.this.values.put("Address", "");
                        FirstLoginActivity.this.values.put("Image", "");
                        FirstLoginActivity.this.values.put("MobileORG", "");
                        FirstLoginActivity.this.values.put("StateTitle", "");
                        FirstLoginActivity.this.values.put("StateCode", "");
                        FirstLoginActivity.this.values.put("CityTitle", "");
                        FirstLoginActivity.this.values.put("CityCode", "");
                        UserRepository userRepository2 = FirstLoginActivity.this.userRepository;
                        // The screen moves on only when the callback reports success. On failure
                        // the user stays here with the retry toast and can submit again.
                        userRepository2.saveUser(FirstLoginActivity.this.values, new UserRepository.SaveCallback() {
                            @Override
                            public void onComplete(boolean success) {
                                if (!success) {
                                    FirstLoginActivity.this.progressDialog.dismiss();
                                    Toast.makeText(FirstLoginActivity.this, "خطا لطفا مجددا امتحان نمایید.", Toast.LENGTH_SHORT).show();
                                } else {
                                    FirstLoginActivity.this.progressDialog.dismiss();
                                    FirstLoginActivity.this.startActivity(intent);
                                }
                            }
                        });
                    } else if (jSONObject.getInt("Status") == 404) {
                        FirstLoginActivity.this.progressDialog.dismiss();
                        Toast.makeText(FirstLoginActivity.this, FirstLoginActivity.this.getString(R.string.code_melli_in_amar_vahed_ghalat_ast), Toast.LENGTH_SHORT).show();
                        errorText.setVisibility(View.VISIBLE);
                    } else if (jSONObject.getInt("Status") == 200) {
                        ContentValues contentValues2 = FirstLoginActivity.this.values;
                        Editable text2 = textInputEditText.getText();
                        Objects.requireNonNull(text2);
                        contentValues2.put("MelliCode", text2.toString());
                        FirstLoginActivity.this.values.put("Name", jSONObject.getString("Name"));
                        FirstLoginActivity.this.values.put("Family", jSONObject.getString("Family"));
                        FirstLoginActivity.this.values.put("FatherName", jSONObject.getString("FatherName"));
                        FirstLoginActivity.this.values.put("Mobile", jSONObject.getString("Mobile"));
                        FirstLoginActivity.this.values.put("Phone", jSONObject.getString("Phone"));
                        FirstLoginActivity.this.values.put("Address", jSONObject.getString("Address"));
                        FirstLoginActivity.this.values.put("Image", "");
                        FirstLoginActivity.this.values.put("MobileORG", jSONObject.getString("MobileOrg"));
                        FirstLoginActivity.this.values.put("StateTitle", jSONObject.getString("StateName"));
                        FirstLoginActivity.this.values.put("StateCode", Integer.valueOf(jSONObject.getInt("StateCode")));
                        FirstLoginActivity.this.values.put("CityTitle", jSONObject.getString("CityName"));
                        FirstLoginActivity.this.values.put("CityCode", Integer.valueOf(jSONObject.getInt("CityCode")));
                        UserRepository userRepository3 = FirstLoginActivity.this.userRepository;
                        userRepository3.saveUser(FirstLoginActivity.this.values, new UserRepository.SaveCallback() {
                            @Override
                            public void onComplete(boolean success) {
                                if (success) {
                                    try {
                                        FirstLoginActivity.this.progressDialog.dismiss();
                                        // uStatus is read only after the save succeeded. A value
                                        // of 1 opens NotActivedActivity; any other number writes
                                        // the FIRSTLOGIN preference and opens WrongNumberActivity.
                                        // If the key is missing, the dialog is already gone and
                                        // only the "catch" toast appears.
                                        if (jSONObject.getInt("uStatus") == 1) {
                                            FirstLoginActivity.this.startActivity(new Intent(FirstLoginActivity.this, NotActivedActivity.class));
                                        } else {
                                            // Stores the string form of the fixed number; apply()
                                            // writes the preference in the background without
                                            // waiting.
                                            AppConfig.preferences.edit().putString("FIRSTLOGIN", String.valueOf(3413135)).apply();
                                            FirstLoginActivity.this.startActivity(new Intent(FirstLoginActivity.this, WrongNumberActivity.class));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(FirstLoginActivity.this, "catch", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    FirstLoginActivity.this.progressDialog.dismiss();
                                    Toast.makeText(FirstLoginActivity.this, "خطا لطفا مجددا امتحان نمایید.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        FirstLoginActivity.this.progressDialog.dismiss();
                        errorText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirstLoginActivity.this.progressDialog.dismiss();
                    Toast.makeText(FirstLoginActivity.this, FirstLoginActivity.this.getString(R.string.subject_message_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                FirstLoginActivity.this.progressDialog.dismiss();
                Toast.makeText(FirstLoginActivity.this, FirstLoginActivity.this.getString(R.string.subject_message_error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap hashMap = new HashMap();
                hashMap.put("username", "YOUR_API_USERNAME");
                hashMap.put("token", "YOUR_API_TOKEN");
                hashMap.put("MelliCode", textInputEditText.getText().toString());
                hashMap.put("user_token", AppConfig.preferences.getString("FTOKEN", "-1"));
                return hashMap;
            }
        };
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked. For example, 9 characters set the field error and
                // send nothing, while 10 or more, such as 12, clear the error and send.
                if (textInputEditText.getText().length() < 10) {
                    textInputLayout.setError(AppState.toDisplayText(FirstLoginActivity.this.getString(R.string.enter_your_codemeli_this_error)));
                } else {
                    textInputLayout.setError(null);
                }
                if (textInputEditText.getText().length() >= 10) {
                    FirstLoginActivity.this.progressDialog.show();
                    RequestManager.getInstance(FirstLoginActivity.this).addToRequestQueue(FirstLoginActivity.this.request);
                    return;
                }
                // Reached only for input shorter than 10 characters; it hides an error text left
                // by an earlier 404 or unknown status.
                errorText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            User storedUser = this.userRepository.getUser();
            this.user = storedUser;
            // Sync runs only when a stored code has more than one character, so null, "" and a
            // single character are skipped. Any exception, including one from getUser, is printed
            // and ignored, so resuming does not fail here.
            if (storedUser.getMelliCode() != null && this.user.getMelliCode().length() > 1) {
                new UserRepository().syncUser(this.user.getMelliCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
