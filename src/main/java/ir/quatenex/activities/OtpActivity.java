package ir.quatenex.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import ir.quatenex.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.PrefsManager;
import unnamed.RetrofitClient;
import unnamed.UserRepository;

/**
 * The second step of the mobile login: the driver types the code sent by SMS to the "mobile" extra
 * (from LogInActivity). The server checks it; on success the token it gives and the mobile are saved
 * (with a local driver row for a new mobile) and MainActivity opens. A wrong code shows an error and
 * saves nothing.
 */
public class OtpActivity extends AppCompatActivity {
    private String mobile;
    private EditText codeInput;
    private TextView errorText;
    private View submitButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_otp);
        mobile = getIntent().getStringExtra("mobile");
        ((TextView) findViewById(R.id.otp_mobile)).setText(getString(R.string.otp_sent_to, mobile));
        codeInput = findViewById(R.id.otp_code);
        errorText = findViewById(R.id.otp_error);
        submitButton = findViewById(R.id.otp_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCode();
            }
        });
    }

    private void checkCode() {
        errorText.setVisibility(View.GONE);
        submitButton.setEnabled(false);
        RetrofitClient.getClient().create(ApiService.class).checkOtp("YOUR_API_USERNAME", "YOUR_API_TOKEN", mobile,
                codeInput.getText().toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                submitButton.setEnabled(true);
                JsonObject body = response.body();
                if (response.isSuccessful() && body != null && body.get("Status").getAsInt() == 200) {
                    PrefsManager.getInstance().putString("token", body.get("Token").getAsString());
                    PrefsManager.getInstance().putString("mobile", mobile);
                    // The local driver row, which home fills from getDriverInfo (keyed by this mobile).
                    if (!mobile.equals(new UserRepository().getUser().getMobile())) {
                        ContentValues row = new ContentValues();
                        row.put("Mobile", mobile);
                        new UserRepository().saveUser(row, saved -> { });
                    }
                    startActivity(new Intent(OtpActivity.this, MainActivity.class));
                    finish();
                } else {
                    showError(R.string.otp_wrong);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                submitButton.setEnabled(true);
                showError(R.string.otp_no_connection);
            }
        });
    }

    private void showError(int text) {
        errorText.setText(text);
        errorText.setVisibility(View.VISIBLE);
    }
}
