/*
 * Logs in by mobile number. The submit button accepts only an 11-character entry starting with
 * "09" and calls requestOtp, which sends the number through the Retrofit ApiService.sendOtp call.
 * When both the HTTP code and the body status are 200, it opens OtpActivity with the number in the
 * "mobile" extra and finishes. Other outcomes show a toast and keep the screen. A separate link
 * opens FirstLoginActivity, and the keyboard hides once 11 characters are typed.
 */
package ir.quatenex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.quatenex.R;
import ir.quatenex.dataobject.ResultEmpty;
import ir.quatenex.dataobject.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.app.ActivityCompat;
import unnamed.ApiService;
import unnamed.AppConfig;
import androidx.core.content.ContextCompat;
import unnamed.RetrofitClient;
import unnamed.UserRepository;

public class LogInActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    private TextInputEditText phoneInput;
    User user = new User();
    UserRepository userRepository = new UserRepository();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_log_in);
        this.phoneInput = (TextInputEditText) findViewById(R.id.melli);
        TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.melli_layout);
        View submitButton = findViewById(R.id.submit);
        TextView textView = (TextView) findViewById(R.id.error_melli);
        TextView titleText = (TextView) findViewById(R.id.title);
        this.progressDialog = new ProgressDialog(this, R.style.transparentDialog);
        this.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.progressDialog.setMessage(getString(R.string.please_sabr));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.user = this.userRepository.getUser();
        titleText.setTypeface(AppConfig.typeface);
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECEIVE_SMS"}, 31);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length and the first two characters are checked. "09" followed by nine
                // more characters passes, while a 10-character entry or one starting with "9" does
                // nothing, not even show an error.
                if (LogInActivity.this.phoneInput.getText().toString().length() == 11 && LogInActivity.this.phoneInput.getText().toString().substring(0, 2).equals("09")) {
                    LogInActivity.this.requestOtp();
                }
            }
        });
        findViewById(R.id.register_melli).setOnClickListener(v -> startActivity(new Intent(this, FirstLoginActivity.class)));
        this.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit. At exactly 11 characters, the length the submit button
                // requires, it hides the keyboard.
                if (editable.toString().length() == 11) {
                    ((InputMethodManager) LogInActivity.this.getSystemService("input_method")).hideSoftInputFromWindow(LogInActivity.this.phoneInput.getWindowToken(), 0);
                }
            }
        });
    }

    public void requestOtp() {
        try {
            // show() is skipped if the dialog is already up. An exception from it is only printed,
            // so the request is still sent.
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The number is read from the field when the call is made. Retrofit delivers both
        // callbacks on the main thread, so they can update views.
        RetrofitClient.getClient().create(ApiService.class).sendOtp("YOUR_API_USERNAME", "YOUR_API_TOKEN", this.phoneInput.getText().toString()).enqueue(new Callback<ResultEmpty>() {
            @Override
            public void onResponse(Call<ResultEmpty> call, Response<ResultEmpty> response) {
                // hide() keeps the dialog object, so isShowing() is false on the next requestOtp
                // and show() brings it back.
                LogInActivity.this.progressDialog.hide();
                // isSuccessful() accepts any 2xx code, and the extra check narrows it to exactly
                // 200, so a 201 gets the toast with "201" appended. Under HTTP 200, a body status
                // other than 200 gets the same toast with that status appended.
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getStatus().intValue() == 200) {
                        Intent intent = new Intent(LogInActivity.this, OtpActivity.class);
                        intent.putExtra("mobile", LogInActivity.this.phoneInput.getText().toString());
                        LogInActivity.this.startActivity(intent);
                        LogInActivity.this.progressDialog.dismiss();
                        // Finishing after starting OtpActivity removes the login screen from the
                        // back stack.
                        LogInActivity.this.finish();
                        return;
                    }
                    Toast.makeText(LogInActivity.this, "خطا" + response.body().getStatus(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(LogInActivity.this, "خطا" + response.code(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResultEmpty> call, Throwable th) {
                // Called when no HTTP response arrives or the body cannot be converted. The dialog
                // is hidden and a fixed toast is shown.
                Log.e("TAG", "onFailure: ");
                LogInActivity.this.progressDialog.hide();
                Toast.makeText(LogInActivity.this, "خظا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
